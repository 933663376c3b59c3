package com.user.taxi.glad_driver.Timber;

import timber.log.Timber;

/**
 * A debug tree whose tag also names the thread that logged, since the socket, map and UI threads
 * all write to the same log.
 */
public class ThreadAwareDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag + "[" + Thread.currentThread().getName() + "]", message, t);
    }
}
