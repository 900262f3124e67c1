import de.pritavio.GameAPI.SpriteSheet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bumper {
	public static final int RELOAD_FRAMES=20;
	int posX,posY;
	static SpriteSheet spriteSheet;
	static int frameWidth;
	static int frameHeight;
	int cooldown=0;
	Sprite lastHitter;
	
	public Bumper (Image image, int x, int y) {
		posX=x;
		posY=y;
		
		// The sprite sheet is static, so only the image passed to the first Bumper is ever used.
		if (spriteSheet==null) {
			spriteSheet=new SpriteSheet(image);
			// The sheet holds two frames side by side, so each frame is half the image width:
			// frame 0 is ready and frame 1 is reloading.
			frameWidth=spriteSheet.image.getWidth()/2;
			frameHeight=spriteSheet.image.getHeight();
		}
	}
	
	public void draw(Graphics g) {
		if (cooldown==0) {
			spriteSheet.drawFrame(g, posX, posY, 0, 0, frameWidth,frameHeight);
		} else {
			// Reloading
			cooldown--;
			spriteSheet.drawFrame(g, posX, posY, 1, 0, frameWidth,frameHeight);
			if (cooldown==0 && lastHitter!=null)
				lastHitter.setVisible(true);
		}
	}
	
	/**
	 * Only one gun is handled per call, and the horizontal gun is checked first.
	 */
	public boolean collide(Sprite horizontalGun, Sprite verticalGun) {
		int horizontalX = horizontalGun.x+horizontalGun.halfWidth/2;
		int horizontalY = horizontalGun.y+horizontalGun.height/2;
		
		// Kollisionspruefung der Kugel nur mit X-Achse des Bumpers
		if (horizontalX>=posX && horizontalX<=posX+frameWidth && horizontalGun.isVisible() && horizontalGun.dx!=0 &&
			horizontalY<posY+frameHeight && horizontalY>posY) {	
			
			horizontalGun.setVisible(false);
			cooldown=RELOAD_FRAMES;
			horizontalGun.bounce(this);
			lastHitter = horizontalGun;			
			Sound.playClick();
			return true;
		}
		
		// Kollisionspruefung mit Kugel 2
		int verticalX = verticalGun.x+verticalGun.halfWidth/2;
		int verticalY = verticalGun.y+verticalGun.height/2;
		
		// The vertical gun is tested by its center on the vertical axis and only while dy is nonzero.
		if (verticalY>=posY && verticalY<=posY+frameHeight && verticalGun.isVisible() && verticalGun.dy!=0 &&
			verticalX<posX+frameWidth && verticalX>posX) {
			
			verticalGun.setVisible(false);
			verticalGun.bounce(this);
			lastHitter = verticalGun;
			cooldown=RELOAD_FRAMES;
			Sound.playClick();
			return true;
		}
		return false;
	}

	public void reset() {
		cooldown=RELOAD_FRAMES;
	}
	
}
