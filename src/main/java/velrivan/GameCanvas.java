/*
 * Shows the result screen for a finished level. recordResult stores the move count and a score
 * derived from the time limit and reports the score to the midlet. paint then draws the level
 * number, moves, this score and the midlet's total score over a black background. Images are
 * fetched once in the constructor from the shared ImageBank. keyPressed exits on key code -6 and
 * calls showMenu with 3 and this level on -7.
 */
package velrivan;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {
    private DnaMidlet game;

    private ImageBank images;

    /**
     * steps and score stay 0 until recordResult runs, so an earlier paint shows zeros.
     */
    private int steps = 0;

    private int score = 0;

    private int level = 0;

    private Image centerIcon;

    private Image sideIcon;

    private Image logo;

    public GameCanvas(DnaMidlet midlet, ImageBank imageBank, int levelId) {
        this.game = midlet;  
        this.images = imageBank;
        this.level = levelId;
        loadImages();
    }

    /**
     * Integer division: 1200 over 4 moves gives 300. Zero moves throw
     * ArithmeticException. The score is reported before the next paint.
     */
    void recordResult(int moves, int timeLimit) {
        this.steps = moves;
        this.score = timeLimit / moves;
        game.updateLevelScore(level, score);
    }

    public void keyPressed(int key) {
        if (key == -6) {
            DnaMidlet.exitApp();
        }
        if (key == -7) {
            game.showMenu(3, level);
        }
    }

    public void paint(Graphics g) {
        g.setFont(DnaMidlet.menuFont);
        // The screen is cleared in black each paint, then the colour switches for text; the later
        // red applies only to the two bottom labels.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 204, 0);
        g.drawImage(logo, 30, 20, Graphics.TOP | Graphics.LEFT);
        g.drawString("DNA - LEVEL"+ String.valueOf(level), 30, 45, Graphics.TOP | Graphics.LEFT);
        g.drawString("Adim Sayisi: ".concat(String.valueOf(steps)), 25, 65, Graphics.TOP | Graphics.LEFT);
        g.drawString("Oyun Puani: ".concat(String.valueOf(score)), 25, 80, Graphics.TOP | Graphics.LEFT);
        g.drawString("Toplam Puan: ".concat(String.valueOf(game.totalScore())), 22, 95, Graphics.TOP | Graphics.LEFT);
        g.drawImage(centerIcon, 50, 115, Graphics.TOP | Graphics.LEFT);
        g.drawImage(sideIcon, 0, 115, Graphics.TOP | Graphics.LEFT);
        g.drawImage(sideIcon, 78, 115, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 0, 0);
        g.drawString("Cikis", 10, 117, Graphics.TOP | Graphics.LEFT);
        g.drawString("Menu", 95, 117, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Image indices are read once here; paint reuses the cached references.
     */
    void loadImages() {
        centerIcon = images.getImage(12);
        sideIcon = images.getImage(14);
        logo = images.getImage(16);
    }
}
