/*
 * Timer task that scrolls StoryCanvas's ticker one pixel per run, then repaints the canvas and
 * waits for that paint to finish.
 */
package app.icons;

import java.util.TimerTask;

public class CanvasThread extends TimerTask {
	private StoryCanvas owner;

	public CanvasThread(StoryCanvas storyCanvas) {
		owner = storyCanvas;
	}

	public void run() {
		owner.showPending = true;
		owner.rightOffset = owner.rightOffset + 1;
		int textWidth = Math.max(owner.font.stringWidth(owner.statusText), owner.font.stringWidth(owner.pendingText));
		// The offset resets once it passes the width plus the wider text; with width 176 and text
		// 60, 176 - 237 + 60 = -1 resets it at 237.
		if(owner.getWidth() - owner.rightOffset + textWidth < 0){
			owner.rightOffset = 0;
		}
		owner.repaint();
		owner.serviceRepaints();
	}
}
