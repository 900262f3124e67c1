import de.pritavio.GameAPI.Animation;
import de.pritavio.GameAPI.AnimationListener;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite that cruises across the playfield in one mode, turns when it reaches an edge, and
 * explodes when it lines up with a visible laser. It receives the end of its explosion animation
 * through AnimationListener.
 */
public class AlienSprite extends de.pritavio.GameAPI.Sprite implements AnimationListener {

	final static public int HORIZONTAL = 1;
	final static public int VERTICAL = 2;

	int mode;

	/**
	 * Shared by all aliens and loaded only by the first no-argument constructor.
	 */
	static Image alienImage = null;
	static Image explodeImage = null;
	static Random random = new Random();
	int dx, dy;
	int width2, height2;
	Animation explosion;
	boolean exploding;
	AlienListener listener;
	boolean hit;
	boolean bounced;

	/**
	 * Loads and caches the images on first use.
	 *
	 */
	public AlienSprite() {
		if (alienImage == null) {
			try {
				alienImage = Image.createImage("/alian.png");
				explodeImage = Image.createImage("/explode.png");
			} catch (IOException ignore) {
			}
		}
		width2 = alienImage.getWidth();
		height2 = alienImage.getHeight();
		bounced = false;
	}
	
	/**
	 * for spawning, spawn at the position of the existing alien, flying in the other mode
	 */
	public AlienSprite(AlienSprite parent, int dx2, int dy2){
		if (parent.mode==HORIZONTAL) mode = VERTICAL;
		else mode = HORIZONTAL;
		width2 = alienImage.getWidth();
		height2 = alienImage.getHeight();
		x = parent.x;
		y = parent.y;
		dx = dx2;
		dy = dy2;
		hit = false;
		// The frame width is an eighth of the sheet width, so the sheet holds eight frames. With
		// repeats 0 they play once, and then onFinished fires.
		explosion = new Animation(explodeImage, explodeImage.getWidth() / 8,
				Animation.MODE_FORWARD, 0, 0, 0);
		explosion.setListener(this);
		super.setImage(alienImage);
		exploding = false;
		bounced = false;
	}

	/**
	 * constructs the AlienSprite at a random location and creates the explosion
	 * Animation. The side to spawn on depends on the sides of the two players.
	 * 
	 */
	public AlienSprite(Sprite horizontalGun, Sprite verticalGun) {
		this();
		spawn(horizontalGun, verticalGun);
	}
	
	public boolean startExplosion(boolean hit){
		explode(hit);
		return true;
	}

	public void spawn(Sprite horizontalGun, Sprite verticalGun) {
		hit = false;
		explosion = new Animation(explodeImage, explodeImage.getWidth() / 8,
				Animation.MODE_FORWARD, 0, 0, 0);
		explosion.setListener(this);
		super.setImage(alienImage);
		exploding = false;
		// Shifting right clears the sign bit, so the remainder is 0 or 1. This gives HORIZONTAL
		// (1) or VERTICAL (2).
		mode = (random.nextInt() >>>1) % 2 + 1;
		if (mode==HORIZONTAL) {
			if (verticalGun.frame == 1){
				x = Layout.marginX+width2/2;
				// Speeds are in hundredths of a pixel, so 100 is one pixel per update.
				dx = 100;
			}
			else{
				x = Layout.marginX + Layout.areaWidth-width2;
				dx = -100;
			}
			// Keeps y in the middle half of the playfield. With a height of 128 this is 32 to 95.
			y = (random.nextInt() >>>1) % (Layout.areaHeight / 2) + Layout.areaHeight / 4;
			dy = 0;
		}
		else { // MODE is VERTICAL
			if (horizontalGun.frame == 1){
				y = Layout.offsetY + Layout.areaHeight - height2;
				dy = -100;
			}
			else{
				y = Layout.offsetY+height2/2;
				dy = 100;			
			}
			x = (random.nextInt() >>>1) % (Layout.areaWidth / 2) + Layout.areaWidth / 4;
			dx = 0;
		}
	}

	public void explode(boolean hit) {
		this.hit = hit;
		this.exploding = true;
		explosion.reset();
		Sound.playClick();
	}

	public void draw(Graphics g) {
		if (!this.exploding) {
			super.draw(g);
		} else {
			explosion.drawX = x;
			explosion.drawY = y;
			explosion.draw(g);
			explosion.advance();
		}
	}

	public void setListener(AlienListener l) {
		listener = l;
	}

	public void update(Sprite horizontalGun, Sprite verticalGun) {
		super.move(dx, dy);
		if (mode == HORIZONTAL) { // Horizontal flying
			if (dx != 0) // cruising
			{
				if ((x + width2 > Layout.marginX + Layout.areaWidth)
						|| (x < Layout.marginX)) {
					dx = 0;
					// Turns up or down at random after hitting a side.
					dy = ((random.nextInt() >>> 1) % 2);
					if (dy == 1)
						dy = -100;
					else
						dy = 100;
					bounced = true;
				}
			} 
			else //flying up/down
			{
				if (y < Layout.offsetY || y+height2 > Layout.offsetY + Layout.areaHeight){
					// Reversing and moving once more steps back inside, so the next update does
					// not flip the direction again.
					dy = -dy;
					super.move(dx, dy);
				}
				if (super.isVisible()){
					if (verticalGun.isVisible()){
						if (y + (height2 / 2) > verticalGun.y && y + (height2 / 2) < verticalGun.y+ verticalGun.height){
							if ((verticalGun.frame == 0) && (x < 64)
								|| ((verticalGun.frame == 1) && (x >64))){
									// A hit hides both lasers, whichever one was reached.
									verticalGun.setVisible(false);
									horizontalGun.setVisible(false);
									explode(true); // this will show the explosion
								}
							}
					}
				}
			}
		} else { //Mode is VERTICAL
			if (dy != 0) //cruise on top
			{
				if ((y + height2 > Layout.offsetY + Layout.areaHeight) || (y < Layout.offsetY)) 
				{
					dy =0;
					// (0 or 1) minus 2, times 50, gives -100 or -50. After a vertical cruise the
					// alien therefore always turns left.
					dx = ((random.nextInt() >>> 1) % 2 -2)*50;
					bounced = true;
				}
			} 
			else // Going left right
			{
				if (x < Layout.marginX || x + width2 > Layout.marginX + Layout.areaWidth){
					dx = -dx;
					super.move(dx, dy);
				}
				if (super.isVisible()){
					if (horizontalGun.isVisible()){
						if (x + (width2 / 2) > horizontalGun.x && x + (width2 / 2) < horizontalGun.x+ horizontalGun.halfWidth){
							if ((horizontalGun.frame == 0) && (y > 64)
								|| ((horizontalGun.frame == 1) && (y <64))){
									explode(true);
									horizontalGun.setVisible(false);
									verticalGun.setVisible(false);
								}
							}
					}
				}
			}
		}
	}

	/**
	 * Called by the explosion once it finishes. Clearing exploding stops draw from advancing it,
	 * which would otherwise fire this again on every frame. listener must be set before the
	 * explosion ends.
	 */
	public void onFinished(Animation a) {
		setVisible(false);
		exploding = false;
		listener.onAlienDone(this, hit);
	}

	/**
	 * Off-screen notices from the explosion are ignored.
	 */
	public void onOffscreen(Animation a) {

	}
}
