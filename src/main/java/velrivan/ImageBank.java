/*
 * ImageBank loads eighteen PNG images from the /images resource folder once, at construction, and
 * getImage hands them out by integer code. Other classes fetch images by code only, for example
 * code 0 for the board's block and code 8 for the alert icon. Loading stops at the first
 * IOException, so that image and every one after it in load order stay null, and getImage then
 * returns null for their codes.
 */
package velrivan;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageBank {

    private Image panelImage;
    private Image borderImage;
    private Image arrowImage;
    private Image iconImage;
    private Image yellowAtomImage;
    private Image greenAtomImage;
    private Image blueAtomImage;
    private Image redAtomImage;
    private Image borderImage1;
    private Image arrowImage2;
    private Image topPanelImage1;
    private Image topPanelImage2;
    private Image midPanelImage1;
    private Image midPanelImage2;
    private Image bottomPanelImage1;
    private Image bottomPanelImage2;
    private Image backgroundImage;
    private Image borderImage2;

    public ImageBank() {
        loadImages();
    }

    /**
     * The load order differs from the code numbering in getImage. A failure keeps the images
     * already loaded and skips the rest, and the only sign of it is a printed message.
     */
    private void loadImages() {
        try {

            panelImage = Image.createImage("/images/panel.png");
            yellowAtomImage = Image.createImage("/images/sari.png");
            greenAtomImage = Image.createImage("/images/yesil.png");
            blueAtomImage = Image.createImage("/images/mavi.png");
            redAtomImage = Image.createImage("/images/kirmizi.png");
            borderImage = Image.createImage("/images/kenar.png");
            borderImage1 = Image.createImage("/images/kenar1.png");
            arrowImage = Image.createImage("/images/ok.png");
            iconImage = Image.createImage("/images/icon.png");
            arrowImage2 = Image.createImage("/images/ok2.png");
            topPanelImage1 = Image.createImage("/images/ustpanel1.png");
            topPanelImage2 = Image.createImage("/images/ustpanel2.png");
            midPanelImage1 = Image.createImage("/images/ortapanel1.png");
            midPanelImage2 = Image.createImage("/images/ortapanel2.png");
            bottomPanelImage1 = Image.createImage("/images/altpanelyan.png");
            bottomPanelImage2 = Image.createImage("/images/altpanelyan2.png");
            backgroundImage = Image.createImage("/images/background.png");
            borderImage2 = Image.createImage("/images/kenar2.png");

        } catch (IOException ex) {
            System.out.println("Image Loading Problem" + ex.toString());
        }
    }

    /**
     * Codes map as follows: 0 is the panel image that Board uses as its block and cell size, 1 to
     * 4 are the atom colours, 5, 6 and 17 are the border variants, 7 and 9 are the arrows, 8 is
     * the icon, 10 to 15 are the top, middle and bottom panel pairs, and 16 is the background. Any
     * other code returns null.
     */
    Image getImage(int imageType) {
        Image image = null;

        // The cases are listed out of numeric order, but the switch matches by value, so the order
        // has no effect.
        switch (imageType) {
            case 0:
                image = panelImage;
                break;
            case 5:
                image = borderImage;
                break;
            case 1:
                image = yellowAtomImage;
                break;
            case 2:
                image = greenAtomImage;
                break;
            case 3:
                image = blueAtomImage;
                break;
            case 4:
                image = redAtomImage;
                break;
            case 6:
                image = borderImage1;
                break;
            case 7:
                image = arrowImage;
                break;
            case 8:
                image = iconImage;
                break;
            case 9:
                image = arrowImage2;
                break;
            case 10:
                image = topPanelImage1;
                break;
            case 11:
                image = topPanelImage2;
                break;
            case 12:
                image = midPanelImage1;
                break;
            case 13:
                image = midPanelImage2;
                break;
            case 14:
                image = bottomPanelImage1;
                break;
            case 15:
                image = bottomPanelImage2;
                break;
            case 16:
                image = backgroundImage;
                break;
            case 17:
                image = borderImage2;
                break;
        }
        return image;
    }
}
