/*
 * Throttles an action: isInCooldown returns true when it is called less than one second after the
 * last call that returned false. The first call only starts the timer. Calls at 0 s, 0.4 s and 1.2
 * s return false, true and false.
 */
package com.user.taxi.glad_driver.Tool;

public class EventIntervalController {
    private double triggerTime = 0;

    public boolean isInCooldown(){
        //獲取現在utc時間
        Long utc= System.currentTimeMillis();
        double utcTime=utc/1000.0;

        double runningTime=utcTime-triggerTime;

        if(triggerTime==0.0) {
            triggerTime = utcTime;
            return false;
        }

        if(runningTime<1) {
            return true;
        }else {
            triggerTime=utcTime;
            return false;
        }
    }
}
