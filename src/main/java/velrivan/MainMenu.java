/*
 * List menu whose items and actions depend on mode. Callers set mode, then call refreshItems with
 * a level, which rewrites the labels and keeps that level for commandAction. commandAction sends
 * the exit command to exitApp and any other command to the DnaMidlet call chosen by the selected
 * index and mode. For example, index 2 resumes the game in mode 2 and starts level selected + 1 in
 * mode 3.
 */
package velrivan;

import evvilin.ErrorAlert;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener {

    private DnaMidlet app;

    private Command okCommand;

    private Command exitCommand;

    /**
     * Level passed to refreshItems; later commands hand it on to the midlet.
     */
    private int selected = 0;

    // 1 = before a game, 2 = during a game, 3 = after a finished level
    int mode = 0;

    public MainMenu(DnaMidlet midlet) {
        super("DNA", List.IMPLICIT);
        this.app = midlet;
        this.okCommand = new Command("Tamam", Command.SCREEN, 1);
        this.exitCommand = new Command("Cikis", Command.BACK, 1);
        append("Yeni Oyun", null);
        append("Oyunu Yükle", null);
        append("En iyiler listesi", null);
        append("Yardim", null);
        addCommand(okCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /**
     * Stores level in selected for later commands. Items 0 to 3 are rewritten in place. Items 4
     * and 5 are appended or set according to the current size, so the list reaches six items
     * without duplicates. Mode 1 deletes them, so the main menu keeps its four items.
     */
    public void refreshItems(int level) {
        this.selected = level;
        // Taken before any deletion, so the mode 2 and 3 branches see the size on entry.
        int count = size();
        // Mode 1 rewrites the first four items and deletes the rest.
        if (mode == 1) {
            set(0, "Yeni Oyun", null);
            set(1, "Oyunu Yükle", null);
            set(2, "En iyiler listesi", null);
            set(3, "Yardim", null);
            // Deleting index 4 repeatedly removes trailing items until four remain.
            while (size() > 4) {
                delete(4);
            }
        }
        if (mode == 2) {
            set(0, "Yeni Oyun", null);
            set(1, "Oyunu Yükle", null);
            set(2, "Oyuna Devam", null);
            set(3, "Oyunu Kaydet", null);
            // Coming from the four-item menu, count is 4, so both labels are appended to make six.
            if (count < 5) {
                append("En iyiler listesi", null);
                append("Yardim", null);
            } else if (count == 5) {
                set(4, "En iyiler listesi", null);
                append("Yardim", null);
            } else {
                set(4, "En iyiler listesi", null);
                set(5, "Yardim", null);
            }
        } else if (mode == 3) {
            set(0, "Yeni Oyun", null);
            set(1, "Oyunu Yükle", null);
            set(2, "Sonraki level", null);
            set(3, "Skor Gönder", null);
            if (count < 5) {
                append("En iyiler listesi", null);
                append("Yardim", null);
            } else if (count == 5) {
                set(4, "En iyiler listesi", null);
                append("Yardim", null);
            } else {
                set(4, "En iyiler listesi", null);
                set(5, "Yardim", null);
            }
        }
    }

    /**
     * With mode still 0, indexes 2 and 3 do nothing, while 0 and 1 still act.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            DnaMidlet.exitApp();
        } else {
            int option = getSelectedIndex();
            if (option == 0) {
                app.showLevelChoice();
            } else if (option == 1) {
                app.loadGame();
            } else if (option == 2) {
                if (mode == 1) {
                    app.showUnavailableNotice(selected, 1);
                } else if (mode == 2) {
                    app.resumeGame();
                } else if (mode == 3) {
                    // When selected is 5, an alert is shown instead of starting the next level.
                    if (selected == 5) {
                        ErrorAlert.show("Oyunun yeni levellari icin yeni versiyonu bekleyin.");
                    } else {
                        app.startGame(selected + 1, 2, true);
                    }
                }
            } else if (option == 3) {
                if (mode == 1) {
                    // backTarget is set before showHelp: 1 from the four-item menu, 2 from the
                    // six-item one.
                    app.backTarget = 1;
                    app.showHelp();
                } else if (mode == 2) {
                    app.saveGame(selected);
                } else if (mode == 3) {
                    app.showNameEntry(selected);
                }
            } else if (option == 4) {
                if (mode == 2) {
                    app.showUnavailableNotice(selected, 2);
                } else if (mode == 3) {
                    app.showUnavailableNotice(selected, 3);
                }
            } else if (option == 5) {
                if (mode == 2 || mode == 3) {
                    app.backTarget = 2;
                    app.showHelp();
                }
            }
        }
    }
}
