/*
 * Callback fired once the grab-loading countdown has finished.
 */
package com.user.taxi.glad_driver.Dialog.GrabOrderResult;

public interface GrabLoadingFinishListener {
    void onLoadingFinish();
}
