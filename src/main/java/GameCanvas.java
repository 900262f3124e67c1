import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Full screen canvas running its own thread.
 */
abstract class GameCanvas extends FullCanvas implements Runnable {

    Thread thread;

    public GameCanvas() {
        super();
    }

    public void start() {
        thread = new Thread(this);
        // The game loop thread runs at maximum priority.
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Always false in this class.
     */
    public boolean isRunning() {
        return false;
    }

    public void stop() {
        if (thread != null) {
            // stop only drops the reference and does not interrupt the thread.
            thread = null;
        }
    }

    abstract public void run();

    /**
     * wrap returns the same Graphics and flush does nothing, so callers can use both unchanged.
     */
    public static Graphics wrap(Graphics g) {
        return g;
    }

    public static void flush(Graphics g) {
    }

    public void showMessage(String msg) {
    }

    /**
     * Called when the game is paused; the repaint thread goes on, as the pause overlay needs it.
     */
    public void pause() {
    }

    public void update() {
    }
}
