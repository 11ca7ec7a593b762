/*
 * While the splash canvas is scrolling, each tick moves scrollY up one pixel, wraps it to 0 at
 * minus three canvas heights, and repaints immediately.
 */
package app.icons;

import java.util.TimerTask;

public class ScrollTask extends TimerTask {
	private SplashCanvas owner;

	public ScrollTask(SplashCanvas splashCanvas) {
		owner = splashCanvas;
	}

	public void run() {
		if (owner.scrolling) {
			owner.scrollY = owner.scrollY - 1;
			if(owner.scrollY + (owner.getHeight()*3) == 0){
				owner.scrollY = 0;
			}
			owner.repaint();
			owner.serviceRepaints();
		}
	}
}
