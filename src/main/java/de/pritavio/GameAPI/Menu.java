package de.pritavio.GameAPI;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A class for creating menus.
 */
public class Menu {
    private Vector items = new Vector();
    public MenuItem current;
    public int index;
    private int spacing;
    public MenuListener listener;
    private boolean enabled = false;
    public int y;

    /**
     * Shared by all horizontal menus and loaded by the first one created.
     */
    public static Image leftArrow = null;
    public static Image rightArrow = null;

    /**
     * Creates a Menu.
     * @param spacing the space between menu items
     * @param y The top y coordinate position of the menu
     */
    public Menu(int spacing, int y) {
        this.spacing = spacing;
        this.y = y;
    }

    /**
     * Creates a horizontal Menu
     */
    public Menu(int y) {
        this.y = y;
        // A spacing of -1 marks a horizontal menu, in which drawMenu shows only the current item
        // between arrows.
        this.spacing = -1;

        if (leftArrow == null) {
	        try {
	            leftArrow = Image.createImage("/de/pritavio/GameAPI/left.png");
	            rightArrow = Image.createImage("/de/pritavio/GameAPI/right.png");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
        }
    }

    /**
     * Sets a menu listener to handle clicks on menus
     */
    public void setListener(MenuListener l) {
        this.listener = l;
    }

    /**
     * Adds an item to the menu
     */
    public void addItem(MenuItem i) {
        // The first item added becomes current, matching the initial index of 0.
        if (items.size() == 0) {
            current = i;
            i.setSelected(true);
        }
        items.addElement(i);
    }

    /**
     * Removes an item from the menu
     */
    public void removeItem(MenuItem i) {
        // An item before the current one moves index back; removing the current item selects the
        // one that takes its place, or the new last one.
        int removed = items.indexOf(i);
        items.removeElement(i);
        if (removed != -1 && removed < index)
            index--;
        else if (i == current && items.size() > 0)
            setCurrentIndex(index < items.size() ? index : index - 1);
    }

    /**
     * Activate the current menu item. De facto causes the menu listeners
     * onSelect method to be called with the currently selected item. 
     */
    public void activate() {
        // Requires a listener. current is null if no item was ever added.
        listener.onSelect(this.current);
    }

    /**
     * Is the menu enabled, e.g accepting input?
     */
    public boolean isEnabled() {
        return enabled;
    }

    /** 
     * Enables or disables the menu
     * @param b Whether the menu should be enabled or not
     */
    public void setEnabled(boolean b) {
        enabled = b;
    }

    /**
     * Moves the selection up one item.	
     */
    public void moveUp() {
        // At the first item, elementAt(-1) throws. index only changes after a successful fetch,
        // and the catch reselects current, so the selection stays put. Needs at least one item.
        try {
            current.setSelected(false);
            current = (MenuItem) items.elementAt(index - 1);
            index--;
            current.setSelected(true);
        } catch (ArrayIndexOutOfBoundsException ex) {
            current.setSelected(true);
        }
    }

    /**
     * Moves the selection down one item.
     */
    public void moveDown() {
        // At the last item the fetch throws, and the current item stays selected.
        try {
            current.setSelected(false);
            current = (MenuItem) items.elementAt(index + 1);
            index++;
            current.setSelected(true);
        } catch (ArrayIndexOutOfBoundsException ex) {
            current.setSelected(true);
        }
    }

	/**
	 * Selects the previous menu Item. In a vertical menu, de facto the upper
	 * item, in the horizontal the previous (left) item
	 */
	public void selectPrevious(){
    	this.moveUp();
    }

	/**
	 * Selects the next menu Item. In a vertical menu, de facto the lower
	 * item, in the horizontal the next (right) item
	 */
    public void selectNext(){
    	this.moveDown();
    }
    /**
     * Get the currently selected menu item
     */
    public MenuItem getCurrent() {
        return current;
    }

    /**
     * Set the currently selected menu item to i.
     */
    public void setCurrent(MenuItem i) {
        if (this.current != null) {
            this.current.setSelected(false);
        }
        this.current = i;
        // If i is not in the menu, index becomes -1, and the next moveDown selects item 0.
        i.selected = true;
        index = items.indexOf(i);
    }
    
    public void setCurrentIndex(int i){
    	if (this.current != null) {
            this.current.setSelected(false);
        }
        // An index outside the item range throws ArrayIndexOutOfBoundsException after the old item
        // was already deselected.
        this.current = (MenuItem)items.elementAt(i);
        this.current.selected = true;
        index = i;
    }

    /**
     * Draw the menu center aligned to x, starting at y.
     * Items are centered about x, spaced by spacing.
     */
    public void drawMenu(Graphics g, int x) {
        int y = this.y;
        int h = g.getFont().getHeight();

        if (spacing != -1) {
            for (int i = 0; i < items.size(); i++) {
                ((MenuItem) items.elementAt(i)).draw(g, x, y);
                y += spacing;
            }
        } else {
            // Arrows sit 2 pixels outside half the widest item width and are vertically centred on
            // the font line.
            int spaceWidth = MenuItem.maxWidth;
            // The left arrow is hidden on the first item and the right arrow on the last.
            if (this.current != items.firstElement()){
                g.drawImage(Menu.leftArrow,x-spaceWidth/2 - 2,y+h/2,Graphics.RIGHT | Graphics.VCENTER);
            } 
            if (this.current != items.lastElement()) {
                g.drawImage(Menu.rightArrow,x+spaceWidth/2+2,y+h/2,Graphics.LEFT | Graphics.VCENTER);
            }
            this.current.draw(g, x, y);
        }
    }

    /**
     * Draw the menu center aligned, starting at y.
     * Items are spaced by spacing, and the width is taken from the clip of the graphics.
     */
    public void draw(Graphics g) {
        // The x centre is half the clip width, not offset by the clip x.
        drawMenu(g, g.getClipWidth() / 2);
    }
}
