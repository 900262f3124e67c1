package de.pritavio.GameAPI;

/**
 * An interface for handling activation of menu items.
 */
public interface MenuListener {
    /**
     * Called by Menu.activate with the current item, which is null if the menu has no items.
     */
    public void onSelect(MenuItem m);
}
