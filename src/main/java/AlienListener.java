public interface AlienListener {

    /**
     * An alien that splits was destroyed by a shot.
     */
    public void alienDestroyed(AlienSprite as);

    /**
     * The alien's explosion has ended. hit tells whether the alien reached a gun.
     */
    public void onAlienDone(AlienSprite as, boolean hit);
}
