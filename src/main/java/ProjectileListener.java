/**
 * Notified when a projectile leaves the game area.
 */
public interface ProjectileListener {

    /**
     * Called on every move while the projectile is outside the area, so it repeats until the
     * projectile stops moving.
     */
    public void onProjectile(Projectile p);
}
