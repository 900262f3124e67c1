/**
 * Provides sounds in game.
 */
public class Sound extends GameColors {

    /**
     * One shared player, replaced by each playSound. The stop methods act only on the last sound
     * started. The field is null until a sound has played with sound switched on.
     */
    static com.nokia.mid.sound.Sound sound;
    /**
     * FANFARE
     */
    private static byte[] fanfareData = {
        0x02, (byte) 0x4A, (byte) 0x3A, 0x40, 0x04, 0x00, (byte) 0x6D, 0x1C, (byte) 0x82,
        0x31, 0x23, 0x03, 0x10, 0x21, 0x02, 0x14, 0x23, 0x13, 0x0D, 0x23, 0x13, 0x10, 0x21,
        0x02, 0x14, 0x49, 0x58, (byte) 0xA0, (byte) 0x8B, 0x48, (byte) 0xC0, (byte) 0xD4,
        0x08, 0x40, (byte) 0x85, 0x08, (byte) 0xC4, (byte) 0xD3, 0x48, (byte) 0xC4,
        (byte) 0xD4, 0x08, 0x40, (byte) 0x85, 0x12, 0x5A, 0x28, 0x22, (byte) 0xD2, 0x30,
        0x35, 0x02, 0x10, 0x21, 0x42, 0x31, 0x34, (byte) 0xD2, 0x31, 0x35, 0x02, 0x10, 0x21,
        0x44, (byte) 0x96, (byte) 0x8A, 0x0C, 0x44, (byte) 0x84, 0x08, 0x50, (byte) 0xC4,
        0x4C, 0x40, (byte) 0xC4, 0x0C, 0x40, (byte) 0xC4, 0x0C, 0x40, (byte) 0xC2, 0x00,
        0x00
    };
    /**
     * Menu beep
     */
    private static byte[] beepData = {
        0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x11, 0x20, 0x45, (byte) 0x85, 0x60, (byte) 0x83,
        0x10, 0x49, 0x36, 0x11, 0x20, 0x00
    };
    /**
     * Menu button beep
     */
    static byte[] clickData = {
        0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x0B, 0x1C, (byte) 0x82, (byte) 0xCC, 0x49,
        0x56, 0x00, 0x00
    };
    /**
     * Warning beep
     */
    static byte[] warningData = {
        0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x09, 0x1C, (byte) 0x82, (byte) 0xD1, 0x23, 0x10,
        0x00
    };
    /**
     * GAME OVER
     */
    private static byte[] gameOverData = {
        0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x3D, 0x14, 0x46, (byte) 0x88, 0x39, 0x43, 0x74,
        0x31, 0x43, 0x34, 0x35, 0x44, (byte) 0x91, (byte) 0xA2, 0x0E, 0x50, (byte) 0xDD,
        0x0C, 0x50, (byte) 0xCD, 0x0D, 0x51, 0x24, 0x68, (byte) 0x83, (byte) 0x95, 0x49,
        0x1A, (byte) 0xA0, (byte) 0xE5, 0x52, 0x46, (byte) 0xA8, 0x39, 0x54, (byte) 0x91,
        (byte) 0xA8, 0x00
    };

    /**
     * Play the fanfare sound.
     * Called after entring the main canvas
     */
    public static void playFanfare() {
        // Loop count 100 keeps the fanfare repeating until stopSound or stopAll.
        playSound(fanfareData, 100);
    }

    /**
     * Stop fanfare sound
     */
    public static void stopSound() {
        if (sound != null) sound.stop();
    }

    /**
     * Play beep sound
     */
    public static void playBeep() {
        playSound(beepData, 1);
    }

    /**
     * Play button click sound.
     */
    public static void playClick() {
        playSound(clickData, 1);
    }

    /**
     * Play warning sound
     */
    public static void playWarning() {
        playSound(warningData, 1);
    }

    /**
     * Play game over sound
     */
    public static void playGameOver() {
        // don't loop
        playSound(gameOverData, 1);
    }

    /**
     * Stop all sounds
     */
    public static void stopAll() {
        if (sound != null) sound.stop();
    }

    /**
     * Initialize new sound with given data and loop count and play it.
     * Check sound options before playing.
     */
    private static void playSound(byte[] data, int loop) {
        // With sound off nothing plays, and the field keeps whatever player it last held.
        if (AlienZoneCanvas.soundOn) {
            // A new player is created on every call, after the previous one is stopped.
            stopAll();
            sound =
                    new com.nokia.mid.sound.Sound(data, com.nokia.mid.sound.Sound.FORMAT_TONE);
            sound.play(loop);
        }

    }
}
