import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Alien capsule with a health bar. Damage per hit depends on difficulty and wave.
 */
public class AlienShip extends AlienSprite {

    static Image alienImage3;
    HealthBar healthBar;

    public AlienShip(Sprite horizontalGun, Sprite verticalGun) {
        if (alienImage3 == null) {
            try {
                alienImage3 = Image.createImage("/aliancapseld.png");
            } catch (IOException e2) {
            }
        }
        // The size is set before spawn. The height adds a 2 px gap and the bar height above the
        // image.
        width2 = alienImage3.getWidth();
        // extra space for health bar
        height2 = alienImage3.getHeight() + 2 + HealthBar.barHeight;
        super.spawn(horizontalGun, verticalGun);
        super.setImage(alienImage3);
        healthBar = new HealthBar();

    }

    /**
     * Draw ship and, unless it is exploding, its health bar above it.
     */
    public void draw(Graphics g) {
        // Exploding ships are drawn without their bar.
        if (!super.exploding) {
            super.draw(g);
            healthBar.paint(g, x, y - healthBar.barHeight - 2);
        } else {
            super.draw(g);
        }

    }

    /**
     * Damage the ship; explode it when its health is used up.
     * @return true if ship has been destroyed
     */
    public boolean startExplosion(boolean hit) {
        // damage depends on difficulty and wave
        int percent = GameColors.HEALTH_BY_DIFFICULTY[AlienZoneCanvas.difficulty] - 4 * AlienZoneCanvas.wave;
        // Each hit does at least 1 percent. Difficulty 2 at wave 1 does 17 - 4 = 13. At wave 5, -3
        // becomes 1. Difficulty 3 at wave 0 does 7, so it takes 15 hits.
        percent = percent <= 0 ? 1 : percent;
        healthBar.decrease(percent);
        // True only on the destroying hit. Projectile grows the score only then.
        if (healthBar.percent <= 0) {
            super.explode(hit);
            return true;
        }
        return false;
    }
}
