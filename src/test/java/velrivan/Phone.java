package velrivan;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator's headless host and works it as the phone's keys do.
 */
final class Phone {

    static void start(String midlet) {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", midlet});
        waitFor(() -> DnaMidlet.instance != null && current() != null);
    }

    static Displayable current() {
        return DnaMidlet.instance.display.getCurrent();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; the screen is " + current());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String[] items(List list) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getString(i);
        }
        return items;
    }

    /** The text of the current form's string items. */
    static String text() {
        Form form = (Form) current();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) {
                text.append(((StringItem) form.get(i)).getText());
            }
        }
        return text.toString();
    }

    /** Picks an item of the current list, as the select key does. */
    static void select(String item) {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                list.setSelectedIndex(i, true);
                ((CommandListener) list).commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        fail("no item " + item);
    }

    /** Starts a level as the level choice does, and returns its play screen. */
    static GameCanvas2 play(int level) {
        Displayable before = current();
        DnaMidlet.instance.startGame(level, 1, false);
        waitFor(() -> current() != before && current() instanceof GameCanvas2);
        return (GameCanvas2) current();
    }

    /** Puts the atoms on these board cells, given as column and row pairs. */
    static void place(GameCanvas2 game, int... cells) {
        for (int i = 0; i < cells.length / 2; i++) {
            game.pieces[i].x = 4 + cells[2 * i] * 12;
            game.pieces[i].y = 4 + cells[2 * i + 1] * 12;
        }
    }

    /** Presses the key of a game action, then waits until no atom slides. */
    static void key(GameCanvas2 game, int action) {
        game.keyPressed(game.getKeyCode(action));
        waitFor(() -> !game.hasMovingPiece());
    }

    /**
     * Solves level 1 or 2 from a known board: a press up against the wall for each move past the
     * first, then the slide down that completes the shape. Returns the end-of-level screen.
     */
    static GameCanvas solve(int level, int moves) {
        GameCanvas2 game = play(level);
        if (level == 1) {
            place(game, 2, 1, 2, 4, 2, 5);
        } else {
            place(game, 2, 1, 2, 3, 3, 3, 3, 2, 4, 2);
        }
        for (int i = 1; i < moves; i++) {
            key(game, Canvas.UP);
        }
        game.keyPressed(game.getKeyCode(Canvas.DOWN));
        waitFor(() -> current() instanceof GameCanvas);
        return (GameCanvas) current();
    }

    /** Waits for the shared alert and returns its text. */
    static String alert() {
        waitFor(() -> current() instanceof Alert);
        return ((Alert) current()).getString();
    }

    /** The labels of the current screen's commands. */
    static String labels() {
        StringBuilder labels = new StringBuilder();
        for (Command c : commands(current())) {
            labels.append(c.getLabel()).append(' ');
        }
        return labels.toString();
    }

    /** Presses the command of the current screen that has this label. */
    static void press(String label) {
        Displayable screen = current();
        for (Command c : commands(screen)) {
            if (c.getLabel().equals(label)) {
                ((CommandListener) call(screen, "getCommandListener")).commandAction(c, screen);
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    // A copy: the lock's request thread may change the commands meanwhile.
    private static Command[] commands(Displayable screen) {
        Vector<?> commands = (Vector<?>) call(screen, "getCommands");
        return commands.toArray(new Command[0]);
    }

    // The phone reads a screen's commands and listener through members MIDP keeps package-private.
    private static Object call(Displayable screen, String member) {
        try {
            Method method = Displayable.class.getDeclaredMethod(member);
            method.setAccessible(true);
            return method.invoke(screen);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
