import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Displays a text wrapped to a fixed width, using a specified font. The user can scroll back and
 * forth through the text.
 */
public class PagedText {

	/** The text lines. */
	String[] lines = { "Dies muss", "noch formatiert", "werden" };

	/** The text's font. */
	Font font;

	/** The text's display width. */
	int width;

	/** The text's display height. */
	int height;
	/**
	 * The first pageable line. This is different than the actual first line, if we are on a page
	 * other than the first one.
	 */
	private int firstLine;

	/** The last line of this page. Recalculated during <code>draw()</code>, to find out if a page
	 * is last, and to deny scrolling on that page.
	 */
	private int endLine;

	/** The top y drawing position. */
	int top;

	/** The left x drawing position. */
	int left;

	/**
	 * The only constructor of PagedText. Copies the input text into its internal buffer, which is
	 * then broken into lines.
	 * 
	 * @param text
	 *            the text
	 * @param f
	 *            the font
	 * @param l
	 *            the left x coordinate
	 * @param t
	 *            the top y coordinate
	 * @param width
	 *            the display width (in pixels)
	 * @param h
	 *            the display height (in pixels)
	 */
	public PagedText(String text, Font f, int l, int t, int width, int h) {
		this.font = f;
		this.width = width;
		this.height = h;
		this.top = t;
		this.left = l;

		setText(text);
	}

	/**
	 * Resets the text input buffer and lays out the text lines.
	 * 
	 * @param text
	 *            the text
	 */
	public void setText(String text) {
		// Also writes lines inside wrapText. endLine keeps its old value until the next draw.
		lines = wrapText(font, text);
		firstLine = 0;
	}

	/**
	 * Draws the text horizontally centered.
	 * 
	 * @param g
	 *            the graphics context
	 */
	public void draw( Graphics g ) {
		drawAligned( g, Graphics.TOP | Graphics.HCENTER );

	}

	/**
	 * Draws the text.
	 * 
	 * @param g the graphics context
	 * @param align the anchor passed to <code>drawString</code>. If it contains
	 * <code>Graphics.HCENTER</code>, the lines are centered within the display width.
	 * 
	 */
	public void drawAligned( Graphics g, int align ) {
		int y = this.top;
		g.setFont(font);


		int i = firstLine;

		for (; i < lines.length; i++) {
			if ((align & Graphics.HCENTER) != 0)
				g.drawString(lines[i], left + (width / 2), y, align);
			else
				g.drawString(lines[i], left, y, align);
			// y advances before the bottom check, so a line that starts inside the page is drawn
			// even if it crosses the edge.
			y += g.getFont().getHeight();

			/*
			 * Draw up until we run into the bottom edge of this page of text.
			 */
			if (y > (this.top + height)) break;
		}

		// Remember this page's last line, a.k.a the first line of the next page.
		endLine = i;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String ret = "";
		for (int i = 0; i < lines.length; i++) {
			ret = ret + lines[i] + "\n";
		}
		return ret;
	}

	/**
	 * Scrolls up by a line, if there's a previous line.
	 */
	public void scrollUp() {
		// Scrolls by one line, not by a page.
		if (hasPrevious()) firstLine--;

	}

	/**
	 * Scrolls down by a line, if there's a next line.
	 */
	public void scrollDown() {
		if (hasNext()) firstLine++;
	}

	/**
	 * Returns <code>true</code>, if there's a previous page.
	 */
	public boolean hasPrevious() {
		return firstLine > 0;
	}

	/**
	 * Returns <code>true</code>, if there's a next page.
	 */
	public boolean hasNext() {
		// Depends on the latest draw. Before any draw, endLine is 0 and this is true for any
		// non-empty text.
		return (endLine < lines.length);
	}

	/**
	 * Returns an array of strings including the input text's lines.
	 * 
	 * @param text
	 *            the text to wrap
	 * @return An array of Strings with line breaks from the input text at length-appropriate points
	 */
	public String[] wrapText(Font f, String text) {
		// The loop has no normal exit. It ends when nextBreak returns -1 and substring throws
		// IndexOutOfBoundsException. The catch then adds the remainder and builds the result.
		Vector items = new Vector();
		int currentItem = 0;
		String line = "";
		try {
			do {
				line = lineAt(text, currentItem);
				String buffer = line;
				if (line.indexOf("\n") != -1) {
					line = line.substring(0, line.indexOf("\n"));
					currentItem = currentItem + line.length() + 1;
				} else
					// The first word is taken even if it alone is wider than the display.
					do {
						line = buffer;
						if (buffer.indexOf("\n") != -1) {
							line = line.substring(0, line.indexOf("\n"));
							currentItem = text.indexOf("\n", currentItem) + 1;
							break;
						}
						currentItem = nextBreak(text, currentItem);
						buffer += lineAt(text, currentItem);
					} while (f.stringWidth(buffer) + 5 < width);
				if (line.length() > 0) {
					items.addElement(line);
				}
				line = "";
			} while (true);
		} catch (IndexOutOfBoundsException ndb) {
			// The remaining text joins the current line if the two fit together. Otherwise they
			// become separate lines.
			if (f.stringWidth(line + text.substring(currentItem)) + 5 < width) {
				items.addElement(line + text.substring(currentItem));
			} else {
				if (line != "") items.addElement(line);
				items.addElement(text.substring(currentItem));
			}
			lines = new String[items.size()];
			StringBuffer sb;
			for (int i = 0; i < items.size(); i++) {
				sb = new StringBuffer((String) items.elementAt(i));
				// Hyphens are removed from every wrapped line except in the final position.
				lines[i] = removeChar('-', sb);
			}
		}
		return lines;

	}

	/**
	 * Returns a line of text from a string starting at startPos and ending wherever the next
	 * newline or space appears
	 */
	private static String lineAt(String text, int startPos) {

		return text.substring(startPos, nextBreak(text, startPos));
	}

	/**
	 * Finds the position of the next line ending (space or newline) after the
	 * last position, or -1 if there is none
	 */
	private static int nextBreak(String text, int lastOffset) {
		// The search starts after lastOffset, so a break exactly at the start position is skipped.
		int index = text.indexOf(" ", lastOffset + 1);
		int indexN = text.indexOf("\n", lastOffset + 1);

		if ((index == -1) && (indexN == -1))
			return -1;
		else if ((index != -1) && (indexN != -1))
			return index < indexN ? index : indexN;
		else if (index == -1) return indexN + 1;
		else if (indexN == -1) return index;

		return -1;
	}

	/**
	 * Removes instances of a specified character (except at the last position) from a
	 * StringBuffer and returns the result as a String
	 */
	private static String removeChar(char ch, StringBuffer buffer) {
		// The last index is excluded from the loop, and the limit shrinks with each deletion, so
		// the final character is never examined.
		int length = buffer.length() - 1;
		for (int i = 0; i < length; i++) {
			if (buffer.charAt(i) == ch) {
				buffer.deleteCharAt(i--);
				length--;
			}
		}
		return buffer.toString();
	}
}
