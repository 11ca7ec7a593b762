/*
 * Entry point of the application: startApp fetches the Display and shows the menu, and showScreen
 * builds a fresh canvas for the chosen id, makes it current and drops references to screens no
 * longer shown. Each canvas is constructed with this MIDlet as its argument.
 */
package app.icons;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

  private MenuCanvas menu;
  private StoryCanvas dictionary;
  private SplashCanvas help;
  private Display display;
  public static boolean initialized = false;
  private CreditsCanvas credits;
  private AboutCanvas about;
  
  public void startApp() {
    display = Display.getDisplay(this);
    // Runs on every start, so resuming after a pause also builds a new menu.
    showScreen(1);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
    notifyDestroyed();
  }

  public void quit() {
    destroyApp(true);
  }
  
  // 1: menu, 2: dictionary, 3: help, 4: credits, 5: about; other ids only collect garbage
  public void showScreen(int screen) {
    switch (screen) {
    case 1:
      menu = new MenuCanvas(this);
      display.setCurrent(menu);
      dictionary = null; 
      help = null;
      credits = null;
      about = null;
      break;
    case 2:
      menu = null;
      dictionary = new StoryCanvas(this);
      display.setCurrent(dictionary);
      break;
    case 3:
      help = new SplashCanvas(this);
      display.setCurrent(help);
      menu = null;        
      break;
    case 4:
      credits = new CreditsCanvas(this);
      display.setCurrent(credits);
      menu = null;        
      break;  
    case 5:
      about = new AboutCanvas(this);
      display.setCurrent(about);
      menu = null;       
      break;
    }
    // Runs after every switch, including unknown ids, so the canvases whose references were just
    // set to null can be reclaimed.
    System.gc();
  }
}
