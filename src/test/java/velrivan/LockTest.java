package velrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LockTest {

    @BeforeClass
    public static void startLock() {
        Phone.start("velrivan.lock_gprs");
    }

    @Test
    public void firstStartShowsTheWelcomeForm() {
        assertTrue(Phone.text(), Phone.text().contains("Hosgeldiniz"));
        assertEquals("CIKIS DEVAM ", Phone.labels());
    }
}
