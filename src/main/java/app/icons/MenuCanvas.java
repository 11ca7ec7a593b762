/*
 * Runs the animated main menu: a pre-rendered gradient background, two sets of eight clouds, a
 * logo, a cursor over four entries and two soft-key captions. The constructor loads the images,
 * starts two timers whose tasks receive this canvas, and renders the background once into an
 * off-screen image that paint reuses. keyPressed moves selected through 1..4 with wrap-around. On
 * fire or the right soft key it cancels both timers before asking the midlet for screen selected +
 * 1. The static abortFlag is polled by drawing and scanning loops here and in AboutCanvas so they
 * can stop early.
 */
package app.icons;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends Canvas {

	private Midlet midlet;
	
	/**
	 * A cancelled java.util.Timer cannot be rescheduled, so once keyPressed cancels these the
	 * animation does not restart on this instance.
	 */
	Timer frameTimer;
	Timer scrollTimer;
	private ParticleTickA frameTask;
	private ParticleTickB scrollTask;

	Image logo, cursor, cloud, background;
	
	/**
	 * Menu entry under the cursor, from 1 to 4; keyPressed wraps it at both ends.
	 */
	int selected = 1;
	/**
	 * When true, paint draws the second set of cloud positions over the first.
	 */
	boolean altCloudsShown = false;
	/**
	 * Starting y offsets for the eight clouds, which are drawn at x steps of w / 8; negative
	 * values place a cloud partly above the screen.
	 */
	int cloud0Y = 0;
	int cloud1Y = -25;
	int cloud2Y = 10;
	int cloud3Y = -10;
	int cloud4Y = 30;
	int cloud5Y = 5;
	int cloud6Y = -30;
	int cloud7Y = 0;
	
	int altCloud0Y = 0;
	int altCloud1Y = -30;
	int altCloud2Y = 5;
	int altCloud3Y = 30;
	int altCloud4Y = -10;
	int altCloud5Y = 10;
	int altCloud6Y = -25;
	int altCloud7Y = 0;
	
	Font font;
	
	/**
	 * Index 0 is printed if an image fails to load, 1 to 3 are image resource paths, and 4 and 5
	 * are the soft-key captions.
	 */
	private static String[] labels = new String[] {
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
	};
	
	/**
	 * Static, so one value is shared by every canvas; any nonzero value stops the loops in
	 * buildBackground, AboutCanvas.countLines and AboutCanvas.drawGradientBar.
	 */
	public static int abortFlag;

	public MenuCanvas(Midlet midlet) {
		this.midlet = midlet;
		
		// If one createImage call throws, the images after it stay null and the message in
		// labels[0] is printed.
		try {
			logo = Image.createImage(labels[3]);
			cursor = Image.createImage(labels[1]);
			cloud = Image.createImage(labels[2]);
		} catch (Exception e) {
			System.out.println(labels[0]);
		}
		
		setFullScreenMode(true);
		
		// create a 20fps timer
		frameTimer = new Timer();
		scrollTimer = new Timer();
		frameTask = new ParticleTickA(this);
		scrollTask = new ParticleTickB(this);
		// The frame task starts at once and repeats every 50 ms; the scroll task waits 4000 ms,
		// then repeats every 25 ms.
		frameTimer.schedule(frameTask, 0, 50);
		scrollTimer.schedule(scrollTask, 4000, 25);

		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		
		// The background is rendered once at the size known here and reused by every paint.
		buildBackground();
	}

	protected void paint(Graphics g) {

		int w = this.getWidth();
		int h = this.getHeight();

		g.drawImage(background, 0, 0, 0);
		
		// draw clouds
		g.drawImage(cloud, 0, cloud0Y, 0);
		g.drawImage(cloud, w / 8, cloud1Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w / 4, cloud2Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w * 3 / 8, cloud3Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w / 2, cloud4Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w * 5 / 8, cloud5Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w * 3 / 4, cloud6Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud, w - w / 8, cloud7Y, Graphics.TOP | Graphics.LEFT);

		if(altCloudsShown) {
			g.drawImage(cloud, 0, altCloud0Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w / 8, altCloud1Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w / 4, altCloud2Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w * 3 / 8, altCloud3Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w / 2, altCloud4Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w * 5 / 8, altCloud5Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w * 3 / 4, altCloud6Y, Graphics.TOP | Graphics.LEFT);
			g.drawImage(cloud, w - w / 8, altCloud7Y, Graphics.TOP | Graphics.LEFT);
		}
		
		g.drawImage(logo, w / 2, h / 2, Graphics.VCENTER | Graphics.HCENTER);
		// The cursor sits 52 px left of centre and moves 20 px per entry: for selected 3, y = h /
		// 2 - 30 + 40 = h / 2 + 10.
		g.drawImage(cursor, w / 2 - 52, h / 2 - 30 + (20 * (selected - 1)), Graphics.VCENTER | Graphics.HCENTER);

		// draw software key text
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_LARGE);
		g.setFont(font);
		g.setColor(255, 50, 10);
		// The font is rebuilt on every paint; both captions sit 5 px above the bottom edge, and
		// the second is right-aligned with a 10 px margin.
		g.drawString(labels[4], 10, h - font.getHeight() - 5, 0);
		g.setColor(225, 200, 175);
		g.drawString(labels[5], w - font.stringWidth(labels[5]) - 10, h - font.getHeight() - 5, 0);
	}
	
	// key codes: -1 up, -2 down, -5 fire, -6 left soft key, -7 right soft key
    protected void keyPressed(int keyCode) {
    	switch (keyCode) {
		case -2:
			if(selected == 4) {
				selected = 1;
			} else {
				selected++;
			}
			break;
		case -1:
			if(selected == 1) {
				selected = 4;
			} else {
				selected--;
			}
			break;
		
		case -6:
			midlet.quit();
			break;
			
		case -5:
		case -7:
			// Each entry cancels both timers before switching, and the return skips the repaint
			// below because this canvas is being left.
			switch(selected) {
				case 1:
					frameTimer.cancel();
					scrollTimer.cancel();
					midlet.showScreen(2);
					return;
				case 2:
					frameTimer.cancel();
					scrollTimer.cancel();
					midlet.showScreen(3);
					return;
				case 3:
					frameTimer.cancel();
					scrollTimer.cancel();
					midlet.showScreen(4);
					return;
				case 4:
					frameTimer.cancel();
					scrollTimer.cancel();
					midlet.showScreen(5);
					return;
			}
			// Reached only when selected is outside 1..4; then fire quits and the right soft key
			// does nothing.
			if(keyCode == -5) {
				midlet.quit();
			}
			break;
		}
    	
    	// serviceRepaints makes the pending paint finish before keyPressed returns, so the cursor
    	// moves immediately.
    	repaint();
		serviceRepaints();
    }

	private void buildBackground() {
		int h = this.getHeight();
		int w = this.getWidth();
		background = Image.createImage(w, h);
		Graphics g = background.getGraphics();
		// Draws 110 bands whose colour runs from (0, 75, 225) at the top to (0, 184, 116), each h
		// / 100 tall; with h = 200, band tops fall at 0, 2, 4 and so on.
		for(int i = 225, y = h / 100; i > 115; i--, y += h / 100) {
			g.setColor(0, 300 - i, i);
			// The height argument is y, so each fill reaches past its own band and later bands
			// paint over the excess, leaving each strip its own colour; when h < 100, h / 100 is 0
			// and every fill has zero height.
			g.fillRect(0, y - h / 100, w, y);
			if(MenuCanvas.abortFlag != 0) break;
		}
	}
	
	// first decoding step: flips the single char of a one-char string
	private static char[] toXorChars(String s) {
		char[] xorChar = s.toCharArray();
		if(xorChar.length == 1) {
			// Same two-step scheme as in AboutCanvas but with different masks, so each class's
			// helpers suit only its own table.
			xorChar[0] ^= 0x29;
		}
		return xorChar;
	}
	// second decoding step: XORs every char with a five-value key
	private static String toText(char[] b) {
		for(int i = 0; i < b.length; i++) {
			switch(i % 5) {
			case 0: b[i] ^= 0x3C; break;
			case 1: b[i] ^= 0x37; break;
			case 2: b[i] ^= 0x51; break;
			case 3: b[i] ^= 0x1E; break;
			default: b[i] ^= 0x29;
			}
		}
		// The result is interned, so equal labels share one String instance.
		return new String(b).intern();
	}
}
