import de.pritavio.GameAPI.Sprite;

import java.util.Vector;

/*
 * Projectile base class
 */
public abstract class Projectile extends Sprite {
    
    AlienSprite currentTarget;
    public int speed;
    ProjectileListener listener;

    public Projectile(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
    }

    /**
     * Set listener. Notified when the projectile leaves the play area.
     */
    public void setListener(ProjectileListener listener) {
        this.listener = listener;
    }

    public abstract void move();

    /**
     * Check collision with all aliens in given vector and hit them.
     * @param targets Vector of AlienSprites.
     * @see AlienSprite
     */
    public void updateAll(Vector targets) {
        // The loop doesn't stop after a hit, so one shot can hit several overlapping aliens in the
        // same step.
        for (int i = 0; i < targets.size(); i++) {
            currentTarget = (AlienSprite) targets.elementAt(i);
            // Exploding aliens are skipped so they can't be hit twice.
            if (super.collidesWith(currentTarget) && !currentTarget.exploding) {
                // hide shot
                setVisible(false);
                if (currentTarget.startExplosion(false)) {
                    // The score grows only when the hit destroys the alien, by 2 ×
                    // difficulty. Difficulty 3 adds 6.
                    Game.canvas.setScore(Game.canvas.getScore() + 2 * AlienZoneCanvas.difficulty);
                }
            }
        }
    }
}
