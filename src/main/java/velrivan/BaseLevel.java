/*
 * Supplies level subclasses with shared fields and helpers for placing pieces on an eight-by-eight
 * grid of pixel cells. A subclass sets game, board and images first, then calls pickFreeCell once
 * per piece. pickFreeCell asks randomFreeCell for a cell, which redraws random cells until
 * isOccupied finds one absent from board.positions and from every stored entity, and leaves its
 * pixel coordinates in freeX and freeY. Cells are compared as strings of x, LIST_SEPARATOR and y,
 * so every key must be built the same way. offsetX and offsetY turn a direction and step into
 * neighbour coordinates.
 */
package velrivan;

import java.util.Random;

/**
 * Shared base for levels. Each subclass constructor fills entities, solutions and solutionCount.
 */
public abstract class BaseLevel implements Constants {
    public Block[] entities;
    public int entityCount = 0;
    public String[] solutions;
    public int solutionCount = 0;
    public GameCanvas2 game = null;
    public Board board = null;
    public ImageBank images = null;
    public int timeLimit = 0;

    public int freeX = 0;
    public int freeY = 0;

    private Random random = new Random();

    // Directions 0..7 run clockwise starting at up-left (1 = up, 3 = right, 5 = down, 7 = left)
    public int offsetX(int baseX, int dir, int step) {
        // Starts at 0, so a dir outside 0..7 returns 0 rather than baseX. Directions 0 and 6
        // subtract step, 2 and 4 add it, 1 and 5 keep x; offsetX(20, 2, 12) gives 32.
        int x = 0;
        if (dir == 1) {
            x = baseX;
        } else if (dir == 5) {
            x = baseX;
        } else if (dir == 3) {
            x = baseX + step;
        } else if (dir == 7) {
            x = baseX - step;
        } else if (dir == 0) {
            x = baseX - step;
        } else if (dir == 2) {
            x = baseX + step;
        } else if (dir == 6) {
            x = baseX - step;
        } else if (dir == 4) {
            x = baseX + step;
        }
        return x;
    }

    public int offsetY(int baseY, int dir, int step) {
        // Directions 0, 1 and 2 subtract step, 4, 5 and 6 add it, 3 and 7 keep y, and any other
        // dir returns 0; offsetY(40, 0, 12) gives 28.
        int y = 0;
        if (dir == 1) {
            y = baseY - step;
        } else if (dir == 5) {
            y = baseY + step;
        } else if (dir == 3) {
            y = baseY;
        } else if (dir == 7) {
            y = baseY;
        } else if (dir == 0) {
            y = baseY - step;
        } else if (dir == 2) {
            y = baseY - step;
        } else if (dir == 6) {
            y = baseY + step;
        } else if (dir == 4) {
            y = baseY + step;
        }
        return y;
    }

    /**
     * Needs at least one free cell among the 64, as the loop has no other exit. The pixel origin
     * is col * cellSize + 4: with cellSize 12, column 3 and row 5 give "40", LIST_SEPARATOR, "64".
     */
    public String randomFreeCell(int cellSize) {
        StringBuffer buf = null;
        int col = randomInt(8);
        int row = randomInt(8);
        while (true) {
            if (isOccupied(col, row, cellSize)) {
                col = randomInt(8);
                row = randomInt(8);
                continue;
            }
            break;
        }
        int x = (col * cellSize) + 4;
        int y = (row * cellSize) + 4;
        buf = new StringBuffer(String.valueOf(x));
        buf.append(LIST_SEPARATOR);
        buf.append(y);
        return String.valueOf(buf);
    }

    /**
     * Builds the key with the same +4 offset as randomFreeCell, then checks both board obstacles
     * and blocks already stored in entities.
     */
    private boolean isOccupied(int col, int row, int cellSize) {
        int x = col * cellSize + 4;
        int y = row * cellSize + 4;
        StringBuffer buf = new StringBuffer(String.valueOf(x));
        buf.append(LIST_SEPARATOR);
        buf.append(y);
        String pos = String.valueOf(buf);
        return board.positions.contains(pos) || hasEntityAt(pos);
    }

    /**
     * freeX and freeY receive the pixel x and y of a free cell, with the cell size taken from the
     * height of image 0.
     */
    public void pickFreeCell() {
        String pos = randomFreeCell(images.getImage(0).getHeight());
        // Splits at the first separator, relying on randomFreeCell returning x, separator, y.
        int sep = pos.indexOf(LIST_SEPARATOR, 0);
        freeX = Integer.parseInt(pos.substring(0, sep));
        freeY = Integer.parseInt(pos.substring(sep + 1));
    }

    /**
     * Scans the whole entities array; a block matches only when its current x and y form exactly
     * the same string, e.g. a block at 40, 64 matches "40", LIST_SEPARATOR, "64".
     */
    boolean hasEntityAt(String cell) {
        int count = entities.length;
        for (int i = 0; i < count; i++) {
            Block entity = entities[i];
            // Null slots are skipped because entities is filled one slot per pickFreeCell call.
            if (entity != null) {
                int x = entity.x;
                int y = entity.y;
                if (cell.equals(String.valueOf((new StringBuffer(String.valueOf(x))).append(LIST_SEPARATOR).append(y)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private int randomInt(int max) {
        // Shifting left then unsigned right clears the sign bit, so the modulo gives 0 to max - 1:
        // -5 becomes 2147483643, and % 8 gives 3.
        return (random.nextInt() << 1 >>> 1) % max;
    }
}
