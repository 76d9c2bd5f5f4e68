// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Extra drawing on a Graphics: images turned counter-clockwise by 90, 180 or 270 degrees.
 */
public interface DirectGraphics {

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
