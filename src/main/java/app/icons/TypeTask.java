/*
 * Timer task that turns typed keys on the story canvas into a page lookup. When a lookup is
 * pending, at least one key is buffered and more than 500 ms have passed since the last key
 * release, it opens the page for the first typed character, prints the elapsed time after a label,
 * repaints and clears the pending flag. The two static helpers xor characters to build that label
 * once, when the class loads.
 */
package app.icons;

import java.util.TimerTask;

class TypeTask extends TimerTask {
  
  private final Scheduler owner;
    private static String timeLabel = fromXorChars(toXorChars(""));
  
  TypeTask(Scheduler scheduler) {
    owner = scheduler;
  }

  public void run() {
    if (owner.getOwner().lookupPending){
      final long t0 = System.currentTimeMillis();
      if (owner.getOwner().typedKeys.length() > 0) {
        // With 500 ms or less since the release, nothing changes and the next run, 1500 ms later,
        // tries again.
        if (System.currentTimeMillis() - owner.getOwner().lastReleaseTime > 500) {
          owner.getOwner().openPage(owner.getOwner().typedKeys.charAt(0));          
          long t1 = System.currentTimeMillis() - t0;
          System.out.println(timeLabel + t1);
          owner.getOwner().repaint();
          owner.getOwner().serviceRepaints();
          // Cleared only after the page opens, so a run skipped for an empty buffer or a recent
          // release leaves the lookup pending.
          owner.getOwner().lookupPending = false;
        }
      }
    }
  }

    // First stage of decoding the obfuscated string constant: a single char is xor-ed alone
    private static char[] toXorChars(String string) {
        char[] chars = string.toCharArray();
        if(chars.length < 2 && chars.length != 0){
            chars[0] = (char)(chars[0] ^ 77);
        }
        return chars;
    }

    // Second stage: xor every char with a five-element repeating key
    private static String fromXorChars(char[] chars) {
        for(int i = 0; i < chars.length; i++){
            // The key slot comes from the index modulo 5: index 7 gives 2, so that char is xor-ed
            // with 67.
            switch(i%5){
                case 0:
                chars[i] = (char)(chars[i] ^ 3);
                break;
                case 1:
                chars[i] = (char)(chars[i] ^ 82);
                break;
                case 2:
                chars[i] = (char)(chars[i] ^ 67);
                break;
                case 3:
                chars[i] = (char)(chars[i] ^ 121);
                break;
                default:
                chars[i] = (char)(chars[i] ^ 77);
            }
        }
        return new String(chars).intern();
    }
}
