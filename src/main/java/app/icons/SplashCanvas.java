/*
 * Draws a full-screen page with two gradient bars and, between them, two scrolled blocks. Each
 * block holds an image, a centred heading and eight text rows, offset by scrollX and scrollY. The
 * constructor loads both images from names in the strings table and starts a Timer that runs a
 * ScrollTask built with this canvas every 50 ms. keyPressed, drawGradient and the decoding helpers
 * follow the same steps as in CreditsCanvas, but with different colours and XOR keys.
 */
package app.icons;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
* SplashCanvas.java
* Displays the help screen with scrolling text
* 
*/
public class SplashCanvas extends Canvas {
  private Midlet _midlet;

  /**
   * Cancelled on key code -7, after which this Timer cannot be scheduled again.
   */
  Timer timer;
  ScrollTask ticker; // timer for scrolling help text
  Image logoTop,logoBottom;
 
  Font font;
  /**
   * paint applies scrollX to both translates. Since the x offset is not reset, the second block
   * sits 2 × scrollX across, e.g. 10 px when scrollX is 5.
   */
  int scrollX,scrollY;   
  boolean scrolling = true;

  public SplashCanvas(Midlet m) {
		//init objects
    _midlet = m;
    try {
	    // Image.createImage(String) loads a named resource; the names are table entries 22 and 24.
	    logoTop = Image.createImage(strings[22]);
	    logoBottom = Image.createImage(strings[24]);
    } catch (Exception e) {
      // Any exception, including one from the second load after the first succeeded, prints
      // strings[23] and lets construction continue. Any logo whose load failed is left unassigned.
      System.out.println(strings[23]);
    }
    setFullScreenMode(true);
    font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD , Font.SIZE_SMALL);	
                
    // initialize and start the  timer
    timer = new Timer();
    ticker = new ScrollTask(this);
    // This page ticks every 50 ms, slower than the credits' 10 ms.
    timer.schedule(ticker, 0, 50);
  }


	protected void paint(Graphics g)  {
		int cx = getWidth();
		int cy = getHeight();
	  
	  // paint the background
	 	g.setColor(180, 210, 255);
	 	g.fillRect(0, 0, cx, cy);
	 	
	 	// draw the top bar
	 	drawGradient(0, 0, cx, cy / 12, 200, 150, 200, g);	 	
	 	g.setColor(0xffffff);
    // Reassigned on every paint because the previous paint leaves font plain. The title and bottom
    // labels are measured for centring with this bold font.
    font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD , Font.SIZE_SMALL);
	 	g.setFont(font);
	 	
	 	// Baseline-anchored one font height plus 2 px below the top, centred as (cx - width)/2.
	 	g.drawString(strings[19], (cx - font.stringWidth(strings[19]))/2, font.getHeight()+2,
	 	        g.BASELINE | g.LEFT);        
	 	// The divider lines are drawn in white, because the white colour set earlier is still
	 	// current.
	 	g.drawLine(0, cy/12, cx, cy/12);
	 	
	 	// draw the bottom bar
	 	drawGradient(0, cy - cy/12, cx, cy, 200, 140, 180, g);
	 	g.drawLine(0, cy - cy/12, cx, cy - cy/12);

	 	// show the bottom bar text
	 	g.setColor(0xffffff);
	 	
	 	if (scrolling) {
		  g.drawString(strings[17], (cx - font.stringWidth(strings[17]))/2,
		          cy - font.getHeight()/2, g.BASELINE | g.LEFT);
	  }
	 	// Uses the same label rule as CreditsCanvas: both labels overlap when scrolling and
	 	// BUILD_TYPE is nonzero.
	 	if (!scrolling || Config.BUILD_TYPE != 0) {
	 	  g.drawString(strings[18], (cx - font.stringWidth(strings[18]))/2,
	 	          cy - font.getHeight()/2, g.BASELINE | g.LEFT);
	  }
	 	
	 	g.drawString(strings[8], cx - font.stringWidth(strings[8]) - 2,
	 	        cy - font.getHeight()/2, g.BASELINE | g.LEFT);
	 	
   	g.setClip(0, cy/12 + 1, cx, cy - cy/6 - 1); // limit drawing to mid-screen
   	// translate adds to the current origin. With cy 320 and scrollY -400, the top block's origin
   	// is at y -80.
   	g.translate(scrollX, scrollY + cy); // scroll mid-screen region
   	g.drawImage(logoTop, cx/2-40, 20,
    g.TOP | g.LEFT);
   	

//  paint help data
 	g.setColor(225, 125, 130);
 	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_PLAIN ,Font.SIZE_SMALL);
 	g.setFont(font);

	g.setColor(212, 119, 36);
	// The heading sits 24 px below the logo's height, and row k (0 to 7) sits at height + 44 + k ×
	// font height. With a 50 px logo and 15 px font, the rows run from y 94 to 199.
	g.drawString(strings[11], (cx - font.stringWidth(strings[11]))/2, logoTop.getHeight()+24, g.TOP | g.LEFT);
	g.setColor(4, 65, 220);
	g.drawString(strings[9], 10, logoTop.getHeight()+44,
	g.TOP | g.LEFT);
	g.drawString(strings[1], 10, logoTop.getHeight()+44+font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[14], 10, logoTop.getHeight()+44 + 2*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[21], 10, logoTop.getHeight()+44 + 3*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[13], 10, logoTop.getHeight()+44 + 4*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[3], 10, logoTop.getHeight()+44 + 5*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[6], 10, logoTop.getHeight()+44 + 6*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[10], 10, logoTop.getHeight()+44 + 7*font.getHeight(),
	g.TOP | g.LEFT);

	// Subtracting getTranslateY cancels the first vertical translate, so the second block's y
	// origin becomes scrollY + 2 × cy. That is one screen height below the first block; with cy
	// 320 and scrollY -400 it is 240.
	g.translate(scrollX, scrollY + cy*2 - g.getTranslateY() ); // scroll mid-screen region	
	g.drawImage(logoBottom, cx/2-40, 20,
	g.TOP | g.LEFT);
	
  g.setColor(125, 125, 130);
	// data
	font = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_PLAIN ,Font.SIZE_SMALL);
	g.setFont(font);
	
	g.setColor(145, 5, 235);
	// The heading here is 24 px below the logo's height, but the rows start 34 px below it, 10 px
	// tighter than the first block.
	g.drawString(strings[16], ((cx - font.stringWidth(strings[16]))/2), logoBottom.getHeight()+24,
	g.TOP | g.LEFT);
	g.setColor(255, 115, 35);
	g.drawString(strings[5], 10, logoBottom.getHeight()+34,
	g.TOP | g.LEFT);
	g.drawString(strings[7], 10, logoBottom.getHeight()+34+font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[15], 10, logoBottom.getHeight()+34 + 2*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[2], 10, logoBottom.getHeight()+34 + 3*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[12], 10, logoBottom.getHeight()+34 + 4*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[20], 10, logoBottom.getHeight()+34 + 5*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[4], 10, logoBottom.getHeight()+34 + 6*font.getHeight(),
	g.TOP | g.LEFT);
	g.drawString(strings[0], 10, logoBottom.getHeight()+34 + 7*font.getHeight(),
	g.TOP | g.LEFT);

}

	/**
	 * Only -7 and -5 are handled. Unlike CreditsCanvas, -7 leaves font set.
	 */
	protected void keyPressed(int ch)  {    
  	switch (ch) {
    		case -7 :
    		        timer.cancel(); 
    		        _midlet.showScreen(1);
    		        break;

    		case -5 : {
                 scrolling = !scrolling;
                 repaint();
                 }
    } // end switch statement
	} // end keyPressed


	/**
	 * With the top bar's start of 200, 150, 200 and cy 320, the 26 rows take red and blue from 202
	 * to 252, so no reset happens.
	 */
	public void drawGradient(int x, int y, int endX, int endY,
                           int red, int green, int blue, Graphics g) {	
		for (int h = 0; h < endY-y; h++) {
			red += 2;
			blue += 2;
			g.setColor(red, green--, blue);
			
			if (red > 253 || red < 2) 
				red = 100;
				
		  if (green > 253 || green < 2)
		  	green = 100;
		  	
		  if (blue > 253 || blue < 2)
		  	blue = 100;
		  	
			g.drawLine(x, y+h, endX, y+h);
			if (Config.BUILD_TYPE != 0) {
				break;
			} // end if
		} // end for
	} // end drawGradient

 /**
  * A single char is XORed with 0x51 here and with 0x7a in decodeString, for a net XOR of 0x2b.
  */
 private static char[] decodeChars(String input) {
	    char[] chars = input.toCharArray();

	    // a one-character string only gets its first char flipped here
	    if (chars.length == 1) {
	        chars[0] = (char) (chars[0] ^ 0x51);
	    }
	    return chars;
	}

       /**
        * The keys by index mod 5 are 0x7a, 0x36, 37, 4 and 0x51. The array is changed in place and
        * then interned.
        */
       private static String decodeString(char[] chars) {
	    int len = chars.length;

	    int i = 0;
	    while (i < len) {
	        switch (i % 5) {
	            case 0:
	                chars[i] = (char) (chars[i] ^ 0x7a);
	                break;
	            case 1:
	                chars[i] = (char) (chars[i] ^ 0x36);
	                break;
	            case 2:
	                chars[i] = (char) (chars[i] ^ 37);
	                break;
	            case 3:
	                chars[i] = (char) (chars[i] ^ 4);
	                break;
	            default:
	                chars[i] = (char) (chars[i] ^ 0x51);
	                break;
	        }
	        i++;
	    }

	    return new String(chars).intern();
	}

/**
 * Holds 25 entries, 0 to 24. Entries 22 and 24 are image names and 23 is the load-failure message;
 * paint draws the others.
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
    decodeString(decodeChars(""))
};
}
