/*
 * Shows a full-screen about page that scans a run of bundled resources and displays a count of
 * bytes matching a position-dependent rule next to a label, between two gradient bars with centred
 * top and bottom text. paint calls countLines first, so every repaint shows a fresh scan, and then
 * draws the bars through drawGradientBar. Both loops stop early when MenuCanvas.abortFlag is
 * nonzero. Display strings come from the labels table, built once at class load by passing each
 * literal through toXorChars and then toText. Fire or right soft key returns control to the
 * midlet's screen 1.
 */
package app.icons;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutCanvas extends Canvas {

	private Midlet midlet;
	private Font font;
	/**
	 * Reset to zero and refilled by countLines, then read by paint straight after.
	 */
	int lineCount;

	/**
	 * Index 0 is the resource-name suffix, 1 the bottom text, 3 the counter prefix and 4 the top
	 * text.
	 */
	private static String[] labels = new String[] {
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars("")),
		toText(toXorChars(""))
	};

	public AboutCanvas(Midlet midlet) {
		this.midlet = midlet;
		this.setFullScreenMode(true);
		// Replaced in paint before any text is drawn.
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	protected void paint(Graphics g) {
		countLines();

		int w = this.getWidth();
		int h = this.getHeight();

		// fill background

		g.setColor(100, 210, 255);
		g.fillRect(0, 0, w, h);

		// set line drawing style and draw the counter label

		g.setStrokeStyle(Graphics.SOLID);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);
		g.setColor(240, 45, 35);
		g.drawString(labels[3] + lineCount, w / 2 - 60, h / 3, 0);

		// set text style and draw top and bottom bars

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);

		drawGradientBar(0, 0, w, h / 10, 100, 200, 100, g);
		g.setColor(0, 0, 0);
		g.drawLine(0, h / 10, w, h / 10);
		
		drawGradientBar(0, h - h / 10, w, h, 100, 200, 100, g);
		g.setColor(0, 0, 0);
		g.drawLine(0, h - h / 10, w, h - h / 10);
		
		// draw bottom label

		g.setColor(100, 55, 255);
		// x centres the text using the monospace font's width, and y puts the baseline half a font
		// height above the bottom edge.
		g.drawString(labels[1], (w - font.stringWidth(labels[1])) / 2, h - font.getHeight() / 2, Graphics.BASELINE | Graphics.LEFT);

		// draw top label
		
		g.setColor(0, 0, 0);
		// MIDP treats anchor 0 as TOP|LEFT, so the text's top sits half a font height below the
		// screen top.
		g.drawString(labels[4], (w - font.stringWidth(labels[4])) / 2, font.getHeight() / 2, 0);
	}

	// -5 fire, -7 right soft key
	protected void keyPressed(int keyCode) {
		if(keyCode == -5 || keyCode == -7) {
			midlet.showScreen(1);
		}
	}

	// scans the resources named 'a'..'z' plus a suffix and counts matching bytes
	private void countLines() {
		int j = 0;
		int l = 1;
		lineCount = 0;
		// l stays 1, so the loop ends only at the breaks: after 'z' has been scanned, or as soon
		// as abortFlag is nonzero.
		for(char i = 'a'; l > 0; i++) {
			j = 0;
			// A char plus a String concatenates, so the names are each letter followed by the
			// suffix; a resource that is not found gives null and its scan is skipped.
			InputStream is = getClass().getResourceAsStream(i + labels[0]);
			if(is != null) {
				try {
					int b;
					while((b = is.read()) != -1) {
						// j is the byte's index within the current resource, and % binds tighter
						// than -, so a byte counts when it equals 59 + (j % 10); at index 12 that
						// is 61.
						if(b - j % 10 == 59) lineCount++;
						j++; if(MenuCanvas.abortFlag != 0) break;
					}
				} catch (Exception ioe) { }
			}
			// Exceptions from read or close are ignored, and the count keeps whatever was added
			// before the failure.
			try {
				is.close();
			} catch (Exception e1) { }
			if(i == 'z' && MenuCanvas.abortFlag == 0) {
				break;
			}
			if(MenuCanvas.abortFlag != 0) break;
		}
	}

	public void drawGradientBar(int x1, int y1, int x2, int y2, int red, int green, int blue, Graphics g) {
		// Draws y2 - y1 one-pixel lines, so y2 is an end coordinate, not a height; both calls in
		// paint produce h / 10 rows.
		for(int yc = 0; yc < y2 - y1; yc++) {
			red += 2;
			blue += 2;
			// green is passed before it is decremented, so with paint's arguments row k uses red
			// and blue of 102 + 2k and green of 200 - k.
			g.setColor(red, green--, blue);

			// Resetting after setColor keeps each component within 0..255: red reaches 254 on row
			// 76, is drawn at that value, then drops back to 100.
			if(red > 253 || red < 2) red = 100;
			if(green > 253 || green < 2) green = 100;
			if(blue > 253 || blue < 2) blue = 100;

			g.drawLine(x1, y1 + yc, x2, y1 + yc);
			if(MenuCanvas.abortFlag != 0) break;
		}
	}
	
	// first decoding step: flips the single char of a one-char string
	private static char[] toXorChars(String s) {
		char[] xorChar = s.toCharArray();
		if(xorChar.length == 1) {
			// Only a one-character string is flipped here; longer or empty input passes to toText
			// unchanged.
			xorChar[0] ^= 0x21;
		}
		return xorChar;
	}
	// second decoding step: XORs every char with a five-value key
	private static String toText(char[] b) {
		for(int i = 0; i < b.length; i++) {
			switch(i % 5) {
			case 0: b[i] ^= 0x1A; break;
			case 1: b[i] ^= 0x29; break;
			case 2: b[i] ^= 0x60; break;
			case 3: b[i] ^= 0x64; break;
			default: b[i] ^= 0x21;
			}
		}
		// The mask depends only on the index mod 5, so applying toText twice restores its input;
		// intern returns the canonical String instance.
		return new String(b).intern();
	}
}
