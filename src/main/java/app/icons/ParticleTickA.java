/*
 * Timer task that animates eight cloud offsets on the menu canvas. Each tick moves every cloud
 * down one pixel, but inside a per-cloud window of ticks the step is undone so that cloud holds
 * still. Once cloud0 passes the canvas height, the counter and all offsets reset to staggered
 * starts, and the canvas is then painted at once.
 */
package app.icons;

import java.util.TimerTask;

public class ParticleTickA extends TimerTask {

    private MenuCanvas owner;
    int tick = 0;

    public ParticleTickA(MenuCanvas menuCanvas) {
        owner = menuCanvas;
    }

    public final void run() {
        tick++;
        owner.cloud0Y++;
        owner.cloud2Y++;
        owner.cloud4Y++;
        owner.cloud6Y++;
        owner.cloud1Y++;
        owner.cloud3Y++;
        owner.cloud5Y++;
        owner.cloud7Y++;
        // Bounds are exclusive: cloud0 holds for ticks 41 to 59, 19 ticks, ending that many pixels
        // behind a cloud without a window.
        if(tick >40 && tick < 60){
        owner.cloud0Y--;}
        if(tick >30 && tick < 50){
        owner.cloud2Y--;}
        if(tick >70 && tick < 100){
        owner.cloud4Y--;}
        if(tick >20 && tick < 40){
        owner.cloud6Y--;}
        if(tick >10 && tick < 40){
        owner.cloud1Y--;}
        if(tick >80 && tick < 90){
        owner.cloud3Y--;}
        if(tick >70 && tick < 100){
        owner.cloud5Y--;}
        if(tick >20 && tick < 40){
        owner.cloud7Y--;}
        // Only cloud0 triggers the reset, so the other clouds may still be on screen when all of
        // them jump back.
        if (owner.cloud0Y > owner.getHeight()) {
            tick = 0;
            owner.cloud0Y = 0;
            owner.cloud2Y = 10;
            owner.cloud4Y = 30;
            owner.cloud6Y = -30;
            owner.cloud1Y = -25;
            owner.cloud3Y = -10;
            owner.cloud5Y = 5;
            owner.cloud7Y = 0;
        }

        owner.repaint();
        owner.serviceRepaints();
    }
}
