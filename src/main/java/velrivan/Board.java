/*
 * Board holds a 10 by 10 grid of cells, where 1 marks a block, and draws every block as an image
 * at its pixel position. On construction it reads the block image, which sets the cell size, and
 * then fills the outer ring of walls. Any code that edits grid must call rebuildPositions
 * afterwards, because paintBlocks draws only the cached "x,y" strings and never reads grid
 * directly.
 */
package velrivan;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Board {

    private GameCanvas2 game;
    private ImageBank assets;
    private Image blockImage;
    private static int cols = 10;
    private static int rows = 10;
    private int offsetX = 4;
    private int offsetY = 4;
    /**
     * Pixel pitch between cells; it stays 0 until loadBlockImage runs, so positions built before
     * then would all fall on the offset corner.
     */
    private int cellSize = 0;
    /**
     * Mirrors positions.size() as of the last rebuild; paintBlocks draws exactly this many
     * entries.
     */
    private int count = 0;
    Vector positions = new Vector<String>();
    /**
     * Indexed [row][col].
     */
    int[][] grid = new int[rows][cols];

    public Board(GameCanvas2 game, ImageBank assets) {
        this.game = game;
        this.assets = assets;
        loadBlockImage();
        buildWalls();
    }

    void paintBlocks(Graphics g) {
        int x;
        int y;
        int idx = 0;
        while (idx < count) {
            int parseIdx;
            String entry = (String) positions.elementAt(idx);
            // Each entry has the form "x,y", so the comma splits the two pixel coordinates.
            parseIdx = entry.indexOf(",", 0);
            x = Integer.parseInt(entry.substring(0, parseIdx));
            y = Integer.parseInt(entry.substring(parseIdx + 1));
            g.drawImage(blockImage, x, y, Graphics.TOP | Graphics.LEFT);
            idx = idx + 1;
        }
    }

    void rebuildPositions() {
        positions.removeAllElements();
        int row = 0;
        while (row < rows) {
            // With offsetY 4 and a cell size of 16, row 2 gives y = 4 + 2 * 16 = 36.
            int y = offsetY + row * cellSize;
            int col = 0;
            while (col < cols) {
                int x = offsetX + col * cellSize;
                if (grid[row][col] == 1) {
                    positions.addElement(String.valueOf(new StringBuffer(String.valueOf(x)).append(",").append(y)));
                }
                col = col + 1;
            }
            row = row + 1;
        }
        count = positions.size();
    }

    void loadBlockImage() {
        blockImage = assets.getImage(0);
        // Cells are spaced by the image height in both directions, so the grid is square with one
        // image per cell.
        cellSize = blockImage.getHeight();
    }

    /**
     * Clearing first also removes any inner blocks left from earlier. On a 10 by 10 grid this sets
     * 20 top and bottom cells plus 16 side cells, 36 in all.
     */
    void buildWalls() {
        clearGrid();
        int col = 0;
        while (col < cols) {
            grid[0][col] = 1;
            grid[rows - 1][col] = 1;
            col = col + 1;
        }
        int row = 1;
        while (row < rows - 1) {
            grid[row][0] = 1;
            grid[row][cols - 1] = 1;
            row = row + 1;
        }
    }

    void clearGrid() {
        int row = 0;
        while (row < rows) {
            int col = 0;
            while (col < cols) {
                grid[row][col] = 0;
                col = col + 1;
            }
            row = row + 1;
        }
    }

    /**
     * Returns the field itself, so callers see later rebuilds and any change they make reaches
     * paintBlocks.
     */
    Vector getPositions() {
        return positions;
    }
}
