import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import de.pritavio.GameAPI.RecordStorage;
import de.pritavio.GameAPI.highscore.HighscoreTable;

/**
 * MIDlet entry point. The static fields let other classes reach the one running instance, its
 * display and the canvas.
 */
public class Game extends MIDlet implements Callback {

    public static Game instance;
    public static AlienZoneCanvas canvas;
    public static Display display;
    /**
     * User scores
     */
    static HighscoreTable table;
    /**
     * Local highscore screen
     */
    static LocalScoresScreen localScores;
    /**
     * Global and last highscores
     */
    static GlobalScoresScreen globalScores;
    /**
     * Username record storage
     */
    static RecordStorage storage;
    /**
     * The player name
     */
    static String playerName = "noname";
    /**
     * Object representing layout for all UI elements.
     */
    Layout layout;

    public Game() {
        instance = this;
        layout = new Layout();
        display = Display.getDisplay(this);
        canvas = new AlienZoneCanvas();
        storage = new RecordStorage("az1user");
        // store default name if first run
        if (storage.readAll().size() == 0) {
            // On first run the store is empty, so the default name becomes its first record. Later
            // runs read the name back from element 0.
            storage.addRecord(playerName);
        } else {
            // load player name from record store
            playerName = (String) storage.readAll().elementAt(0);
        }

        table = new HighscoreTable("az1scores");
        localScores = new LocalScoresScreen(table);
        globalScores =
                new GlobalScoresScreen(table, scoreServerUrl(), "v2");
        // The canvas receives events from the global score screen, so it has to exist before this
        // line.
        globalScores.setListener(canvas);
    }

    /** 
     * Save player name
     */
    public static void setPlayerName(String name) {
        // The record is written before the field changes. If the update throws, the in-memory name
        // keeps its old value.
        storage.updateRecord(1, name);
        Game.playerName = name;
    }

    /**
     * Show splash screen, or the main canvas if the splash image can't be loaded
     */
    public void startApp() {
        // Only a failure to load the splash image goes straight to the main canvas. Once the
        // splash is shown, moving on is left to its listener.
        try {
            // display splash screen
            Image splashImage = Image.createImage("/splash.png");
            SplashScreen splash = new SplashScreen(splashImage, GameColors.RED);
            splash.setListener(this);
            splash.activate();
        } catch (IOException ie) {
            // end splash, show main canvas
            showMainCanvas();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * End MIDlet and release resources
     */
    public static void quit() {
        // The instance is cleared after notifyDestroyed, so quit can run only once.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * The high-score server's URL: the app property Highscore-URL, else the game's own server.
     */
    String scoreServerUrl() {
        String url = getAppProperty("Highscore-URL");
        return url != null ? url : "http://scores.example/score/";
    }

    /**
     * The splash has finished
     */
    public void onFinished() {
        showMainCanvas();
    }

    /**
     * Show main menu as current screen
     */
    public void showMainCanvas() {
        display.setCurrent(canvas);
        Sound.playFanfare();
    }
}
