/*
 * Builds the first puzzle. It marks thirteen obstacle cells on the board grid, places five blocks
 * on random free cells with fixed contact directions, and lists the four links that make up the
 * solution. The constructor order matters: createBlocks needs game, board and images already set
 * and the board positions rebuilt, and solutionCount is read from the array that initSolutions
 * creates.
 */
package velrivan;

public class Level1 extends BaseLevel {
    private Block startBlock = null;

    private Block secondBlock = null;

    private Block thirdBlock = null;

    private Block fourthBlock = null;

    private Block fifthBlock = null;

    /**
     * The grid comes first so block placement avoids obstacles. solutionCount is the number of
     * solution links, here 4.
     */
    public Level1(GameCanvas2 level) {
        this.game = level;
        this.board = level.getBoard();
        this.timeLimit = 2000;
        this.images = level.getImages();
        setupGrid();
        createBlocks();
        initSolutions();
        this.solutionCount = solutions.length;
    }

    public void setupGrid() {
        board.grid[1][1] = 1;
        board.grid[1][6] = 1;
        board.grid[2][1] = 1;
        board.grid[2][8] = 1;
        board.grid[4][3] = 1;
        board.grid[4][4] = 1;
        board.grid[4][5] = 1;
        board.grid[6][4] = 1;
        board.grid[6][5] = 1;
        board.grid[6][6] = 1;
        board.grid[6][7] = 1;
        board.grid[7][6] = 1;
        board.grid[7][7] = 1;
        // Runs after every grid write and before any block is placed, since isOccupied checks
        // board.positions rather than grid.
        board.rebuildPositions();
    }

    /**
     * pickFreeCell runs before each block and the block is stored at once, so every block gets a
     * distinct free cell. Only block 1 starts active.
     */
    public void createBlocks() {
        entityCount = 5;
        entities = new Block[entityCount];
        pickFreeCell();
        startBlock = new Block(game, freeX, freeY, true, images.getImage(1), 1);
        startBlock.contacts[5] = true;
        startBlock.contacts[3] = true;
        entities[0] = startBlock;
        pickFreeCell();
        secondBlock = new Block(game,freeX,freeY, false, images.getImage(3),2);
        secondBlock.contacts[3] = true;
        secondBlock.contacts[1] = true;
        entities[1] = secondBlock;

        pickFreeCell();
        thirdBlock = new Block(game,freeX,freeY, false, images.getImage(1),3);
        thirdBlock.contacts[1] = true;
        thirdBlock.contacts[7] = true;
        entities[2] = thirdBlock;

        pickFreeCell();
        fourthBlock = new Block(game,freeX,freeY, false, images.getImage(2),4);
        fourthBlock.contacts[5] = true;
        fourthBlock.contacts[7] = true;
        fourthBlock.contacts[3] = true;
        entities[3] = fourthBlock;

        pickFreeCell();
        fifthBlock = new Block(game,freeX,freeY, false, images.getImage(4),5);
        fifthBlock.contacts[7] = true;
        entities[4] = fifthBlock;
    }
    /**
     * Each entry is block index, direction, block index joined by PATH_SEPARATOR, and each
     * direction is a contact of the first block: block 1 has contact 5 and links to block 2. The
     * links form a chain from block 1 to block 5.
     */
    public void initSolutions() {
        solutions = new String[4];
        solutions[0] = ""+1+PATH_SEPARATOR+5+PATH_SEPARATOR+"2";//start block
        solutions[1] = ""+2+PATH_SEPARATOR+3+PATH_SEPARATOR+"3";
        solutions[2] = ""+3+PATH_SEPARATOR+1+PATH_SEPARATOR+"4";
        solutions[3] = ""+4+PATH_SEPARATOR+3+PATH_SEPARATOR+"5";
    }
}
