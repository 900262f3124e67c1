package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A class for drawing general game sprites.
 */
public class Sprite {
    /**
     * The image to draw
     */
    public Image image;
    
    /**
     * The x coordinate of the sprite
     */
    public int x;
    
    /**
     * The y coordinate of the sprite
     */
    public int y;
    
    /**
     * The width of the sprite
     */
    public int width;
    
    /**
     * The height of the sprite
     */
    public int height;
    
    public boolean visible;
    int boundLeft;
    int boundTop;
    int boundRight;
    int boundBottom;

    /**
     * Leftover movement in hundredths of a pixel, carried between calls.
     */
    int subX, subY;

    /**
     * Constructs an empty Sprite, visible by default.
     */
    public Sprite() {
        this.visible = true;
    }
    
    /**
     * Creates a Sprite from an image. The sprite is visible by default. 
     * @param i the image of the Sprite.
     */
    public Sprite(Image i) {
        this.visible = true;
        this.image = i;
        resetBounds();

    }

    /**
     * Every image change discards bounds set by setBounds and resets them to the full image.
     */
    private void resetBounds() {
        width = image.getWidth();
        height = image.getHeight();
        boundLeft = 0;
        boundTop = 0;
        boundRight = width;
        boundBottom = height;
    }
    
    /**
     * Sets the image of the sprite.
     * @param i the image of the Sprite.
     */
    public void setImage(Image i) {
        this.image = i;
        resetBounds();
    }
    
    /**
     * Moves the sprite by delta x, delta y, given in hundredths of a pixel.
     * @param dx the x direction of the movement
     * @param dy the y direction of the movement
     */
    public void move(int dx, int dy) {
        subX += dx;
        // Only the part below one pixel is carried. For example, dx 50 moves one pixel
        // every second call.
        x += subX / 100;
        subX %= 100;
        subY += dy;
        y += subY / 100;
        subY %= 100;
    }

    /**
     * Defines the "bounding box" of the image, as used by the collidesWith
     * method for determining collisions between sprites.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        boundLeft = left;
        boundTop = top;
        boundRight = right;
        boundBottom = bottom;
    }

    /**
     * Check if this Sprite intersects with the specified Sprite. Checks the
     * bounding box only.
     */
    public boolean collidesWith(Sprite s) {
        if (!visible)
            return false;

        // The two boxes must overlap; boxes that only touch at an edge do not. An invisible s is
        // still tested.
        if (!(x + boundLeft < s.x + s.boundRight && s.x + s.boundLeft < x + boundRight
                && y + boundTop < s.y + s.boundBottom && s.y + s.boundTop < y + boundBottom))
            return false;

        return true;
    }

    /**
     * Does this object contain the specified point?
     */
    public boolean containsPoint(int x2, int y2) {
        // Comparisons are strict, so points on the box edge do not count.
        if ((x + boundLeft < x2) && (x + boundRight > x2) && (y + boundTop < y2)
                && (y + boundBottom > y2))
            return true;

        return false;
    }

    /**
     * Sets the position of the sprite
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Determines whether the sprite is drawn on the display or not.
     * 
     * @param visible
     *            the visible flag: <code>true</code>, if the sprite is drawn;
     *            <code>false</code>, if not
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Is the sprite visible?
     * 
     * @return the visible flag: <code>true</code>, if the sprite is drawn;
     *         <code>false</code>, if not
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Draws the sprite on-screen.
     */
    public void draw(Graphics g) {
        if (this.visible)
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
