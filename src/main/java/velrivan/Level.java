/*
 * Level sets up one puzzle on the shared board, using fields that come from BaseLevel. The
 * constructor first takes the board and image bank from the game. It then adds the inner blocks,
 * places five atoms on cells picked by pickFreeCell, and builds four solution strings. It sets
 * solutionCount last. setupBlocks must run before createAtoms, so the grid already holds the inner
 * blocks when free cells are picked.
 */
package velrivan;

public class Level extends BaseLevel {

    private Block atomOne = null;
    private Block atomTwo = null;
    private Block atomThree = null;
    private Block atomFour = null;
    private Block atomFive = null;
    private Block atomSix = null;
    private Block atomSeven = null;

    public Level(GameCanvas2 game) {
        this.game = game;
        board = game.getBoard();
        timeLimit = 2500;
        images = game.getImages();
        setupBlocks();
        createAtoms();
        createSolutions();
        solutionCount = solutions.length;
    }

    public void setupBlocks() {
        // Coordinates are [row][col] on top of the walls from Board; 15 inner blocks go on rows 2,
        // 4, 6 and 8.
        board.grid[2][2] = 1;
        board.grid[2][3] = 1;
        board.grid[2][4] = 1;
        board.grid[2][6] = 1;
        board.grid[2][7] = 1;

        board.grid[4][2] = 1;
        board.grid[4][3] = 1;
        board.grid[4][7] = 1;

        board.grid[6][2] = 1;
        board.grid[6][3] = 1;
        board.grid[6][5] = 1;
        board.grid[6][6] = 1;
        board.grid[6][7] = 1;

        board.grid[8][3] = 1;
        board.grid[8][6] = 1;

        // Rebuilding is needed so the new blocks are drawn, since Board paints only cached
        // positions.
        board.rebuildPositions();

    }

    public void createAtoms() {

        // entityCount sizes the entities array; it must equal the number of atoms created below.
        entityCount = 5;

        entities = new Block[entityCount];

        // Each call updates freeX and freeY, which are read right away by the next constructor, so
        // a call must come just before each new atom.
        pickFreeCell();
        atomOne = new Block(game, freeX, freeY, true, images.getImage(1), 1);
        // Each atom sets its own slots of contacts to true; here slots 6 and 4 are set.
        atomOne.contacts[6] = true;
        atomOne.contacts[4] = true;
        entities[0] = atomOne;

        pickFreeCell();
        atomTwo = new Block(game, freeX, freeY, false, images.getImage(2), 2);
        atomTwo.contacts[4] = true;
        atomTwo.contacts[3] = true;
        atomTwo.contacts[2] = true;
        entities[1] = atomTwo;

        pickFreeCell();
        atomThree = new Block(game, freeX, freeY, false, images.getImage(3), 3);
        atomThree.contacts[3] = true;
        atomThree.contacts[7] = true;
        entities[2] = atomThree;

        pickFreeCell();
        atomFour = new Block(game, freeX, freeY, false, images.getImage(4), 4);
        atomFour.contacts[6] = true;
        atomFour.contacts[0] = true;
        atomFour.contacts[7] = true;
        entities[3] = atomFour;

        pickFreeCell();
        // The image code and the last constructor argument are separate values: this atom uses
        // image 1 with 3 as its last argument.
        atomFive = new Block(game, freeX, freeY, false, images.getImage(1), 3);
        atomFive.contacts[0] = true;
        atomFive.contacts[2] = true;
        entities[4] = atomFive;

    }

    public void createSolutions() {

        // Each solution is built as first atom, separator, number, separator, second atom, for
        // example "1", 6 and "2" in the first entry. The four entries chain the atom numbers 1 to
        // 5.
        solutions = new String[4];

        solutions[0] = String.valueOf(new StringBuffer("1").append(Constants.PATH_SEPARATOR).
                append(6).append(Constants.PATH_SEPARATOR).append("2"));

        solutions[1] = String.valueOf(new StringBuffer("2").append(Constants.PATH_SEPARATOR).
                append(3).append(Constants.PATH_SEPARATOR).append("3"));

        solutions[2] = String.valueOf(new StringBuffer("3").append(Constants.PATH_SEPARATOR).
                append(3).append(Constants.PATH_SEPARATOR).append("4"));

        solutions[3] = String.valueOf(new StringBuffer("4").append(Constants.PATH_SEPARATOR).
                append(6).append(Constants.PATH_SEPARATOR).append("5"));

    }
}
