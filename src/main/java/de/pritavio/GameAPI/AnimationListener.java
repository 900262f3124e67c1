/*
 * Lets an Animation report it finished or went offscreen.
 */
package de.pritavio.GameAPI;

public interface AnimationListener
{
	
	public void onFinished(Animation src);
	
	
	public void onOffscreen(Animation src);
}
