import javax.microedition.lcdui.Graphics;

/**
 * Input and edit player name.
 */
public class NameInput {

    /** Coordinates */
    private int startX;
    /** Coordinates */
    private int startY;
    /** Width of input field */
    private int areaWidth;
    /** Height of input field */
    private int areaHeight;
    /**
     * Index of the selected character.
     */
    private int cursor;
    /** Number of columns and rows */
    private int cols;
    private int rows;
    /** Size of grid cell */
    private int cellWidth;
    private int cellHeight;
    /**
     * Name input grid text. Use getText to read.
     */
    private String text = "empty";
    /**
     * Chars available for input
     */
    private String letters[] = {"<", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", " ", "."};

    /**
     * Create new character input grid. Initialize cursor position to top-left character.
     * 
     * @param startX top left start x coordinate
     * @param startY top left start y coordinate
     * @param cols grid width (number of columns)
     * @param rows grid height (number of rows)
     * @param cellWidth cells width in px
     * @param cellHeight cells height in px
     */
    public NameInput(int startX, int startY, int cols, int rows, int cellWidth, int cellHeight) {
        // letters has 29 entries, with "<" at index 0 for delete. Grid cells beyond the last
        // letter stay empty.
        this.startX = startX;
        this.startY = startY;
        this.cols = cols;
        this.rows = rows;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        areaWidth = cols * cellWidth;
        areaHeight = rows * cellHeight;
        cursor = 0;
    }

    public void reset() {
        cursor = 0;
    }

    /**
     * Set initial text
     */
    public void setText(String t) {
        text = t;
    }

    /**
     * Read input text
     */
    public String getText() {
        return text;
    }

    /**
     * Move grid cursor up
     */
    public void moveUp() {
        // On the top row the cursor stays put.
        if (cursor >= cols) {
            cursor -= cols;
        }
    }

    /**
     * Move down
     */
    public void moveDown() {
        // Worked example with 6 columns, 5 rows and 29 letters: from 26 the cursor goes to 32,
        // over 30, so it wraps to 2. From 23 it reaches 29, past the list, and falls back to 29 %
        // 6 = 5.
        cursor += cols;
        if (cursor > cols * rows) {
            cursor -= cols * rows;
        }

        try {
            String test = letters[cursor];
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index past the letters returns to the same column in the top row.
            cursor = cursor % cols;
        }

    }

    /**
     * Move left
     */
    public void moveLeft() {
        // Left and right wrap through the whole list, not within a row.
        cursor--;
        if (cursor < 0) {
            cursor = letters.length - 1;
        }
    }

    /**
     * Move right
     */
    public void moveRight() {
        cursor++;
        if (cursor >= letters.length) {
            cursor = 0;
        }
    }

    /**
     * Select current grid character, add to user defined string or delete.
     */
    public void select() {
        // The reference comparison matches because both sides are the same interned literal. An
        // equal string built at runtime would not match.
        if (letters[cursor] == "<") {
            // Deleting from an empty name does nothing.
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
            }
        } else {
            // add new char
            if (text.length() <= 8) {
                // The check runs before appending, so a name reaches at most 9 characters.
                text = text + letters[cursor];
            }
        }
    }

    /**
     * Paint grid (characters and cursor)
     */
    public void paint(Graphics g) {
        int i = 0;
        try {
            // Drawing ends at the first index past letters through the caught exception. The
            // cursor frame is drawn 1 px up and left of its cell.
            for (int y = startY; y < startY + areaHeight; y += cellHeight) {
                // one row
                for (int x = startX; x < startX + areaWidth; x += cellWidth) {
                    g.drawString(letters[i], x + cellWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                    if (i == cursor) {
                        int oldColor = g.getColor();
                        g.setColor(GameColors.RED);
                        g.drawRect(x - 1, y - 1, cellWidth, cellHeight);
                        g.setColor(oldColor);
                    }
                    i++;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }
}
