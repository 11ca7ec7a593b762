/*
 * Draws a full-screen page with gradient bars at top and bottom and a block of coloured text rows
 * clipped to the band between the bars and shifted vertically by scrollY. The constructor starts a
 * java.util.Timer that runs a FallTask built with this canvas. paint reads scrollY and scrolling,
 * but nothing in this class changes scrollY. keyPressed either stops the timer and calls
 * showScreen(1) on the Midlet, or toggles scrolling and repaints. Every drawn text comes from the
 * static strings table, which is filled at class load by passing each entry through decodeChars
 * and then decodeString.
 */
package app.icons;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * CreditsCanvas.java
 * Displays the scrolling credits
 */
public class CreditsCanvas extends Canvas {
	/**
	 * Called only from keyPressed, when key code -7 arrives.
	 */
	private Midlet _midlet;

	/**
	 * Cancelled on key code -7. A cancelled java.util.Timer cannot schedule again, so this canvas
	 * cannot restart its ticking.
	 */
	private Timer timer;
	private FallTask ticker; // timer for scrolling credit text 

	Font font;
	/**
	 * Toggled by key code -5. paint uses it only to choose the bottom-bar centre label.
	 */
	boolean  scrolling = true;
	/**
	 * Added to cy in the translate before the credit rows. At 0 the first row (y 18) lands at cy +
	 * 18, below the band, so only negative values bring rows into view.
	 */
	int  scrollY;

	boolean active = true;

	public CreditsCanvas(Midlet m) {
		//init objects
        _midlet = m;
        setFullScreenMode(true);
        font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD , Font.SIZE_SMALL);	
                
      // initialize and start the  timer
        timer = new Timer(); 
        ticker = new FallTask(this);
        // Delay 0 runs the first tick at once. After that, fixed-delay scheduling starts each run
        // about 10 ms after the previous run started.
        timer.schedule(ticker, 0, 10);
	}

  
	protected void paint(Graphics g)  {
		int cx = getWidth();
		int cy = getHeight();	

		// paint the background
        	g.setColor(180, 210, 255);
        	g.fillRect(0, 0, cx, cy);

		// draw the top bar
        	drawGradient(0, 0, cx, cy / 12, 100, 200, 100, g);

        	g.setColor(0, 0, 0);
        	g.drawLine(0, cy/12, cx, cy/12);

        	// show title bar
        	g.setColor(0x000000);
        	g.setFont(font);
        	// Centres the title: with cx 240 and a text width of 100, x is (240 - 100)/2 = 70. The
        	// TOP anchor puts the text's top half a font height below the screen edge.
        	g.drawString(strings[9], (cx - font.stringWidth(strings[9]))/2, font.getHeight()/2,
        	g.TOP | g.LEFT);

        	// draw the bottom bar
        	drawGradient(0, cy - cy / 12, cx, cy, 100, 200, 100, g);

        	g.setColor(0, 0, 0);
		g.drawLine(0, cy - cy/12, cx, cy - cy/12);
        	
        	g.setColor(0x000000);
        	g.setStrokeStyle(g.SOLID);

        	// The centre label depends on two values. When scrolling and BUILD_TYPE is 0, only
        	// strings[54] is drawn. When paused, only strings[22] is drawn. When scrolling and
        	// BUILD_TYPE is nonzero, both are drawn at the same spot.
        	if (scrolling)
            	   g.drawString(strings[54], (cx - font.stringWidth(strings[54]))/2, 
                        	        cy - font.getHeight()/2, g.BASELINE | g.LEFT);
        	if (!scrolling || Config.BUILD_TYPE != 0)
            	   g.drawString(strings[22], (cx - font.stringWidth(strings[22]))/2, 
                        	         cy - font.getHeight()/2, g.BASELINE | g.LEFT);
        	// Right-aligned so the text ends 2 px inside the right screen edge.
        	g.drawString(strings[33], cx - font.stringWidth(strings[33]) - 2, 
                        cy - font.getHeight()/2, g.BASELINE | g.LEFT);
       

         	// paint scrolling text       	
         	g.setClip(0, cy/12 + 1, cx, cy - cy/6 - 1); // limit drawing to mid-screen
        	// The clip is set before the translate, so the band stays fixed in screen coordinates
        	// while the text moves under it. With cy 320 the clip starts at y 27 and is 266 px
        	// tall, ending at 293, just above the bottom-bar line at 294.
        	g.translate(0, scrollY + cy); // scroll mid-screen region

        	// paint credits data
        	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD ,Font.SIZE_SMALL);

        	g.setFont(font);

        	g.setColor(0x191CFF); // blue
		// Row y values are fixed pixel offsets rather than derived from the font height. Rows are
		// 10 px apart within a colour group, with 15 px before the first row of each group.
		g.drawString(strings[7], 4, 18, g.TOP | g.LEFT);
        	g.drawString(strings[47], 4, 35, g.TOP | g.LEFT);

        	g.drawString(strings[35], 4, 45, g.TOP | g.LEFT);
        	g.drawString(strings[24], 4, 55, g.TOP | g.LEFT);
        	g.drawString(strings[39], 4, 65, g.TOP | g.LEFT);
        	g.drawString(strings[36], 4, 75, g.TOP | g.LEFT);
        	g.drawString(strings[44], 4, 85, g.TOP | g.LEFT);

        	// Yellow
        	g.setColor(0xc89614);
        	g.drawString(strings[56], 4, 100, g.TOP | g.LEFT);
        	g.drawString(strings[52], 4, 115, g.TOP | g.LEFT);
        	g.drawString(strings[10], 4, 125, g.TOP | g.LEFT);
        	g.drawString(strings[5], 4, 135, g.TOP | g.LEFT);
	        g.drawString(strings[23], 4, 145, g.TOP | g.LEFT);
        	g.drawString(strings[28], 4, 155, g.TOP | g.LEFT);
        	g.drawString(strings[13], 4, 165, g.TOP | g.LEFT);

        	// Indigo
        	g.setColor(0x393A92);
        	// This row alone is indented to x 10, while the others start at x 4.
        	g.drawString(strings[48], 10, 180, g.TOP | g.LEFT);
        	g.drawString(strings[58], 4, 195, g.TOP | g.LEFT);
        	g.drawString(strings[3], 4, 205, g.TOP | g.LEFT);
        	g.drawString(strings[40], 4, 215, g.TOP | g.LEFT);
        	g.drawString(strings[26], 4, 225, g.TOP | g.LEFT);
        	g.drawString(strings[51], 4, 235, g.TOP | g.LEFT);
        	g.drawString(strings[55], 4, 245, g.TOP | g.LEFT);
        	g.drawString(strings[43], 4, 255, g.TOP | g.LEFT);
	        g.drawString(strings[45], 4, 265, g.TOP | g.LEFT);
        	g.drawString(strings[38], 4, 275, g.TOP | g.LEFT);
        	g.drawString(strings[12], 4, 285, g.TOP | g.LEFT);
        	g.drawString(strings[49], 4, 295, g.TOP | g.LEFT);
        	g.drawString(strings[15], 4, 305, g.TOP | g.LEFT);
	        g.drawString(strings[14], 4, 315, g.TOP | g.LEFT);
        	g.drawString(strings[57], 4, 325, g.TOP | g.LEFT);
        	g.drawString(strings[29], 4, 335, g.TOP | g.LEFT);
	        g.drawString(strings[0], 4, 345, g.TOP | g.LEFT);
        	g.drawString(strings[11], 4, 355, g.TOP | g.LEFT);

        	// Brown
	        g.setColor(0x834A00);
        	g.drawString(strings[31], 4, 370, g.TOP | g.LEFT);
        	g.drawString(strings[59], 4, 385, g.TOP | g.LEFT);
	        g.drawString(strings[41], 4, 395, g.TOP | g.LEFT);
        	g.drawString(strings[20], 4, 405, g.TOP | g.LEFT);
        	g.drawString(strings[2], 4, 415, g.TOP | g.LEFT);
        	g.drawString(strings[1], 4, 425, g.TOP | g.LEFT);
        	g.drawString(strings[50], 4, 435, g.TOP | g.LEFT);
        	g.drawString(strings[17], 4, 445, g.TOP | g.LEFT);
	        g.drawString(strings[19], 4, 455, g.TOP | g.LEFT);
        	g.drawString(strings[4], 4, 465, g.TOP | g.LEFT);
        	g.drawString(strings[18], 4, 475, g.TOP | g.LEFT);
        	g.drawString(strings[46], 4, 485, g.TOP | g.LEFT);
        	g.drawString(strings[25], 4, 495, g.TOP | g.LEFT);
        	g.drawString(strings[21], 4, 505, g.TOP | g.LEFT);

        	// Green, bold underlined
        	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD | Font.STYLE_UNDERLINED ,Font.SIZE_SMALL);
        	// The underlined style covers only the next two rows. The purple group switches back
        	// to plain bold.
        	g.setFont(font);      
		g.setColor(0x209217);
        	g.drawString(strings[42], 4, 515, g.TOP | g.LEFT);
        	g.drawString(strings[6], 4, 525, g.TOP | g.LEFT);

        	// Purple
         	g.setColor(0xA447F3);
         	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD , 
			Font.SIZE_SMALL);
         	g.setFont(font);
         	g.drawString(strings[32], 4, 540, g.TOP | g.LEFT);
         	g.drawString(strings[34], 4, 555, g.TOP | g.LEFT);
         	g.drawString(strings[30], 4, 565, g.TOP | g.LEFT);
         	g.drawString(strings[37], 4, 575, g.TOP | g.LEFT);
         	g.drawString(strings[53], 4, 585, g.TOP | g.LEFT);

         	// Red
         	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD | Font.STYLE_UNDERLINED ,Font.SIZE_SMALL);

         	g.setFont(font);
         	g.setColor(0xFF0629);
         	g.drawString(strings[8], 4, 595, g.TOP | g.LEFT);
         	g.drawString(strings[16], 4, 605, g.TOP | g.LEFT);
	
	 	// Restoring plain bold here matters beyond this paint. The field keeps this font, and the
	 	// next paint measures and draws the title and bottom-bar labels with it before any
	 	// reassignment.
	 	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD ,Font.SIZE_SMALL);

	 	g.setFont(font);   
        	// This last row uses a BASELINE anchor, unlike the TOP-anchored rows above, so y 625
        	// is the text baseline.
        	g.drawString(strings[27],10 , 625, 
		g.BASELINE | g.LEFT);

	}


	/**
	 * Only key codes -7 and -5 are handled; any other code falls through the switch with no
	 * effect.
	 */
	protected void keyPressed(int ch)  {    
		switch (ch) {
			case -7 :
			// Cancelling before switching screens stops the timer task. Nulling font afterwards
			// leaves the field empty until a paint reassigns it.
			timer.cancel(); 
			font = null;
			_midlet.showScreen(1);
			break;

			case -5 : {
				scrolling = !scrolling;
				// repaint queues a redraw so the bottom-bar label matches the new scrolling state.
				repaint();
			}
		}
	} // end keyPressed

   

    /**
     * Fills rows y to endY - 1 with horizontal lines from x to endX, so endX and endY are
     * coordinates, not sizes. Per row, red and blue rise by 2 and green falls by 1, with green
     * passed before it is decremented. Starting at 100, 200, 100, row 0 is (102, 200, 102) and row
     * 1 is (104, 199, 104).
     */
    public void drawGradient(int x, int y, int endX, int endY,
                            int red, int green, int blue, Graphics g) {

        for (int h = 0; h < endY - y; h++) {
            red += 2;
            blue += 2;
            g.setColor(red, green--, blue);

            // Each check runs after setColor, so a channel that leaves 2..253 is used once and
            // then restarts at 100 on the next row. Red and blue reach 254 after 77 rows from 100.
            if (red > 253 || red < 2) {
                red = 100;
            }

            if (green > 253 || green < 2) {
                green = 100;
            }

            if (blue > 253 || blue < 2) {
                blue = 100;
            }

            g.drawLine(x, y + h, endX, y + h);
		// When BUILD_TYPE is nonzero, the loop stops after row 0, so the bar is a single coloured
		// line over the background.
		if (Config.BUILD_TYPE != 0) {
			break;
		}
        }
    }

       /**
        * toCharArray returns a new array, so decodeString can change it in place without touching
        * the input. A one-character array is XORed with 12 here, and then with 83 in decodeString,
        * for a net XOR of 95.
        */
       private static char[] decodeChars(String input) {
	    char[] chars = input.toCharArray();

	    // a one-character string only gets its first char flipped here
	    if (chars.length == 1) {
	        chars[0] = (char) (chars[0] ^ 12);
	    }
	    return chars;
	}

       /**
        * XORs each char in place with a key chosen by index mod 5, cycling 83, 8, 16, 68, 12. For
        * example, index 7 gives 7 % 5 = 2 and key 16. intern returns the pooled instance, so equal
        * results share one String object.
        */
       private static String decodeString(char[] chars) {
	    int len = chars.length;

	    int i = 0;
	    while (i < len) {
	        switch (i % 5) {
	            case 0:
	                chars[i] = (char) (chars[i] ^ 83);
	                break;
	            case 1:
	                chars[i] = (char) (chars[i] ^ 8);
	                break;
	            case 2:
	                chars[i] = (char) (chars[i] ^ 16);
	                break;
	            case 3:
	                chars[i] = (char) (chars[i] ^ 68);
	                break;
	            default:
	                chars[i] = (char) (chars[i] ^ 12);
	                break;
	        }
	        i++;
	    }

	    return new String(chars).intern();
	}
/**
 * Built in index order when the class initialises, using the static helpers above. It holds 60
 * entries, 0 to 59, and paint reads them by the number shown beside each one.
 */
private static String[] strings = new String[] {
    /* 0 */
    decodeString(decodeChars("")),
    /* 1 */
    decodeString(decodeChars("")),
    /* 2 */
    decodeString(decodeChars("")),
    /* 3 */
    decodeString(decodeChars("")),
    /* 4 */
    decodeString(decodeChars("")),
    /* 5 */
    decodeString(decodeChars("")),
    /* 6 */
    decodeString(decodeChars("")),
    /* 7 */
    decodeString(decodeChars("")),
    /* 8 */
    decodeString(decodeChars("")),
    /* 9 */
    decodeString(decodeChars("")),
    /* 10 */
    decodeString(decodeChars("")),
    /* 11 */
    decodeString(decodeChars("")),
    /* 12 */
    decodeString(decodeChars("")),
    /* 13 */
    decodeString(decodeChars("")),
    /* 14 */
    decodeString(decodeChars("")),
    /* 15 */
    decodeString(decodeChars("")),
    /* 16 */
    decodeString(decodeChars("")),
    /* 17 */
    decodeString(decodeChars("")),
    /* 18 */
    decodeString(decodeChars("")),
    /* 19 */
    decodeString(decodeChars("")),
    /* 20 */
    decodeString(decodeChars("")),
    /* 21 */
    decodeString(decodeChars("")),
    /* 22 */
    decodeString(decodeChars("")),
    /* 23 */
    decodeString(decodeChars("")),
    /* 24 */
    decodeString(decodeChars("")),
    /* 25 */
    decodeString(decodeChars("")),
    /* 26 */
    decodeString(decodeChars("")),
    /* 27 */
    decodeString(decodeChars("")),
    /* 28 */
    decodeString(decodeChars("")),
    /* 29 */
    decodeString(decodeChars("")),
    /* 30 */
    decodeString(decodeChars("")),
    /* 31 */
    decodeString(decodeChars("")),
    /* 32 */
    decodeString(decodeChars("")),
    /* 33 */
    decodeString(decodeChars("")),
    /* 34 */
    decodeString(decodeChars("")),
    /* 35 */
    decodeString(decodeChars("")),
    /* 36 */
    decodeString(decodeChars("")),
    /* 37 */
    decodeString(decodeChars("")),
    /* 38 */
    decodeString(decodeChars("")),
    /* 39 */
    decodeString(decodeChars("")),
    /* 40 */
    decodeString(decodeChars("")),
    /* 41 */
    decodeString(decodeChars("")),
    /* 42 */
    decodeString(decodeChars("")),
    /* 43 */
    decodeString(decodeChars("")),
    /* 44 */
    decodeString(decodeChars("")),
    /* 45 */
    decodeString(decodeChars("")),
    /* 46 */
    decodeString(decodeChars("")),
    /* 47 */
    decodeString(decodeChars("")),
    /* 48 */
    decodeString(decodeChars("")),
    /* 49 */
    decodeString(decodeChars("")),
    /* 50 */
    decodeString(decodeChars("")),
    /* 51 */
    decodeString(decodeChars("")),
    /* 52 */
    decodeString(decodeChars("")),
    /* 53 */
    decodeString(decodeChars("")),
    /* 54 */
    decodeString(decodeChars("")),
    /* 55 */
    decodeString(decodeChars("")),
    /* 56 */
    decodeString(decodeChars("")),
    /* 57 */
    decodeString(decodeChars("")),
    /* 58 */
    decodeString(decodeChars("")),
    /* 59 */
    decodeString(decodeChars(""))
};
}
