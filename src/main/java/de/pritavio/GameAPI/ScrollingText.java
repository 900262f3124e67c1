package de.pritavio.GameAPI;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A class that handles drawing and vertically scrolling text.
 */
public class ScrollingText {
    public String[] lines;

    public int speed = 1;

    private int width, startPos;

    public int direction;

    public static final int DIR_UP = 1;

    public static final int DIR_DOWN = 2;

    private ScrollListener listener;

    public int offset;

    private int totalHeight;

    Font font;

    /**
     * Constructs an instance of ScrollingText using the default font. The
     * text is center-aligned horizontally, at x coordinate
     * <code>width/2</code> of the clip.
     * 
     * @param lines
     *            an array of strings representing the text
     * @param width
     *            the maximum width of the text
     * @param startPos
     *            if direction is up, the first line is drawn at this y
     *            coordinate. Otherwise, this is ignored. Furthermore, the
     *            height is calculated as <code>(fontheight + 2) * lines
     *            length</code>.
     * @param direction
     *            whether to roll up or down
     */
    public ScrollingText(String[] lines, int width, int startPos, int direction) {
        init(lines, width, startPos, direction);
        // Total height is the default font height plus 2, times the line count.
        this.totalHeight = this.lines.length * ( Font.getDefaultFont().getHeight() + 2);
        this.font = Font.getDefaultFont();
    }

    /**
     * Constructs an instance of ScrollingText. The text is center-aligned
     * horizontally, at x coordinate <code>width/2</code> of the clip.
     * 
     * @param startPos
     *            if direction is up, the first line is drawn at this y
     *            coordinate. Otherwise, this is ignored. Furthermore, the
     *            height is calculated as <code>(fontheight + 2) * lines
     *            length</code>.
     */
    public ScrollingText(String[] lines, int width, int startPos,
            int direction, Font font) {
        init(lines, width, startPos, direction);
        this.font = font;
        this.totalHeight = this.lines.length * ( font.getHeight() + 2);
    }

    private void init(String[] lines, int width, int startPos,
            int direction) {
        this.lines = lines;
        this.width = width;
        this.startPos = startPos;
        this.direction = direction;

        // Scrolling down starts the text above the clip, one font height per line, so it enters
        // from the top.
        if (direction == DIR_UP)
            offset = startPos;
        else
            offset = -this.lines.length * Font.getDefaultFont().getHeight();
    }

    public void setLines(String[] lines) {
        this.lines = lines;
        this.totalHeight = this.lines.length * (this.font.getHeight() + 2);
    }

    public void reset() {
        if (this.direction == DIR_UP)
            this.offset = this.startPos;
        else
            this.offset = -this.lines.length * Font.getDefaultFont().getHeight();
    }
    
    public void setListener(ScrollListener l) {
        this.listener = l;
    }

    public void draw(Graphics g) {
        // offset is relative to the clip top.
        g.setFont(font);
        int y = offset + g.getClipY();
        for (int i = 0; i < lines.length; i++) {
            // Lines entirely above the clip are skipped.
            if (y > (g.getClipY() - g.getFont().getHeight()))
                g.drawString(lines[i], width / 2 + g.getClipX(), y, Graphics.TOP
                        | Graphics.HCENTER);
            // Line pitch is the font height plus 2.
            y += (g.getFont().getHeight() + 2);

            // Stops once the next line would start below the clip.
            if (y > (g.getClipY() + g.getClipHeight()))
                break;
        }

        if (direction == DIR_UP) {
            // Once scrolling is done the offset stops changing, so the listener is called on every
            // draw until reset. Without a listener the text keeps moving.
            if (offset < -this.totalHeight && listener != null)
                listener.onScrollDone(this);
            else
                offset -= speed;
        } else {
            if (offset > 0 && listener != null)
                listener.onScrollDone(this);
            else
                offset += speed;
        }
    }
}
