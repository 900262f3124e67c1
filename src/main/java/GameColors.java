/**
 * Colors and settings shared between actual game and ui
 */
public class GameColors {

    public final static int RED = 16711680;
    public final static int YELLOW = 16776960;
    public final static int DARK_GREEN = 16384;
    public final static int BRIGHT_YELLOW = 0xFFFF00;
    public final static int GREEN_TEXT = 0x6DFF6D;
    public final static int SILVER = 0xC0FFC0;
    // tables storing difficulty specific settings.
    public static final int[] WANDERER_CHANCE = {0, 3, 5, 10};
    public static final int[] ALIEN_CHANCE = {0, 5, 10, 15};
    public static final int[] SPRITE_CHANCE = {0, 10, 15, 25};
    /**
     * Indexed by AlienZoneCanvas.difficulty, as AlienShip does. Slot 0 holds 0 and the game values
     * sit at 1 to 3.
     */
    public static final int[] HEALTH_BY_DIFFICULTY = {0, 22, 17, 7};
}
