/*
 * Draws one tile and slides it across the board a cell per frame. draw is called each frame: while
 * sliding it first runs stopIfBlocked, which clears the motion flags when the next cell holds a
 * board obstacle or another piece, then slide shifts x or y by one cell size. Otherwise, for the
 * active tile of an unsolved level, it recomputes freeSides and draws a hint arrow on each open
 * side. The tile image and its contact markers are drawn last. Obstacles come from the board's
 * position list read at construction, and other pieces from the canvas's pieces array, skipping
 * selectedIndex.
 */
package velrivan;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A board tile at pixel x, y. contacts marks which of the eight directions carry a connector.
 * freeSides marks which of up, right, down and left is empty.
 */
public class Block implements Constants {
    private GameCanvas2 level = null;
    /**
     * Indexed by direction 0..7 as in BaseLevel.offsetX; levels set entries right after
     * construction, and draw shows a marker for each true one.
     */
    boolean[] contacts = new boolean[8];

    private Image image;

    private Image tempImage;

    private Image arrowImage;

    /**
     * Cell size in pixels, the tile image height; used for both axes and as the slide step.
     */
    private int size = 0;

    private int tempHeight = 0;

    private int arrowHeight = 0;

    private int arrowWidth = 0;

    private boolean[] freeSides = {false, false, false, false};

    /**
     * Snapshot of positions.size() at construction; collidesWithPlaced scans only this many
     * entries, so entries added later are not checked.
     */
    private int placedCount = 0;

    Vector positions = new Vector();

    int x = 0;

    int y = 0;

    int index = 0;

    boolean active = false;

    /**
     * Cleared by stopIfBlocked together with the direction flag. slide honours the first set flag
     * in the order up, down, left, right.
     */
    boolean sliding = false;

    boolean movingDown = false;

    boolean movingUp = false;

    boolean movingLeft = false;

    boolean movingRight = false;

    public Block(GameCanvas2 level2, int x, int y, boolean isActive, Image blockImage, int blockIndex) {
        this.level = level2;
        this.x = x;
        this.y = y;
        this.active = isActive;
        this.image = blockImage;
        this.index = blockIndex;
        // Must run before anything reads size or the arrow dimensions.
        loadImages();
        positions = level.getBoard().getPositions();
        placedCount = positions.size();
    }

    void draw(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // Collision is checked before moving, so a blocked tile clears its flags and slide then
        // leaves x and y unchanged instead of stepping into the occupied cell.
        if (sliding) {
            stopIfBlocked();
            slide();
        } else if (!level.solved && active) {
            // computeFreeSides only sets flags. They are cleared every frame, or arrows would stay
            // after a neighbour moves.
            clearFreeSides();
            computeFreeSides();
            // Centres the arrow along each side; both offsets use arrowWidth, so a 12-pixel tile
            // with a 4-pixel arrow puts it 4 pixels in.
            int offX = x + (size - arrowWidth) / 2;
            int offY = y + (size - arrowWidth) / 2;
            if (freeSides[0]) {
                g.drawImage(arrowImage, offX, y - 5, Graphics.TOP | Graphics.LEFT);
            }
            if (freeSides[1]) {
                // The same arrow image is drawn through DirectGraphics with rotations 270, 180 and
                // 90 for the right, down and left sides.
                dg.drawImage(arrowImage, x + size + 1, offY + 1, Graphics.TOP | Graphics.LEFT, 270);
            }
            if (freeSides[2]) {
                dg.drawImage(arrowImage, offX, y + size + 2, Graphics.TOP | Graphics.LEFT, 180);
            }
            if (freeSides[3]) {
                dg.drawImage(arrowImage, x - 6, offY + 1, Graphics.TOP | Graphics.LEFT, 90);
            }
        }

        // Drawn after the side arrows and before the contact markers, so the markers overlay the
        // tile.
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);

        for (int dir = 0; dir < 8; dir++) {
            if (contacts[dir]) {
                drawArrow(g, dg, dir, x, y, size);
            }
        }
    }

    /**
     * Fetches images 5, 6 and 17 in turn and draws only the one matching dir: 1, 3, 5 and 7 use
     * image 5, with a rotation for 3 and 7; 0, 2 and 4 use image 6; 6 uses image 17. tempHeight
     * puts the down and right markers flush with the far edge, e.g. s 12 and height 3 place the
     * down marker at cy + 9.
     */
    void drawArrow(Graphics g, DirectGraphics dg, int dir, int cx, int cy, int s) {
        tempImage = level.getImages().getImage(5);
        tempHeight = tempImage.getHeight();
        if (dir == 5) {
            g.drawImage(tempImage,cx + 5 ,cy + s - tempHeight, Graphics.TOP | Graphics.LEFT);
        }

        if (dir == 1) {
            g.drawImage(tempImage,cx + 5 ,cy, Graphics.TOP | Graphics.LEFT);
        }

        if (dir == 7) {
            dg.drawImage(tempImage,cx ,cy + 5, Graphics.TOP | Graphics.LEFT,270);
        }

        if (dir == 3) {
            dg.drawImage(tempImage,cx + s -tempHeight , cy + 5, Graphics.TOP | Graphics.LEFT,270);
        }

        tempImage = level.getImages().getImage(6);
        tempHeight = tempImage.getHeight();

        if(dir == 0) {
            g.drawImage(tempImage,cx ,cy, Graphics.TOP | Graphics.LEFT);
        }

        if(dir == 2) {
            dg.drawImage(tempImage,cx + 8 ,cy - 1, Graphics.TOP | Graphics.LEFT,270);
        }

        if(dir == 4) {
            dg.drawImage(tempImage,cx + 8 ,cy + 8, Graphics.TOP | Graphics.LEFT,180);
        }

        tempImage = level.getImages().getImage(17);
        tempHeight = tempImage.getHeight();
        if(dir == 6) {
            g.drawImage(tempImage,cx ,cy + 7, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Moves one whole cell per call, so a slide takes one frame per cell: with size 12, a tile at
     * y 40 moving down goes to 52.
     */
    void slide() {
        if (movingUp) {
            y -= size;
        } else if (movingDown) {
            y += size;
        } else if (movingLeft) {
            x -= size;
        } else if (movingRight) {
            x += size;
        }
    }

    /**
     * Only the current direction is tested, and either an obstacle or a piece ends the slide by
     * clearing sliding and that direction's flag.
     */
    void stopIfBlocked() {
        if (movingDown) {
            if (collidesWithPlaced()) {
                sliding = false;
                movingDown = false;
            } else if (collidesWithBlocks()) {
                sliding = false;
                movingDown = false;
            }
        } else if (movingUp) {
            if (collidesWithPlaced()) {
                sliding = false;
                movingUp = false;
            } else if (collidesWithBlocks()) {
                sliding = false;
                movingUp = false;
            }
        } else if (movingLeft) {
            if (collidesWithPlaced()) {
                sliding = false;
                movingLeft = false;
            } else if (collidesWithBlocks()) {
                sliding = false;
                movingLeft = false;
            }
        } else if (movingRight) {
            if (collidesWithPlaced()) {
                sliding = false;
                movingRight = false;
            } else if (collidesWithBlocks()) {
                sliding = false;
                movingRight = false;
            }
        }
    }

    /**
     * Looks for an obstacle in the adjacent cell of the moving direction, with exact pixel matches
     * only: moving down from y 40 with size 12 matches an entry at y 52 with the same x.
     */
    private boolean collidesWithPlaced() {
        int right = x + size;
        int bottom = y + size;
        for (int i = 0; i < placedCount; i++) {
            String pos = (String) positions.elementAt(i);
            int sep = pos.indexOf(LIST_SEPARATOR, 0);
            int px = Integer.parseInt(pos.substring(0, sep));
            int py = Integer.parseInt(pos.substring(sep + 1));
            if (movingDown && (py == bottom) && (px == x)) {
                return true;
            }
            if (movingUp && (py + size == y) && (px == x)) {
                return true;
            }
            if (movingLeft && (px + size == x) && (py == y)) {
                return true;
            }
            if (movingRight && (px == right) && (py == y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same adjacency rule applied to the canvas's first pieceCount pieces, skipping the one at
     * selectedIndex.
     */
    private boolean collidesWithBlocks() {

        int right = x + size;
        int bottom = y + size;

        for (int i = 0; i < level.pieceCount; i++) {
            if (i != level.selectedIndex) {
                Block piece = level.pieces[i];
                int px = piece.x;
                int py = piece.y;
                if (movingDown && py == bottom && px == x) {
                    return true;
                }
                if (movingUp && py + size == y && px == x) {
                    return true;
                }
                if (movingLeft && px + size == x && py == y) {
                    return true;
                }
                if (movingRight && px == right && py == y) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A side counts as open only when the cell one size away is neither a board position nor held
     * by another piece. Flags are only ever set here, which is why draw clears them first.
     */
    void computeFreeSides() {
        int cy = y - size;
        String pos = String.valueOf((new StringBuffer(String.valueOf(x))).append(LIST_SEPARATOR).append(cy));
        // The freeSides order is up, right, down, left, matching the arrow drawing in draw.
        if (!positions.contains(pos) && isFreeCell(pos)) {
            freeSides[0] = true;
        }
        int cx = x + size;
        pos = String.valueOf((new StringBuffer(String.valueOf(cx))).append(LIST_SEPARATOR).append(y));
        if (!positions.contains(pos) && isFreeCell(pos)) {
            freeSides[1] = true;
        }
        cy = y + size;
        pos = String.valueOf((new StringBuffer(String.valueOf(x))).append(LIST_SEPARATOR).append(cy));
        if (!positions.contains(pos) && isFreeCell(pos)) {
            freeSides[2] = true;
        }
        cx = x - size;
        pos = String.valueOf((new StringBuffer(String.valueOf(cx))).append(LIST_SEPARATOR).append(y));
        if (!positions.contains(pos) && isFreeCell(pos)) {
            freeSides[3] = true;
        }
    }

    /**
     * Returns true when no piece other than selectedIndex sits on pos, including when pieceCount
     * is 0.
     */
    boolean isFreeCell(String pos) {
        for (int i = 0; i < level.pieceCount; i++) {
            if (i != level.selectedIndex) {
                Block piece = level.pieces[i];
                int px = piece.x;
                int py = piece.y;
                if (pos.equals(String.valueOf((new StringBuffer(String.valueOf(px))).append(LIST_SEPARATOR).append(py)))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Resets only freeSides. contacts is left as the level set it.
     */
    void clearFreeSides() {
        for (int i = 0; i < 4; i++) {
            freeSides[i] = false;
        }
    }

    void loadImages() {
        size = image.getHeight();
        arrowImage = level.getImages().getImage(7);
        arrowHeight = arrowImage.getHeight();
        arrowWidth = arrowImage.getWidth();
    }

    void setActive(boolean state) {
        this.active = state;
    }
}
