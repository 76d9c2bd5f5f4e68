/*
 * Sets up one level on the game's board. The constructor marks fixed cells in the board grid,
 * places three blocks and lists the accepted solutions, in that order. It fills inherited fields
 * (game, board, images, counters), sharing the board and images with the GameCanvas2 passed in.
 */
package velrivan;

public class LevelBoard extends BaseLevel {

    private Block firstBlock = null;
    private Block secondBlock = null;
    private Block thirdBlock = null;

    public LevelBoard(GameCanvas2 game) {

        this.game = game;
        board = game.getBoard();
        timeLimit = 1000;
        images = game.getImages();
        setupGrid();
        createBlocks();
        createSolutions();
        // solutionCount is the number of solutions, so createSolutions must already have run.
        solutionCount = solutions.length;

    }

    public void setupGrid() {

        // Marks fifteen cells with 1. Indexes up to 8 mean the grid must be at least 9 by 9, and
        // rebuildPositions runs after all the marks so it sees the finished grid.
        board.grid[1][4] = 1;
        board.grid[2][4] = 1;
        board.grid[3][8] = 1;
        board.grid[4][4] = 1;
        board.grid[4][5] = 1;
        board.grid[4][6] = 1;
        board.grid[5][7] = 1;
        board.grid[6][1] = 1;
        board.grid[6][2] = 1;
        board.grid[6][3] = 1;
        board.grid[7][3] = 1;
        board.grid[7][4] = 1;
        board.grid[7][5] = 1;
        board.grid[7][7] = 1;
        board.grid[8][7] = 1;

        board.rebuildPositions();
    }

    public void createBlocks() {

        entityCount = 3;
        entities = new Block[entityCount];

        // Each block takes the freeX and freeY left by the pickFreeCell call just before it, so
        // every block needs its own call.
        pickFreeCell();
        firstBlock = new Block(game, freeX, freeY, true, images.getImage(1), 1);
        firstBlock.contacts[5] = true;
        entities[0] = firstBlock;
        pickFreeCell();
        secondBlock = new Block(game, freeX, freeY, false, images.getImage(2), 2);
        secondBlock.contacts[5] = true;
        secondBlock.contacts[1] = true;
        entities[1] = secondBlock;
        pickFreeCell();
        thirdBlock = new Block(game, freeX, freeY, false, images.getImage(1), 3);
        thirdBlock.contacts[1] = true;
        entities[2] = thirdBlock;


    }

    public void createSolutions() {

        // Two solution strings, 1/5/2 and 2/5/3, are built with PATH_SEPARATOR.
        solutions = new String[2];
        solutions[0] = String.valueOf(new StringBuffer("1").append(Constants.PATH_SEPARATOR).append(5).append(Constants.PATH_SEPARATOR).append("2"));
        solutions[1] = String.valueOf(new StringBuffer("2").append(Constants.PATH_SEPARATOR).append(5).append(Constants.PATH_SEPARATOR).append("3"));

    }
}
