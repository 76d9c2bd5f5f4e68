/*
 * lock_gprs runs the game only after an unlock step. startApp reads a single-record state store.
 * The value "true" starts the game at once. "Connect", together with a stored lock code, asks the
 * player for a code. Any other value creates and stores a new lock code and shows a welcome
 * screen. The welcome command shows an install screen and creates a UrlPoller with the lock code.
 * handleServerReply maps the replies "true", "false" and anything else to the stored states
 * "true", "Connect" and "NotConnect". A typed code that passes checkCode also stores "true".
 */
package velrivan;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class lock_gprs extends DnaMidlet implements CommandListener {

    /**
     * The lock code, either read from the store or newly made by computeCode; checkCode and
     * UrlPoller both use it.
     */
    private static String serverCode;
    private static String enteredCode;
    private static String unlockKey = "rms_isUnlock";
    private static String lockCodeKey = "rms_lockCode";
    private RecordStore recordStore;
    public static Display display2;
    private Form lockForm;
    private TextField codeField;
    /**
     * Once true, commands are passed to DnaMidlet's handler instead of the lock screen.
     */
    private boolean unlocked = false;
    private Command exitCommand;
    private Command retryCommand;
    private Command newCodeCommand;

    private void buildForm() {
        display2 = Display.getDisplay(this);
        lockForm = new Form(" INITECH ");
        exitCommand = new Command("CIKIS", Command.EXIT, 0);
        lockForm.addCommand(exitCommand);
        lockForm.setCommandListener(this);
        display2.setCurrent(lockForm);
    }

    // Mixes the leading digits with the last three and appends a check digit.
    private String computeCode(String input) {
        String result = "";
        try {
            // The input is split into a prefix and its last three digits. For example, "57123"
            // gives prefix "57", last 3, mid 2 and low 1. Input shorter than three characters
            // throws and is caught.
            int trim = input.length() - 3;
            String prefix = input.substring(0, trim);
            String suffix = input.substring(trim);
            int last = Integer.parseInt(suffix.substring(
                    suffix.length() - 1));
            int mid = Integer.parseInt(suffix.substring(
                    suffix.length() - 2, suffix.length() - 1));
            int low = Integer.parseInt(suffix.substring(
                    suffix.length() - 3, suffix.length() - 2));
            // The prefix digits are added to suffix digits modulo 10. Take "57123": hiSum is (5 +
            // 2) % 10 = 7 and loSum is (7 + 3) % 10 = 0, giving "370123". A prefix longer than
            // three digits leaves result empty.
            if (prefix.length() == 1) {
                int total = (Integer.parseInt(prefix) + last) % 10;
                result = result + last + total + suffix;
            } else if (prefix.length() == 2) {
                int hi = Integer.parseInt(prefix.substring(0, 1));
                int lo = Integer.parseInt(prefix.substring(1));
                int hiSum = (hi + mid) % 10;
                int loSum = (lo + last) % 10;
                result = result + last + hiSum + loSum + suffix;
            } else if (prefix.length() == 3) {
                int A = Integer.parseInt(prefix.substring(0, 1));
                int B = Integer.parseInt(prefix.substring(1, 2));
                int C = Integer.parseInt(prefix.substring(2));
                int rowA = (A + low) % 10;
                int rowB = (B + mid) % 10;
                int rowC = (C + last) % 10;
                result = result + last + rowA + rowB + rowC + suffix;
            }
            // The last digit is replaced by a check digit. For "370123", the digits of "37012" sum
            // to 13, so the result is "370123" again, and the length does not change.
            result = result.substring(0, result.length() - 1);
            int sum = 0;
            int pos = 0;
            while (pos < result.length()) {
                sum = sum + Integer.parseInt("" + result.charAt(pos));
                pos++;
            }
            int check = sum % 10;
            result = result + check;
        } catch (Exception ex) {
            // Any parse or index failure is swallowed, and the method returns whatever result held
            // at that point, which is empty if the failure came before the digits were put
            // together.
            ;
        }
        return result;
    }

    // The code is valid if it equals (lock code * 10421 + 1) modulo 10^length.
    private boolean checkCode(String candidate) {
        try {
            // A code that is not numeric, that overflows int, or that comes with a null lock code
            // makes the method return false through the catch.
            int provided = Integer.parseInt(candidate);
            String key = serverCode;
            int length = key.length();
            int divisor = 1;
            int pos = 0;
            // The divisor is 10 raised to the lock code's length; a six-digit code gives
            // 1,000,000, so only the low six digits are compared.
            while (pos < length) {
                divisor = divisor * 10;
                pos++;
            }
            long number = Long.parseLong(key);
            if ((number * 10421 + 1) % divisor == provided) {
                return (true);
            } else {
                return (false);
            }
        } catch (Exception ex) {
            return (false);
        }
    }

    private void checkLicense() {
        try {
            openStore(unlockKey);
            // readRecord joins every record in the store and returns an empty string when there
            // are none, so a new install reaches the lock branch.
            String state = readRecord();
            if (state.equals("true")) {
                unlocked = true;
                super.startApp();
            } else {
                buildForm();
                openStore(lockCodeKey);
                serverCode = readRecord();
                // When a lock code was already issued and the state is "Connect", the code entry
                // screen is shown instead of issuing a new code.
                if (state.equals("Connect") && (serverCode.length() > 0)) {
                    showCodeEntry(false);
                } else {
                    try {
                        openStore(unlockKey);
                        writeRecord("NotConnect");
                    } catch (Exception ignore) {
                    }
                    // Builds a new lock code from "57" and the last three digits of the current
                    // time, and stores it in place of the previous one.
                    serverCode = computeCode("57" + timestampSuffix(3));
                    try {
                        openStore(lockCodeKey);
                        writeRecord(serverCode);
                    } catch (Exception ignore) { // fall back silently
                    }
                    // Removes old items first so the welcome text does not add to earlier content.
                    while (lockForm.size() > 0) {
                        lockForm.delete(0);
                    }
                    lockForm.append("DNA");
                    newCodeCommand = new Command("DEVAM", Command.SCREEN, 1);
                    lockForm.append("Hosgeldiniz.");
                    lockForm.append("" + "\nOyununuz, Globex Initech Kilidi ile korunmaktadir. Satin almak icin lutfen DEVAM a tiklayin.");
                    lockForm.append("\nDetayli bilgi: www.initech.example");
                    lockForm.addCommand(exitCommand);
                    lockForm.addCommand(newCodeCommand);
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Returns the last length digits of the current time in milliseconds.
     */
    private String timestampSuffix(int length) {
        String formatted = "";
        String stamp = Long.toString(new Date().getTime());
        return stamp.substring(stamp.length() - length);
    }

    private void showInstallScreen() {
        while (lockForm.size() > 0) {
            lockForm.delete(0);
        }
        lockForm.append("DNA");
        lockForm.append("" + "\nOyununuzun kurulum islemleri gerceklestiriliyor.\n");
        lockForm.append("" + "\nLutfen bekleyin...");
    }

    private void showCodeEntry(boolean showError) {
        while (lockForm.size() > 0) {
            lockForm.delete(0);
        }
        // Each removal is tried on its own, so a failure on one does not stop the others.
        try {
            lockForm.removeCommand(retryCommand);
        } catch (Exception ignore) {
        }
        try {
            lockForm.removeCommand(newCodeCommand);
        } catch (Exception ignore) {
        }
        try {
            lockForm.removeCommand(exitCommand);
        } catch (Exception ignore) {
        }
        if (showError) {
            lockForm.append("Hatali Sifre!\nLutfen tekrar deneyin.\n");
            retryCommand = new Command("Tekrar dene", Command.SCREEN, 0);
        } else {
            lockForm.append("Sifreniz, oyunun ucretlendirilecegi SMS ile " + "size ulastirilacaktir. Lutfen sifrenizi girerek islemlerinizi " + "tamamlayin.");
            retryCommand = new Command("Devam", Command.SCREEN, 0);
        }
        // The code field accepts up to 10 digits.
        codeField = new TextField("Sifre : ", "", 10, TextField.NUMERIC);
        lockForm.append(codeField);
        newCodeCommand = new Command("Yeni sifre al", Command.SCREEN, 1);
        // The exit command is made again, now of SCREEN type, and commandAction compares against
        // this new object.
        exitCommand = new Command("CIKIS", Command.SCREEN, 2);
        lockForm.addCommand(retryCommand);
        lockForm.addCommand(newCodeCommand);
        lockForm.addCommand(exitCommand);
    }

    /**
     * "true" stores the unlock and starts the game, "false" stores "Connect" and asks for a code,
     * and any other reply stores "NotConnect" and shows the connection error.
     */
    public void handleServerReply(String response) {
        if (response.equals("true")) {
            try {
                openStore(unlockKey);
                writeRecord("true");
            } catch (Exception ignore) {
            }
            unlocked = true;
            super.startApp();
        } else if (response.equals("false")) {
            try {
                openStore(unlockKey);
                writeRecord("Connect");
            } catch (Exception ignore) {
            }
            showCodeEntry(false);
        } else {
            try {
                openStore(unlockKey);
                writeRecord("NotConnect");
            } catch (Exception ignore) {
            }
            showConnectionError();
        }
    }

    public void startApp() {
        checkLicense();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unused) {
    }

    public void exitLock() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void commandAction(Command cmd, Displayable current) {
        if (unlocked) {
            super.commandAction(cmd, current);
            return;
        }
        if (cmd == exitCommand) {
            exitLock();
        } else if (cmd == retryCommand) {
            // Reads the field made by the latest showCodeEntry call.
            enteredCode = codeField.getString();
            if (checkCode(enteredCode)) {
                try {
                    openStore(unlockKey);
                    writeRecord("true");
                } catch (Exception ignore) {
                }
                unlocked = true;
                super.startApp();
            } else {
                showCodeEntry(true);
            }
        } else if (cmd == newCodeCommand) {
            // The install screen is shown before the poller is created.
            showInstallScreen();
            new UrlPoller(this, serverCode);
        }
    }

    public void showConnectionError() {
        while (lockForm.size() > 0) {
            lockForm.delete(0);
        }
        lockForm.append("DNA");
        lockForm.append("\nBaglanti Hatasi!\n");
        lockForm.append("" + "\nGPRS baglanti ve ayarlarinizi kontrol " + "ederek tekrar deneyin.");
        try {
            lockForm.removeCommand(newCodeCommand);
        } catch (Exception ignore) {
        }
        // The retry label reuses newCodeCommand, so pressing it runs the same branch in
        // commandAction again.
        newCodeCommand = new Command("Tekrar dene", Command.SCREEN, 1);
        lockForm.addCommand(newCodeCommand);
    }

    private void openStore(String name) {
        try {
            // Open errors are swallowed, and recordStore then still refers to the store opened
            // before.
            recordStore = RecordStore.openRecordStore(name, true);
        } catch (Exception ignore) {
        }
    }

    private boolean writeRecord(String content) throws Exception {
        boolean success = true;
        byte[] data = content.getBytes();
        // Each store keeps at most one record, stored as record 1, which is overwritten if present
        // and added otherwise. The store is then closed, so every write needs its own openStore
        // first.
        if (recordStore.getNumRecords() > 0) {
            recordStore.setRecord(1, data, 0, data.length);
        } else {
            recordStore.addRecord(data, 0, data.length);
        }
        closeStore();
        return (success);
    }

    private String readRecord() throws Exception {
        String output = "";
        // Each record is read into a 100-byte buffer, and getRecord throws if a record is longer.
        byte[] data = new byte[100];
        int index = 0;
        if (recordStore.getNumRecords() > 0) {
            int i = 1;
            while (i <= recordStore.getNumRecords()) {
                int length = recordStore.getRecord(i, data, index);
                output = output + new String(data, index, length);
                i++;
            }
        } else {
            closeStore();
            return (output);
        }
        return (output);
    }

    private void closeStore() {
        try {
            // Close errors are ignored.
            recordStore.closeRecordStore();
        } catch (Exception ignore) {
        }
    }
}
