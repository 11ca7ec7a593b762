package app.icons;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

  private MenuCanvas firstScreen;
  private StoryCanvas secondScreen;
  private SplashCanvas thirdScreen;
  private Display display;
  public static boolean initialized = false;
  private CreditsCanvas fourthScreen;
  private AboutCanvas fifthScreen;
  
  public void startApp() {
    display = Display.getDisplay(this);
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
  
  // 1: menu, 2: story, 3: splash, 4: credits, 5: about; other ids only collect garbage
  public void showScreen(int c) {
    switch (c) {
    case 1:
      firstScreen = new MenuCanvas(this);
      display.setCurrent(firstScreen);
      secondScreen = null; 
      thirdScreen = null;
      fourthScreen = null;
      fifthScreen = null;
      break;
    case 2:
      firstScreen = null;
      secondScreen = new StoryCanvas(this);
      display.setCurrent(secondScreen);
      break;
    case 3:
      thirdScreen = new SplashCanvas(this);
      display.setCurrent(thirdScreen);
      firstScreen = null;        
      break;
    case 4:
      fourthScreen = new CreditsCanvas(this);
      display.setCurrent(fourthScreen);
      firstScreen = null;        
      break;  
    case 5:
      fifthScreen = new AboutCanvas(this);
      display.setCurrent(fifthScreen);
      firstScreen = null;       
      break;
    }
    System.gc();
  }
}
