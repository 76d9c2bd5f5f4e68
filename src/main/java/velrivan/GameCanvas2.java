/*
 * Runs one puzzle level on a full-screen canvas. The constructor builds the board and the level
 * picked by number; once startThread is called, a background loop repaints no more often than
 * about every 25 ms until the thread field stops pointing at it. Key presses select and slide
 * pieces or open and close a pause screen. Each unpaused paint draws board and pieces and, when no
 * piece is sliding, checks all of the level's placement rules; if every rule matches it stops the
 * loop and passes moves, level number and time limit to the midlet.
 */
package velrivan;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas2 extends FullCanvas
  implements Runnable
{
  /**
   * volatile so the running loop sees the null that stopThread writes.
   */
  volatile Thread thread = null;
  private DnaMidlet midlet;
  private HintRenderer hints;
  private ImageBank images = null;
  private Board board = null;
  private int tileHeight = 0;
  private int canvasHeight = 0;
  private int canvasWidth = 0;
  private BaseLevel level = null;
  private Image titleImage;
  private Image okImage;
  private Image backImage;
  Block[] pieces;
  boolean solved = false;
  int selectedIndex = 0;
  int pieceCount = 0;
  int moveCount = 0;
  /**
   * Chooses the label drawLevelScreen writes on the pause screen; only 1 and 2 draw one.
   */
  int screenState = 1;
  int levelNumber = 0;
  boolean exited = false;
  boolean paused = false;

  public GameCanvas2(DnaMidlet midlet, ImageBank imageBank, int levelNumber)
  {
    this.midlet = midlet;
    this.images = imageBank;
    this.levelNumber = levelNumber;
    this.hints = midlet.hintRenderer;
    this.canvasWidth = getWidth();
    this.canvasHeight = getHeight();
    loadImages();
    this.board = new Board(this, imageBank);
    // levelNumber must be 1 to 5; any other value leaves level null, and reading its entities
    // below throws a NullPointerException.
    if (levelNumber == 1)
      this.level = new LevelBoard(this);
    else if (levelNumber == 2)
      this.level = new Level1(this);
    else if (levelNumber == 3)
      this.level = new Level(this);
    else if (levelNumber == 4)
      this.level = new FourthLevel(this);
    else if (levelNumber == 5)
      this.level = new Level2(this);
    // pieces refers to the level's own entities array, so keyPressed and checkSolved work on the
    // same Block objects the level created.
    this.pieces = this.level.entities;
    this.pieceCount = this.pieces.length;
    this.tileHeight = imageBank.getImage(0).getHeight();
  }

  synchronized void startThread()
  {
    this.thread = new Thread(this);
    this.thread.start();
  }

  synchronized void stopThread()
  {
    this.thread = null;
  }

  public void paint(Graphics graphics)
  {
    graphics.setFont(DnaMidlet.menuFont);
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
    if (!this.paused)
    {
      this.board.paintBlocks(graphics);
      for (int i = 0; i < this.pieceCount; i++)
        this.level.entities[i].draw(graphics);
      // Rules are checked only while every piece is at rest, so a piece sliding past its target
      // never counts as a match.
      if (!hasMovingPiece())
      {
        checkSolved();
        if (this.solved)
        {
          // Clearing thread ends run() after this frame, so the end-of-level screen is shown once.
          stopThread();
          this.midlet.showLevelEnd(this.moveCount, this.levelNumber, this.level.timeLimit);
        }
      }
    }
    else
    {
      drawLevelScreen(graphics);
    }
  }

  private void drawLevelScreen(Graphics graphics)
  {
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
    graphics.drawImage(this.titleImage, 30, 15, Graphics.TOP | Graphics.LEFT);
    graphics.setColor(255, 0, 0);
    graphics.drawString("DNA - LEVEL".concat(String.valueOf(this.levelNumber)), 30, 45, Graphics.TOP | Graphics.LEFT);
    this.hints.drawHints(graphics, directGraphics, this.levelNumber);
    graphics.drawImage(this.okImage, 50, 115, Graphics.TOP | Graphics.LEFT);
    graphics.drawImage(this.backImage, 0, 115, Graphics.TOP | Graphics.LEFT);
    graphics.drawImage(this.backImage, 78, 115, Graphics.TOP | Graphics.LEFT);
    graphics.setColor(255, 0, 0);
    if (this.screenState == 1)
      graphics.drawString("Geri", 95, 117, Graphics.TOP | Graphics.LEFT);
    else if (this.screenState == 2)
      graphics.drawString("Tamam", 84, 117, Graphics.TOP | Graphics.LEFT);
  }

  public void keyPressed(int keyCode)
  {
    if (!this.exited)
    {
      // current is read before FIRE can change selectedIndex, so the sliding test below checks the
      // piece that was selected when the key arrived.
      Block current = this.pieces[this.selectedIndex];
      int action = getGameAction(keyCode);
      // -6 / -7 are the left and right soft keys
      if ((keyCode == -6) && (!this.paused))
        this.paused = true;
      // Returning here keeps the FIRE that closes the pause screen from also moving the selection.
      if ((action == FIRE) && (this.paused))
      {
        this.paused = false;
        return;
      }
      if (keyCode == -7)
      {
        if (!this.paused)
        {
          stopThread();
          this.midlet.showMenu(2, this.levelNumber);
          // exited makes the outer test skip every later key press on this canvas.
          this.exited = true;
        }
        else
        {
          this.paused = false;
        }
      }
      // A key that just paused the game also stops here, and no new move starts while the selected
      // piece is still sliding.
      if ((current.sliding) || (this.paused))
        return;
      if (action == FIRE)
      {
        this.pieces[this.selectedIndex].setActive(false);
        // Selection wraps around: with entityCount 5, index 4 goes back to 0.
        if (this.selectedIndex == this.level.entityCount - 1)
        {
          this.selectedIndex = 0;
        }
        else
        {
          this.selectedIndex += 1;
        }
        this.pieces[this.selectedIndex].setActive(true);
        this.pieces[this.selectedIndex].clearFreeSides();
        this.pieces[this.selectedIndex].computeFreeSides();
      }
      if (action == DOWN)
      {
        // Every accepted direction key adds one move here, before any sliding happens; this total
        // goes to showLevelEnd.
        this.moveCount += 1;
        this.pieces[this.selectedIndex].sliding = true;
        this.pieces[this.selectedIndex].movingDown = true;
        this.pieces[this.selectedIndex].clearFreeSides();
      }
      else if (action == UP)
      {
        this.moveCount += 1;
        this.pieces[this.selectedIndex].sliding = true;
        this.pieces[this.selectedIndex].movingUp = true;
        this.pieces[this.selectedIndex].clearFreeSides();
      }
      else if (action == RIGHT)
      {
        this.moveCount += 1;
        this.pieces[this.selectedIndex].sliding = true;
        this.pieces[this.selectedIndex].movingRight = true;
        this.pieces[this.selectedIndex].clearFreeSides();
      }
      else if (action == LEFT)
      {
        this.moveCount += 1;
        this.pieces[this.selectedIndex].sliding = true;
        this.pieces[this.selectedIndex].movingLeft = true;
        this.pieces[this.selectedIndex].clearFreeSides();
      }
    }
  }

  // each solution rule is "from<separator>direction<separator>to"
  private void checkSolved()
  {
    int matched = 0;
    for (int j = 0; j < this.level.solutionCount; j++)
    {
      String rule = this.level.solutions[j];
      // With a one-character separator, rule "1", sep, "4", sep, "2" gives first = 1 and second =
      // 3, so fromIndex 1, direction 4 and toIndex 2 compare pieces[1] with the spot direction 4
      // gives from pieces[0], one tileHeight as step. A rule with fewer than two separators makes
      // substring or parseInt throw.
      int first = rule.indexOf(Constants.PATH_SEPARATOR, 0);
      int fromIndex = Integer.parseInt(rule.substring(0, first));
      int second = rule.indexOf(Constants.PATH_SEPARATOR, first + 1);
      int direction = Integer.parseInt(rule.substring(first + 1, second));
      int toIndex = Integer.parseInt(rule.substring(second + 1));
      Block from = this.pieces[(fromIndex - 1)];
      int fromX = from.x;
      int fromY = from.y;
      Block to = this.pieces[(toIndex - 1)];
      int toX = to.x;
      int toY = to.y;
      int expectedX = this.level.offsetX(fromX, direction, this.tileHeight);
      int expectedY = this.level.offsetY(fromY, direction, this.tileHeight);
      if ((toX == expectedX) && (toY == expectedY))
        matched++;
    }
    // With solutionCount 0, matched is also 0, so a level without rules counts as solved on its
    // first settled frame.
    if (matched == this.level.solutionCount)
      this.solved = true;
    else
      this.solved = false;
  }

  boolean hasMovingPiece()
  {
    for (int i = 0; i < this.pieceCount; i++)
      if (this.pieces[i].sliding)
        return true;
    return false;
  }

  void loadImages()
  {
    this.titleImage = this.images.getImage(16);
    this.okImage = this.images.getImage(12);
    this.backImage = this.images.getImage(14);
  }

  ImageBank getImages()
  {
    return this.images;
  }

  Board getBoard()
  {
    return this.board;
  }

  public void run()
  {
    // If a repaint took 10 ms, the wait below lasts 15 ms; a repaint of 25 ms or more starts the
    // next frame at once.
    int frameDelay = 25;
    Thread current = Thread.currentThread();
    try
    {
      // Loops until stopThread clears thread or startThread replaces it with a newer thread.
      while (current == this.thread)
      {
        long start = System.currentTimeMillis();
        repaint(0, 0, this.canvasWidth, this.canvasHeight);
        // serviceRepaints blocks until the pending paint has run, so elapsed covers the drawing
        // time.
        serviceRepaints();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < frameDelay)
          synchronized (this)
          {
            // wait needs this object's monitor, hence the synchronized block; an interrupt during
            // the wait ends run through the catch below.
            wait(frameDelay - elapsed);
          }
      }
    }
    catch (InterruptedException interrupted)
    {
    }
  }
}
