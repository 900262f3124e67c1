/*
 * Draws an integer as a row of digit frames cut from one image strip, left to right, with leading
 * zeros so the row has a fixed length.
 */
import de.pritavio.GameAPI.SpriteSheet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NumberDisplay {
	public int value;
	public int digitCount;
	public Image digitImage;
	public int digitWidth;

	private SpriteSheet digitSheet;

	public NumberDisplay(Image digitimage, int digitcount, int value) {
		this.digitImage = digitimage;
		this.digitCount = digitcount;
		digitSheet = new SpriteSheet(digitimage);
		// The strip holds the ten digits 0 to 9 side by side, so each frame is a tenth of the
		// image width.
		digitWidth = digitImage.getWidth() / 10;
		this.value = value;
	}

	public void draw(Graphics g, int x, int y) {
		drawAnchored(g, x, y, Graphics.LEFT | Graphics.TOP);
	}

	public void drawAnchored(Graphics g, int x, int y, int anchor) {
		StringBuffer sb = new StringBuffer(Integer.toString(this.value));

		// Pads to digitCount + 1 characters, so that many digits are drawn; for example, value 42
		// with digitCount 3 becomes "0042", and subtracting 48 ('0') turns each character into its
		// frame index.
		while (sb.length() <= digitCount)
			sb.insert(0, "0");
		for (int i = 0; i <= digitCount; i++) {
			int digit = sb.charAt(i) - 48;

			digitSheet.drawFrameAnchored(g, x, y, digit, 0, digitWidth,
					digitImage.getHeight(), anchor);
			x += digitWidth;
		}
	}
}
