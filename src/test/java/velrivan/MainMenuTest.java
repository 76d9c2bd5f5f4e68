package velrivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menu before a game. Nothing here saves a game or opens another mode of the menu. */
public class MainMenuTest {

    @BeforeClass
    public static void startGame() {
        Phone.start("velrivan.DnaMidlet");
    }

    @Before
    public void showMainMenu() {
        DnaMidlet.instance.startApp();
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
    }

    @Test
    public void mainMenuListsTheFourChoices() {
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "En iyiler listesi", "Yardim"},
                Phone.items((List) Phone.current()));
        assertEquals("Tamam Cikis ", Phone.labels());
    }

    @Test
    public void loadingWithNoSaveStartsLevelOne() {
        Phone.select("Oyunu Yükle");
        Phone.waitFor(() -> Phone.current() instanceof GameCanvas2);
        assertEquals(1, ((GameCanvas2) Phone.current()).levelNumber);
    }

    @Test
    public void helpShowsItsTextAndGeriReturnsToTheMainMenu() {
        Phone.select("Yardim");
        Phone.waitFor(() -> "Yardim".equals(Phone.current().getTitle()));
        assertTrue(Phone.text().contains("DNA oyununda amac atomlari hareket ettirerek"));
        Phone.press("Geri");
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(1, ((MainMenu) Phone.current()).mode);
    }

    @Test
    public void bestListShowsTheNewVersionNotice() {
        Phone.select("En iyiler listesi");
        assertTrue(Phone.alert().startsWith("Bu özellik yeni versiyonda aktif hale getirilecektir."));
    }

    @Test
    public void modesTwoAndThreeGrowTheListToSixAndModeOneShrinksItBackToFour() {
        MainMenu menu = new MainMenu(DnaMidlet.instance);
        menu.mode = 2;
        menu.refreshItems(1);
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "Oyuna Devam", "Oyunu Kaydet",
            "En iyiler listesi", "Yardim"}, Phone.items(menu));
        menu.mode = 3;
        menu.refreshItems(1);
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "Sonraki level", "Skor Gönder",
            "En iyiler listesi", "Yardim"}, Phone.items(menu));
        menu.mode = 2;
        menu.refreshItems(1);
        assertEquals(6, menu.size());
        assertEquals("Oyuna Devam", menu.getString(2));
        menu.mode = 1;
        menu.refreshItems(1);
        assertArrayEquals(new String[] {"Yeni Oyun", "Oyunu Yükle", "En iyiler listesi", "Yardim"},
                Phone.items(menu));
    }
}
