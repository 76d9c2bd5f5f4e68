package velrivan;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    @Test
    public void mainMenuListsTheFourChoices() {
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "En iyiler listesi", "Yardim"},
                Phone.items((List) Phone.current()));
    }
}
