import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Alien extends AlienSprite {
	static Image alienImage2;
	
	public Alien (Sprite ball, Sprite ball2) {
		
		// Statischen Objekt pruefen und ggf. initialisieren
		if (alienImage2==null) {
			try {
				alienImage2=Image.createImage("/alianeg.png");
			} catch (IOException e) {
			}
		}
		
		width2 = alienImage2.getWidth();
		height2 = alienImage2.getHeight();
		
		// Spawn Koordinaten bestimmen
		super.spawn(ball,ball2);
		
		// Bild fuers rendern setzen
		super.setImage(alienImage2);
	}

	public boolean startExplosion(boolean doCenter) {
		super.explode(doCenter);
		// Destruction is reported only for an explosion that is not centered and not bounced; the
		// method always returns true.
		if (!doCenter && !bounced)
			listener.alienDestroyed(this);
		return true;
	}
}
