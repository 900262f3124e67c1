import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Shot moving vertically.
 */
public class HorizontalShot extends Projectile {

    static Image shotImage;

    public HorizontalShot(int x, int y, int speed) {
        super(x, y, speed);
        if (shotImage == null) {
            try {
                shotImage = Image.createImage("/hshot.png");
            } catch (IOException e) {
            }
        }
        super.setImage(shotImage);
    }

    /**
     * Move shot. Notify listener if it leaves the game area.
     */
    public void move() {
        // Passes 75 × speed as the y step to Sprite.move. Speed 2 gives 150.
        super.move(0, 75 * speed);

        // Fires when the shot's centre passes the top or bottom play-area edge. A listener must be
        // set before move runs.
        if (y + height / 2 < Layout.offsetY ||
                y + height / 2 > Layout.offsetY + Layout.areaHeight) {
            // raise event
            listener.onProjectile(this);
        }
    }
}
