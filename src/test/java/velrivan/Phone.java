package velrivan;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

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

    /** Presses the command of the current screen that has this label. */
    static void press(String label) {
        Displayable screen = current();
        try {
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
            commands.setAccessible(true);
            listener.setAccessible(true);
            for (Object c : (Vector<?>) commands.invoke(screen)) {
                if (((Command) c).getLabel().equals(label)) {
                    ((CommandListener) listener.invoke(screen)).commandAction((Command) c, screen);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        fail("no command " + label + " on " + screen);
    }
}
