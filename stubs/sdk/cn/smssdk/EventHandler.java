/*
 * Stand-in for the Mob SMS code SDK (not served): told how an SMS code request ended
 * (event 2 = a code was asked for, 3 = a code was checked; result -1 = done, 0 = failed).
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
