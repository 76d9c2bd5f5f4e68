/*
 * Builds the second puzzle the same way as Level1. It marks fifteen grid obstacles, places six
 * randomly positioned blocks with fixed contacts, and lists five solution links. Only block 1
 * starts active.
 */
package velrivan;

public class Level2 extends BaseLevel {
    private Block startBlock = null;

    private Block secondBlock = null;

    private Block thirdBlock = null;

    private Block fourthBlock = null;

    private Block fifthBlock = null;

    private Block sixthBlock = null;

    /**
     * Same build order as Level1: grid, then blocks, then solutions. timeLimit is 4000 and
     * solutionCount is 5.
     */
    public Level2(GameCanvas2 level) {
        this.game = level;
        this.board = level.getBoard();
        this.timeLimit = 4000;
        this.images = level.getImages();
        setupGrid();
        createBlocks();
        initSolutions();
        this.solutionCount = solutions.length;
    }

    public void setupGrid() {
        board.grid[1][2] = 1;
        board.grid[1][6] = 1;
        board.grid[2][2] = 1;
        board.grid[2][6] = 1;
        board.grid[2][8] = 1;
        board.grid[3][5] = 1;
        board.grid[4][1] = 1;
        board.grid[5][2] = 1;
        board.grid[5][6] = 1;
        board.grid[5][8] = 1;
        board.grid[6][7] = 1;
        board.grid[6][8] = 1;
        board.grid[7][3] = 1;
        board.grid[8][2] = 1;
        board.grid[8][6] = 1;
        // Rebuilt before createBlocks so that random placement avoids all fifteen obstacles.
        board.rebuildPositions();
    }

    public void createBlocks() {
        entityCount = 6;
        entities = new Block[entityCount];
        // Each pickFreeCell call comes after the previous block is stored in entities, so no two
        // blocks share a cell.
        pickFreeCell();
        startBlock = new Block(game, freeX, freeY, true, images.getImage(1),1);
        startBlock.contacts[4] = true;
        entities[0] = startBlock;

        pickFreeCell();
        secondBlock = new Block(game, freeX, freeY, false, images.getImage(4),2);
        secondBlock.contacts[6] = true;
        entities[1] = secondBlock;

        pickFreeCell();
        thirdBlock = new Block(game,freeX,freeY, false, images.getImage(3),3);
        thirdBlock.contacts[3] = true;
        thirdBlock.contacts[0] = true;
        thirdBlock.contacts[6] = true;
        entities[2] = thirdBlock;

        pickFreeCell();
        fourthBlock = new Block(game,freeX,freeY, false, images.getImage(2),4);
        fourthBlock.contacts[4] = true;
        fourthBlock.contacts[2] = true;
        fourthBlock.contacts[7] = true;
        entities[3] = fourthBlock;

        pickFreeCell();
        fifthBlock = new Block(game,freeX,freeY, false, images.getImage(1),5);
        fifthBlock.contacts[2] = true;
        entities[4] = fifthBlock;

        pickFreeCell();
        sixthBlock = new Block(game,freeX,freeY, false, images.getImage(4),6);
        sixthBlock.contacts[0] = true;
        entities[5] = sixthBlock;
    }


    /**
     * Slots are filled out of index order, so array position does not follow block number. Each
     * direction is a contact of the first block: block 5 has contact 2 and links to block 3. Block
     * 4 is the target of three links, so the links do not form a single chain.
     */
    public void initSolutions() {
        solutions = new String[5];
        solutions[0] = ""+1+PATH_SEPARATOR+4+PATH_SEPARATOR+"3";//start block
        solutions[3] = ""+2+PATH_SEPARATOR+6+PATH_SEPARATOR+"4";
        solutions[2] = ""+3+PATH_SEPARATOR+3+PATH_SEPARATOR+"4";
        solutions[1] = ""+5+PATH_SEPARATOR+2+PATH_SEPARATOR+"3";
        solutions[4] = ""+6+PATH_SEPARATOR+0+PATH_SEPARATOR+"4";
    }

}
