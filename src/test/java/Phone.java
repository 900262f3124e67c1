import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Test helper: starts Game in MicroEmulator's Headless host once per test JVM, steps frames and
 * presses keys as the phone would.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static Graphics screen;

    /** Starts the MIDlet with the given JAD attributes file (or none) and waits for the title menu. */
    static synchronized void start(String jad) throws Exception {
        if (screen != null) {
            return;
        }
        String[] args = jad == null
                ? new String[] {"--rms", "memory", "--appclassloader", "system", "Game"}
                : new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad, "Game"};
        org.microemu.app.Headless.main(args);
        screen = Image.createImage(128, 128).getGraphics();
        waitFor(() -> Game.display != null && Game.display.getCurrent() == Game.canvas, 10000);
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            Game.canvas.paint(screen);
        }
    }

    static void key(int code) {
        Game.canvas.keyPressed(code);
        Game.canvas.keyReleased(code);
    }

    /** Moves the current menu to its item i, counted from 0, and activates it. */
    static void choose(int i) {
        for (int k = 0; k < 6; k++) {
            key(UP);
        }
        for (int k = 0; k < i; k++) {
            key(DOWN);
        }
        key(FIRE);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition c, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
