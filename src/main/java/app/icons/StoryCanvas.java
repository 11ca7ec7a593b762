/*
 * Shows a full-screen keypad lookup: the user types a lowercase prefix with multi-tap digit keys,
 * and the first page whose name starts with it is drawn as a row of small images. The constructor
 * builds a static table of 162 images from byte-array providers, loads the page list for 'a', then
 * starts a Timer task and a Scheduler. Page names and their image-index tokens are parsed from a
 * per-letter resource into pages and the flat pageTokens array. findPage, nextPage and prevPage
 * copy one page's tokens into currentRow, which drawTokens reads on each paint.
 */
package app.icons;

import java.io.InputStream;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryCanvas extends Canvas {
    
    /**
     * Not read or written by any method shown here.
     */
    private String scratchText = new String();
    
    public Font font;
    
    public String typedKeys;
    public String pageName;
    private String hint = "";
    /**
     * Set at the start of every keyPressed; typeKey reads it, so typeKey must only run after
     * keyPressed has set it.
     */
    public Date clock;
    public long lastKeyTime;
    public long lastReleaseTime;
    /**
     * Zero means no key is being cycled, so the next digit press always starts a new letter.
     */
    public int lastKey = 0;
    public long elapsed = 0;
    /**
     * How many extra presses the current key has had; typeKey adds it to the key's first letter to
     * get the shown letter.
     */
    public int pressCount = 0;
    
    /**
     * Index into pages and pageTokens of the page now shown; nextPage and prevPage move it by one.
     */
    private int pageIndex = 0;
    
    /**
     * 13 providers give 12 images each (indices 0 to 155), and byteRows gives the last 6 (156 to
     * 161).
     */
    public static int imageCount = 162;
    
    /**
     * Static, so every instance shares one table. Each token value in currentRow is used directly
     * as an index into it.
     */
    static Image[] images = new Image[imageCount];
    
    Image logo;
    
    /**
     * Tokens of the shown page, ended by -1. If the first entry is 0, drawTokens draws nothing.
     */
    public short[] currentRow = new short[76];
    
    private CanvasThread ticker;
    private Scheduler scheduler;
    private Timer timer;
    
    /**
     * When true, paint draws pendingText in white and moves textY to just above the footer.
     */
    boolean showPending = false;
    /**
     * Set by keyReleased with lastReleaseTime; keyPressed itself never searches the pages.
     */
    boolean lookupPending = false;
    String pendingText = "";
    /**
     * The status and pending texts are drawn at x = width - rightOffset, so this is measured from
     * the right edge.
     */
    int rightOffset = 0;
    int textY = 0;
    /**
     * Chooses the line step used when drawTokens wraps: 15 px if true, 18 px if false.
     */
    boolean wrapItems = true;
    /**
     * True while loadPages reads a resource; paint then draws labels[0] at the top right.
     */
    boolean loading = false;
    
    /**
     * After the last loaded name, loadPages stores the labels[4] reference. The scans stop by
     * reference comparison with it, not by string equality.
     */
    String[] pages = new String[1885];
    /**
     * Page p owns slots p*76 to p*76+75, with its tokens ended by -1.
     */
    short[] pageTokens = new short[76 * 1885];
    
    /**
     * Built once at class load by passing each literal through toXorChars and then decodeString.
     * The roles follow from the code: 4 is the end-of-pages marker, 5 the logo resource name, 8
     * the resource-name suffix after the letter, and 9 is parsed as an integer modulus.
     */
    private static String[] labels = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
    };
    
    String statusText = "";
    
    Midlet midlet;
    
    public StoryCanvas(Midlet midlet) {
        super();
        // This small bold proportional font sets every text line height used in paint and
        // drawTokens.
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        setFullScreenMode(true);
        
        // Every provider is created up front. Each loop below then drops this method's reference
        // once its images are built, before the System.gc call.
        IntroSprites introSprites = new IntroSprites();
        PngIcons pngIcons = new PngIcons();
        IconSet2 iconSet2 = new IconSet2();
        PngIcons4 pngIcons4 = new PngIcons4();
        PngImageSet pngImageSet = new PngImageSet();
        PngIcons5 pngIcons5 = new PngIcons5();
        IconSet3 iconSet3 = new IconSet3();
        IconData iconData = new IconData();
        IconImages iconImages = new IconImages();
        PngIcons6 pngIcons6 = new PngIcons6();
        PngIcons2 pngIcons2 = new PngIcons2();
        PngIcons3 pngIcons3 = new PngIcons3();
        IconSet iconSet = new IconSet();
        ByteRows byteRows = new ByteRows();
        
        typedKeys = new String();
        pageName = "";
        
        this.midlet = midlet;
        
        // Any exception stops the remaining loops and the logo load, leaving those entries null,
        // and prints labels[6].
        try {
            byte[] b;
            
            // Each block maps a global index to a provider-local one by subtracting its base. For
            // example, index 30 comes from iconSet2.getImage(6).
            for (int i = 0; i < 12; i++) {
                b = introSprites.getImage(i);
                images[i] = Image.createImage(b, 0, b.length);
            }
            introSprites = null;
            
            for (int i = 12; i < 24; i++) {
                b = pngIcons.getImage(i - 12);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons = null;
            
            for (int i = 24; i < 36; i++) {
                b = iconSet2.getImage(i - 24);
                images[i] = Image.createImage(b, 0, b.length);
            }
            iconSet2 = null;
            
            for (int i = 36; i < 48; i++) {
                b = pngIcons4.getImage(i - 36);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons4 = null;
            
            for (int i = 48; i < 60; i++) {
                b = pngImageSet.getImage(i - 48);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngImageSet = null;
            
            for (int i = 60; i < 72; i++) {
                b = pngIcons5.getImage(i - 60);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons5 = null;
            
            for (int i = 72; i < 84; i++) {
                b = iconSet3.getImage(i - 72);
                images[i] = Image.createImage(b, 0, b.length);
            }
            iconSet3 = null;
            
            for (int i = 84; i < 96; i++) {
                b = iconData.getImage(i - 84);
                images[i] = Image.createImage(b, 0, b.length);
            }
            iconData = null;
            
            for (int i = 96; i < 108; i++) {
                b = iconImages.getPngImage(i - 96);
                images[i] = Image.createImage(b, 0, b.length);
            }
            iconImages = null;
            
            for (int i = 108; i < 120; i++) {
                b = pngIcons6.getImage(i - 108);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons6 = null;
            
            for (int i = 120; i < 132; i++) {
                b = pngIcons2.getImage(i - 120);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons2 = null;
            
            for (int i = 132; i < 144; i++) {
                b = pngIcons3.getImage(i - 132);
                images[i] = Image.createImage(b, 0, b.length);
            }
            pngIcons3 = null;
            
            for (int i = 144; i < 156; i++) {
                b = iconSet.getImage(i - 144);
                images[i] = Image.createImage(b, 0, b.length);
            }
            iconSet = null;
            
            // Global indices 156 to 161 come from byteRows rows 0 to 5.
            for (int i = 156; i < imageCount; i++) {
                b = byteRows.getRow(i - 156);
                images[i] = Image.createImage(b, 0, b.length);
            }
            byteRows = null;
            
            System.gc();
            
            // Image.createImage(String) loads the image from a resource with this name.
            logo = Image.createImage(labels[5]);
        } catch(Exception e) {
            System.out.println(labels[6]);
        }
        
        // typedKeys is still empty here, so openPage takes its exception path, loads the 'a'
        // pages, and findPage matches page 0, because every name starts with "".
        openPage('a');
        timer = new Timer();
        ticker = new CanvasThread(this);
        // The ticker first runs after 6000 ms, then every 50 ms. Both background tasks start only
        // after the first page is loaded.
        timer.schedule(ticker, 6000, 50);
        scheduler = new Scheduler(this);
        scheduler.start();
    }
    
    protected void paint(Graphics g) {
        // The layout uses twelfths of the height. With scY = 240: header 0 to 20, input box 24 to
        // 44, page name below y 44, footer from 220.
        int scX = getWidth();
        int scY = getHeight();
        g.setColor(182, 182, 182);
        g.fillRect(0, 0, scX, scY);
        
        drawGradient(0, 0, scX, scY / 12, 80, 200, 200, g);
        
        // An int colour is packed as 0xRRGGBB.
        g.setColor(200212);
        g.setStrokeStyle(Graphics.SOLID);
        g.setFont(font);
        g.drawString(labels[1], 10, scY / 24, Graphics.BASELINE | Graphics.LEFT);
        g.drawLine(0, scY / 12, scX, scY / 12);
        // The loading marker is right-aligned with a 2 px margin, at a fixed baseline of 9.
        if (loading) g.drawString(
                labels[0],
                scX - font.stringWidth(labels[0]) - 2,
                9,
                Graphics.BASELINE | Graphics.LEFT
                );
        
        g.setColor(12309473);
        drawGradient(10, scY / 12 + 4, scX - 10, scY / 6 + 4, 200, 170, 20, g);
        g.setColor(1778986);
        // drawRect's height is scY/12, so the outline matches the gradient box, which runs from
        // scY/12+4 to scY/6+4.
        g.drawRect(10, scY / 12 + 4, scX - 20, scY / 12);
        g.setColor(0, 0, 0);
        g.drawLine(10, scY / 6 + 4, scX - 10, scY / 6 + 4);
        
        // Two adjacent vertical lines near the right edge, from 35 px below the header down to 14
        // px above the bottom, with a short horizontal cap at the top.
        g.drawLine(scX - 6, scY / 12 + 35, scX - 6, scY - 14);
        g.drawLine(scX - 7, scY / 12 + 35, scX - 7, scY - 14);
        g.drawLine(scX - 7, scY / 12 + 35, scX, scY / 12 + 35);
        
        g.setFont(font);
        g.setColor(200212);
        // hint is appended after the typed prefix inside the input box.
        g.drawString(
                typedKeys + hint,
                15,
                scY / 12 + 13,
                Graphics.BASELINE | Graphics.LEFT
                );
        
        g.setColor(0, 0, 0);
        g.drawString(
                pageName,
                12,
                scY / 6 + 5 + font.getHeight(),
                Graphics.BASELINE | Graphics.LEFT
                );
        
        drawGradient(0, scY - (scY / 12), scX, scY, 80, 200, 200, g);
        g.setColor(0, 0, 0);
        g.drawLine(0, scY - (scY / 12), scX, scY - (scY / 12));
        // labels[3] sits at the left of the footer, and labels[2] is right-aligned with a 2 px
        // margin.
        g.setColor(218, 104, 11);
        g.drawString(
                labels[3],
                5,
                scY - font.getHeight() / 2,
                Graphics.BASELINE | Graphics.LEFT
                );
        
        g.setColor(221, 25, 80);
        g.drawString(
                labels[2],
                scX - font.stringWidth(labels[2]) - 2,
                scY - font.getHeight() / 2,
                Graphics.BASELINE | Graphics.LEFT
                );
        
        // The tokens are drawn before the strip below, so the strip covers any images that reach
        // down to it.
        drawTokens(g);
        
        // A strip one font line tall, placed just above the footer separator.
        drawGradient(
                0,
                (scY - (scY / 12)) - 1 - font.getHeight() - 1,
                scX,
                (scY - (scY / 12)) - 1,
                40,
                160,
                42,
                g);
        
        // Uses the textY left from earlier; it is only reassigned in the showPending branch below.
        g.drawString(
                statusText,
                scX - rightOffset,
                textY - 1,
                Graphics.BASELINE | Graphics.LEFT
                );
        
        if (showPending) {
            textY = scY - (scY / 12) - 4;
            g.setColor(255, 255, 255);
            g.drawString(
                    pendingText,
                    scX - rightOffset,
                    textY - 1,
                    Graphics.BASELINE | Graphics.LEFT
                    );
        }
        // Anchor 0 means top-left in MIDP, so the logo's left edge sits 10 px left of centre.
        g.drawImage(logo, scX / 2 - 10, scY - 24, 0);
    }
    
    protected void keyPressed(int key) {
        // The clock must be updated before the switch, because typeKey compares and stores its
        // time.
        clock = new Date();
        // A pause of over a second or a different key starts a new letter,
        // otherwise the same key cycles through its letters.
        switch (key) {
        // Each digit key starts with its first letter, for example 7 gives 'p'. Quick repeats go
        // to typeKey, which replaces that letter.
        case Canvas.KEY_NUM7:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'p';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM8:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 't';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM9:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'w';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM6:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'm';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM5:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'j';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM4:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'g';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM3:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'd';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        case Canvas.KEY_NUM2:
            elapsed = clock.getTime() - lastKeyTime;
            if (elapsed > 1000 || key != lastKey) {
                typedKeys = typedKeys + 'a';
                lastKeyTime = clock.getTime();
                pressCount = 0;
                lastKey = key;
            } else {
                typeKey(key);
            }
            break;
        // Besides deleting one character, resetting lastKey makes the next digit start a new
        // letter even within a second.
        case -7:
            backspace();
            lastKey = 0;
            break;
        case -4:
            nextPage();
            break;
        case -3:
            prevPage();
            break;
        // Shows screen 1 but leaves the timer running.
        case -6:
            midlet.showScreen(1);
            break;
        // Cancels the timer, drops the ticker and returns early, skipping the repaint below.
        case -5:
            timer.cancel();
            ticker = null;
            midlet.showScreen(1);
            System.gc();
            return;
        default:
            lastKey = 0;
            break;
        }
        // Repaints only the area from the input box down and to the right of x = 10.
        // serviceRepaints makes paint finish before this method returns.
        repaint(10, getHeight() / 12 + 4, getWidth(), getHeight() - 25);
        serviceRepaints();
    }
    
    /**
     * Every digit from 2 to 9 and key -6 record a release. Other keys leave lookupPending
     * unchanged.
     */
    protected void keyReleased(int key) {
        switch (key) {
        case Canvas.KEY_NUM7:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM9:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM5:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM3:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM4:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM6:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM8:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case Canvas.KEY_NUM2:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        case -6:
            lookupPending = true;
            lastReleaseTime = System.currentTimeMillis();
            break;
        }
    }
    
    /**
     * Precondition: the last character of typedKeys is a letter from the same key. It is replaced
     * by the key's first letter plus pressCount. Keys 7 and 9 allow 3 extra presses, the others 2.
     * For example, 9 pressed four times gives w, x, y, z. At the limit, further presses change
     * nothing and do not wrap back to the first letter.
     */
    public void typeKey(int keyCode) {
        switch (keyCode) {
        case Canvas.KEY_NUM7:
            if (pressCount >= 3)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (112 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM9:
            if (pressCount >= 3)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (119 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM5:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (106 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM3:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (100 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM4:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (103 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM6:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (109 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM8:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (116 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        case Canvas.KEY_NUM2:
            if (pressCount >= 2)
                return;
            else {
                backspace();
                pressCount++;
                char charToPut = (char) (97 + pressCount);
                typedKeys = typedKeys + charToPut;
                lastKeyTime = clock.getTime();
            }
            break;
        }
    }
    
    /**
     * On an empty prefix this does nothing.
     */
    protected void backspace() {
        if (typedKeys.length() != 0)
            typedKeys = 
            typedKeys.substring(0, typedKeys.length() - 1);
    }
    
    /**
     * Tokens in the skip list below are overlays: each one is pulled back over the previous image.
     * Any other token is placed left to right and wraps when fewer than 20 px remain. For example,
     * with scX = 176 and hor = 160 the gap is 16, so the row wraps. The method assumes currentRow
     * never starts with an overlay token, because overlays read currentRow[i - 1].
     */
    public void drawTokens(Graphics g) {
        if (this.currentRow[0] == 0) return;
        int scX = getWidth();
        int scY = getHeight();
        int hor = 10;
        // The first line starts one font height plus a twentieth of the height below the header,
        // and scY/12 is added again at each draw.
        int ver = (scY / 12 + font.getHeight()) + scY / 20;
        int i = 0;
        
        while (this.currentRow[i] != -1) {
            if (this.currentRow[i] != 2
                    && this.currentRow[i] != 3
                    && this.currentRow[i] != 9
                    && this.currentRow[i] != 4
                    && this.currentRow[i] != 5
                    && this.currentRow[i] != 8
                    && this.currentRow[i] != 59
                    && this.currentRow[i] != 60
                    && this.currentRow[i] != 61
                    && this.currentRow[i] != 67
                    ) {
                // Token 1 never causes a wrap. A token 0 that triggers a wrap is skipped, so the
                // next token starts the new line.
                if (scX - hor < 20
                        && this.currentRow[i] != 1) {
                    if (this.currentRow[i] == 0) i++;
                    hor = 10;
                    if (wrapItems) {
                        ver += 15;
                    } else {
                        ver += 18;
                    }
                }
                
                // If the next token is 4, this image is drawn 2 px further right. Its net advance
                // is the same, and 4 adds 2 px itself after it is drawn.
                if (this.currentRow[i + 1] != 4) {
                    g.drawImage(images[this.currentRow[i]],
                            hor,
                            scY / 12 +
                            ver,
                            Graphics.TOP | Graphics.LEFT);
                    hor += images[this.currentRow[i]].getWidth();
                } else {
                    hor += 2;
                    g.drawImage(images[this.currentRow[i]],
                            hor,
                            scY / 12 +
                            ver,
                            Graphics.TOP | Graphics.LEFT);
                    hor += images[this.currentRow[i]].getWidth();
                    hor -= 2;
                }
                
            } else {
                // Tokens 5 and 8 step back 3 px less than the previous image's width, so they land
                // slightly to the right.
                if (this.currentRow[i] == 5
                        || this.currentRow[i] == 8) {
                    hor = hor -
                            images[this.currentRow[i - 1]].getWidth() + 3;
                    
                } else {
                    hor = hor - images[this.currentRow[i - 1]].getWidth();
                }
                
                // Token 2 next to a 59 is drawn 3 px lower.
                if (this.currentRow[i] == 2
                        && (this.currentRow[i - 1] == 59
                        || this.currentRow[i + 1] == 59)
                        ) {
                    g.drawImage(images[this.currentRow[i]],
                            hor,
                            scY / 12 +
                            ver + 3,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(images[this.currentRow[i]],
                            hor,
                            scY / 12 +
                            ver,
                            Graphics.TOP | Graphics.LEFT);
                }
                // After an overlay, hor moves on by the overlay's own width, not the width of the
                // image it covers.
                hor += images[this.currentRow[i]].getWidth();
                if (this.currentRow[i] == 4) hor += 2;
            }
            i++;
        }
    }
    
    /**
     * The pages are reloaded when the prefix's first character differs from pages[0]'s first
     * character. An empty prefix or an unloaded pages[0] throws, and the catch also reloads.
     */
    public void openPage(char letter) {
        try {
            if (this.typedKeys.charAt(0) != pages[0].charAt(0)) {
                loadPages(letter);
                findPage();
            } else findPage();
        } catch(Exception e) {
            loadPages(letter);
            findPage();
        }
    }
    
    /**
     * Each byte read has charCount % labels[9] subtracted from it, except the end-of-stream -1.
     * After that adjustment, letters build a name, a space stores it as a page name, digits build
     * a number, a comma stores a token, and a semicolon stores the last token, writes -1 and moves
     * to the next page. For example, "ab 12,3;" gives pages[0] = "ab" and tokens 12, 3, -1, and
     * pages[1] becomes the end marker.
     */
    private void loadPages(char letter) {
        StringBuffer currentName = new StringBuffer();
        int currentChar = 0;
        int currentPage = 0;
        int currentToken = 0;
        int charCount = 0;
        
        InputStream is =
                this.getClass().getResourceAsStream(
                letter + labels[8]);
        
        // If the resource is missing, the previously loaded pages stay as they are.
        if (is == null) return;
        this.loading = true;
        this.repaint(0, 0, getWidth(), getHeight() / 12);
        
        while (currentChar != -1) {
            try {
                currentChar = is.read();
                
                // The modulus is parsed from labels[9] again for every byte.
                if (currentChar != -1)
                    currentChar -= charCount % Integer.parseInt(labels[9]);
                
                if (currentChar > 96 && currentChar < 123)
                    currentName.append((char) currentChar);
                
                if (currentChar == 32) {
                    pages[currentPage] = currentName.toString();
                    currentName.delete(0, currentName.length());
                }
                
                if (currentChar > 47 && currentChar < 58)
                    currentName.append((char) currentChar);
                
                if (currentChar == 44) {
                    pageTokens[(currentPage * 76) +
                            currentToken] = (short) Integer.parseInt(
                            currentName.toString());
                    
                    currentName.delete(0, currentName.length());
                    currentToken++;
                }
                
                if (currentChar == 59) {
                    pageTokens[(currentPage * 76) +
                            currentToken] = 
                            (short) Integer.parseInt(
                            currentName.toString());
                    pageTokens[(currentPage * 76) + (currentToken + 1)] =
                            -1;
                    
                    currentName.delete(0, currentName.length());
                    currentPage++;
                    currentToken = 0;
                }
                
                // Pages past the new end marker are not cleared, but no scan goes beyond the
                // marker.
                if (currentChar == -1)
                    pages[currentPage] = labels[4];
                    
            } catch(Exception e) {
                // An error on one byte, such as an empty number before a comma, is printed with
                // the page number and reading goes on.
                System.out.println(labels[10] + e.toString()
                + labels[7] + currentPage);
            }
            
            charCount++;
        }
        try {
            is.close();
        } catch(Exception e) { }
        this.loading = false;
    }
    
    /**
     * Scans in file order up to the end marker and shows the first name that starts with
     * typedKeys. If nothing matches, the shown page and currentRow stay unchanged.
     */
    public void findPage() {
        for (int i = 0; pages[i] != labels[4]; i++) {
            if (pages[i].startsWith(typedKeys)) {
                pageName = pages[i];
                pageIndex = i;
                int currentToken = 0;
                while (pageTokens[(pageIndex * 76) +
                        currentToken] != -1) {
                    currentRow[currentToken] =
                            pageTokens[(pageIndex * 76) +
                            currentToken];
                    currentToken++;
                }
                currentRow[currentToken] = -1;
                return;
            }
        }
    }
    
    /**
     * Moves forward one page. If it lands on the end marker, it steps back and returns.
     */
    private void nextPage() {
        pageName = pages[++pageIndex];
        
        if (pageName == labels[4]) {
            pageName = pages[--pageIndex];
            return;
        }
        int currentToken = 0;
        while (pageTokens[(pageIndex * 76) +
                currentToken] != -1) {
            currentRow[currentToken] =
                    pageTokens[(pageIndex * 76) +
                    currentToken];
            currentToken++;
        }
        currentRow[currentToken] = -1;
    }
    
    /**
     * At page 0 this does nothing.
     */
    private void prevPage() {
        if (pageIndex == 0) return;
        pageName = pages[--pageIndex];
        int currentToken = 0;
        while (pageTokens[(pageIndex * 76) +
                currentToken] != -1) {
            currentRow[currentToken] =
                    pageTokens[(pageIndex * 76) +
                    currentToken];
            currentToken++;
        }
        currentRow[currentToken] = -1;
    }
    
    /**
     * Each line adds 2 to R and B and takes 1 from G; G changes after setColor, so line one uses
     * the starting G. A channel outside 2 to 253 is reset to 100 after use. Starting values up to
     * 253 keep every colour passed within 0 to 255. For example, the header call with (80, 200,
     * 200) and 20 lines runs R 82 to 120, G 200 to 181 and B 202 to 240. Lines run from x to endX
     * inclusive.
     */
    public void drawGradient(int x, int y, int endX, int endY, int R, int G, int B, Graphics g) {
        for (int line = 0; line < (endY - y); line++) {
            R += 2;
            B += 2;
            
            g.setColor(R, G--, B);
            
            if (R > 253 || R < 2) R = 100;
            if (G > 253 || G < 2) G = 100;
            if (B > 253 || B < 2) B = 100;
            
            g.drawLine(x, y + line, endX, y + line);
        }
    }
    
    /**
     * Only strings shorter than two characters are XORed with '1'; longer strings are returned
     * unchanged.
     */
    private static char[] toXorChars(String raw) {
        char[] chars = raw.toCharArray();
        
        if (chars.length < 2) {
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= '1';
            }
        }
        
        return chars;
    }
    
    /**
     * XORs each character with a mask that repeats every five positions, chosen by i % 5, and
     * interns the result.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i%5) {
            case 0: mask = 'X'; break;
            case 1: mask = '.'; break;
            case 2: mask = ','; break;
            case 3: mask = '\32'; break;
            default: mask = '1'; break;
            }
            chars[i] ^= mask;
        }
        
        return new String(chars).intern();
    }
}
