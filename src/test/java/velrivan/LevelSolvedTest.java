package velrivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LevelSolvedTest {

    @Test
    public void theEndOfLevelScreenScoresMenuOpensTheAfterLevelMenuAndCikisEnds() {
        Phone.start("velrivan.DnaMidlet");
        GameCanvas end = Phone.solve(1, 1);
        // Level 1 is worth 1000, solved in one move.
        Phone.waitFor(() -> DnaMidlet.instance.totalScore() == 1000);
        end.keyPressed(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(3, ((MainMenu) Phone.current()).mode);
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "Sonraki level", "Skor Gönder",
            "En iyiler listesi", "Yardim"}, Phone.items((List) Phone.current()));

        DnaMidlet game = DnaMidlet.instance;
        Phone.solve(1, 1).keyPressed(-6);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
