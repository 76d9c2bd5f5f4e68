/*
 * Shows error text in one shared error alert that closes after two seconds. init must run before
 * the first show, because show switches the stored Display to the alert. The icon is read only
 * when show first builds the instance, so a later init leaves the icon unchanged.
 */
package evvilin;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class ErrorAlert extends Alert {

    private static Display display;
    private static Image icon;
    private static ErrorAlert instance = null;

    private ErrorAlert() {
        super("DNA");
        setType(AlertType.ERROR);
        setTimeout(2000);
        setImage(icon);
    }

    public static void init(Image icon, Display display) {
        ErrorAlert.icon = icon;
        ErrorAlert.display = display;
    }

    public static void show(String message) {
        if (instance == null) {
            instance = new ErrorAlert();
        }
        instance.setString(message);
        display.setCurrent(instance);
    }
}
