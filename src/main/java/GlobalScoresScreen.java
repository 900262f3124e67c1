import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import de.pritavio.GameAPI.highscore.HighscoreConnection;
import de.pritavio.GameAPI.highscore.HighscoreTable;

/**
 * Screen showing global or last scores.
 * @see LocalScoresScreen
 */
public class GlobalScoresScreen extends HighscoreConnection {

    private boolean loaded = false;
    /**
     * The static colors are copied once, at construction. Later changes to the LocalScoresScreen
     * fields don't reach this screen.
     */
    public int highlightColor = LocalScoresScreen.highlightColor;
    public int rowColor = LocalScoresScreen.rowColor;

    Image upImage, downImage;

    public GlobalScoresScreen(HighscoreTable table, String url, String version) {
        super(table, url, version);

        try {
            upImage = Image.createImage("/up.png");
            downImage = Image.createImage("/down.png");
        } catch (IOException e) {
        }
    }

    /**
     * Redraw screen
     */
    public void paint(Graphics g) {

        // title background
        g.drawImage(AlienZoneCanvas.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        // Titles exist only for MODE_GET and MODE_GET_LAST. Any other category draws no title.
        if (AlienZoneCanvas.scoreCategory == HighscoreConnection.MODE_GET) {
            g.drawString(Labels.GLOBAL_SCORES, 64, 4, Graphics.TOP | Graphics.HCENTER);
        } else if (AlienZoneCanvas.scoreCategory == HighscoreConnection.MODE_GET_LAST) {
            g.drawString(Labels.LAST_SCORES, 64, 4, Graphics.TOP | Graphics.HCENTER);
        }

        g.setFont(Layout.textFont);

        // The returned index becomes lastRow. Scrolling and the arrows drawn next use it.
        int newLastRow =
                LocalScoresScreen.drawScoreRows(g, 22, table, scrollOffset);        // draw score rows
        setScroll(newLastRow);
        // draw scroll indicators
        if (table.entries.size() > 0) {
            // Arrows appear only when the table has entries. canScrollDown is paired with downImage,
            // drawn below y 69.
            if (canScrollDown()) {
                g.drawImage(
                        downImage, Layout.SCREEN_WIDTH, 69,
                        Graphics.TOP | Graphics.RIGHT);
            }

            if (canScrollUp()) {
                g.drawImage(
                        upImage, Layout.SCREEN_WIDTH, 59,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
        }

    }

    /**
     * @return True if rows below the last drawn one remain.
     */
    public boolean canScrollDown() {
        // Ten rows at most are drawn, so 10 means row 9 fit on screen.
        if (lastRow < HighscoreTable.MAX_ENTRIES) {
            return true;
        }
        return false;
    }

    /**
     * Move scoreboard view up
     */
    public void scrollUp() {
        // Clamp so the view never starts above row 0.
        scrollOffset--;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    /**
     * Move scoreboard view down
     */
    public void scrollDown() {
        scrollOffset++;
        // Undo the step when all rows up to 9 were already drawn.
        if (lastRow >= HighscoreTable.MAX_ENTRIES) {
            scrollOffset--;
        }
    }

    /**
     * Store index of the last drawn row
     */
    public void setScroll(int newScroll) {
        lastRow = newScroll;
    }
}
