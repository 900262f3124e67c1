/*
 * Covers the local high-score path: a round ending in a rank opens name entry, the named entry
 * lands in the table, and table and name survive in record stores. Also checks the table's ranking
 * and size limit, the local scores screen's scrolling, reading back stored records, and the
 * entry's line format. roundEndingWith drives a round to its end through the pause menu and stops
 * in name entry or at the title, depending on whether the score ranks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import de.pritavio.GameAPI.RecordStorage;
import de.pritavio.GameAPI.highscore.HighscoreEntry;
import de.pritavio.GameAPI.highscore.HighscoreTable;

import org.junit.Before;
import org.junit.Test;

public class LocalScoresTest {
    AlienZoneCanvas c;

    @Before
    public void started() throws Exception {
        Phone.start(null);
        c = Game.canvas;
    }

    /** Plays a round that ends, through the pause menu's Quit, with the given score. */
    void roundEndingWith(int score) {
        // Rolls are fixed before Start so that no alien disturbs the round before it is quit.
        Phone.rolls(99);
        Phone.newRound(2);
        c.setScore(score);
        c.keyPressed(Phone.SOFT_LEFT);
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_PAUSE, 3000);
        // Item 1 of the pause menu is Quit.
        Phone.choose(1);
        // A ranking score leads to name entry and any other to the title, so the wait accepts
        // both.
        Phone.waitFor(() -> c.mode == AlienZoneCanvas.MODE_NAME_ENTRY || c.mode == AlienZoneCanvas.MODE_TITLE, 3000);
    }

    @Test
    public void qualifyingRoundIsNamedIntoTheTableAndTheNameKept() {
        roundEndingWith(120);
        assertEquals(AlienZoneCanvas.MODE_NAME_ENTRY, c.mode);
        assertEquals(1, c.rank);
        // Name entry opens filled with the last name used.
        assertEquals(Game.playerName, c.nameEntry.getText());
        // FIRE on the key selected first deletes a letter, so 12 presses empty the name.
        for (int i = 0; i < 12; i++) {
            Phone.key(Phone.FIRE);
        }
        assertEquals("", c.nameEntry.getText());
        // An empty name can't be confirmed; the screen stays in name entry.
        c.keyPressed(Phone.SOFT_RIGHT);
        assertEquals(AlienZoneCanvas.MODE_NAME_ENTRY, c.mode);
        Phone.key(Phone.RIGHT);
        for (int i = 0; i < 12; i++) {
            Phone.key(Phone.FIRE);
        }
        // After RIGHT, FIRE adds 'a', and 12 presses stop at nine letters, the most a name takes.
        assertEquals("aaaaaaaaa", c.nameEntry.getText());
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        // DOWN moves to a key that leaves the text unchanged.
        assertEquals("aaaaaaaaa", c.nameEntry.getText());
        Phone.key(Phone.UP);
        // Back up and left on the delete key, one FIRE cuts the name to eight letters before the
        // right soft key confirms it.
        Phone.key(Phone.LEFT);
        Phone.key(Phone.FIRE);
        c.keyPressed(Phone.SOFT_RIGHT);
        assertEquals(AlienZoneCanvas.MODE_TITLE, c.mode);
        assertEquals("aaaaaaaa", Game.playerName);
        HighscoreEntry first = (HighscoreEntry) Game.table.entries.elementAt(0);
        assertEquals(120, first.points);
        assertEquals("aaaaaaaa", first.name);

        // A score of 0 never ranks, so the round ends on the title with no name entry.
        roundEndingWith(0);
        assertEquals(AlienZoneCanvas.MODE_TITLE, c.mode);

        roundEndingWith(300);
        assertEquals(1, c.rank);
        // The name starts as the eight-letter last name, and one FIRE on the delete key leaves
        // seven letters.
        Phone.key(Phone.FIRE);
        c.keyPressed(Phone.SOFT_RIGHT);
        assertEquals(2, Game.table.entries.size());

        // A new table on the "az1scores" store reads the saved entries back best first, and the
        // "az1user" store holds the last name.
        HighscoreTable reopened = new HighscoreTable("az1scores");
        assertEquals(2, reopened.entries.size());
        assertEquals(300, ((HighscoreEntry) reopened.entries.elementAt(0)).points);
        assertEquals("aaaaaaa", ((HighscoreEntry) reopened.entries.elementAt(0)).name);
        assertEquals(120, ((HighscoreEntry) reopened.entries.elementAt(1)).points);
        assertEquals("aaaaaaa", new RecordStorage("az1user").readAll().elementAt(0));
    }

    @Test
    public void localScoresScrollAndAnyOtherKeyReturns() {
        Phone.title(c.scoresMenu);
        Phone.choose(0);
        assertEquals(AlienZoneCanvas.MODE_LOCAL_SCORES, c.mode);
        // lastRow is set while the screen paints, so it shows the first paint has run.
        Phone.waitFor(() -> Game.localScores.lastRow > 0, 2000);
        assertTrue(Game.localScores.canScrollDown());
        assertFalse(Game.localScores.canScrollUp());
        Phone.key(Phone.DOWN);
        assertEquals(1, Game.localScores.scrollOffset);
        assertTrue(Game.localScores.canScrollUp());
        Phone.key(Phone.UP);
        // The second UP does nothing: the offset stops at 0.
        Phone.key(Phone.UP);
        assertEquals(0, Game.localScores.scrollOffset);
        Phone.key(Phone.FIRE);
        assertEquals(AlienZoneCanvas.MODE_TITLE, c.mode);
    }

    @Test
    public void fullTableRanksAndInsertsBestFirstAndDropsTheLast() {
        HighscoreTable t = new HighscoreTable();
        // An empty table ranks any positive score first but never 0.
        assertEquals(-1, t.getRank(0));
        assertEquals(1, t.getRank(5));
        for (int i = 1; i <= HighscoreTable.MAX_ENTRIES; i++) {
            t.insert(new HighscoreEntry(i * 10, "p" + i));
        }
        // Points run 10 to MAX_ENTRIES times 10 and the first is 100, so MAX_ENTRIES is 10 here.
        assertEquals(100, ((HighscoreEntry) t.entries.elementAt(0)).points);
        assertEquals(-1, t.getRank(5));
        // A score equal to the lowest, 10, still ranks 10th; 5 falls below them all.
        assertEquals(10, t.getRank(10));
        // 85 comes after 100 and 90, so it takes rank 3 and index 2.
        assertEquals(3, t.getRank(85));
        assertEquals(3, t.insert(new HighscoreEntry(85, "new")));
        assertEquals(HighscoreTable.MAX_ENTRIES, t.entries.size());
        assertEquals("new", ((HighscoreEntry) t.entries.elementAt(2)).name);
        // The full table drops its lowest, 10, so the last entry is now 20.
        assertEquals(20, ((HighscoreEntry) t.entries.lastElement()).points);
        assertEquals(-1, t.insert(new HighscoreEntry(5, "low")));
    }

    @Test
    public void storeReadsBackTextOfManyByteLettersAndRecordsAfterAnEmptyOne() {
        RecordStorage s = new RecordStorage("names");
        // An empty record comes first, to check the records after it are still read.
        s.addRecord("");
        s.addRecord("J\u00f6rg");
        Vector all = s.readAll();
        assertEquals(2, all.size());
        assertEquals("J\u00f6rg", all.elementAt(1));
    }

    @Test
    public void entriesRoundTripThroughTheirStoredForm() {
        // An entry with only points and name keeps rank -1, not submitted and a null location
        // through toString and back.
        HighscoreEntry e = new HighscoreEntry(4250, "jo b.");
        HighscoreEntry back = new HighscoreEntry(e.toString());
        assertEquals(4250, back.points);
        assertEquals("jo b.", back.name);
        assertEquals(-1, back.rank);
        assertFalse(back.submitted);
        assertEquals(null, back.location);
        e.submitted = true;
        e.rank = 7;
        e.location = "home";
        // Set fields survive the round trip too.
        back = new HighscoreEntry(e.toString());
        assertTrue(back.submitted);
        assertEquals(7, back.rank);
        assertEquals("home", back.location);
        // A line with only points and name still parses, with the rest at their defaults.
        HighscoreEntry line = new HighscoreEntry("99;ann");
        assertEquals(99, line.points);
        assertEquals("ann", line.name);
        assertEquals(-1, line.rank);
    }
}
