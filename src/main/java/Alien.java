import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Alien extends AlienSprite {
	static Image alienImage2;
	
	public Alien (Sprite horizontalGun, Sprite verticalGun) {
		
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
		super.spawn(horizontalGun, verticalGun);
		
		// Bild fuers rendern setzen
		super.setImage(alienImage2);
	}

	public boolean startExplosion(boolean hit) {
		super.explode(hit);
		// Destruction is reported only for a shot, not for an alien that reached a gun, and only if
		// the alien has not bounced; the method always returns true.
		if (!hit && !bounced)
			listener.alienDestroyed(this);
		return true;
	}
}
