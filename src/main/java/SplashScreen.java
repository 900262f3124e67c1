/*
 * Fills the screen with one color, draws the image centered at (64,64), and hands control to the
 * listener on a key press or after the 2.5 second wait, whichever comes first. setListener must be
 * called before activate, because finish calls the listener.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends GameCanvas {
	Callback listener;
	public Image image;
	int color;
	boolean fired;
	
	public void keyPressed(int keyCode) {
		finish();
	}

	/**
	 * Tells the listener once, and ends the loop.
	 */
	synchronized void finish() {
		if (!fired) {
			// The flag is set before stopping and calling back, so a later key press or loop pass
			// does nothing.
			fired = true;
			stop();
			listener.onFinished();
		}
	}
	
	public SplashScreen(Image image, int color) {
		this.image = image;
		this.color = color;
		this.fired=false;
	}
	
	public void activate() {
		Game.display.setCurrent(this);
		start();
	}
	
	public void setListener(Callback listener) {
		this.listener = listener;
	}
	
    public void paint(Graphics g) {
    	g.setColor(color);
    	g.fillRect(0, 0, Layout.SCREEN_WIDTH, Layout.SCREEN_HEIGHT);
    	// The anchors center the image on the point rather than placing its corner there.
    	g.drawImage(this.image, 64, 64, Graphics.VCENTER | Graphics.HCENTER);
    }
    
    public void run() {
    
    	Thread currentThread = Thread.currentThread();

        while (super.thread == currentThread) 
        {
            repaint();
            
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

            update();
            
            // After the 2.5 s pause, the listener is notified unless a key press already did so.
            finish();
        }
    }

    
}
