/*
 * Draws the level-selection screen and handles its keys. startThread runs a loop that advances
 * frameCounter and repaints about every 35 ms until stopThread clears the thread field. keyPressed
 * moves level between firstLevel and lastLevel and sets a flag that makes paint show the pressed
 * arrow for a few frames. The soft keys stop the loop and pass control to the controller. Images
 * come from the ImageBank once, in the constructor.
 */
package velrivan;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas3 extends FullCanvas implements Runnable, Constants {

    /**
     * volatile so that the loop in run sees the null written by stopThread and exits.
     */
    private volatile Thread thread = null;
    private DnaMidlet controller = null;
    private ImageBank imageLoader = null;
    private HintRenderer hints = null;
    private Image upImage, upPressedImage, downImage, downPressedImage, markerImage;
    private Image titleImage, currentUpImage, currentDownImage, currentActionImage;
    private Image actionImage, actionPressedImage;
    private int frameCounter = 0, level = 1, firstLevel = 1, lastLevel = 5;
    private int width = 0, height = 0;
    private String title = null;
    /**
     * keyHeld allows one level step per press until the key is released; decrementing and
     * incrementing choose the pressed arrow images in paint.
     */
    private boolean keyHeld = false, decrementing = false, incrementing = false;

    public GameCanvas3(DnaMidlet controller, ImageBank imageLoader) {

        this.controller = controller;
        this.imageLoader = imageLoader;
        this.hints = controller.hintRenderer;
        width = getWidth();
        height = getHeight();
        loadImages();
    }

    synchronized void startThread() {

        thread = new Thread(this);
        thread.start();
    }

    synchronized void stopThread() {
        thread = null;
    }

    public void keyPressed(int keycode) {

        int action = getGameAction(keycode);

        // left soft key: start the selected level
        if (keycode == -6) {
            stopThread();
            controller.startGame(level, 1, false);
        }
        // right soft key: back to the menu
        if (keycode == -7) {
            stopThread();
            controller.showMenu(1, 1);
        }

        // Arrow keys step only while no arrow is held, and resetting frameCounter starts the
        // pressed-image period.
        if (!keyHeld) {
            if (action == Canvas.DOWN) {
                incrementing = true;
                keyHeld = true;
                frameCounter = 0;
                // Down raises the level, capped at lastLevel, so a press at 5 leaves it at 5.
                level++;
                if (level >= lastLevel) {
                    level = lastLevel;
                }
            } else if (action == Canvas.UP) {
                decrementing = true;
                keyHeld = true;
                frameCounter = 0;
                level--;
                // Up at level 1 gives 0, which is set back to 1.
                if (level == ZERO) {
                    level = 1;
                }
            }
        }
    }

    public void keyReleased(int keycode) {

        int action = getGameAction(keycode);
        if (action == Canvas.DOWN) {
            keyHeld = false;
        } else if (action == Canvas.UP) {
            keyHeld = false;
        }
    }

    protected void paint(Graphics g) {

        DirectGraphics direct = DirectUtils.getDirectGraphics(g);
        g.setFont(DnaMidlet.menuFont);
        // There is no space before the number, so level 3 gives DNA - LEVEL3.
        title = "DNA - LEVEL".concat(String.valueOf(level));
        
        // The pressed image stays while frameCounter is at most 5. The counter is reset to 0 on
        // the press and advanced before each repaint, so that is about five loop ticks; after that
        // the flag is cleared.
        if (decrementing && frameCounter <= 5) {
            currentUpImage = upPressedImage;
        } else {
            currentUpImage = upImage;
            decrementing = false;
        }
        if (incrementing && frameCounter <= 5) {
            currentDownImage = downPressedImage;
            currentActionImage = actionPressedImage;
        } else {
            currentDownImage = downImage;
            currentActionImage = actionImage;
            incrementing = false;
        }

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        //title
        g.setColor(0xffcc00);
        g.drawString(title, 30, 45, Graphics.TOP | Graphics.LEFT);
        //board
        hints.drawHints(g, direct, level);
        g.setColor(0xff0000);
        g.drawString("(c)Example-2003", 30, 100, Graphics.TOP | Graphics.LEFT);
        g.drawImage(titleImage, 30, 20, Graphics.TOP | Graphics.LEFT);
        //images
        g.drawImage(currentDownImage, 50, 115, Graphics.TOP | Graphics.LEFT);
        // On the first level the up arrow and top marker are not drawn, and on the last level the
        // marker rotated by 180 degrees near the bottom is not drawn. Middle levels draw all
        // three.
        if (level == firstLevel) {
            direct.drawImage(markerImage, 58, 117, Graphics.TOP | Graphics.LEFT, 180);
        } else if (level == lastLevel) {
            g.drawImage(currentUpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(markerImage, 60, 4, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(currentUpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(markerImage, 60, 4, Graphics.TOP | Graphics.LEFT);
            direct.drawImage(markerImage, 58, 117, Graphics.TOP | Graphics.LEFT, 180);
        }
        g.drawImage(currentActionImage, 0, 115, Graphics.TOP | Graphics.LEFT);
        g.drawImage(currentActionImage, 78, 115, Graphics.TOP | Graphics.LEFT);
        //text
        g.setColor(0xff0000);
        g.drawString("Tamam", 10, 117, Graphics.TOP | Graphics.LEFT);
        g.drawString("Geri", 95, 117, Graphics.TOP | Graphics.LEFT);

    }

    void loadImages() {

        markerImage = imageLoader.getImage(9);
        upImage = imageLoader.getImage(10);
        upPressedImage = imageLoader.getImage(11);
        downImage = imageLoader.getImage(12);
        downPressedImage = imageLoader.getImage(13);
        actionImage = imageLoader.getImage(14);
        actionPressedImage = imageLoader.getImage(15);
        titleImage = imageLoader.getImage(16);
        currentUpImage = upImage;
        currentDownImage = downImage;
        currentActionImage = actionImage;
        
    }

    void advanceFrame() {

        // Keeps frameCounter cycling from 1 to 15.
        if (frameCounter == 15) {
            frameCounter = 0;
        }
        ++frameCounter;
    }

    public void run() {

        int sleepTime = 35;
        long startTime;
        Thread currentThread = Thread.currentThread();

        try {
            while (currentThread == thread) {
                startTime = System.currentTimeMillis();
                advanceFrame();
                // serviceRepaints blocks until paint has run, so the measured time includes
                // drawing.
                repaint(0, 0, width, height);
                serviceRepaints();
                startTime = System.currentTimeMillis() - startTime;
                // Waits only for the rest of the 35 ms frame: a 10 ms frame waits 25 ms, and a
                // slower frame does not wait at all. wait needs this object's monitor, hence the
                // synchronized block.
                if (startTime < sleepTime) {
                    synchronized (this) {
                        wait(sleepTime - startTime);
                    }
                }
            }
        } catch (InterruptedException e) {}
    }
}
