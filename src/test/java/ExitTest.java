/*
 * Choosing the title menu's item 4 should end the MIDlet, clearing Game.instance.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start(null);
        Phone.choose(4);
        assertNull(Game.instance);
    }
}
