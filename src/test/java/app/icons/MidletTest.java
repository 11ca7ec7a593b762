/*
 * Starts the MIDlet afresh before every test and checks the public fields of its canvases. await
 * polls about 3 s for a screen class. press queues keys and then blocks in awaitKeys until the
 * event thread has handled them. openDictionary chains the two to reach StoryCanvas from the menu.
 * Timer behaviour is checked by sleeping and comparing fields, and some tests write rightOffset or
 * scrollY directly to reach a wrap edge without waiting.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet as a user does: MicroEmulator's Headless host starts it,
 * keys go through the host's DisplayAccess, the asserts read the screens.
 */
public class MidletTest {

    /**
     * Set anew in startMidlet for every test; every helper below reads it.
     */
    private DisplayAccess display;

    @Before
    public void startMidlet() {
        // The system class loader loads Midlet, so the casts and instanceof checks below see the
        // same classes the test references.
        Headless.main(new String[]{"--appclassloader", "system", "app.icons.Midlet"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // the host sets a screen on its own thread: wait for it
    private Object await(Class screen) throws InterruptedException {
        // At most 150 polls of 20 ms, about 3 s, stopping as soon as the current screen matches.
        for (int i = 0; i < 150 && !screen.isInstance(display.getCurrent()); i++) {
            Thread.sleep(20);
        }
        assertTrue("expected " + screen.getName() + ", got " + display.getCurrent(), screen.isInstance(display.getCurrent()));
        return display.getCurrent();
    }

    // the host queues keys: a call queued behind them returns once they are handled
    private void press(int... keys) throws InterruptedException {
        for (int i = 0; i < keys.length; i++) {
            display.keyPressed(keys[i]);
        }
        awaitKeys();
    }

    private void awaitKeys() throws InterruptedException {
        // The latch counts down only when this runnable runs, and it is queued after the keys, so
        // a count of zero means those keys were handled.
        final CountDownLatch handled = new CountDownLatch(1);
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                handled.countDown();
            }
        });
        // A 3 s limit makes a stuck event thread fail the test instead of hanging it.
        assertTrue(handled.await(3, TimeUnit.SECONDS));
    }

    private StoryCanvas openDictionary() throws InterruptedException {
        await(MenuCanvas.class);
        // With the cursor on entry 1, as it starts, -5 opens the dictionary.
        press(-5);
        return (StoryCanvas) await(StoryCanvas.class);
    }

    @Test
    public void startShowsTheMenuAndBothTimersMoveTheClouds() throws InterruptedException {
        MenuCanvas menu = (MenuCanvas) await(MenuCanvas.class);
        assertEquals(1, menu.selected);
        // A change within 300 ms shows the first cloud timer runs from start.
        int cloud = menu.cloud0Y;
        Thread.sleep(300);
        assertTrue(menu.cloud0Y != cloud);
        // Polls up to 60 × 100 ms, 6 s, leaving slack over the 4 s start.
        for (int i = 0; i < 60 && !menu.altCloudsShown; i++) {
            Thread.sleep(100);
        }
        assertTrue("the second timer starts after 4 s", menu.altCloudsShown);
        int altCloud = menu.altCloud0Y;
        Thread.sleep(300);
        assertTrue(menu.altCloud0Y != altCloud);
    }

    @Test
    public void menuCursorWrapsAndAnEntryStopsTheTimers() throws InterruptedException {
        MenuCanvas menu = (MenuCanvas) await(MenuCanvas.class);
        // From entry 1, -1 wraps to 4 and -2 from 4 wraps back to 1, so the entries run 1 to 4.
        press(-1);
        assertEquals(4, menu.selected);
        press(-2);
        assertEquals(1, menu.selected);
        press(-2, -2);
        assertEquals(3, menu.selected);
        // On entry 3, -7 opens CreditsCanvas.
        press(-7);
        await(CreditsCanvas.class);
        int cloud = menu.cloud0Y;
        // cloud0Y still equal after 200 ms shows leaving the menu cancelled its timer.
        Thread.sleep(200);
        assertEquals(cloud, menu.cloud0Y);
    }

    @Test
    public void leftSoftKeyOnTheMenuQuits() throws InterruptedException {
        await(MenuCanvas.class);
        // Pressed without awaitKeys; the loop below waits on the MIDlet itself instead.
        display.keyPressed(-6);
        // Up to 3 s for the bridge to stop holding a Midlet.
        for (int i = 0; i < 150 && MIDletBridge.getMIDletAccess().midlet instanceof Midlet; i++) {
            Thread.sleep(20);
        }
        assertFalse(MIDletBridge.getMIDletAccess().midlet instanceof Midlet);
    }

    @Test
    public void dictionaryOpensWithItsGlyphsAndWordFile() throws InterruptedException {
        StoryCanvas story = openDictionary();
        // Every slot below imageCount is filled, even though each glyph is the blank PNG.
        for (int i = 0; i < StoryCanvas.imageCount; i++) {
            assertNotNull("glyph " + i, StoryCanvas.images[i]);
        }
        // word file 'a' was read to its end, where loadPages marks the list's end
        assertEquals("", story.pages[0]);
        assertEquals("", story.typedKeys);
    }

    @Test
    public void typingCyclesLettersAndDeletes() throws InterruptedException {
        StoryCanvas story = openDictionary();
        // A delete on an empty entry leaves it empty.
        press(-7);
        assertEquals("", story.typedKeys);
        press(Canvas.KEY_NUM2, Canvas.KEY_NUM2);
        assertEquals("b", story.typedKeys);
        press(Canvas.KEY_NUM2, Canvas.KEY_NUM2);
        assertEquals("c", story.typedKeys);
        // Five presses of one key add one letter, so repeats within the multi-tap window replace
        // the last letter rather than append.
        press(Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7);
        assertEquals("cs", story.typedKeys);
        press(Canvas.KEY_NUM9);
        assertEquals("csw", story.typedKeys);
        // Waiting past the multi-tap window makes the next press of the same key append a new
        // letter.
        Thread.sleep(1100);
        press(Canvas.KEY_NUM9);
        assertEquals("csww", story.typedKeys);
        press(-7);
        assertEquals("csw", story.typedKeys);
        // after a delete the same key starts a new letter
        press(Canvas.KEY_NUM9);
        assertEquals("csww", story.typedKeys);
    }

    @Test
    public void lookUpRunsHalfASecondAfterTheLastRelease() throws InterruptedException {
        StoryCanvas story = openDictionary();
        press(Canvas.KEY_NUM3);
        // The release sets lastReleaseTime and lookupPending; awaitKeys makes sure it was handled
        // before they are read.
        display.keyReleased(Canvas.KEY_NUM3);
        awaitKeys();
        long released = story.lastReleaseTime;
        assertTrue(story.lookupPending);
        // Polls up to 3 s after the release for the lookup to clear lookupPending.
        while (story.lookupPending && System.currentTimeMillis() - released < 3000) {
            Thread.sleep(20);
        }
        long waited = System.currentTimeMillis() - released;
        assertFalse("TypeTask never ran openPage", story.lookupPending);
        // 500 ms is the required delay; the 2500 ms upper bound leaves room for timer slack.
        assertTrue("looked up after " + waited + " ms", waited >= 500 && waited < 2500);
        assertEquals("d", story.typedKeys);
        assertEquals("", story.pages[0]);
    }

    @Test
    public void previousOnTheFirstEntryStays() throws InterruptedException {
        StoryCanvas story = openDictionary();
        // -3 on the first entry keeps pageName empty and the dictionary on screen.
        press(-3);
        assertEquals("", story.pageName);
        assertTrue(display.getCurrent() == story);
    }

    @Test
    public void bothSoftKeysLeaveTheDictionary() throws InterruptedException {
        openDictionary();
        // -6 leaves the dictionary; -5 below leaves it too, though on the menu -5 opens it.
        press(-6);
        await(MenuCanvas.class);
        openDictionary();
        press(-5);
        await(MenuCanvas.class);
    }

    @Test
    public void tickerMovesFromSixSecondsAndWraps() throws InterruptedException {
        // Timed before opening, so waited also counts the time taken to open.
        long opened = System.currentTimeMillis();
        StoryCanvas story = openDictionary();
        assertEquals(0, story.rightOffset);
        while (story.rightOffset == 0 && System.currentTimeMillis() - opened < 9000) {
            Thread.sleep(50);
        }
        long waited = System.currentTimeMillis() - opened;
        // 5900 rather than 6000 allows 100 ms of timer and clock slack.
        assertTrue("ticker moved after " + waited + " ms", story.rightOffset > 0 && waited >= 5900);
        // showPending becomes true on CanvasThread's first run.
        assertTrue(story.showPending);
        // Jumps the offset to the canvas width so the wrap check is reached without waiting for
        // the crawl.
        story.rightOffset = story.getWidth();
        Thread.sleep(200);
        assertTrue("ticker wrapped", story.rightOffset < story.getWidth());
    }

    @Test
    public void helpScrollsPausesAndWraps() throws InterruptedException {
        await(MenuCanvas.class);
        // Entry 2 opens the help screen.
        press(-2, -5);
        SplashCanvas help = (SplashCanvas) await(SplashCanvas.class);
        Thread.sleep(200);
        // A negative scrollY after 200 ms shows the text scrolls upward from 0.
        assertTrue(help.scrollY < 0);
        // -5 pauses the scroll; the second -5 below resumes it.
        press(-5);
        int paused = help.scrollY;
        Thread.sleep(200);
        assertEquals(paused, help.scrollY);
        // One pixel short of three screen heights, so resuming crosses the bound; a value above
        // -height then proves a wrap rather than continued scrolling.
        help.scrollY = 1 - help.getHeight() * 3;
        press(-5);
        Thread.sleep(200);
        assertTrue("wrapped to " + help.scrollY, help.scrollY > -help.getHeight());
        // -7 returns to the menu.
        press(-7);
        await(MenuCanvas.class);
    }

    @Test
    public void creditsScrollPausesAndWraps() throws InterruptedException {
        await(MenuCanvas.class);
        // Two -2 presses from entry 1 select entry 3, the credits.
        press(-2, -2, -5);
        CreditsCanvas credits = (CreditsCanvas) await(CreditsCanvas.class);
        Thread.sleep(200);
        assertTrue(credits.scrollY < 0);
        press(-5);
        int paused = credits.scrollY;
        Thread.sleep(200);
        assertEquals(paused, credits.scrollY);
        // One pixel short of 625 plus the screen height, so resuming crosses the bound and scrollY
        // must come back above -625.
        credits.scrollY = 1 - 625 - credits.getHeight();
        press(-5);
        Thread.sleep(200);
        assertTrue("wrapped to " + credits.scrollY, credits.scrollY > -625);
        press(-7);
        await(MenuCanvas.class);
    }

    @Test
    public void aboutCountsTheEntriesOfAllWordFiles() throws InterruptedException {
        await(MenuCanvas.class);
        // -1 from entry 1 wraps to entry 4, the about screen.
        press(-1, -5);
        AboutCanvas about = (AboutCanvas) await(AboutCanvas.class);
        // Polls up to 100 × 20 ms, 2 s, for the count to reach 78.
        for (int i = 0; i < 100 && about.lineCount != 78; i++) {
            Thread.sleep(20);
        }
        // 26 word files a..z of 3 entries each
        assertEquals(78, about.lineCount);
        // Forces a second paint and waits for it; 78 rather than 156 shows the count is reset on
        // each paint.
        about.repaint();
        about.serviceRepaints();
        assertEquals("a second paint counts afresh", 78, about.lineCount);
        // Both -7 and, after reopening, -5 leave the about screen.
        press(-7);
        await(MenuCanvas.class);
        press(-1, -5);
        await(AboutCanvas.class);
        press(-5);
        await(MenuCanvas.class);
    }
}
