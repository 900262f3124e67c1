import de.pritavio.GameAPI.SpriteSheet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Horizontal or vertical laser gun with teleport function.
 * This class defines basic velocity using integers.
 */
public class Sprite {

    // horizontal gun
    public final static int HORIZONTAL = 1;
    // vertical gun
    public final static int VERTICAL = 2;
    /**
     * Width of one frame (half the image) and height of the sprite.
     */
    int halfWidth;
    /**
     * The sheet holds two frames side by side, so one frame is half the image width.
     */
    int height;
    /**
     * Multi frame images.
     */
    static SpriteSheet horizontalImage;
    static SpriteSheet verticalImage;
    /**
     * Location
     */
    int x;
    int y;
    /**
     * Sprite direction. Initialized by constructor.
     */
    int direction;
    /**
     * Sprite velocity
     */
    int dx;
    int dy;
    /**
     * Current frame within SpriteSheet (0 or 1).
     */
    int frame = 0;
    /**
     * Sprite is painted and moved only while true.
     * @see isVisible
     */
    boolean visible = true;
    int startX;
    int startY;

    
    /**
     * Create new sprite with given direction.
     * @param direction Shall be vertical or horizontal.
     */
    public Sprite(int direction) {
        this.direction = direction;
        dx = 0;
        dy = 0;
        // Both sheets are loaded together on the first construction and shared by every gun.
        if (horizontalImage == null) {
            try {
                horizontalImage = new SpriteSheet(Image.createImage("/hship.png"));
                verticalImage = new SpriteSheet(Image.createImage("/vship.png"));
            } catch (IOException e) {
            }
        }

        // HORIZONTAL starts on the bottom edge of the play area. With height 8 that puts y at 15 + 112 -
        // 8 = 119. VERTICAL starts on the left edge, vertically centred.
        if (direction == HORIZONTAL) {
            halfWidth = horizontalImage.image.getWidth() / 2;
            height = horizontalImage.image.getHeight();
            x = Layout.marginX + (Layout.areaWidth - halfWidth) / 2;
            y = Layout.offsetY + Layout.areaHeight - height;
        } else {
            halfWidth = verticalImage.image.getWidth() / 2;
            height = verticalImage.image.getHeight();
            x = Layout.marginX;
            y = Layout.offsetY + (Layout.areaHeight - height) / 2;
        }

        // The start position is kept so reset can return to it.
        startX = x;
        startY = y;
    }

    /**
     * Reset ship to default location. Visibility will be set to true.
     * @see isVisible
     */
    public void reset() {
        visible = true;
        x = startX;
        y = startY;
        frame = 0;
    }

    /**
     * Show or hide the sprite.
     * @see paint
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns true if this object should be painted and updated.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Draw the current frame at (x,y) if visible.
     */
    public void paint(Graphics g) {
        // Hidden sprites are neither drawn nor moved.
        if (visible) {
            if (direction == HORIZONTAL) {
                horizontalImage.drawFrame(g, x, y, frame, 0, halfWidth, height);
            } else {
                verticalImage.drawFrame(g, x, y, frame, 0, halfWidth, height);
            }
        }
    }

    /**
     * Update (x,y) by the velocity if visible.
     */
    public void move() {
        if (visible) {
            x += dx;
            y += dy;
        }
    }

    /**
     * Move sprite to the opposite side.
     * Switch sprite animation
     */
    public void bounce(Bumper bumper) {
        int bumperWidth = Bumper.frameWidth;
        int bumperHeight = Bumper.frameHeight;

        // change ship frame
        if (frame == 0) {
            frame = 1;
        } else {
            frame = 0;
        }
        // The new frame picks the edge. Frame 1 is the top edge, or the right edge for the
        // vertical gun. Frame 0 is the starting edge.
        if (direction == HORIZONTAL) {
            // switch between top and bottom edge
            if (frame == 1) {
                y = Layout.offsetY;
            } else {
                y = Layout.offsetY + Layout.areaHeight - height;
            }
            // cross screen
            if (x < Layout.marginX + Layout.areaWidth / 2) {
                // The gun jumps to the other half, inset by the bumper size. With areaWidth 126,
                // halfWidth 16 and bumperWidth 8, a gun at x < 64 moves to 127 - 8 - 8 = 111.
                x = Layout.marginX + Layout.areaWidth - halfWidth / 2 - bumperWidth;
            } else {
                x = Layout.marginX + bumperWidth - halfWidth / 2;
            }
        } else {
            // switch between right and left edge
            if (frame == 1) {
                x = Layout.marginX + Layout.areaWidth - halfWidth;
            } else {
                x = Layout.marginX;
            }
            // Same crossing for the vertical gun, using the play-area height and bumper height.
            if (y < Layout.offsetY + Layout.areaHeight / 2) {
                y = Layout.offsetY + Layout.areaHeight - height / 2 - bumperHeight;
            } else {
                y = Layout.offsetY + bumperHeight - height / 2;
            }
        }
    }

    /**
     * Set sprite velocity
     */
    public void setVelocity(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
