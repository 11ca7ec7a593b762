/*
 * Second cloud animation for the menu canvas, working like the first with its own pause windows
 * and reset offsets. Each tick lowers the eight alt offsets by one pixel unless the tick lies
 * inside that cloud's window. When altCloud0 passes the canvas height, everything restarts.
 */
package app.icons;

import java.util.TimerTask;

public class ParticleTickB extends TimerTask {

    private MenuCanvas owner;
    int tick = 0;

    public ParticleTickB(MenuCanvas menuCanvas) {
        owner = menuCanvas;
    }

    public final void run() {
        // Set on every run, so the alternate clouds are flagged as shown from the first tick
        // onward.
        owner.altCloudsShown = true;
        tick++;
        owner.altCloud0Y++;
        owner.altCloud2Y++;
        owner.altCloud4Y++;
        owner.altCloud6Y++;
        owner.altCloud1Y++;
        owner.altCloud3Y++;
        owner.altCloud5Y++;
        owner.altCloud7Y++;
        if(tick >80 && tick < 120){
        owner.altCloud0Y--;}
        if(tick >60 && tick < 100){
        owner.altCloud2Y--;}
        // altCloud0 is paused for 39 ticks, so it passes height h at tick h + 40; on a canvas
        // shorter than 111 pixels the counter resets before tick 151 and this window is never
        // reached.
        if(tick >150 && tick < 200){
        owner.altCloud4Y--;}
        if(tick >40 && tick < 80){
        owner.altCloud6Y--;}
        if(tick >20 && tick < 40){
        owner.altCloud1Y--;}
        if(tick >80 && tick < 90){
        owner.altCloud3Y--;}
        if(tick >70 && tick < 100){
        owner.altCloud5Y--;}
        if(tick >20 && tick < 40){
        owner.altCloud7Y--;}
        if (owner.altCloud0Y > owner.getHeight()) {
            tick = 0;
            owner.altCloud0Y = 0;
            owner.altCloud2Y = 5;
            owner.altCloud4Y = -10;
            owner.altCloud6Y = 5;
            owner.altCloud1Y = -30;
            owner.altCloud3Y = 30;
            owner.altCloud5Y = 10;
            owner.altCloud7Y = 0;
        }

        owner.repaint();
        owner.serviceRepaints();
    }
}
