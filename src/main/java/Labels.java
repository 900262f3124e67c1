/**
 * Labels, texts
 */
public class Labels {
    public final static String START = "Start";
    public final static String HELP ="Help";
    public final static String EXIT = "EXIT";
    public final static String CONTINUE ="Continue";
    public final static String BACK = "Back";
    public final static String QUIT = "Quit";
    public final static String LOADING = "Loading";
    public final static String OPTIONS= "Options";
    public final static String SCORES= "Scores";
    /**
     * SOUND_ON ends with a space, so it is nine characters long, like SOUND_OFF.
     */
    public final static String SOUND_ON= "Sound ON ";
    public final static String SOUND_OFF = "Sound Off";
    /**
     * LocalScoresScreen draws this as its title.
     */
    public final static String LOCAL_SCORES = "Local Scores";
    /**
     * Menu items and titles of the score screens.
     */
    public final static String GLOBAL_SCORES = "Global Scores" ;
    /**
     * GlobalScoresScreen draws this title when AlienZoneCanvas.scoreCategory is MODE_GET_LAST, and
     * GLOBAL_SCORES when it is MODE_GET. For any other category it draws no title.
     */
    public final static String LAST_SCORES = "Last Scores" ;
    public final static String SUBMIT_SCORE = "Submit Score";
    public final static String HOW_TO_PLAY = "How to play";
    public final static String ERROR = "ERROR";
    public final static String NO_SCORES = "No Scores";
    public final static String TOP_SCORE_USED = "Top score used";
    public final static String YOU_TAKE_PLACE = "You Take Place";
    public final static String NEW_RANK = "New Rank";
    /**
     * The three difficulty labels are kept as separate constants. GameColors' difficulty tables
     * have four slots, indexed 0 to 3.
     */
    public final static String DIFF_NORMAL = "Diff. [normal]";
    public final static String DIFF_HARD = "Diff. [hard]";
    public final static String DIFF_EASY = "Diff. [easy]";
    /**
     * Lines are split by \n. The " \n" pieces give lines that hold a single space. The text names
     * the keys 4, 6, 2, 8 and 5 for moving and firing.
     */
    public final static String HELP_TEXT = "You know your Mission....\n \n" +
        "\"Save the earth.\" Extra Terrestrials attack your near orbit station. Defend the attack by killing all the aliens.\n" +
        "You can move your horizontal laser gun by pressing left (4) or right (6) and your vertical laser gun by pressing up (2) or down (8) and fire with (5). Use the 4 teleporters to transfer your laser gun to the opposite side.\n" +
        " \n" +
        "If you have done a new high score you can enter your name into the local high score list. Just get into a competition with other players in the world and submit your top score into the global high score list.";
}
