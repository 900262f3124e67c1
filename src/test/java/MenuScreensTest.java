/*
 * Works the title menus and the screens they open, starting each test from the main menu. Item 1
 * is help, whose scrolling text UP and DOWN speed up and slow down; item 2 is options, with sound
 * and difficulty toggles; item 3 is the scores menu. The tests compare Sound.sound objects to see
 * whether a sound was restarted, and PagedText is built directly to check how lines wrap.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MenuScreensTest {
    AlienZoneCanvas c;

    @Before
    public void title() throws Exception {
        Phone.start(null);
        // Every test starts on the title with only the main menu on.
        c = Phone.title(Game.canvas.mainMenu);
    }

    @Test
    public void splashTellsItsListenerOnceSoTheFanfareIsNotRestarted() {
        com.nokia.mid.sound.Sound fanfare = Sound.sound;
        Phone.sleep(3000);
        // The same Sound object after 3 s means the splash's finish did not start the fanfare
        // again.
        assertSame(fanfare, Sound.sound);
    }

    @Test
    public void helpScrollsFasterAndSlowerAndReturnsAtAnyOtherKey() {
        Phone.choose(1);
        assertEquals(AlienZoneCanvas.MODE_HELP, c.mode);
        // speed plus one DOWN presses bring the scroll speed to 0, where the text stands still.
        for (int i = c.helpText.speed; i >= 0; i--) {
            Phone.key(Phone.DOWN);
        }
        assertEquals(0, c.helpText.speed);
        int offset = c.helpText.offset;
        Phone.sleep(200);
        assertEquals(offset, c.helpText.offset);
        Phone.key(Phone.UP);
        // One UP starts the text scrolling again, so its offset falls.
        Phone.waitFor(() -> c.helpText.offset < offset, 1000);
        // Any key other than UP or DOWN returns to the title.
        Phone.key(Phone.LEFT);
        assertEquals(AlienZoneCanvas.MODE_TITLE, c.mode);
        assertTrue(c.mainMenu.isEnabled());
    }

    /**
     * The timeout fails the test if wrapping never finishes.
     */
    @Test(timeout = 10000)
    public void helpTextWrapsAWordWiderThanTheScreenAndTheLinesAfterANewline() {
        // At width 40 the line breaks before "everywhere", which keeps its leading space.
        assertArrayEquals(new String[] {"Teleporters", " everywhere"},
                new PagedText("Teleporters everywhere", Layout.smallFont, 0, 22, 40, 106).lines);
        // Just wider than "Invaders", the text breaks after that word and again at the newline.
        int width = Layout.smallFont.stringWidth("Invaders") + 10;
        assertArrayEquals(new String[] {"Invaders", " come", "Run"},
                new PagedText("Invaders come\nRun", Layout.smallFont, 0, 22, width, 106).lines);
        // At width 128 only the newline breaks the text.
        assertArrayEquals(new String[] {"Invaders come", "Run"},
                new PagedText("Invaders come\nRun", Layout.smallFont, 0, 22, 128, 106).lines);
    }

    @Test
    public void helpReturnsAtTheEndOfTheText() {
        Phone.choose(1);
        // 30 UP presses speed up the scroll until the text ends, which returns to the title.
        for (int i = 0; i < 30; i++) {
            Phone.key(Phone.UP);
        }
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_TITLE && c.mainMenu.isEnabled(), 5000);
    }

    @Test
    public void soundToggleStopsAndRestartsTheTitleSound() {
        Phone.choose(2);
        assertTrue(c.optionsMenu.isEnabled());
        com.nokia.mid.sound.Sound before = Sound.sound;
        // Turning sound off keeps Sound.sound unchanged, even when a beep is asked for.
        Phone.choose(0);
        assertFalse(AlienZoneCanvas.soundOn);
        assertEquals("Sound Off", c.soundButton.text);
        Sound.playBeep();
        assertSame(before, Sound.sound);
        Phone.choose(0);
        assertTrue(AlienZoneCanvas.soundOn);
        assertEquals("Sound ON ", c.soundButton.text);
        // Turning it back on starts the title sound as a new Sound object.
        assertNotSame(before, Sound.sound);
        Phone.choose(2);
        assertTrue(c.mainMenu.isEnabled());
    }

    @Test
    public void difficultyCyclesAndTheChosenOneIsPlayed() {
        Phone.choose(2);
        // Each choice of item 1 moves one step through hard 3, easy 1, normal 2, and back to hard.
        String[] labels = {"Diff. [hard]", "Diff. [easy]", "Diff. [normal]", "Diff. [hard]"};
        int[] levels = {3, 1, 2, 3};
        for (int i = 0; i < labels.length; i++) {
            Phone.choose(1);
            assertEquals(labels[i], c.difficultyButton.text);
            assertEquals(levels[i], AlienZoneCanvas.difficulty);
        }
        Phone.choose(2);
        Phone.rolls(99);
        Phone.choose(0);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PLAY, 3000);
        Phone.alien(new AlienSprite(c.horizontalGun, c.verticalGun), 64, 30, AlienSprite.VERTICAL, 0, 0);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.enemies.isEmpty(), 3000);
        // At hard the same kill as in GameRoundTest scores 6 instead of 4.
        assertEquals(6, c.getScore());
    }

    @Test
    public void scoresMenuOpensAndBackReturns() {
        // Item 3 opens the scores menu in place of the main menu, and its item 4 goes back.
        Phone.choose(3);
        assertTrue(c.scoresMenu.isEnabled());
        assertFalse(c.mainMenu.isEnabled());
        Phone.choose(4);
        assertTrue(c.mainMenu.isEnabled());
        assertFalse(c.scoresMenu.isEnabled());
    }
}
