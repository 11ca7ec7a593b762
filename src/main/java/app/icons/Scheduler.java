/*
 * Thread whose run starts a Timer that fires a TypeTask after 100 ms and then every 1500 ms,
 * handing it the story canvas through getOwner.
 */
package app.icons;

import java.util.Timer;
import java.util.TimerTask;

public class Scheduler extends Thread {
  private Timer timer;
  private TimerTask task;
    private StoryCanvas owner;
    
    public Scheduler(StoryCanvas storyCanvas){
        owner = storyCanvas;
    }
  
  public final void run() {
    timer = new Timer();
    task = new TypeTask(this);
    timer.schedule(task, 100, 1500);
  }

  /**
   * @return the owner
   */
  public StoryCanvas getOwner() {
      return owner;
  }
}
