/*
 * Draws the local high-score table under a title and keeps the scroll position for it. paint draws
 * rows from the inherited scrollOffset through drawScoreRows. It stores the returned row index as
 * lastRow, and lastRow and scrollOffset then decide which arrows appear. scrollDown reads the
 * lastRow left by the last paint, so scrolling only works right after a paint. drawScoreRows is
 * static and GlobalScoresScreen uses it too, with its own table and offset.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import de.pritavio.GameAPI.highscore.HighscoreEntry;
import de.pritavio.GameAPI.highscore.HighscoreTable;
import de.pritavio.GameAPI.highscore.ScoreScreen;

/**
 * Screen showing the local high scores.
 *
 * @see GlobalScoresScreen
 */
public class LocalScoresScreen extends ScoreScreen {

    private boolean loaded = false;
    public static int highlightColor = GameColors.GREEN_TEXT;
    public static int rowColor = GameColors.SILVER;
    /**
     * These are static, so each new screen loads them again. If a load fails, the images load from
     * earlier stay in place.
     */
    static Image upImage, downImage;

    public LocalScoresScreen(HighscoreTable table) {
        super(table);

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
        g.drawString(Labels.LOCAL_SCORES, 64, 4, Graphics.TOP | Graphics.HCENTER);

        g.setFont(Layout.textFont);

        // Rows start at y 22, below the title.
        int newLastRow = drawScoreRows(g, 22, table, scrollOffset);        // draw score rows
        setScroll(newLastRow);
        // draw scroll indicators

        if (canScrollDown()) {
            // The down arrow hangs from y 69 and the up arrow sits on y 59. Both are right-aligned
            // to the screen edge, with a 10-pixel gap between them.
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

    /**
     * @return True if rows below the last drawn one remain.
     */
    public boolean canScrollDown() {
        // drawScoreRows returns MAX_ENTRIES only when every row down to the end fit, so any
        // smaller value means rows remain below.
        if (lastRow < HighscoreTable.MAX_ENTRIES) {
            return true;
        }
        return false;
    }

    /**
     * Move scoreboard view up
     */
    public void scrollUp() {
        // The offset is clamped at 0, so the top row is 0 at most.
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
        if (lastRow >= HighscoreTable.MAX_ENTRIES) {
            // If the last paint already reached the end, the increment is undone and the view
            // stays put.
            scrollOffset--;
        }
    }

    /**
     * Store index of the last drawn row
     */
    public void setScroll(int newScroll) {
        lastRow = newScroll;
    }

    /**     
     * Draws the scores list to the given Graphics object.
     * @param g The Graphics object to draw to.
     * @param y The y-offset to start drawing at.
     * @param table The scores list to draw.
     * @param start The top row to draw.
     * @return index of the last drawn row
     */
    public static int drawScoreRows(
            Graphics g, int y, HighscoreTable table, int start) {
        int page = 0;
        int colorFlip = 0;

        // colorFlip starts at the parity of start, so a row keeps its color while the list
        // scrolls. With start 3 it is 1, and row 3 gets highlightColor.
        for (int i = 0; i < start; ++i) {
            colorFlip = colorFlip == 0 ? 1 : 0;
        }

        // The score column starts after the width of "rank", and the name column starts seven
        // digit-widths after that.
        int rankWidth = g.getFont().stringWidth("rank");
        String fillZero = "000000";

        // The loop runs to MAX_ENTRIES, not to the table size. Vector.elementAt throws
        // ArrayIndexOutOfBoundsException past the end, which turns missing entries into dashed
        // placeholder rows.
        int scoresCount = HighscoreTable.MAX_ENTRIES;
        int scoreIndex;
        for (scoreIndex = start; scoreIndex < scoresCount; ++scoreIndex)
        {
            HighscoreEntry score;
            try {
                score = (HighscoreEntry) table.entries.elementAt(scoreIndex);
            } catch (ArrayIndexOutOfBoundsException e) {
                score = null;
            }

            if (colorFlip != 0) {
                g.setColor(highlightColor);
            } else {
                g.setColor(rowColor);
            }

            colorFlip = colorFlip == 0 ? 1 : 0;
            int scoreWidth = g.getFont().stringWidth(fillZero + "0");
            if (score == null) {
                g.drawString("------", rankWidth, y + 1, Graphics.TOP | Graphics.LEFT);
                g.drawString("-.-", rankWidth + scoreWidth, y + 1,
                        Graphics.TOP | Graphics.LEFT);
            } else {
                // Points are left-padded with zeros to six digits. 1234 becomes "00" + "1234" =
                // "001234".
                String pts = Long.toString(score.points);

                // show index
                if (score.rank == -1) {
                    // When rank is -1, the row position scoreIndex + 1 is shown instead, so index
                    // 0 shows "1".
                    g.drawString(
                            Integer.toString(scoreIndex + 1), 0, y + 1,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(
                            Integer.toString(score.rank), 0, y + 1,
                            Graphics.TOP | Graphics.LEFT);
                }

                g.drawString(
                        fillZero.substring(0, fillZero.length() - pts.length()) + pts,
                        rankWidth, y, Graphics.TOP | Graphics.LEFT);
                // Submitted entries get " *" after the name.
                if (score.submitted) {
                    g.drawString(
                            score.name + " *", rankWidth + scoreWidth, y + 1,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(
                            score.name, rankWidth + scoreWidth, y + 1,
                            Graphics.TOP | Graphics.LEFT);
                }
            }

            // The bottom is the clip height, not the clip y plus height. If a row drawn this low
            // may be cut off, the index steps back to the previous row and stops. With font height
            // 11 and clip height 128, rows go on while y is at most 117. Otherwise y moves down by
            // the font height plus 2.
            if (y > g.getClipHeight() - g.getFont().getHeight()) {
                --scoreIndex;
                break;
            } else {
                y += g.getFont().getHeight() + 2;
            }
        }

        // This is MAX_ENTRIES when the loop ran out without breaking.
        return (scoreIndex);
    }
}
