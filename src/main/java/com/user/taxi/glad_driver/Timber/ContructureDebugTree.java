package com.user.taxi.glad_driver.Timber;

import com.user.taxi.glad_driver.BuildConfig;

import timber.log.Timber;

/**
 * Plants the app's Timber tree: every log in a debug build, only warnings and errors otherwise.
 */
public class ContructureDebugTree {

    /**
     * Safe to call more than once. The start-up screen calls it on every create, and a tree is
     * planted only when none is planted yet, so log lines are never doubled.
     */
    public void bulider() {
        if (Timber.treeCount() > 0) {
            return;
        }
        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        } else {
            Timber.plant(new ReleaseTree());
        }
    }
}
