/*
 * Draws a menu entry as centred text with a one-pixel black shadow: bold in its selected colour
 * when selected, plain in its normal colour otherwise. Activation is handed to a MenuListener.
 * Each item set up with text widens the shared maxWidth and overwrites fontHeight, so a selected
 * item's optional rounded background spans the widest item measured so far. draw records the last
 * position it used in posX and posY.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuItem
{

	/**
	 * Shared by all items: the widest bold text width measured so far. It only grows and is never
	 * reset here.
	 */
	public static int maxWidth = 0;
	/**
	 * Height of the bold font of the item set up last, used as the background's height and corner
	 * size.
	 */
	public static int fontHeight = 0;

	public boolean selected;

	private MenuListener listener;

	public String text;

	private boolean enabled = false;

	private int fontSize;
	
	public int selectedColor;
	
	public int normalColor;

	/**
	 * The value -1 means no background is filled behind a selected item.
	 */
	private int backgroundColor = -1;

	public int posX;
	public int posY;

	public MenuItem(String text, int selectedColor, int normalColor, int fontSize)
	{
		setup(text, selectedColor, normalColor, fontSize);
	}
	
	public MenuItem()
	{
	}
	
	public MenuItem(String text, int selectedColor, int normalColor, int backgroundColor, int fontSize)
	{
		this.backgroundColor = backgroundColor;
		setup(text, selectedColor, normalColor, fontSize);
	}

	private void setup(String text, int selectedColor, int normalColor, int fontSize)
	{
		// Tracks the widest item text, shared by all items
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
		fontHeight = f.getHeight();
		int w = f.stringWidth(text);
		if (w > maxWidth)
			maxWidth = w;

		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
		this.fontSize = fontSize;
		this.text = text;
	}
	
	
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setListener(MenuListener listener)
	{
		this.listener = listener;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public void toggleSelected()
	{
		selected = !selected;
	}

	public void activate()
	{
		// Needs setListener first, since the listener field starts out null.
		listener.onSelect(this);
	}

	public void drawCentered(Graphics g, int y)
	{
		int x = g.getClipWidth() / 2;
		draw(g, x, y);
	}

	public void draw(Graphics g, int x, int y)
	{
		this.posX = x;
		this.posY = y;
		if (selected)
		{
			if (backgroundColor != -1)
			{
				g.setColor(backgroundColor);
				// The background is centred on x with width maxWidth and starts one pixel above y.
				// For example, maxWidth 80 at x 120 fills from 80 to 160.
				g.fillRoundRect(posX - maxWidth / 2, posY - 1, maxWidth, fontHeight, fontHeight, fontHeight);
			}
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
			g.setFont(f);
			drawShadowedString(g, text, posX, posY, selectedColor, Graphics.TOP | Graphics.HCENTER);
		} else
		{
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
			g.setFont(f);
			drawShadowedString(g, text, posX, posY, normalColor, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public static void drawShadowedString(Graphics g, String text, int x, int y, int colour, int flags)
	{
		// A black copy offset by one pixel right and down is drawn first, so the coloured text
		// lands on top of it.
		g.setColor(0, 0, 0);
		g.drawString(text, x + 1, y + 1, flags);
		g.setColor(colour);
		g.drawString(text, x, y, flags);
	}
}
