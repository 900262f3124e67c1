/**
 * Test helper: starts Game in MicroEmulator's Headless host once per test JVM and presses keys
 * as the phone would. The game's own thread repaints, and so runs the game, as on the phone.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static boolean started;

    /** Starts the MIDlet with the given JAD attributes file (or none) and waits for the title menu. */
    static synchronized void start(String jad) throws Exception {
        if (started) {
            return;
        }
        String[] args = jad == null
                ? new String[] {"--rms", "memory", "--resizableDevice", "128", "128", "--appclassloader", "system", "Game"}
                : new String[] {"--rms", "memory", "--resizableDevice", "128", "128", "--appclassloader", "system", "--propertiesjad", jad, "Game"};
        org.microemu.app.Headless.main(args);
        started = true;
        waitFor(() -> Game.display != null && Game.display.getCurrent() == Game.canvas, 10000);
    }

    /** From wherever the last test left it, back to the title screen showing the given menu. */
    static AlienZoneCanvas title(de.pritavio.GameAPI.Menu menu) {
        AlienZoneCanvas c = Game.canvas;
        c.mode = AlienZoneCanvas.MODE_TITLE;
        c.mainMenu.setEnabled(false);
        c.optionsMenu.setEnabled(false);
        c.scoresMenu.setEnabled(false);
        c.pauseMenu.setEnabled(false);
        menu.setEnabled(true);
        return c;
    }

    /** Back to the title menu, then Start: waits for a new round to be under way. */
    static void newRound(int difficulty) {
        title(Game.canvas.mainMenu);
        AlienZoneCanvas.difficulty = difficulty;
        choose(0);
        waitFor(() -> Game.canvas.mode == AlienZoneCanvas.MODE_PLAY, 3000);
    }

    /** Makes every roll of the game's random numbers give value (0 to 99), so no roll of 15 or more spawns. */
    static void rolls(final int value) {
        AlienSprite.random = new java.util.Random() {
            public int nextInt() {
                return value * 2;
            }
        };
    }

    /** Puts alien a on the field at (x, y), flying in the given mode at speed (dx, dy). */
    static AlienSprite alien(AlienSprite a, int x, int y, int mode, int dx, int dy) {
        a.x = x;
        a.y = y;
        a.mode = mode;
        a.dx = dx;
        a.dy = dy;
        a.setListener(Game.canvas);
        Game.canvas.enemies.addElement(a);
        return a;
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

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition c, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(10);
        }
    }
}
