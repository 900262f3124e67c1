package de.pritavio.GameAPI;

/**
 * An interface for handling the end of a scrolling text
 */
public interface ScrollListener {
    /**
     * Called on every draw once scrolling has ended, until reset moves the offset back.
     */
    void onScrollDone(ScrollingText t);
}
