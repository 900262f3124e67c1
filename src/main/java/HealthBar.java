/*
 * Tracks a health percentage that starts at 100 and draws the shared bar image cut to that share
 * of its width. The first instance loads the image and its size into static fields for all bars.
 * decrease has no floor, so callers test for zero or below.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Health bar sprite
 */
public class HealthBar {

    static Image barImage;
    static int barWidth;
    static int barHeight;
    int percent;

    public HealthBar() {
        percent = 100;
        if (barImage == null) {
            try {
                barImage = Image.createImage("/bar.png");
                barWidth = barImage.getWidth();
                barHeight = barImage.getHeight();
            } catch (IOException e) {
            }
        }
    }

    public void reset() {
        percent = 100;
    }

    /**
     * Decrease health bar by given percentage
     * @param percent amount to decrease
     */
    public void decrease(int percent) {
        // The value can go below zero.
        this.percent -= percent;
    }

    public void paint(Graphics g, int x, int y) {
        // The caller's clip is saved so it can be restored once the bar is drawn. Without the
        // restore, later drawing would stay clipped to the bar.
        int clipx = g.getClipX();
        int clipy = g.getClipY();
        int clipw = g.getClipWidth();
        int cliph = g.getClipHeight();
        // Clip width is barWidth * percent / 100. A 20-pixel bar at 35 percent shows 7 pixels.
        g.setClip(x, y, barWidth * percent / 100, barHeight);
        g.drawImage(barImage, x, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipx, clipy, clipw, cliph);
    }
}
