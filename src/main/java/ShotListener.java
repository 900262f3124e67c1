public interface ShotListener {

    public void onShotMiss(AlienSprite as);

    /**
     * destroyed tells whether the hit alien was destroyed by this shot.
     */
    public void onShotHit(AlienSprite as, boolean destroyed);
}
