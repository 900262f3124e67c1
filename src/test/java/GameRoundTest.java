/*
 * Plays rounds through the Phone helper while the game runs on its own thread. Each test begins a
 * fresh round at difficulty 2 with every random roll fixed at 99, so no alien spawns by chance.
 * Tests place aliens by hand, press keys and then poll with waitFor until the game has reacted.
 * Some tests step game objects directly, calling move, startExplosion, advance or collidesWith, to
 * check exact numbers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pritavio.GameAPI.Animation;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameRoundTest {
    /**
     * The single game canvas, the same in every test because Phone.start runs the MIDlet only once
     * per JVM.
     */
    AlienZoneCanvas c;

    @Before
    public void startRound() throws Exception {
        Phone.start(null);
        // Rolls are fixed before the round starts, so the round has no spawned aliens; only the
        // aliens a test places are on the field.
        Phone.rolls(99);
        Phone.newRound(2);
        c = Game.canvas;
    }

    /** An alien that flies up the left edge into the vertical gun. */
    void alienReachesGun() {
        Phone.alien(new AlienSprite(c.horizontalGun, c.verticalGun), 10, 95, AlienSprite.HORIZONTAL, 0, -100);
        // A lost ship ends in the pause mode showing the loss message, so that mode signals the
        // hit was counted.
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 5000);
    }

    @Test
    public void roundStartsWithThreeShipsAndTwentyAliens() {
        // At difficulty 2, a round opens with 3 ships, 20 aliens left to come and 0 points.
        assertEquals(AlienZoneCanvas.MODE_PLAY, c.mode);
        assertEquals(3, c.lives);
        assertEquals(20, c.getAlienCount());
        assertEquals(0, c.getScore());
    }

    @Test
    public void shotThatHitsDestroysTheAlienAndScores() {
        // The alien stands still at x 64, in the path of the vertical gun's shot, so one FIRE
        // kills it.
        Phone.alien(new AlienSprite(c.horizontalGun, c.verticalGun), 64, 30, AlienSprite.VERTICAL, 0, 0);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.enemies.isEmpty(), 3000);
        // A kill is worth 4 points at difficulty 2; MenuScreensTest gets 6 for the same kill at
        // difficulty 3.
        assertEquals(4, c.getScore());
        assertEquals(3, c.lives);
    }

    @Test
    public void gunsFireIntoTheFieldFromTheEdgeTheyStandOn() {
        Projectile[] shots = fire();
        // Out of the first FIRE, the horizontal gun's shot must rise (y falls) and the vertical
        // gun's must go right (x grows).
        int y = shots[0].y, x = shots[1].x;
        Phone.waitFor(() -> shots[0].y < y && shots[1].x > x, 1000);
        // Once bounce has moved both guns to the teleporter spots, their shots must fly the
        // opposite ways.
        c.horizontalGun.bounce(AlienZoneCanvas.teleportBottomLeft);
        c.verticalGun.bounce(AlienZoneCanvas.teleportTopLeft);
        Projectile[] back = fire();
        int y2 = back[0].y, x2 = back[1].x;
        Phone.waitFor(() -> back[0].y > y2 && back[1].x < x2, 1000);
    }

    @Test
    public void shotFliesAtAnEvenPaceOfOneAndAHalfPixels() {
        // The round is paused first so that the game thread cannot also move the shot while the
        // test steps it.
        c.keyPressed(Phone.SOFT_LEFT);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 3000);
        c.fireBullets();
        // fireBullets appends two shots; the second to last belongs to the horizontal gun, the
        // same order fire() relies on.
        Projectile shot = (Projectile) c.bullets.elementAt(c.bullets.size() - 2);
        for (int frame = 0; c.bullets.contains(shot); frame++) {
            int y = shot.y;
            shot.move();
            // Steps alternate 1 and 2 pixels (frame 0 moves 1, frame 1 moves 2), 1.5 on average;
            // the loop ends once move drops the shot from bullets.
            assertEquals("frame " + frame, frame % 2 + 1, y - shot.y);
        }
        // In the pause menu, FIRE on the first item resumes play.
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PLAY, 3000);
    }

    /** FIRE; returns the shots of the horizontal and the vertical gun. */
    Projectile[] fire() {
        Phone.key(Phone.FIRE);
        // FIRE adds two shots at the end of bullets, the horizontal gun's first and then the
        // vertical gun's.
        int n = c.bullets.size();
        return new Projectile[] {(Projectile) c.bullets.elementAt(n - 2), (Projectile) c.bullets.elementAt(n - 1)};
    }

    @Test
    public void gunRunningIntoATeleporterJumpsAcrossAndShowsAfterReload() {
        // Holding LEFT drives the horizontal gun into a teleporter; frame 1 marks the jump.
        c.keyPressed(Phone.LEFT);
        Phone.waitFor(() -> c.horizontalGun.frame == 1, 3000);
        // Just after the jump the gun is hidden, sits at the field's top offset and is in the
        // right half of the 128-pixel screen.
        assertFalse(c.horizontalGun.isVisible());
        assertEquals(Layout.offsetY, c.horizontalGun.y);
        assertTrue(c.horizontalGun.x > 64);
        c.keyReleased(Phone.LEFT);
        Phone.waitFor(() -> c.horizontalGun.isVisible(), 2000);
    }

    @Test
    public void alienReachingAGunCostsAShipAndAKeyRestartsTheRound() {
        alienReachesGun();
        // One ship of three is gone, and because the pause menu stays off, any key restarts.
        assertEquals(2, c.lives);
        assertEquals("Lost a", c.messageLine1);
        assertFalse(c.pauseMenu.isEnabled());
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PLAY, 3000);
        // The restart clears the field and shows both guns again.
        assertTrue(c.enemies.isEmpty());
        assertTrue(c.horizontalGun.isVisible() && c.verticalGun.isVisible());
    }

    @Test
    public void clearedZoneLeadsToTheNextWaveWithMoreAliens() {
        // An alien count of 0 counts as a cleared zone, which pauses on the "Zone" message.
        c.setAlienCount(0);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 3000);
        assertEquals("Zone", c.messageLine1);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PLAY, 3000);
        assertEquals(2, AlienZoneCanvas.wave);
        // Wave 2 brings 33 aliens, up from 20 in wave 1 at the same difficulty.
        assertEquals(33, c.getAlienCount());
    }

    @Test
    public void gameOverLeadsToTheResult() {
        // One ship left makes this loss the last; a score of 0 ranks in no table, so after the key
        // the game goes straight to the title.
        c.lives = 1;
        c.setScore(0);
        alienReachesGun();
        assertEquals("Game", c.messageLine1);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_TITLE && c.mainMenu.isEnabled(), 3000);
    }

    @Test
    public void pauseFreezesTheRoundAndContinueResumesIt() {
        // dx 100 keeps the alien moving, so a position that holds still proves the pause froze it.
        AlienSprite a = Phone.alien(new AlienSprite(c.horizontalGun, c.verticalGun), 40, 40, AlienSprite.VERTICAL, 100, 0);
        c.keyPressed(Phone.SOFT_LEFT);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 3000);
        assertTrue(c.pauseMenu.isEnabled());
        int x = a.x;
        Phone.sleep(300);
        assertEquals(x, a.x);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PLAY, 3000);
        // Resuming keeps the same alien on the field and it moves again.
        assertTrue(c.enemies.contains(a));
        Phone.waitFor(() -> a.x != x, 1000);
    }

    @Test
    public void pauseQuitEndsTheRoundInTheResult() {
        c.setScore(0);
        // The right soft key pauses as well; DOWN then FIRE picks the pause menu's item 1, Quit.
        c.keyPressed(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 3000);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_TITLE && c.mainMenu.isEnabled(), 3000);
    }

    @Test
    public void alienSplitsInTwoOnlyBeforeItHasBounced() {
        Alien fresh = (Alien) Phone.alien(new Alien(c.horizontalGun, c.verticalGun), 40, 40, AlienSprite.VERTICAL, 0, 0);
        // Hitting a fresh Alien ends it (startExplosion returns true) and adds two plain
        // AlienSprite fragments.
        assertTrue(fresh.startExplosion(false));
        assertEquals(2, fragments());
        Alien bounced = (Alien) Phone.alien(new Alien(c.horizontalGun, c.verticalGun), 80, 40, AlienSprite.VERTICAL, 0, 0);
        bounced.bounced = true;
        // Once bounced is set the alien no longer splits, so the count of fragments stays at 2.
        bounced.startExplosion(false);
        assertEquals(2, fragments());
    }

    /**
     * Counts only objects whose class is exactly AlienSprite, so placed Alien or AlienShip objects
     * are left out.
     */
    int fragments() {
        int n = 0;
        for (int i = 0; i < c.enemies.size(); i++) {
            n += c.enemies.elementAt(i).getClass() == AlienSprite.class ? 1 : 0;
        }
        return n;
    }

    @Test
    public void capsuleTakesHitsByDifficultyAndWave() {
        AlienShip normal = new AlienShip(c.horizontalGun, c.verticalGun);
        int hits = 1;
        // startExplosion returns false until the capsule's last hit; at difficulty 2 that takes 8
        // calls, after which it is exploding.
        while (!normal.startExplosion(false)) {
            hits++;
        }
        assertEquals(8, hits);
        assertTrue(normal.exploding);
        // A static setting that outlives this test; the next test's newRound(2) puts it back to 2.
        AlienZoneCanvas.difficulty = 3;
        AlienShip hard = new AlienShip(c.horizontalGun, c.verticalGun);
        // At difficulty 3 the capsule takes 34 hits, the first 33 all returning false.
        for (int i = 1; i < 34; i++) {
            assertFalse(hard.startExplosion(false));
        }
        assertTrue(hard.startExplosion(false));
    }

    @Test
    public void spritesCollideWhereverTheirBoxesOverlap() {
        de.pritavio.GameAPI.Sprite a = new de.pritavio.GameAPI.Sprite(Image.createImage(8, 8));
        de.pritavio.GameAPI.Sprite b = new de.pritavio.GameAPI.Sprite(Image.createImage(8, 8));
        a.setPosition(40, 40);
        b.setPosition(40, 40);
        assertTrue(a.collidesWith(b));
        // With box (-4, 2, 12, 6) at position 40, b spans x 36 to 48 and y 42 to 48, which
        // overlaps a's 40 to 48.
        b.setBounds(-4, 2, 12, 6);
        assertTrue(a.collidesWith(b));
        // At x 52 the box spans 48 to 60; it only touches a's right edge at 48 without
        // overlapping, so no collision.
        b.setPosition(52, 40);
        assertFalse(a.collidesWith(b));
    }

    @Test
    public void finishedPingPongAnimationHoldsItsFirstFrame() {
        // A 30-pixel-wide image cut into 10-pixel frames gives frames 0 to 2; ping-pong runs 1, 2,
        // 2, 1, 0 and then holds 0.
        Animation a = new Animation(Image.createImage(30, 10), 10, Animation.MODE_PINGPONG, 1, 0, 0);
        int[] frames = {1, 2, 2, 1, 0, 0, 0, 0};
        for (int i = 0; i < frames.length; i++) {
            a.advance();
            assertEquals("step " + i, frames[i], a.frame);
        }
    }

    @Test
    public void spawnTablesPickTheKindOfAlienByDifficulty() {
        // Each pair is roll and difficulty: rolls 4, 9 and 14 at difficulty 2 spawn a capsule, a
        // splitting Alien and a plain sprite, while roll 4 at difficulty 1 spawns an Alien.
        int[][] rolls = {{4, 2}, {9, 2}, {14, 2}, {4, 1}};
        Class<?>[] kinds = {AlienShip.class, Alien.class, AlienSprite.class, Alien.class};
        for (int i = 0; i < rolls.length; i++) {
            Phone.rolls(99);
            Phone.newRound(rolls[i][1]);
            // The roll is set only once the round is running, so the first spawn follows it and
            // lowers the count from 20 to 19.
            Phone.rolls(rolls[i][0]);
            Phone.waitFor(() -> c.enemies.size() > 0, 1000);
            assertEquals(kinds[i], c.enemies.elementAt(0).getClass());
            assertEquals(19, c.getAlienCount());
        }
        Phone.rolls(99);
        Phone.newRound(2);
        // A roll of 15 spawns nothing, so the field stays empty after 300 ms.
        Phone.rolls(15);
        Phone.sleep(300);
        assertTrue(c.enemies.isEmpty());
    }
}
