/*
 * Sets up one puzzle level: it marks fifteen board cells, creates five pieces at positions chosen
 * by pickFreeCell, and defines four placement rules that decide when the level is solved. The
 * constructor runs grid, pieces and solutions in that order, then caches the rule count.
 * GameCanvas2 reads entities, entityCount, solutions, solutionCount and timeLimit from it.
 */
package velrivan;

public class FourthLevel extends BaseLevel
{
  private Block topPiece = null;
  private Block cornerPiece = null;
  private Block straightPiece = null;
  private Block tPiece = null;
  private Block endPiece = null;
  private Block auxPiece = null;
  private Block reservePiece = null;

  public FourthLevel(GameCanvas2 game)
  {
    this.game = game;
    this.board = game.getBoard();
    this.timeLimit = 3000;
    this.images = game.getImages();
    setupGrid();
    createPieces();
    createSolutions();
    // solutionCount is taken from the array createSolutions just built, so it must stay after that
    // call; GameCanvas2.checkSolved loops up to this count.
    this.solutionCount = this.solutions.length;
  }

  public void setupGrid()
  {
    // Every marked cell is set to 1 first, and rebuildPositions is called once after all of them
    // rather than per cell.
    this.board.grid[1][4] = 1;
    this.board.grid[2][2] = 1;
    this.board.grid[2][4] = 1;
    this.board.grid[2][6] = 1;
    this.board.grid[3][2] = 1;
    this.board.grid[3][6] = 1;
    this.board.grid[4][6] = 1;
    this.board.grid[5][3] = 1;
    this.board.grid[6][2] = 1;
    this.board.grid[6][6] = 1;
    this.board.grid[6][7] = 1;
    this.board.grid[7][1] = 1;
    this.board.grid[7][2] = 1;
    this.board.grid[7][4] = 1;
    this.board.grid[8][4] = 1;
    this.board.rebuildPositions();
  }

  public void createPieces()
  {
    this.entityCount = 5;
    // A piece's array slot is its rule number minus one, because checkSolved reads pieces[n - 1]
    // for a number n in a solution string, so the slots below must stay in step with
    // createSolutions.
    this.entities = new Block[this.entityCount];
    // pickFreeCell runs before each Block so every constructor gets freshly set freeX and freeY.
    pickFreeCell();
    this.topPiece = new Block(this.game, this.freeX, this.freeY, true, this.images.getImage(1), 1);
    this.topPiece.contacts[4] = true;
    this.entities[0] = this.topPiece;
    pickFreeCell();
    this.cornerPiece = new Block(this.game, this.freeX, this.freeY, false, this.images.getImage(2), 2);
    this.cornerPiece.contacts[6] = true;
    this.cornerPiece.contacts[3] = true;
    this.cornerPiece.contacts[0] = true;
    this.entities[1] = this.cornerPiece;
    pickFreeCell();
    this.straightPiece = new Block(this.game, this.freeX, this.freeY, false, this.images.getImage(3), 3);
    this.straightPiece.contacts[3] = true;
    this.straightPiece.contacts[7] = true;
    this.entities[2] = this.straightPiece;
    pickFreeCell();
    this.tPiece = new Block(this.game, this.freeX, this.freeY, false, this.images.getImage(2), 4);
    this.tPiece.contacts[7] = true;
    this.entities[3] = this.tPiece;
    pickFreeCell();
    this.endPiece = new Block(this.game, this.freeX, this.freeY, false, this.images.getImage(4), 5);
    this.endPiece.contacts[2] = true;
    this.entities[4] = this.endPiece;
  }

  public void createSolutions()
  {
    // Each rule reads from-piece, direction code, to-piece: "1", separator, "4", separator, "2"
    // needs piece 2 (entities[1]) where level.offsetX and offsetY place direction 4 from piece 1
    // (entities[0]). The level is solved only when all four hold at once.
    this.solutions = new String[4];
    this.solutions[0] = String.valueOf(new StringBuffer("1").append(Constants.PATH_SEPARATOR).append(4).append(Constants.PATH_SEPARATOR).append("2"));
    this.solutions[1] = String.valueOf(new StringBuffer("2").append(Constants.PATH_SEPARATOR).append(3).append(Constants.PATH_SEPARATOR).append("3"));
    this.solutions[2] = String.valueOf(new StringBuffer("3").append(Constants.PATH_SEPARATOR).append(3).append(Constants.PATH_SEPARATOR).append("4"));
    this.solutions[3] = String.valueOf(new StringBuffer("5").append(Constants.PATH_SEPARATOR).append(2).append(Constants.PATH_SEPARATOR).append("2"));
  }
}
