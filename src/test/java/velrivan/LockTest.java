package velrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class LockTest {

    @Test
    public void firstStartShowsTheWelcomeFormKeepsTheLockCodeAndCikisEnds() throws Exception {
        Phone.start("velrivan.lock_gprs");
        Phone.waitFor(() -> Phone.labels().equals("CIKIS DEVAM "));
        assertTrue(Phone.text(), Phone.text().contains("Hosgeldiniz"));
        RecordStore codes = RecordStore.openRecordStore("rms_lockCode", false);
        assertEquals(6, new String(codes.getRecord(1)).length());
        codes.closeRecordStore();

        DnaMidlet lock = DnaMidlet.instance;
        Phone.press("CIKIS");
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != lock);
    }
}
