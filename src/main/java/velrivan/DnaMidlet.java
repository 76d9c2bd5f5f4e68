/*
 * DnaMidlet switches the display between the menu, the game canvas, the level end screen, level
 * choice, name entry and help. It keeps the best score of each level in memory and sums them on
 * request. A game is saved to one record store as level (record 1), move count (record 2) and one
 * "x,y" record per piece from record 3 on, and loadGame reads back the same layout. A static
 * instance is set in the constructor so exitApp can shut the MIDlet down from anywhere.
 */
package velrivan;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

public class DnaMidlet extends MIDlet implements CommandListener {
    /**
     * Set by the constructor and cleared by exitApp; exitApp fails if it is called again after
     * that.
     */
    static DnaMidlet instance;
    /**
     * Sizes levelScores; levels are numbered from 1, so level n uses index n - 1.
     */
    static final int levelCount = 5;
    static final Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private ImageBank assets = new ImageBank();
    private GameCanvas2 gameCanvas;
    private GameCanvas levelEndScreen;
    private GameCanvas3 levelChoiceScreen;
    private Command helpCommand;
    private ScoreNameForm nameScreen;

    private String storeKey = "MOLLY1";
    private evvilin.RecordStoreWrapper recordHelper = new evvilin.RecordStoreWrapper(storeKey);
    private MainMenu menu = new MainMenu(this);
    private int[] levelScores = new int[levelCount];

    Display display = Display.getDisplay(this);
    HintRenderer hintRenderer = new HintRenderer(assets);
    /**
     * Chooses where the help Back command goes: 1 shows menu mode 1 at level 1, 2 shows the menu
     * in its current state, and any other value does nothing.
     */
    int backTarget = 0;

    public DnaMidlet() {
        instance = this;
        // The alert helper gets image 8 and the display here, before any screen can call
        // ErrorAlert.show.
        evvilin.ErrorAlert.init(assets.getImage(8), display);
    }

    // Entry point when the app resumes/starts.
    public void startApp() {
        // The platform also calls startApp when the app resumes, so each resume returns to menu
        // mode 1.
        showMenu(1, 1);
    }

    // Sum of the best scores of all levels.
    int totalScore() {
        int total = 0;
        for (int idx = 0; idx < levelCount; idx++) {
            total = total + levelScores[idx];
        }
        return total;
    }

    // Let the player continue the current level in memory.
    void resumeGame() {
        // The exited flag is cleared before the canvas is shown and its thread is started again.
        gameCanvas.exited = false;
        display.setCurrent(gameCanvas);
        gameCanvas.startThread();
    }

    // Prepare a fresh game screen for the chosen level.
    void startGame(int level, int screenState, boolean paused) {
        // A new canvas replaces the previous one, so the old level state is dropped. The screen
        // state and pause flag are set before the thread starts.
        gameCanvas = new GameCanvas2(this, assets, level);
        gameCanvas.screenState = screenState;
        gameCanvas.paused = paused;
        display.setCurrent(gameCanvas);
        gameCanvas.startThread();
    }

    // Open the end-of-level screen of the given level with the given values.
    void showLevelEnd(int moves, int level, int timeLimit) {
        levelEndScreen = new GameCanvas(this, assets, level);
        display.setCurrent(levelEndScreen);
        // The result is recorded after the screen is made current.
        levelEndScreen.recordResult(moves, timeLimit);
    }

    // Show the level choice screen and start it.
    void showLevelChoice() {
        levelChoiceScreen = new GameCanvas3(this, assets);
        display.setCurrent(levelChoiceScreen);
        levelChoiceScreen.startThread();
    }

    // Display one of the menu states.
    void showMenu(int mode, int level) {
        menu.mode = mode;
        menu.refreshItems(level);
        display.setCurrent(menu);
    }

    // Update the best score for the selected level.
    void updateLevelScore(int level, int score) {
        // Only a higher score replaces the stored one. For example, with 120 stored for level 3, a
        // score of 100 leaves 120. A level outside 1..5 throws ArrayIndexOutOfBoundsException.
        int index = level - 1;
        if (levelScores[index] < score) {
            levelScores[index] = score;
        }
    }

    // Ask the player to type or confirm a username.
    void showNameEntry(int level) {
        nameScreen = new ScoreNameForm(this, level);
        // If the score store already holds a name, that name is read and passed on and the form is
        // never shown. Only an empty store lets the player type a name.
        if (nameScreen.hasRecords()) {
            nameScreen.loadUserName();
        } else {
            nameScreen.canSubmit = true;
            display.setCurrent(nameScreen);
        }
    }

    // Simple help screen with info text and back command.
    void showHelp() {
        String info = "Copyright 2003 Acme Tüm haklari saklidir."
                + "DNA oyununda amac atomlari hareket ettirerek verilen DNA "
                + "yapisini olusurmaktir. Her leveldaki blok alanlari ve atom "
                + "sayilari farklidir. Atomlari dört yönde hareket ettirebilirsiniz. "
                + "Atomlar sadece bir engelle karsilastiginda durmaktadir.Bu "
                + "engel baska bir atom ya da blok olabilir. Skorunuz adimlariniz "
                + "sayilarak hesaplanmaktadir. Olusturulacak DNA yapisini " +
                "görüntülemek icin üst soldaki butona,oyundan cikmak icin "
                + "üst sagdaki butona basiniz.Yukari hareket ettirmek icin 2, asagi " +
                "icin 8, sol icin 4, sag için 6 tuslarina basmalisiniz. ";
        StringItem helpItem = new StringItem("", info);
        // Kept in a field because commandAction matches commands by identity.
        helpCommand = new Command("Geri", Command.BACK, 1);
        Form helpForm = new Form("Yardim");
        helpForm.append(helpItem);
        helpForm.addCommand(helpCommand);
        helpForm.setCommandListener(this);

        display.setCurrent(helpForm);
    }

    // Read the saved game state and rebuild the canvas.
    void loadGame() {
        try {
            recordHelper.open();
            if (recordHelper.isEmpty()) {
                // No save exists, start a fresh level 1.
                startGame(1, 1, false);
            } else {
                // Records 1 and 2 hold the level and move count as decimal strings, written in
                // that order by saveGame.
                String levelValue = recordHelper.readRecord(1);
                String moveValue = recordHelper.readRecord(2);
                int recordCount = recordHelper.getRecordCount();
                // Pieces start at record 3. With 7 records, cursor runs from 3 to 7 and fills
                // indices 0 to 4.
                String[] atomPositions = new String[recordCount - 2];
                int cursor = 3;
                while (cursor <= recordCount) {
                    atomPositions[cursor - 3] = recordHelper.readRecord(cursor);
                    cursor++;
                }
                gameCanvas = new GameCanvas2(this, assets,
                        Integer.parseInt(levelValue));
                gameCanvas.moveCount = Integer.parseInt(moveValue);
                // The saved coordinates overwrite the piece positions the new canvas holds before
                // it is shown and its thread starts.
                restoreBoard(atomPositions);
                display.setCurrent(gameCanvas);
                gameCanvas.startThread();
            }
            recordHelper.close();

        } catch (RecordStoreException ex) {

            // On a store error, loadGame logs the error and does not change the screen.
            System.out.println("Record can't get\nError: " + ex.toString());
        }
    }

    // Rebuild atom coordinates after loading.
    void restoreBoard(String[] savedNumbers) {
        int commaPos;
        int idx = 0;
        int tableLength = savedNumbers.length;

        while (idx < tableLength) {
            // Entry idx goes to pieces[idx], so the order must match the order in which saveGame
            // writes the pieces.
            commaPos = savedNumbers[idx].indexOf(",", 0);
            gameCanvas.pieces[idx].x = Integer.parseInt(
                    savedNumbers[idx].substring(0, commaPos));
            // Y coordinate follows right after the comma.
            gameCanvas.pieces[idx].y = Integer.parseInt(
                    savedNumbers[idx].substring(commaPos + 1));
            idx = idx + 1;
        }
    }

    // Persist level, move count and atom coordinates for later loading.
    void saveGame(int level) {
        try {
            recordHelper.open();

            // An existing save is closed, deleted and reopened, so the new records start again
            // from the first one in the layout that loadGame expects.
            if (!recordHelper.isEmpty()) {
                recordHelper.close();
                recordHelper.delete();
                recordHelper.open();
            }
            recordHelper.writeRecord(Integer.toString(level));
            recordHelper.writeRecord(Integer.toString(gameCanvas.moveCount));

            int pieceIdx = 0;
            // Pieces are written in index order, one "x,y" record each, so the record count equals
            // pieceCount + 2.
            while (pieceIdx < gameCanvas.pieceCount) {
                Block block = gameCanvas.pieces[pieceIdx];
                recordHelper.writeRecord(block.x + "," + block.y);
                pieceIdx = pieceIdx + 1;
            }
            recordHelper.close();

            // Menu mode 2 is shown for the saved level before the success alert appears.
            showMenu(2, level);
            evvilin.ErrorAlert.show("Oyununuz kaydedilmistir.");
        } catch (RecordStoreException ex) {
            System.out.println("it can't write values in db\nError: "
                    + ex.toString());
            // Close the store and drop a partial save, so it is neither loaded nor left open.
            try {
                recordHelper.close();
                recordHelper.delete();
            } catch (Exception ignore) {
            }
            evvilin.ErrorAlert.show("Oyununuz kaydedilemedi.");
        }
    }

    // Temporary alert until the next version ships.
    void showUnavailableNotice(int unusedLevel, int unusedScore) {
        evvilin.ErrorAlert.show("Bu özellik yeni versiyonda aktif hale "
                + "getirilecektir. www.initech.example u takip ediniz.");
    }

    // Feature not available yet; only shows a notice.
    public void showUnavailableAlert(String name, int level) {
        evvilin.ErrorAlert.show("Bu özellik yeni versiyonda aktif hale "
                + "getirilecektir. www.initech.example u takip ediniz.");
    }

    // Same placeholder behaviour for score submission.
    public void showUnavailableScore(String name, int score) {
        evvilin.ErrorAlert.show("Bu özellik yeni versiyonda aktif hale "
                + "getirilecektir. www.initech.example u takip ediniz.");
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean forced) {
    }

    public static void exitApp() {
        // destroyApp runs before notifyDestroyed, and the static reference is then dropped.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void commandAction(Command cmd, Displayable current) {
        // Only the help Back command is handled here; any other command is ignored.
        if (cmd == helpCommand) {
            if (backTarget == 1) {
                showMenu(1, 1);
            } else if (backTarget == 2) {
                display.setCurrent(menu);
            }
        }
    }
}
