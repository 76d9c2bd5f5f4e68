/*
 * ScoreNameForm asks for a user name to go with a level's score. DnaMidlet first calls hasRecords:
 * if the score store already holds a name, loadUserName reads record 1 and passes it to
 * showUnavailableScore. Otherwise the form is shown, and OK passes the trimmed, non-empty name and
 * the level to showUnavailableAlert. Back returns to menu mode 3 for the level.
 */
package velrivan;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStoreException;

public class ScoreNameForm extends Form implements CommandListener {

    private DnaMidlet game;
    private TextField nameField;
    private Command okCommand;
    private Command backCommand;
    private String scoreKey = "MOLLYSCORE";
    private evvilin.RecordStoreWrapper scoreStore = new evvilin.RecordStoreWrapper(scoreKey);
    private String userName = null;
    private int level = 0;
    /**
     * Cleared after the first valid submission, so further OK presses do nothing until it is set
     * again.
     */
    boolean canSubmit = true;

    public ScoreNameForm(DnaMidlet game, int level) {
        super("DNA Kayit");
        this.game = game;
        this.level = level;
        // The field allows up to 15 characters of any kind and starts empty.
        nameField = new TextField("Kullanici Adi:", null, 15,
                TextField.ANY);
        append(nameField);
        okCommand = new Command("Tamam", Command.SCREEN,
                1);
        addCommand(okCommand);
        backCommand = new Command("Geri", Command.BACK,
                2);
        addCommand(backCommand);
        setCommandListener(this);
    }

    boolean hasRecords() {
        try {
            scoreStore.open();
            // The store stays open after this check, and loadUserName reads from it, so hasRecords
            // must run first.
            if (scoreStore.isEmpty()) {
                return false;
            } else {
                return true;
            }
        } catch (RecordStoreException ex) {
            System.out.println("it can't open db\nError: " + ex.toString());
            return false;
        }
    }

    public void commandAction(Command cmd, Displayable current) {
        if (cmd == okCommand) {
            if (canSubmit == true) {
                // The name is trimmed, so a name of only spaces counts as empty and shows the
                // alert.
                userName = nameField.getString().trim();
                if (userName.equals("") || userName == null) {
                    evvilin.ErrorAlert.show(
                            "Lütfen kullanici adinizi giriniz.");
                } else {
                    canSubmit = false;
                    game.showUnavailableAlert(userName, level);
                }
            }
        } else if (cmd == backCommand) {
            game.showMenu(3, level);
        }
    }

    void loadUserName() {
        try {
            String name = scoreStore.readRecord(1);
            game.showUnavailableScore(name, level);
        } catch (RecordStoreException ex) {
            System.out.println("it can't get user info\nError: " +
                    ex.toString());
        }
    }
}
