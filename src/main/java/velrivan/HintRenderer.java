/*
 * Draws the hint pictures shown on the pause screen: each of five levels gets a fixed layout of
 * tile images with arrows showing how the tiles link. The constructor builds every layout once
 * from a start point, stepping one tile height per placement with transformX and transformY, and
 * stores positions and arrow codes as separator-joined strings. drawHints later parses those
 * strings back for the requested level and calls drawArrow once per arrow code. In each layout
 * every arrow code names the direction from its tile to a neighbouring hint tile, so arrows agree
 * with the placements.
 */
package velrivan;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HintRenderer
  implements Constants
{
  private ImageBank images;
  private Image arrowImage;
  private int hintCount = 0;
  private int tileHeight;
  private int arrowHeight = 0;
  /**
   * Slot is level number minus one; drawHints with a level outside 1 to 5 throws
   * ArrayIndexOutOfBoundsException.
   */
  LevelData[] levels = new LevelData[5];

  public HintRenderer(ImageBank imageBank)
  {
    this.images = imageBank;
    // Image 0's height is the step for every hint placement, so adjacent hint tiles sit exactly
    // one tile height apart on each axis they move along.
    this.tileHeight = imageBank.getImage(0).getHeight();
    this.levels[0] = buildFirstHints();
    this.levels[1] = buildSecondHints();
    this.levels[2] = buildThirdHints();
    this.levels[3] = buildFourthHints();
    this.levels[4] = buildFifthHints();
  }

  /**
   * For each hint tile, values holds the image index, positions holds the top-left position as
   * "x<separator>y" and arrows holds the arrow codes. A position without LIST_SEPARATOR, or a code
   * list with an empty field, throws while parsing.
   */
  void drawHints(Graphics graphics, DirectGraphics directGraphics, int level)
  {
    // data.count bounds the loop, so values, positions and arrows must each hold at least count
    // entries.
    LevelData data = this.levels[(level - 1)];
    for (int i = 0; i < data.count; i++)
    {
      int imageIndex = data.values[i];
      Image image = this.images.getImage(imageIndex);
      // position is stored as "x<separator>y"
      String position = data.positions[i];
      int sep = position.indexOf(LIST_SEPARATOR, 0);
      int x = Integer.parseInt(position.substring(0, sep));
      int y = Integer.parseInt(position.substring(sep + 1));
      graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
      // one or more arrow directions, separated by PATH_SEPARATOR
      String directions = data.arrows[i];
      int next = directions.indexOf(PATH_SEPARATOR, 0);
      // Without any separator the code list is a single number, handled in the else branch.
      if (next != -1)
      {
        int end = next;
        int start = 0;
        while (end != -1)
        {
          // Worked case for "5", sep, "7", sep, "3": the first pass parses "5" from 0 to 1; the
          // next separator is at 3, so "7" is parsed from 2 to 3; then none follows, so "3", after
          // the last separator, is drawn in that same pass and the loop ends.
          int direction = Integer.parseInt(directions.substring(start, end));
          drawArrow(graphics, directGraphics, direction, x, y, image.getHeight());
          int last = end;
          // Skips exactly one character past the separator, so the separator is taken as one
          // character long.
          start = end + 1;
          end = directions.indexOf(PATH_SEPARATOR, end + 1);
          if (end == -1)
          {
            direction = Integer.parseInt(directions.substring(last + 1));
            drawArrow(graphics, directGraphics, direction, x, y, image.getHeight());
          }
        }
      }
      else
      {
        int direction = Integer.parseInt(directions);
        drawArrow(graphics, directGraphics, direction, x, y, image.getHeight());
      }
    }
  }

  /**
   * Draws at most one arrow, for direction codes 0 to 7; any other code draws nothing.
   * Codes 1, 3, 5 and 7 use image 5, codes 0, 2 and 4 use image 6, and code 6 uses
   * image 17. Rotated arrows go through DirectGraphics, turned 180 or 270 degrees. height is the
   * tile height and also stands in for the width when placing the right-hand arrow, so tiles are
   * taken to be square.
   */
  void drawArrow(Graphics graphics, DirectGraphics directGraphics, int direction, int x, int y, int height)
  {
    // arrowImage and arrowHeight are scratch fields reloaded three times per call; after a call
    // they hold image 17 and its height.
    this.arrowImage = this.images.getImage(5);
    this.arrowHeight = this.arrowImage.getHeight();
    // Code 5 lines the arrow's bottom up with the tile's bottom: with a 16-pixel tile and a
    // 6-pixel arrow it is drawn at y + 10.
    if (direction == 5)
      graphics.drawImage(this.arrowImage, x + 5, y + height - this.arrowHeight, Graphics.TOP | Graphics.LEFT);
    if (direction == 1)
      graphics.drawImage(this.arrowImage, x + 5, y, Graphics.TOP | Graphics.LEFT);
    if (direction == 7)
      directGraphics.drawImage(this.arrowImage, x, y + 5, Graphics.TOP | Graphics.LEFT, 270);
    // After a 270-degree turn the arrow's width equals its original height, so subtracting
    // arrowHeight from x + height puts its right edge on the tile's right edge.
    if (direction == 3)
      directGraphics.drawImage(this.arrowImage, x + height - this.arrowHeight, y + 5, Graphics.TOP | Graphics.LEFT, 270);
    this.arrowImage = this.images.getImage(6);
    this.arrowHeight = this.arrowImage.getHeight();
    if (direction == 0)
      graphics.drawImage(this.arrowImage, x, y, Graphics.TOP | Graphics.LEFT);
    if (direction == 2)
      directGraphics.drawImage(this.arrowImage, x + 8, y - 1, Graphics.TOP | Graphics.LEFT, 270);
    if (direction == 4)
      directGraphics.drawImage(this.arrowImage, x + 8, y + 8, Graphics.TOP | Graphics.LEFT, 180);
    this.arrowImage = this.images.getImage(17);
    this.arrowHeight = this.arrowImage.getHeight();
    if (direction == 6)
      graphics.drawImage(this.arrowImage, x, y + 7, Graphics.TOP | Graphics.LEFT);
  }

  private LevelData buildFirstHints()
  {
    LevelData data = new LevelData();
    // Three tiles in one column, two steps with code 5 apart; with a 16-pixel tile they sit at
    // (60, 61), (60, 77) and (60, 93).
    data.count = 3;
    data.values = new int[data.count];
    data.values[0] = 1;
    data.values[1] = 2;
    data.values[2] = 1;
    data.positions = new String[data.count];
    int x = 60;
    int y = 61;
    data.positions[0] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 5, this.tileHeight);
    y = transformY(y, 5, this.tileHeight);
    data.positions[1] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 5, this.tileHeight);
    y = transformY(y, 5, this.tileHeight);
    data.positions[2] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    data.arrows = new String[data.count];
    data.arrows[0] = Integer.toString(5);
    // The middle tile has neighbours below and above, so it carries codes 5 and 1.
    data.arrows[1] = String.valueOf(new StringBuffer(String.valueOf(5)).append(PATH_SEPARATOR).append(1));
    data.arrows[2] = Integer.toString(1);
    return data;
  }

  private LevelData buildSecondHints()
  {
    LevelData data = new LevelData();
    data.count = 5;
    data.values = new int[data.count];
    data.values[0] = 1;
    data.values[1] = 3;
    data.values[2] = 1;
    data.values[3] = 2;
    data.values[4] = 4;
    data.positions = new String[data.count];
    // Tiles 0 to 3 form a two-by-two square (down, right, up) and tile 4 extends right from tile
    // 3; tile 0 thus has neighbours below and to its right, codes 5 and 3.
    int x = 52;
    int y = 67;
    data.positions[0] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 5, this.tileHeight);
    y = transformY(y, 5, this.tileHeight);
    data.positions[1] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 3, this.tileHeight);
    y = transformY(y, 3, this.tileHeight);
    data.positions[2] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 1, this.tileHeight);
    y = transformY(y, 1, this.tileHeight);
    data.positions[3] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 3, this.tileHeight);
    y = transformY(y, 3, this.tileHeight);
    data.positions[4] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    data.arrows = new String[data.count];
    data.arrows[0] = String.valueOf(new StringBuffer(String.valueOf(5)).append(PATH_SEPARATOR).append(3));
    data.arrows[1] = String.valueOf(new StringBuffer(String.valueOf(1)).append(PATH_SEPARATOR).append(3));
    data.arrows[2] = String.valueOf(new StringBuffer(String.valueOf(1)).append(PATH_SEPARATOR).append(7));
    // Tile 3 touches tile 2 below, tile 0 on the left and tile 4 on the right, hence three codes.
    data.arrows[3] = String.valueOf(new StringBuffer(String.valueOf(5)).append(PATH_SEPARATOR).append(7).append(PATH_SEPARATOR).append(3));
    data.arrows[4] = Integer.toString(7);
    return data;
  }

  private LevelData buildThirdHints()
  {
    LevelData data = new LevelData();
    data.count = 5;
    data.values = new int[data.count];
    data.values[0] = 1;
    data.values[1] = 2;
    data.values[2] = 3;
    data.values[3] = 4;
    data.values[4] = 1;
    data.positions = new String[data.count];
    // Tiles 1, 2 and 3 form a row one step below tile 0, with tile 1 down-left and tile 3
    // down-right of it; tile 4 sits one step below tile 2, down-right of tile 1 and down-left of
    // tile 3.
    int x = 60;
    int y = 61;
    data.positions[0] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 6, this.tileHeight);
    y = transformY(y, 6, this.tileHeight);
    data.positions[1] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 3, this.tileHeight);
    y = transformY(y, 3, this.tileHeight);
    data.positions[2] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 3, this.tileHeight);
    y = transformY(y, 3, this.tileHeight);
    data.positions[3] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 6, this.tileHeight);
    y = transformY(y, 6, this.tileHeight);
    data.positions[4] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    data.arrows = new String[data.count];
    data.arrows[0] = String.valueOf(new StringBuffer(String.valueOf(6)).append(PATH_SEPARATOR).append(4));
    data.arrows[1] = String.valueOf(new StringBuffer(String.valueOf(4)).append(PATH_SEPARATOR).append(3).append(PATH_SEPARATOR).append(2));
    data.arrows[2] = String.valueOf(new StringBuffer(String.valueOf(7)).append(PATH_SEPARATOR).append(3));
    // Tile 3's codes 0, 7 and 6 point up-left to tile 0, left to tile 2 and down-left to tile 4.
    data.arrows[3] = String.valueOf(new StringBuffer(String.valueOf(0)).append(PATH_SEPARATOR).append(7).append(PATH_SEPARATOR).append(6));
    data.arrows[4] = String.valueOf(new StringBuffer(String.valueOf(0)).append(PATH_SEPARATOR).append(2));
    return data;
  }

  private LevelData buildFourthHints()
  {
    LevelData data = new LevelData();
    data.count = 5;
    data.values = new int[data.count];
    data.values[0] = 1;
    data.values[1] = 2;
    data.values[2] = 3;
    data.values[3] = 2;
    data.values[4] = 4;
    data.positions = new String[data.count];
    int x = 45;
    int y = 61;
    data.positions[0] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 4, this.tileHeight);
    y = transformY(y, 4, this.tileHeight);
    data.positions[1] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    // two pieces branch off the second one
    int branchX = x;
    int branchY = y;
    // Both branches are computed from the saved x and y of tile 1, not from the previous branch,
    // so tiles 4 and 2 both sit next to tile 1.
    branchX = transformX(x, 6, this.tileHeight);
    branchY = transformY(y, 6, this.tileHeight);
    data.positions[4] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    branchX = transformX(x, 3, this.tileHeight);
    branchY = transformY(y, 3, this.tileHeight);
    data.positions[2] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    x = branchX;
    y = branchY;
    // Tile 3 continues right from tile 2; with a 16-pixel tile, tiles 1, 2 and 3 share y = 77 at x
    // = 61, 77 and 93.
    branchX = transformX(branchX, 3, this.tileHeight);
    branchY = transformY(branchY, 3, this.tileHeight);
    data.positions[3] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    data.arrows = new String[data.count];
    data.arrows[0] = Integer.toString(4);
    data.arrows[1] = String.valueOf(new StringBuffer(String.valueOf(6)).append(PATH_SEPARATOR).append(3).append(PATH_SEPARATOR).append(0));
    data.arrows[2] = String.valueOf(new StringBuffer(String.valueOf(3)).append(PATH_SEPARATOR).append(7));
    data.arrows[3] = Integer.toString(7);
    data.arrows[4] = Integer.toString(2);
    return data;
  }

  /**
   * Tile 2 is placed from tile 0 with code 4, and tile 4 from tile 2 with code 6. Tile 3 is placed
   * from tile 2 with code 3. Tiles 1 and 5 are placed from tile 3 with codes 2 and 4. The positions
   * slots are filled in that order.
   */
  private LevelData buildFifthHints()
  {
    LevelData data = new LevelData();
    data.count = 6;
    data.values = new int[data.count];
    data.values[0] = 1;
    data.values[1] = 4;
    data.values[2] = 3;
    data.values[3] = 2;
    data.values[4] = 1;
    data.values[5] = 4;
    data.positions = new String[data.count];
    int x = 45;
    int y = 61;
    data.positions[0] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    x = transformX(x, 4, this.tileHeight);
    y = transformY(y, 4, this.tileHeight);
    data.positions[2] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    // branchX and branchY keep tile 2's spot so tile 3 can branch from it after x and y move on to
    // tile 4.
    int branchX = x;
    int branchY = y;
    x = transformX(x, 6, this.tileHeight);
    y = transformY(y, 6, this.tileHeight);
    data.positions[4] = String.valueOf(new StringBuffer(String.valueOf(x)).append(LIST_SEPARATOR).append(y));
    branchX = transformX(branchX, 3, this.tileHeight);
    branchY = transformY(branchY, 3, this.tileHeight);
    data.positions[3] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    // x and y now hold tile 3, so tile 5 is placed from tile 3 rather than from tile 2.
    x = branchX;
    y = branchY;
    branchX = transformX(branchX, 2, this.tileHeight);
    branchY = transformY(branchY, 2, this.tileHeight);
    data.positions[1] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    branchX = transformX(x, 4, this.tileHeight);
    branchY = transformY(y, 4, this.tileHeight);
    data.positions[5] = String.valueOf(new StringBuffer(String.valueOf(branchX)).append(LIST_SEPARATOR).append(branchY));
    data.arrows = new String[data.count];
    data.arrows[0] = Integer.toString(4);
    data.arrows[1] = Integer.toString(6);
    data.arrows[2] = String.valueOf(new StringBuffer(String.valueOf(3)).append(PATH_SEPARATOR).append(0).append(PATH_SEPARATOR).append(6));
    data.arrows[3] = String.valueOf(new StringBuffer(String.valueOf(4)).append(PATH_SEPARATOR).append(2).append(PATH_SEPARATOR).append(7));
    data.arrows[4] = Integer.toString(2);
    data.arrows[5] = Integer.toString(0);
    return data;
  }

  /**
   * Moves one step along a compass direction, clockwise from code 0 up-left through 1 up, 2
   * up-right, 3 right, 4 down-right, 5 down, 6 down-left to 7 left, with y growing downward as in
   * MIDP Graphics. Any other code returns 0 instead of value, putting the tile at the left edge.
   */
  public int transformX(int value, int direction, int step)
  {
    int result = 0;
    if (direction == 1)
      result = value;
    else if (direction == 5)
      result = value;
    else if (direction == 3)
      result = value + step;
    else if (direction == 7)
      result = value - step;
    else if (direction == 0)
      result = value - step;
    else if (direction == 2)
      result = value + step;
    else if (direction == 6)
      result = value - step;
    else if (direction == 4)
      result = value + step;
    return result;
  }

  /**
   * Vertical half of the same mapping: codes 0, 1 and 2 subtract step, 4, 5 and 6 add it, 3 and 7
   * keep value; an unknown code returns 0, the top edge.
   */
  public int transformY(int value, int direction, int step)
  {
    int result = 0;
    if (direction == 1)
      result = value - step;
    else if (direction == 5)
      result = value + step;
    else if (direction == 3)
      result = value;
    else if (direction == 7)
      result = value;
    else if (direction == 0)
      result = value - step;
    else if (direction == 2)
      result = value - step;
    else if (direction == 6)
      result = value + step;
    else if (direction == 4)
      result = value + step;
    return result;
  }
}
