import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Shot moving horizontally.
 */
public class VerticalShot extends Projectile {

    static Image shotImage;

    public VerticalShot(int x, int y, int speed) {
        super(x, y, speed);
        if (shotImage == null) {
            try {
                shotImage = Image.createImage("/vshot.png");
            } catch (IOException e) {
            }
        }
        super.setImage(shotImage);
    }

    /**
     * Move shot. Notify listener if it leaves the game area.
     */
    public void move() {
        // Passes 75 × speed as the x step to Sprite.move. Speed 2 gives 150.
        super.move(75 * speed, 0);

        // Fires when the shot's centre passes the left or right play-area edge. A listener must be
        // set before move runs.
        if (x + width / 2 < Layout.marginX ||
                x + width / 2 > Layout.marginX + Layout.areaWidth) {
            listener.onProjectile(this);
        }
    }
}
