package velrivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class InGameMenuTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    private static void openMenu(GameCanvas2 game) {
        game.keyPressed(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
    }

    @Test
    public void theInGameMenuListsSixChoicesAndOyunaDevamResumes() {
        GameCanvas2 game = Phone.play(1);
        openMenu(game);
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "Oyuna Devam", "Oyunu Kaydet",
            "En iyiler listesi", "Yardim"}, Phone.items((List) Phone.current()));
        Phone.select("Oyuna Devam");
        Phone.waitFor(() -> Phone.current() == game);
        assertFalse(game.exited);
    }

    @Test
    public void helpFromTheInGameMenuGoesBackToIt() {
        openMenu(Phone.play(1));
        Phone.select("Yardim");
        Phone.waitFor(() -> "Yardim".equals(Phone.current().getTitle()));
        Phone.press("Geri");
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(2, ((MainMenu) Phone.current()).mode);
    }

    @Test
    public void savingTwiceThenLoadingRestoresTheLevelItsMovesAndAtoms() {
        GameCanvas2 game = Phone.play(3);
        Phone.key(game, Canvas.LEFT);
        openMenu(game);
        Phone.select("Oyunu Kaydet");
        assertEquals("Oyununuz kaydedilmistir.", Phone.alert());
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        Phone.select("Oyunu Kaydet");
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        Phone.select("Oyunu Yükle");
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas2 && Phone.current() != game);
        GameCanvas2 loaded = (GameCanvas2) Phone.current();
        assertEquals(3, loaded.levelNumber);
        assertEquals(1, loaded.moveCount);
        for (int i = 0; i < game.pieceCount; i++) {
            assertEquals(game.pieces[i].x, loaded.pieces[i].x);
            assertEquals(game.pieces[i].y, loaded.pieces[i].y);
        }
    }
}
