/*
 * Drives the Scores menu's global items against a ScoreServer on the local machine. Before all
 * tests, a probe server finds a free port; a JAD file then points the game's Highscore-URL at that
 * port, and the game is started with it. Each test starts a new server on the same port, so its
 * score list is empty, and empties the local table. Scores are fed to the server by direct HTTP
 * requests or to the table by insert, and the test then reads the screen mode, status text, rank
 * and rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;

import com.sun.net.httpserver.HttpServer;

import de.pritavio.GameAPI.highscore.HighscoreConnection;
import de.pritavio.GameAPI.highscore.HighscoreEntry;
import de.pritavio.GameAPI.highscore.HighscoreTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import scoreserver.ScoreServer;

public class GlobalScoresTest {
    /**
     * One port for the whole class, since the game reads its server address only once, when it
     * starts.
     */
    static int port;
    HttpServer server;
    AlienZoneCanvas c;

    @BeforeClass
    public static void startGameAgainstLocalServer() throws Exception {
        // Port 0 lets the system pick a free port; the probe is stopped right away so each test
        // can bind that port anew.
        HttpServer probe = ScoreServer.start(0);
        port = probe.getAddress().getPort();
        probe.stop(0);
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-1: Game, , Game\nHighscore-URL: http://127.0.0.1:" + port + "/score/\n");
        w.close();
        Phone.start(jad.getPath());
    }

    @Before
    public void freshServerAndEmptyTable() throws Exception {
        server = ScoreServer.start(port);
        // Emptied so that a submit sees only the entries this test inserts.
        Game.table.entries.removeAllElements();
        c = Game.canvas;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** From the title's Scores menu, chooses item i and waits for the answer's screen. */
    void scores(int item, int... modes) {
        Phone.title(c.scoresMenu);
        Phone.choose(item);
        // Several modes are accepted so the wait ends on success or failure alike; the caller's
        // assert then names the one expected.
        Phone.waitFor(() -> {
            for (int m : modes) {
                if (c.mode == m) {
                    return true;
                }
            }
            return false;
        }, 5000);
    }

    static void add(String name, int score) throws Exception {
        // Sends a score straight to the server, apart from the game, the way another player's
        // score would arrive.
        InputStream in = new URL("http://127.0.0.1:" + port + "/score/add.php?game=AlianZone&name=" + name + "&score=" + score).openStream();
        in.close();
    }

    HighscoreEntry local(int points, String name) {
        // Inserts into the game's local table without playing a round.
        HighscoreEntry e = new HighscoreEntry(points, name);
        Game.table.insert(e);
        return e;
    }

    @Test
    public void submitSendsTheBestLocalScoreOnceAndShowsItsRank() throws Exception {
        scores(3, AlienZoneCanvas.MODE_SUBMIT_ERROR);
        // With an empty local table the submit stops at "No Scores".
        assertEquals("No Scores", c.statusText);
        add("ann", 900);
        add("bob", 100);
        HighscoreEntry best = local(500, "me");
        local(50, "me");
        // Only the best local entry, 500, is sent; with 900 and 100 on the server one score beats
        // it, so the rank is 2.
        scores(3, AlienZoneCanvas.MODE_SUBMIT_SCORE);
        assertEquals(2, c.rank);
        Phone.waitFor(() -> best.submitted, 5000); // marked just after the rank is shown
        // A table reopened from the "az1scores" store has its best entry marked submitted, so the
        // mark was saved.
        assertTrue(((HighscoreEntry) new HighscoreTable("az1scores").entries.firstElement()).submitted);
        Phone.key(Phone.FIRE);
        assertEquals(AlienZoneCanvas.MODE_TITLE, c.mode);
        assertTrue(c.scoresMenu.isEnabled());
        scores(3, AlienZoneCanvas.MODE_SUBMIT_ERROR);
        // Submitting again is refused with "Top score used", as the best score has already gone.
        assertEquals("Top score used", c.statusText);
    }

    @Test
    public void globalScoresComeBestFirstAndLastScoresLatestFirst() throws Exception {
        scores(1, AlienZoneCanvas.MODE_GLOBAL_SCORE_DETAIL, AlienZoneCanvas.MODE_ERROR);
        // An empty server still gives the detail screen, with no rows.
        assertRows(new String[0], new int[0]);
        Phone.key(Phone.FIRE);
        add("ann", 300);
        add("bob", 700);
        add("cy", 500);
        scores(1, AlienZoneCanvas.MODE_GLOBAL_SCORE_DETAIL, AlienZoneCanvas.MODE_ERROR);
        assertEquals(HighscoreConnection.MODE_GET, AlienZoneCanvas.scoreCategory);
        // Item 1 lists best first: bob 700, cy 500, ann 300.
        assertRows(new String[] {"bob", "cy", "ann"}, new int[] {1, 2, 3});
        Phone.key(Phone.FIRE);
        scores(2, AlienZoneCanvas.MODE_GLOBAL_SCORE_DETAIL, AlienZoneCanvas.MODE_ERROR);
        assertEquals(HighscoreConnection.MODE_GET_LAST, AlienZoneCanvas.scoreCategory);
        // Item 2 lists latest first, but each rank still follows points, so the ranks read 2, 1,
        // 3.
        assertRows(new String[] {"cy", "bob", "ann"}, new int[] {2, 1, 3});
    }

    void assertRows(String[] names, int[] ranks) {
        assertEquals(AlienZoneCanvas.MODE_GLOBAL_SCORE_DETAIL, c.mode);
        // The rows the game read from the server's answer.
        HighscoreTable t = Game.globalScores.table;
        assertEquals(names.length, t.entries.size());
        for (int i = 0; i < names.length; i++) {
            HighscoreEntry e = (HighscoreEntry) t.entries.elementAt(i);
            assertEquals(names[i], e.name);
            assertEquals(ranks[i], e.rank);
        }
    }

    @Test
    public void serverDownGivesTheErrorScreenWithTheConnectionsStatus() {
        // With the server gone, both the list and the submit report "Failed".
        server.stop(0);
        scores(1, AlienZoneCanvas.MODE_ERROR, AlienZoneCanvas.MODE_GLOBAL_SCORE_DETAIL);
        assertEquals(AlienZoneCanvas.MODE_ERROR, c.mode);
        assertEquals("Failed", c.statusText);
        Phone.key(Phone.FIRE);
        local(500, "me");
        scores(3, AlienZoneCanvas.MODE_SUBMIT_ERROR, AlienZoneCanvas.MODE_SUBMIT_SCORE);
        assertEquals(AlienZoneCanvas.MODE_SUBMIT_ERROR, c.mode);
        assertEquals("Failed", c.statusText);
    }
}
