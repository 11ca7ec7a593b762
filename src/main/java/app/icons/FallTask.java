/*
 * Timer task that, while the credits canvas is scrolling, moves scrollY up one pixel per tick,
 * wraps it to 0 at minus (625 plus canvas height), and repaints immediately.
 */
package app.icons;

import java.util.TimerTask;

public class FallTask extends TimerTask {
	private CreditsCanvas owner;

	public FallTask(CreditsCanvas creditsCanvas) {
		owner = creditsCanvas;
	}

	public void run() {
		if (owner.scrolling) {
			owner.scrollY = owner.scrollY - 1;
			if(owner.scrollY + 625 + owner.getHeight() == 0){
				owner.scrollY = 0;
			}
			owner.repaint();
			owner.serviceRepaints();
		}
	}
}
