/*
 * Runs the switch to online on one Timer. The view moves to online at once, the socket connects at
 * about 1000 ms, and the line-out screen closes about 2000 ms after the transition. triggerDestroy
 * cancels the timer along with any step still pending.
 */
package com.user.taxi.glad_driver.Presenter;

import com.user.taxi.glad_driver.View.OnlineSwitcherView;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineSwitcherPresenter {
    /**
     * A single Timer runs every task in order on one background thread, so these view calls happen
     * off the main thread. Once cancelled, the timer cannot be reused.
     */
    private Timer inlineTimer = new Timer();
    private OnlineSwitcherView view;

    public OnlineSwitcherPresenter(OnlineSwitcherView view){
    this.view = view;
    }

    public void scheduleInline(){
        try {
            inlineTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    view.transitionToOnline();
                    // Scheduled from inside the first task, so its 2000 ms delay counts from when
                    // the transition ran.
                    inlineTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                           view.closeLineOut();
                        }
                    }, 2000);

                }
            }, 0);

            inlineTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    view.connectSocket();
                }
            }, 1000);
        } catch (Exception ignored) {

        }
    }

    public void triggerDestroy(){
        inlineTimer.cancel();
    }
}
