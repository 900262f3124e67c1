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
	 * Only one ball is handled per call, and Ball1 is checked first.
	 */
	public boolean collide(Sprite Ball1, Sprite Ball2) {
		int ball1x = Ball1.x+Ball1.halfWidth/2;
		int ball1y = Ball1.y+Ball1.height/2;
		
		// Kollisionspruefung der Kugel nur mit X-Achse des Bumpers
		if (ball1x>=posX && ball1x<=posX+frameWidth && Ball1.isVisible() && Ball1.dx!=0 &&
			ball1y<posY+frameHeight && ball1y>posY) {	
			
			Ball1.setVisible(false);
			cooldown=RELOAD_FRAMES;
			Ball1.bounce(this);
			lastHitter = Ball1;			
			Sound.playClick();
			return true;
		}
		
		// Kollisionspruefung mit Kugel 2
		int ball2x = Ball2.x+Ball2.halfWidth/2;
		int ball2y = Ball2.y+Ball2.height/2;
		
		// Ball2 is tested by its center on the vertical axis and only while dy is nonzero.
		if (ball2y>=posY && ball2y<=posY+frameHeight && Ball2.isVisible() && Ball2.dy!=0 &&
			ball2x<posX+frameWidth && ball2x>posX) {
			
			Ball2.setVisible(false);
			Ball2.bounce(this);
			lastHitter = Ball2;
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
