/*
 * The splash gives way to the title with the main menu on and Start selected, and one DOWN moves
 * the selection to Help.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleMenuTest {

    @Test
    public void splashLeadsToTitleMenuWhoseSelectionMovesWithDown() throws Exception {
        Phone.start(null);
        assertEquals(AlienZoneCanvas.MODE_TITLE, Game.canvas.mode);
        assertTrue(Game.canvas.mainMenu.isEnabled());
        assertEquals(Game.canvas.startButton, Game.canvas.mainMenu.getCurrent());
        Phone.key(Phone.DOWN);
        assertEquals(Game.canvas.helpButton, Game.canvas.mainMenu.getCurrent());
    }
}
