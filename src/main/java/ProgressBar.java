import javax.microedition.lcdui.Graphics;

/**
 * Rounded bar that grows or shrinks around its center.
 */
public class ProgressBar {

    /*
     * Progress bar is in FULL state
     */
    public static final int FULL = 1;
    /*
     * Progress bar is in EMPTY state
     */
    public static final int EMPTY = 2;
    /**
     * Last state reported to the listener
     */
    int state;
    /*
     * Target state, FULL or EMPTY.
     */
    int value;
    boolean active;
    /**
     * Meter listener
     */
    MeterListener listener;

    int centerX;
    int centerY;
    int width;
    int height;
    /**
     * Outline and fill colors
     */
    int fillColor;
    int borderColor;
    /**
     * Current meter fill size in percent
     */
    int fill;

    public ProgressBar(int centerX, int centerY, int width, int height, int fillColor, int borderColor,
            int initialValue) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        // state starts at initialValue, so no event fires if the first target equals it.
        this.state = initialValue;

        fill = 0;
    }

    /**
     * Set target state; the meter fills or empties progressively while painted.
     */
    public void setValue(int value) {
        // Each call restarts the animation from the opposite end, even if the bar already shows
        // the target.
        this.value = value;
        // start filling from empty
        if (value == FULL) {
            fill = 0;
            // start emptying from full
        } else if (value == EMPTY) {
            fill = 100;
        }
    }

    /**
     * Send events when progress bar becomes empty or full.
     */
    public void setListener(MeterListener listener) {
        this.listener = listener;
    }

    public void paint(Graphics g) {
        g.setColor(fillColor);
        // Both sides scale around the centre. A 40 px wide bar at fill 50 is 20 px wide, starting
        // at centerX - 10.
        int fillWidth = width * fill / 100;
        int fillHeight = height * fill / 100;

        g.fillRoundRect(centerX - fillWidth / 2, centerY - fillHeight / 2,
                fillWidth, fillHeight, 2, 2);
        g.setColor(borderColor);
        g.drawRoundRect(centerX - fillWidth / 2, centerY - fillHeight / 2,
                fillWidth, fillHeight, 2, 2);
        // Fill moves 10 points per paint, so going from 0 to 100 takes ten paints. Any other value
        // leaves fill unchanged.
        switch (value) {
            case FULL:
                // fill bar progressively
                if (fill >= 100) {
                    // The listener is told once per state change. Setting state stops repeated
                    // paints from firing again. A listener must be set whenever the target differs
                    // from state.
                    if (state != value) {
                        listener.onFull();
                    }
                    state = value;
                } else {
                    fill += 10;
                }
                break;
            case EMPTY:
                // empty bar progressively
                if (fill <= 0) {
                    if (state != value) {
                        listener.onEmpty();
                    }
                    state = value;
                } else {
                    fill -= 10;
                }
                break;
        }
    }
}
