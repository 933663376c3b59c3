/*
 * Base view for the token update that retries on failure. Each failure is first passed to
 * RecordUpdateFirebaseTokenFailureMessage. Then, unless the view is released, a one-shot timer
 * task calls ReUpdateFirebaseToken three seconds later. Subclasses supply those two hooks, and the
 * other callbacks do nothing unless overridden. Call doRelease when the owner goes away.
 */
package com.user.taxi.glad_driver.View.UpdateFirebaseToken;

import com.user.taxi.glad_driver.ApiModel.ResponseError.ResponseErrorData;

import java.util.Timer;
import java.util.TimerTask;

public abstract class UpdateFirebaseTokenView implements IUpdateFirebaseTokenView {
    /**
     * Counts scheduled retries and is never reset, so one instance retries at most 21 times, since
     * failures seen at counts 0 through 20 each schedule one.
     */
    int updateTime = 0;
    Timer timer = new Timer();
    boolean isRelease = false;

    @Override
    public void updateTokenSuccess(){

    }

    @Override
    public void updateTokenFailure(String message){
        RecordUpdateFirebaseTokenFailureMessage(message);
        // Retry after 3 seconds while the retry count is within the limit and the screen is not released
        if(updateTime <= 20 && !isRelease)
        {
            updateTime++;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own background thread, not the UI thread. The check
                    // skips a retry whose task starts after doRelease ran.
                    if(!isRelease)
                        ReUpdateFirebaseToken();
                }
            }, 3000);
        }
    }

    @Override
    public void updateTokenServerError(String message){

    }


    @Override
    public void updateTokenError(ResponseErrorData message){
    }

    /**
     * isRelease is set before the timer is nulled, and updateTokenFailure tests it before touching
     * the timer, so failures after release schedule nothing. cancel also drops any pending retry.
     */
    public void doRelease(){
        isRelease = true;
        timer.cancel();
        timer = null;
    }

    public abstract void ReUpdateFirebaseToken();
    public abstract void RecordUpdateFirebaseTokenFailureMessage(String message);
}
