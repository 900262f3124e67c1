/*
 * A MIDP canvas that runs the whole game as a screen state machine: the mode field decides what
 * paint draws and how keyPressed reacts. run repaints every 35 ms, and in MODE_PLAY paint also
 * advances the game, so each repaint is one game tick. The message box is a ProgressBar with this
 * canvas as its listener. Filling it leads to MODE_PAUSE through onFull, and emptying it leads to
 * onEmpty, which picks the next screen from nextMode. Menu, scroll and highscore callbacks change
 * mode too, and loadScreen swaps the background image while briefly showing MODE_LOADING.
 */
import de.pritavio.GameAPI.Menu;
import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.MenuListener;
import de.pritavio.GameAPI.ScrollListener;
import de.pritavio.GameAPI.ScrollingText;
import de.pritavio.GameAPI.highscore.HighscoreConnection;
import de.pritavio.GameAPI.highscore.HighscoreEntry;
import de.pritavio.GameAPI.highscore.HighscoreListener;
import de.pritavio.GameAPI.highscore.HighscoreTable;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas registers itself as listener of its menus, message box, bullets, aliens, help text
 * and the highscore connection, so every state change arrives through one of the callback methods
 * below.
 */
public class AlienZoneCanvas extends GameCanvas
        implements MenuListener, MeterListener, ProjectileListener, AlienListener, ScrollListener, HighscoreListener {
  // Screens
  public static final int MODE_TITLE = 1;
  public static final int MODE_PLAY = 2;
  public static final int MODE_HELP = 3;
  public static final int MODE_LOADING = 4;
  public static final int MODE_PAUSE = 5;
  public static final int MODE_RESUME = 6;
  public static final int MODE_LOCAL_SCORES = 7;
  public static final int MODE_GLOBAL_SCORES = 8;
  public static final int MODE_ERROR = 9;
  public static final int MODE_GLOBAL_SCORE_DETAIL = 10;
  public static final int MODE_GLOBAL_SCORES_LOADING = 11;
  public static final int MODE_SUBMIT_SCORE = 12;
  public static final int MODE_SUBMIT_ERROR = 13;
  public static final int MODE_NAME_ENTRY = 14;

  /**
   * The screen now handled; one of the MODE_ constants.
   */
  public int mode;
  /**
   * The screen to go to once the message box empties (read by onEmpty), or the target that
   * loadScreen is switching to while mode is MODE_LOADING.
   */
  public int nextMode;
  /**
   * Transfer percentage from onProgress; paint shows it only while it is strictly between 0 and
   * 100.
   */
  public int progress;

  // Game entities
  int spawnCooldown;
  /**
   * Ships left. startNewGame sets it to 3 and loseLife lowers it; 0 ends the game when the message
   * box is dismissed.
   */
  int lives;
  Vector bullets;
  Projectile currentBullet;
  Vector enemies;
  AlienSprite currentEnemy;
  ProgressBar messageBox;
  /**
   * Table position from getRank or onRank, where -1 means the score does not qualify.
   */
  int rank;

  /**
   * Static meters: scoreMeter holds the score, and alienMeter counts aliens still to be spawned in
   * this wave, not those on screen.
   */
  public static NumberDisplay scoreMeter;
  public static NumberDisplay alienMeter;

  ScrollingText helpText;
  String statusText = "";

  /**
   * Set by the meter and life setters. In play mode paint then blanks the status strip and redraws
   * ships and meters once, then clears the flag.
   */
  boolean redrawNeeded;

  // Round summary
  static boolean roundEnded;

  // Settings
  static boolean soundOn = true;
  /**
   * Ranges from 1 to 3 through the options menu. It indexes the spawn chance tables, caps enemies
   * on screen at difficulty + 2 and sets the wave growth in nextWave. The default 2 matches the
   * initial DIFF_NORMAL label.
   */
  static int difficulty = 2;
  static int wave;
  static int baseAlienCount;
  /**
   * Connection mode of the last highscore request, later overwritten with the category reported by
   * onResult.
   */
  static int scoreCategory;

  /**
   * Two lines drawn around the message box centre once it is full and no pause menu is shown.
   */
  String messageLine1;
  String messageLine2;

  // Menus — titles, start, options, scores
  Menu mainMenu = new Menu(14, 55);
  MenuItem startButton = new MenuItem(Labels.START, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem helpButton = new MenuItem(Labels.HELP, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem optionsButton = new MenuItem(Labels.OPTIONS, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem scoresButton = new MenuItem(Labels.SCORES, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem exitButton = new MenuItem(Labels.EXIT, GameColors.YELLOW, 0, Layout.smallFontSize);
  /**
   * The pause menu sits 21 pixels above the vertical middle of the play area.
   */
  Menu pauseMenu = new Menu(14, Layout.offsetY + Layout.areaHeight / 2 - 21);
  MenuItem continueButton = new MenuItem(Labels.CONTINUE, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem quitButton = new MenuItem(Labels.QUIT, GameColors.YELLOW, 0, Layout.smallFontSize);
  Menu optionsMenu = new Menu(14, 55);
  MenuItem soundButton = new MenuItem(Labels.SOUND_ON, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem difficultyButton = new MenuItem(Labels.DIFF_NORMAL, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem backButton = new MenuItem(Labels.BACK, GameColors.YELLOW, 0, Layout.smallFontSize);
  Menu scoresMenu = new Menu(14, 55);
  MenuItem localScoresButton = new MenuItem(Labels.LOCAL_SCORES, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem globalScoresButton = new MenuItem(Labels.GLOBAL_SCORES, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem lastScoresButton = new MenuItem(Labels.LAST_SCORES, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem submitScoreButton = new MenuItem(Labels.SUBMIT_SCORE, GameColors.YELLOW, 0, Layout.smallFontSize);
  MenuItem scoresBackButton = new MenuItem(Labels.BACK, GameColors.YELLOW, 0, Layout.smallFontSize);

  static Image titleImage;
  Image transformerImage;
  Image shipIcon;
  Sprite horizontalGun;
  Sprite verticalGun;
  // Transport-Shuttles
  static Bumper teleportTopLeft;
  static Bumper teleportTopRight;
  static Bumper teleportBottomLeft;
  static Bumper teleportBottomRight;

  NameInput nameEntry;

  /**
   * An exception in buildUi is only printed, so every field it had not reached yet stays null.
   */
  public AlienZoneCanvas() {
    try {
      // Construct sprites and widgets
      buildUi();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Wires the four menus to this listener, then loads images and creates sprites. The transporter
   * positions need transformerImage loaded first, because its height sets the corner offsets.
   */
  private void buildUi() throws Exception {
    // Setup menu layout and behavior

    mainMenu.addItem(startButton);
    mainMenu.addItem(helpButton);
    mainMenu.addItem(optionsButton);
    mainMenu.addItem(scoresButton);
    mainMenu.addItem(exitButton);
    mainMenu.setListener(this);

    pauseMenu.addItem(continueButton);
    pauseMenu.addItem(quitButton);
    pauseMenu.setListener(this);

    optionsMenu.addItem(soundButton);
    optionsMenu.addItem(difficultyButton);
    optionsMenu.addItem(backButton);
    optionsMenu.setListener(this);

    scoresMenu.addItem(localScoresButton);
    scoresMenu.addItem(globalScoresButton);
    scoresMenu.addItem(lastScoresButton);
    scoresMenu.addItem(submitScoreButton);
    scoresMenu.addItem(scoresBackButton);
    scoresMenu.setListener(this);

    // Load images
    mode = MODE_TITLE;
    mainMenu.setEnabled(true);

    titleImage = Image.createImage("/titel.png");
    transformerImage = Image.createImage("/transformer.png");
    shipIcon = Image.createImage("/shipicon.png");

    // Create player ship sprites
    horizontalGun = new Sprite(Sprite.HORIZONTAL);
    verticalGun = new Sprite(Sprite.VERTICAL);

    // Create transporter
    teleportTopLeft = new Bumper(transformerImage, Layout.marginX, Layout.offsetY);
    // The right-hand and bottom transporters are inset by the image height from the far edges of
    // the play area, so all four sit flush in the corners.
    teleportTopRight = new Bumper(transformerImage, Layout.marginX + Layout.areaWidth - transformerImage.getHeight(), Layout.offsetY);
    teleportBottomLeft = new Bumper(transformerImage, Layout.marginX, Layout.offsetY + Layout.areaHeight - transformerImage.getHeight());
    teleportBottomRight = new Bumper(transformerImage, Layout.marginX + Layout.areaWidth - transformerImage.getHeight(),
        Layout.offsetY + Layout.areaHeight - transformerImage.getHeight());

    // Create message box
    messageBox = new ProgressBar(64, 64, Layout.areaWidth / 2, Layout.areaHeight / 2, GameColors.RED,
        GameColors.DARK_GREEN, ProgressBar.EMPTY);
    messageBox.setListener(this);

    // Create meters
    Image segment = Image.createImage("/segment.png");
    scoreMeter = new NumberDisplay(segment, 5, 0);
    alienMeter = new NumberDisplay(segment, 2, 1);

    // Wraps the help text into lines for a 106-pixel-high area starting at y 22, the same clip
    // rectangle paint uses in MODE_HELP.
    PagedText story = new PagedText(
        Labels.HELP_TEXT,
        Layout.smallFont, 0, 22, Layout.SCREEN_WIDTH, 106);
    helpText = new ScrollingText(story.lines, Layout.SCREEN_WIDTH, 106, ScrollingText.DIR_UP, Layout.smallFont);
    helpText.setListener(this);
    nameEntry = new NameInput(16, 79, 8, 4, 12, 12);
  }

  /**
   * Each setter marks the status bar for redraw, because the meters are drawn only when
   * redrawNeeded is set.
   */
  public void setScore(int number) {
    scoreMeter.value = number;
    redrawNeeded = true;
  }

  public int getScore() {
    return scoreMeter.value;
  }

  public void loseLife() {
    lives--;
    redrawNeeded = true;
  }

  public void setAlienCount(int number) {
    alienMeter.value = number;
    redrawNeeded = true;
  }

  public int getAlienCount() {
    return alienMeter.value;
  }

  // Repaint loop while this thread is the game thread
  public void run() {
    Thread currentThread = Thread.currentThread();

    while (super.thread == currentThread) {
      repaint();

      try {
        Thread.sleep(35L);
      } catch (InterruptedException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * In play mode any key release stops both guns, so a gun moves only while its key is held.
   */
  @Override
  public void keyReleased(int keyCode) {
    // Determine the key action
    int action = 0;

    // getGameAction can throw for a key code with no game action; action then stays 0, which
    // matches none of the Canvas cases.
    try {
      action = getGameAction(keyCode);
    } catch (Exception ex) {
    }

    if (mode == MODE_PLAY) {
      // Stop both lasers on key up
      horizontalGun.setVelocity(0, 0);
      verticalGun.setVelocity(0, 0);
    }
  }

  @Override
  public void keyPressed(int keyCode) {
    // Determine the key action
    int action = 0;

    try {
      action = getGameAction(keyCode);
    } catch (Exception ex) {
    }

    // Mode-based handler

    switch (mode) {
      // The first enabled menu in the order main, options, scores gets the key, the same order
      // paint uses to pick the menu it draws.
      case MODE_TITLE: {
        Menu menu = null;

        if (mainMenu.isEnabled()) {
          menu = mainMenu;
        } else if (optionsMenu.isEnabled()) {
          menu = optionsMenu;
        } else if (scoresMenu.isEnabled()) {
          menu = scoresMenu;
        }

        // Handle main menu navigation
        switch (action) {
          case Canvas.UP:
            menu.moveUp();
            break;

          case Canvas.DOWN:
            menu.moveDown();
            break;

          case Canvas.FIRE:
            menu.activate();
            break;

          default:
            break;
        }

        break;
      }

      case MODE_PLAY:

        // Either soft key pauses. Blank message lines mean that only the pause menu shows, and
        // filling the box leads to MODE_PAUSE.
        if ((keyCode == Layout.softKeyLeft) || (keyCode == Layout.softKeyRight)) {
          roundEnded = true;
          messageLine1 = "";
          messageLine2 = "";

          // Show pause menu overlay
          messageBox.setValue(ProgressBar.FULL);
          pauseMenu.setEnabled(true);
          super.pause();
          break;
        }

        // Playing mode
        switch (action) {
          // Up and down steer the vertical gun and left and right the horizontal gun, each at 2
          // pixels per frame until the key is released.
          case Canvas.UP:
            verticalGun.setVelocity(0, -2);
            break;

          case Canvas.LEFT:
            horizontalGun.setVelocity(-2, 0);
            break;

          case Canvas.RIGHT:
            horizontalGun.setVelocity(2, 0);
            break;

          case Canvas.DOWN:
            verticalGun.setVelocity(0, 2);
            break;

          case Canvas.FIRE:
            fireBullets();
            break;

          default:
            break;
        }

        break;

      case MODE_HELP:

        // Handle scrolling help screen
        switch (action) {
          // Up speeds the scroll and down slows it, never below 0. Any other key leaves help
          // through the same path as a finished scroll.
          case Canvas.UP:
            helpText.speed++;
            break;

          case Canvas.DOWN:
            helpText.speed--;

            if (helpText.speed < 0) {
              helpText.speed = 0;
            }

            break;

          default:
            onScrollDone(null);
            break;
        }

        break;

      case MODE_PAUSE:

        // While the pause menu is enabled it takes every key, and the message dismissal below is
        // skipped.
        if (pauseMenu.isEnabled()) {
          // Handle pause menu navigation
          switch (action) {
            case Canvas.UP:
              pauseMenu.moveUp();
              break;

            case Canvas.DOWN:
              pauseMenu.moveDown();
              break;

            case Canvas.FIRE:
              pauseMenu.activate();
              break;

            default:
              break;
          }

          break;
        }

        // Handle pause message dismissal
        if (messageBox.fill >= 100) {
          messageBox.setValue(ProgressBar.EMPTY);

          // Out of lives: onEmpty() shows the result

          if (lives == 0) {
            nextMode = MODE_TITLE;
            break;
          }

          // A cleared zone first raises the alien count through nextWave, then play restarts like
          // after a lost ship.
          if ((enemies.size() == 0) && (alienMeter.value == 0)) {
            nextWave();
          }

          nextMode = MODE_PLAY;
        }

        break;

      // Up and down scroll the table; any other key returns to the title.
      case MODE_LOCAL_SCORES:

        // Scoreboard navigation
        switch (action) {
          case Canvas.UP:
            Game.localScores.scrollUp();
            break;

          case Canvas.DOWN:
            Game.localScores.scrollDown();
            break;

          default:
            loadScreen("/titel.png", MODE_TITLE);
            Sound.playFanfare();
            break;
        }

        break;

      // Any key while global scores load cancels the request.
      case MODE_GLOBAL_SCORES:
        Game.globalScores.cancel();
        break;

      case MODE_ERROR:
        // Error screen navigation
        loadScreen("/titel.png", MODE_TITLE);
        scoresMenu.setEnabled(true);
        Sound.playFanfare();
        break;

      case MODE_GLOBAL_SCORE_DETAIL:
        switch (action) {
          case Canvas.UP:
            Game.globalScores.scrollUp();
            break;

          case Canvas.DOWN:
            Game.globalScores.scrollDown();
            break;

          default:
            loadScreen("/titel.png", MODE_TITLE);
            scoresMenu.setEnabled(true);
            Sound.playFanfare();
            break;
        }

        break;

      case MODE_SUBMIT_SCORE:
      case MODE_SUBMIT_ERROR:
        loadScreen("/titel.png", MODE_TITLE);
        scoresMenu.setEnabled(true);
        Sound.playFanfare();
        break;

      case MODE_NAME_ENTRY:
        // Name entry confirm
        if ((keyCode == Layout.softKeyRight) && (nameEntry.getText().length() > 0)) {
          Game.table.insert(new HighscoreEntry(scoreMeter.value, nameEntry.getText()));
          Game.setPlayerName(nameEntry.getText());
          loadScreen("/titel.png", MODE_TITLE);
          mainMenu.setEnabled(true);
          Sound.playFanfare();
          break;
        }

        // Name entry navigation
        switch (action) {
          case Canvas.UP:
            nameEntry.moveUp();
            break;

          case Canvas.DOWN:
            nameEntry.moveDown();
            break;

          case Canvas.LEFT:
            nameEntry.moveLeft();
            break;

          case Canvas.RIGHT:
            nameEntry.moveRight();
            break;

          case Canvas.FIRE:
            nameEntry.select();
            break;

          default:
            break;
        }

        break;

      default:
        break;
    }

    // Request immediate re-paint.
    repaint();
  }

  // Bullets

  public void fireBullets() {
    // Each call adds up to two bullets, so a size of 10 still passes and allows 12, after which
    // firing is blocked until bullets are removed.
    if (bullets.size() <= 10) {
      Projectile leftBullet;

      // From the top edge (frame 1) shoot down, from the bottom edge up
      if (horizontalGun.frame == 1) {
        leftBullet = new HorizontalShot(horizontalGun.x + (horizontalGun.halfWidth / 2),
            horizontalGun.y + horizontalGun.height, 2);
      } else {
        leftBullet = new HorizontalShot(horizontalGun.x + (horizontalGun.halfWidth / 2),
            horizontalGun.y, -2);
      }

      // Add vertical bullet when the horizontal gun is alive
      if (horizontalGun.isVisible()) {
        bullets.addElement(leftBullet);
        leftBullet.setListener(this);
      }

      Projectile rightBullet;

      // On the right edge (frame 1) fire leftward from the ship's left edge; on the left edge fire
      // rightward from its right edge.
      if (verticalGun.frame == 1) {
        rightBullet = new VerticalShot(verticalGun.x , verticalGun.y + (verticalGun.height/2), -2);
      } else {
        rightBullet = new VerticalShot(verticalGun.x + verticalGun.halfWidth , verticalGun.y + (verticalGun.height/2), 2);
      }

      // Add horizontal bullet when the vertical gun is alive
      if (verticalGun.isVisible()) {
        bullets.addElement(rightBullet);
        rightBullet.setListener(this);
      }
    }
  }

  /**
   * Besides drawing, MODE_PLAY moves guns, bullets and enemies and spawns aliens here, so each
   * repaint from run advances the game one frame.
   */
  public void paint(Graphics realGraphics) {
    // Create the frame buffer for this update.
    Graphics g = GameCanvas.wrap(realGraphics);

    switch (mode) {
      case MODE_TITLE:
        // Draw main menu
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.textFont);

        if (mainMenu.isEnabled()) {
          mainMenu.draw(g);
        } else if (optionsMenu.isEnabled()) {
          optionsMenu.draw(g);
        } else if (scoresMenu.isEnabled()) {
          scoresMenu.draw(g);
        }

        break;

      case MODE_PLAY:
        g.setClip(0, 0, Layout.SCREEN_WIDTH, Layout.SCREEN_HEIGHT);

        // Draw title banner
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        // The status strip above the play area, offsetY high, is blanked only when meters or lives
        // changed, and is redrawn further down in the same frame.
        if (redrawNeeded) {
          g.setColor(0x000000);
          g.fillRect(0, 0, Layout.SCREEN_WIDTH, Layout.offsetY);
        }

        // Sprites are clipped to the play area so they cannot draw over the status strip.
        g.setClip(Layout.marginX, Layout.offsetY, Layout.areaWidth, Layout.areaHeight);

        g.setFont(Layout.textFont);
        g.setColor(GameColors.YELLOW);

        // Draw sprites
        verticalGun.paint(g);
        horizontalGun.paint(g);
        teleportTopLeft.draw(g);
        teleportTopRight.draw(g);
        teleportBottomLeft.draw(g);
        teleportBottomRight.draw(g);

        if (!roundEnded) {
          // Update ships
          horizontalGun.move();
          verticalGun.move();

          // Bullets check
          for (int index = 0; index < bullets.size(); index++) {
            currentBullet = (Projectile) bullets.elementAt(index);
            currentBullet.draw(g);
            currentBullet.updateAll(enemies);
            currentBullet.move();
          }

          // Update and draw enemies
          for (int index = 0; index < enemies.size(); index++) {
            currentEnemy = (AlienSprite) enemies.elementAt(index);
            currentEnemy.draw(g);
            currentEnemy.update(horizontalGun, verticalGun);
          }

          // Spawning and the cleared-zone check run after all enemies have updated in this frame.
          updateEnemies();

          // Ship icons are drawn right-anchored from the screen's right edge leftwards, each step
          // moving by width minus 1, so neighbours overlap one pixel: with an 8-pixel icon the
          // right edges fall at dx, dx-7 and dx-14.
          int dx = Layout.SCREEN_WIDTH;

          if (redrawNeeded) {
            // Redraw the status bar after it was cleared
            g.setClip(0, 0, Layout.SCREEN_WIDTH, Layout.SCREEN_HEIGHT);

            // Draw remaining ships
            for (int index = 0; index < lives; index++) {
              g.drawImage(shipIcon, dx, 0, Graphics.RIGHT | Graphics.TOP);
              dx -= shipIcon.getWidth() - 1;
            }
            // The score's left edge is three digit widths left of x 64, the x that every centred
            // string on these screens uses.
            scoreMeter.draw(g, 64 - (scoreMeter.digitWidth * 3), Layout.marginTop);
            alienMeter.draw(g, Layout.padding, Layout.marginTop);
            redrawNeeded = false;
          }
        } else {
          // Show the message box
          messageBox.paint(g);
        }

        // Transport check for bumpers
        if (teleportTopLeft.collide(horizontalGun, verticalGun)) {
          teleportBottomRight.reset();
        }

        if (teleportTopRight.collide(horizontalGun, verticalGun)) {
          teleportBottomLeft.reset();
        }

        if (teleportBottomLeft.collide(horizontalGun, verticalGun)) {
          teleportTopRight.reset();
        }

        if (teleportBottomRight.collide(horizontalGun, verticalGun)) {
          teleportTopLeft.reset();
        }

        break;

      case MODE_HELP:
        // Draw scrolling help screen
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.HOW_TO_PLAY, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.smallFont);
        g.setClip(0, 22, Layout.SCREEN_WIDTH, 106);
        g.setColor(GameColors.YELLOW);
        helpText.draw(g);

        break;

      case MODE_LOADING:
        // Draw loading
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.textFont);
        g.setColor(GameColors.YELLOW);

        // Loading text goes lower, anchored at its bottom on y 91, for the play, help and score
        // screens, and centred at y 64 for the others.
        if ((nextMode == MODE_PLAY || nextMode == MODE_HELP || nextMode == MODE_LOCAL_SCORES || nextMode == MODE_GLOBAL_SCORES ||
            nextMode == MODE_GLOBAL_SCORES_LOADING)) {
          g.drawString(Labels.LOADING, 64, 91, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
          g.drawString(Labels.LOADING, 64, 64, Graphics.HCENTER | Graphics.TOP);
        }

        break;

      case MODE_PAUSE:
        // Draw pause menu
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        messageBox.paint(g);

        // Draw transport-shuttles
        g.setFont(Layout.textFont);
        g.setColor(GameColors.YELLOW);
        teleportTopLeft.draw(g);
        teleportTopRight.draw(g);
        teleportBottomLeft.draw(g);
        teleportBottomRight.draw(g);

        // The pause menu has priority; the message lines appear only once the box is full.
        if (pauseMenu.isEnabled()) {
          pauseMenu.draw(g);
        } else if (messageBox.fill >= 100) {
          g.drawString(messageLine1,
              messageBox.centerX, messageBox.centerY - 2,
              Graphics.HCENTER | Graphics.BOTTOM);

          g.drawString(messageLine2,
              messageBox.centerX, messageBox.centerY + 2,
              Graphics.HCENTER | Graphics.TOP);
        }

        break;

      case MODE_LOCAL_SCORES:
        // Draw local scores
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.LOCAL_SCORES, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.scoreFont);
        Game.localScores.paint(g);

        break;

      case MODE_ERROR:
      case MODE_SUBMIT_ERROR:
        // Draw error
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.ERROR, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.scoreFont);
        g.drawString(statusText, 64, 64, Graphics.HCENTER | Graphics.BOTTOM);

        break;

      case MODE_GLOBAL_SCORES:
      case MODE_GLOBAL_SCORES_LOADING:
        // Draw global scores
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.GLOBAL_SCORES, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.scoreFont);
        g.drawString(statusText, 64, 64, Graphics.HCENTER | Graphics.BOTTOM);

        // Nothing shows at 0 or 100, so the percentage disappears before the first and after the
        // last progress report.
        if ((progress > 0) && (progress < 100)) {
          g.drawString(Integer.toString(progress) + " %", 64, 64, Graphics.HCENTER | Graphics.TOP);
        }

        break;

      case MODE_GLOBAL_SCORE_DETAIL:
        // Zeige Global Scores an
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.GLOBAL_SCORES, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.scoreFont);
        Game.globalScores.paint(g);

        break;

      case MODE_SUBMIT_SCORE:
        // Zeige Submit Score an
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.SUBMIT_SCORE, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.scoreFont);
        g.drawString(Labels.YOU_TAKE_PLACE, 64, 64, Graphics.HCENTER | Graphics.BOTTOM);
        g.setFont(Layout.titleFont);
        g.drawString(Integer.toString(rank), 64, 64, Graphics.HCENTER | Graphics.TOP);

        break;

      case MODE_NAME_ENTRY:
        // Draw name entry
        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Layout.titleFont);
        g.setColor(GameColors.YELLOW);
        g.drawString(Labels.NEW_RANK + " " + rank, 64, 4, Graphics.HCENTER | Graphics.TOP);
        g.setFont(Layout.textFont);
        // The name typed so far is followed by an underscore cursor, drawn one font height below y
        // 22.
        g.drawString(nameEntry.getText() + "_", 64, 22 + g.getFont().getHeight(), Graphics.HCENTER | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        nameEntry.paint(g);

        if (!super.isRunning()) {
          g.drawString("OK", Layout.SCREEN_WIDTH, Layout.SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT);
        }

        break;

      default:
        break;
    }

    // Flush the frame buffer
    GameCanvas.flush(g);
  }

  /**
   * getRank returns -1 when the score would not enter Game.table. Otherwise name entry opens
   * prefilled with the last player's name.
   */
  public void showResult() {
    // Test if it is a high score relative to others
    rank = Game.table.getRank(scoreMeter.value);

    if (rank != -1) {
      // Name entry
      nameEntry.setText(Game.playerName);
      nameEntry.reset();
      loadScreen("/help.png", MODE_NAME_ENTRY);
      Sound.playBeep();
      super.showMessage("OK");
    } else {
      // no qualifying score, return to menu
      loadScreen("/titel.png", MODE_TITLE);
      mainMenu.setEnabled(true);
      Sound.playFanfare();
    }
  }

  /**
   * Spawning is tried only while fewer than difficulty + 2 enemies are on screen. At that cap the
   * cooldown does not count down.
   */
  public void updateEnemies() {
    if (enemies.size() < difficulty + 2) {
      // Häufigkeit von Aliens bestimmen
      if ((spawnCooldown <= 0) && (alienMeter.value > 0) && verticalGun.isVisible() && horizontalGun.isVisible()) {
        // The unsigned shift clears the sign bit, so the roll is always 0..99 whatever nextInt()
        // returns. The three thresholds are tested in order, so each table must rise per
        // difficulty; a roll at or above SPRITE_CHANCE spawns nothing and, with the cooldown still
        // at zero, is retried on the next frame.
        int chance = (AlienSprite.random.nextInt() >>> 1) % 100;
        currentEnemy = null;

        // Chance to spawn wandering enemy
        if (chance < GameColors.WANDERER_CHANCE[difficulty]) {
          // Each spawned type counts as one alien off the meter, and the cooldown of 50 then holds
          // off the next spawn.
          currentEnemy = new AlienShip(horizontalGun, verticalGun);
        } else if (chance < GameColors.ALIEN_CHANCE[difficulty])
        {
          currentEnemy = new Alien(horizontalGun, verticalGun);
        } else if (chance < GameColors.SPRITE_CHANCE[difficulty])
        // Chance to spawn ordinary enemy

        {
          currentEnemy = new AlienSprite(horizontalGun, verticalGun);
        }

        // Spawn the enemy, if random chance allowed
        if (currentEnemy != null) {
          currentEnemy.setListener(this);
          enemies.addElement(currentEnemy);
          spawnCooldown = 50;
          setAlienCount(getAlienCount() - 1);
          Sound.playWarning();
        }

      } else {
        spawnCooldown--;
      }
    }

    // Check if the level has been cleared
    if ((enemies.size() == 0) && (alienMeter.value == 0)) {
      if (verticalGun.isVisible() && horizontalGun.isVisible()) {
        messageLine1 = "Zone";
        messageLine2 = "Cleared";
        roundEnded = true;

        messageBox.setValue(ProgressBar.FULL);
      }
    }
  }

  /**
   * Stops the game loop and paints MODE_LOADING synchronously through serviceRepaints. The old
   * image is dropped and garbage collected before the new one loads, so both are never held at
   * once. An IOException leaves titleImage null.
   */
  private void loadScreen(String file, int newMode) {
    // Exit current screen

    stop();
    mode = MODE_LOADING;
    nextMode = newMode;
    repaint();
    serviceRepaints();

    // Load the screen

    titleImage = null;
    Layout.collectGarbage();

    try {
      titleImage = Image.createImage(file);
    } catch (IOException ex) {
    }

    // Enter new screen

    mode = newMode;
    repaint();
    serviceRepaints();
    start();
  }

  /**
   * The first wave starts with 20 aliens to spawn, 3 ships and a score of 0.
   */
  public void startNewGame() {
    lives = 3;
    wave = 1;
    // The alien count of the first wave; nextWave raises it.
    baseAlienCount = 20;
    setAlienCount(baseAlienCount);
    setScore(0);
    startGame();
  }

  /**
   * Resets only the per-round state (bullets, enemies, cooldown, gun positions); lives, score and
   * alien count carry over. This lets it restart play after a lost ship or a new wave.
   */
  public void startGame() {
    mode = MODE_PLAY;

    // Initialise vectors

    bullets = new Vector();
    enemies = new Vector();
    spawnCooldown = 0;
    roundEnded = false;

    // Reset ships

    horizontalGun.reset();
    verticalGun.reset();

    redrawNeeded = true;
  }

  /**
   * The wave base grows by 4 × difficulty, and the meter gets 5 more than the base. Example at
   * difficulty 2 after wave 1: base 20 becomes 28 and the meter shows 33.
   */
  public void nextWave() {
    spawnCooldown = 0;
    baseAlienCount += (4 * difficulty);
    setAlienCount(baseAlienCount + 5);
    wave++;
  }

  // Handles menu events
  public void onSelect(MenuItem item) {
    if (item == startButton) {
      Sound.stopAll();
      startNewGame();
      loadScreen("/bg.png", MODE_PLAY);
      super.showMessage("Menu");
      mainMenu.setEnabled(false);
    } else if (item == difficultyButton) {
      // The button label is the only record of the current setting, and each press moves it one
      // step: normal to hard (3), hard to easy (1), easy to normal (2).
      if (item.text.compareTo(Labels.DIFF_EASY) == 0) {
        difficulty = 2;
        difficultyButton.text = Labels.DIFF_NORMAL;
      } else if (item.text.compareTo(Labels.DIFF_NORMAL) == 0) {
        difficulty = 3;
        difficultyButton.text = Labels.DIFF_HARD;
      } else if (item.text.compareTo(Labels.DIFF_HARD) == 0) {
        difficulty = 1;
        difficultyButton.text = Labels.DIFF_EASY;
      }
    } else if (item == helpButton) {
      mainMenu.setEnabled(false);
      // The text starts over before its screen is painted, or a text that ran to its end ends help at once.
      helpText.reset();
      loadScreen("/help.png", MODE_HELP);
    } else if (item == optionsButton) {
      mainMenu.setEnabled(false);
      optionsMenu.setEnabled(true);
    } else if (item == backButton) {
      optionsMenu.setEnabled(false);
      mainMenu.setEnabled(true);
    } else if (item == scoresButton) {
      scoresMenu.setEnabled(true);
      mainMenu.setEnabled(false);
    } else if (item == scoresBackButton) {
      scoresMenu.setEnabled(false);
      mainMenu.setEnabled(true);
    } else if (item == exitButton) {
      Sound.playGameOver();
      Game.quit();
    } else if (item == localScoresButton) {
      Sound.stopAll();
      loadScreen("/help.png", MODE_LOCAL_SCORES);
      Sound.playBeep();
    } else if (item == globalScoresButton) {
      // The loading screen is shown before the request starts; onProgress, onStatus and then
      // onResult or onRank report back.
      loadScreen("/help.png", MODE_GLOBAL_SCORES);
      scoresMenu.setEnabled(false);
      Sound.stopAll();
      scoreCategory = HighscoreConnection.MODE_GET;
      Game.globalScores.startGet("AlianZone", HighscoreTable.MAX_ENTRIES);
    } else if (item == lastScoresButton) {
      loadScreen("/help.png", MODE_GLOBAL_SCORES);
      scoresMenu.setEnabled(false);
      scoreCategory = HighscoreConnection.MODE_GET_LAST;
      Sound.stopAll();
      Game.globalScores.startGetLast("AlianZone", HighscoreTable.MAX_ENTRIES);
    } else if (item == submitScoreButton) {
      loadScreen("/help.png", MODE_GLOBAL_SCORES_LOADING);
      scoresMenu.setEnabled(false);
      scoreCategory = HighscoreConnection.MODE_ADD;
      Sound.stopAll();
      Game.globalScores.startAdd("AlianZone");
    } else if (item == soundButton) {
      soundOn = !soundOn;

      if (soundOn) {
        soundButton.text = Labels.SOUND_ON;
        Sound.playFanfare();
      } else {
        soundButton.text = Labels.SOUND_OFF;
        Sound.stopAll();
      }
    } else if (item == continueButton) {
      // RESUME makes onEmpty return to MODE_PLAY without startGame, so bullets, enemies and gun
      // positions survive the pause.
      nextMode = MODE_RESUME;

      pauseMenu.setEnabled(false);
      messageBox.setValue(ProgressBar.EMPTY);
      super.showMessage("Menu");
    } else if (item == quitButton) {
      // TITLE sends onEmpty to showResult, so quitting a game still offers a place in the table.
      nextMode = MODE_TITLE;

      pauseMenu.setEnabled(false);
      messageBox.setValue(ProgressBar.EMPTY);
    }
  }

  /**
   * Callback from a bullet that has finished; it drops out of the list that paint iterates.
   */
  public void onProjectile(Projectile bullet) {
    bullets.removeElement(bullet);
  }

  /**
   * The enemy always leaves the list. Only when hit is true is a ship lost and the round frozen
   * with a message; zero lives shows the game-over text.
   */
  public void onAlienDone(AlienSprite enemy, boolean hit) {
    enemies.removeElement(enemy);

    if (hit) {
      loseLife();

      if (lives == 0) {
        // Report battle lost
        messageLine1 = "Game";
        messageLine2 = "Over";
      } else {
        messageLine1 = "Lost a";
        messageLine2 = "Ship";
      }

      roundEnded = true;
      messageBox.setValue(ProgressBar.FULL);
    }
  }

  // Split enemy into child fragments
  public void alienDestroyed(AlienSprite sprite) {
    // Produce two child fragments
    currentEnemy = new AlienSprite(sprite, sprite.dy, sprite.dx);
    currentEnemy.setListener(this);
    enemies.addElement(currentEnemy);
    currentEnemy = new AlienSprite(sprite, -sprite.dy, -sprite.dx);
    currentEnemy.setListener(this);
    enemies.addElement(currentEnemy);
  }

  /**
   * Unfreezes the round first, then acts on nextMode: PLAY restarts the round, TITLE shows the
   * result, RESUME continues unchanged, and any other value becomes the mode directly.
   */
  public void onEmpty() {
    roundEnded = false;

    if (nextMode == MODE_PLAY) {
      startGame();
    } else if (nextMode == MODE_TITLE) {
      showResult();
    } else if (nextMode == MODE_RESUME) {
      mode = MODE_PLAY;
    } else {
      mode = nextMode;
    }
  }

  /**
   * The game switches to MODE_PAUSE only once the box has filled, so the message shows before keys
   * are read in the pause handler.
   */
  public void onFull() {
    mode = MODE_PAUSE;
    Sound.playBeep();
  }

  /**
   * Also called with null from the help key handler, so it must not use its argument.
   */
  public void onScrollDone(ScrollingText text) {
    // Return from help
    loadScreen("/titel.png", MODE_TITLE);
    mainMenu.setEnabled(true);
  }

  // Display status message
  public void onStatus(String text) {
    statusText = text;
    repaint();
  }

  /**
   * A rank other than -1 means the submit worked and shows the new place. Otherwise the submit
   * error screen is shown with a reason chosen below.
   */
  public void onRank(int rank) {
    if (rank != -1) {
      // Display the rank from submit
      mode = MODE_SUBMIT_SCORE;
      this.rank = rank;
      Sound.playBeep();
      repaint();
      serviceRepaints();
    } else {
      // error message from submit
      try {
        // firstElement throws NoSuchElementException on an empty table, which is mapped to "No
        // Scores". If the first entry is not yet submitted, the connection's status text stays.
        HighscoreEntry first = (HighscoreEntry) Game.table.entries.firstElement();

        if (first.submitted) {
          statusText = Labels.TOP_SCORE_USED;
        }
      } catch (NoSuchElementException ex) {
        statusText = Labels.NO_SCORES;
      }

      Sound.playBeep();
      mode = MODE_SUBMIT_ERROR;
      repaint();
      serviceRepaints();
    }
  }

  /**
   * A non-null table is handed to the global score view and shown; null means the request failed
   * and the error screen shows the last status text.
   */
  public void onResult(HighscoreTable table, int category) {
    Sound.playBeep();

    if (table != null) {
      Game.globalScores.setTable(table);
      mode = MODE_GLOBAL_SCORE_DETAIL;
      scoreCategory = category;
    } else {
      // report the error to the user
      mode = MODE_ERROR;
    }
    repaint();
    serviceRepaints();
  }

  // Update the transfer progress
  public void onProgress(int percent) {
    progress = percent;
    repaint();
  }
}
