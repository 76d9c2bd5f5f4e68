package velrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;

import evvilin.RecordStoreWrapper;
import org.junit.Test;

/** The menu that the end-of-level screen's Menu key opens, for the level just solved. */
public class AfterLevelMenuTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    private static void afterLevel(int level) {
        DnaMidlet.instance.showMenu(3, level);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu && ((MainMenu) Phone.current()).mode == 3);
    }

    private static GameCanvas2 nextLevel(int solved) {
        afterLevel(solved);
        Phone.select("Sonraki level");
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas2);
        return (GameCanvas2) Phone.current();
    }

    @Test
    public void nextLevelOpensOnItsTargetScreenAndTamamOrFirePlays() {
        GameCanvas2 game = nextLevel(1);
        assertEquals(2, game.levelNumber);
        assertEquals(2, game.screenState);
        assertTrue(game.paused);
        game.keyPressed(-7);
        assertFalse(game.paused);
        game = nextLevel(2);
        assertEquals(3, game.levelNumber);
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        assertFalse(game.paused);
    }

    @Test
    public void afterTheLastLevelAnAlertSaysNewLevelsComeInANewVersion() {
        afterLevel(5);
        Phone.select("Sonraki level");
        assertEquals("Oyunun yeni levellari icin yeni versiyonu bekleyin.", Phone.alert());
    }

    @Test
    public void theNameFormWantsANameThenShowsTheNoticeAndGeriGoesBack() throws Exception {
        afterLevel(2);
        Phone.select("Skor Gönder");
        Phone.waitFor(() -> Phone.current() instanceof ScoreNameForm);
        ScoreNameForm form = (ScoreNameForm) Phone.current();
        Phone.press("Tamam");
        assertEquals("Lütfen kullanici adinizi giriniz.", Phone.alert());
        Phone.waitFor(() -> Phone.current() == form);
        ((TextField) form.get(0)).setString("Ayse");
        Phone.press("Tamam");
        assertTrue(Phone.alert().startsWith("Bu özellik yeni versiyonda"));
        Phone.waitFor(() -> Phone.current() == form);
        Phone.press("Geri");
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(3, ((MainMenu) Phone.current()).mode);
        // A kept name that is empty still reads back, and the notice shows.
        RecordStoreWrapper names = new RecordStoreWrapper("MOLLYSCORE");
        names.open();
        names.writeRecord("");
        Phone.select("Skor Gönder");
        assertTrue(Phone.alert().startsWith("Bu özellik yeni versiyonda"));
    }
}
