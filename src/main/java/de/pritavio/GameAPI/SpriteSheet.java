package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image holding equal frames side by side.
 */
public class SpriteSheet {
    public Image image;

    public SpriteSheet(Image image) {
        this.image = image;
    }

    /**
     * Draws frame number frame, taken from (frame * frameWidth, srcY) of the sheet, at (x, y).
     */
    public void drawFrame(Graphics g, int x, int y, int frame, int srcY, int frameWidth,
            int frameHeight) {
        drawFrameAnchored(g, x, y, frame, srcY, frameWidth, frameHeight,
                Graphics.TOP | Graphics.LEFT);
    }

    public void drawFrameAnchored(Graphics g, int x, int y, int frame, int srcY, int frameWidth,
            int frameHeight, int anchor) {
        g.drawRegion(image, frame * frameWidth, srcY, frameWidth, frameHeight,
                javax.microedition.lcdui.game.Sprite.TRANS_NONE, x, y, anchor);
    }
}
