package velrivan;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelChoiceTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    private static GameCanvas3 openLevelChoice() {
        DnaMidlet.instance.startApp();
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        Phone.select("Yeni Oyun");
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas3);
        return (GameCanvas3) Phone.current();
    }

    private static void press(GameCanvas3 choice, int action, int times) {
        for (int i = 0; i < times; i++) {
            choice.keyPressed(choice.getKeyCode(action));
            choice.keyReleased(choice.getKeyCode(action));
        }
    }

    private static int start(GameCanvas3 choice) {
        choice.keyPressed(-6);
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas2);
        return ((GameCanvas2) Phone.current()).levelNumber;
    }

    @Test
    public void downAndUpPickTheLevelTamamStartsItAndGeriGoesBack() {
        openLevelChoice().keyPressed(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        GameCanvas3 choice = openLevelChoice();
        press(choice, Canvas.DOWN, 2);
        press(choice, Canvas.UP, 1);
        assertEquals(2, start(choice));
    }

    @Test
    public void theChoiceStaysWithinOneToFive() {
        GameCanvas3 choice = openLevelChoice();
        press(choice, Canvas.DOWN, 6);
        assertEquals(5, start(choice));
        choice = openLevelChoice();
        press(choice, Canvas.UP, 1);
        assertEquals(1, start(choice));
    }
}
