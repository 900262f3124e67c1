/*
 * Holds fixed screen and play-area sizes, fonts and spacing for the screens and sprites, plus a
 * garbage-collection helper. It extends Sound, which extends GameColors, so their static members
 * can be reached through it too.
 */
import javax.microedition.lcdui.Font;

/**
 * Layout used for all UI elements
 */
public class Layout extends Sound {

    public static final int SCREEN_WIDTH = 128;
    public static final int SCREEN_HEIGHT = 128;
    /**
     * Font size
     */
    public static int fontSize = 12;
    public static int marginX = 1;
    public static int marginTop = 1;
    /**
     * The play area starts at y 15. With areaHeight 112 it ends at 127, inside the 128-pixel
     * screen. Horizontally it runs from marginX 1 to 1 + 126 = 127.
     */
    public static int offsetY = 15;
    /**
     * Game play area dimensions
     */
    public static int areaWidth = 126;
    public static int areaHeight = 112;
    public static final int softKeyLeft = -6;
    public static final int softKeyRight = -7;
    public static Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final int lineHeight = 14;
    public static Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /** 
     * Size constant of smallFont
     */
    public static int smallFontSize = smallFont.getSize();
    public static final int spacing = 55;
    public static final int margin = 54;
    public static final int padding = 4;
    public static final int rowSpacing = 22;
    public static final int columnSpacing = 12;

    /**
     * Shortcut for System.gc with sleep
     */
    public static void collectGarbage() {
        // The calling thread blocks for about 0.6 seconds after the collection request. An
        // interrupt ends the sleep early and is ignored.
        System.gc();
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
        }
    }
}
