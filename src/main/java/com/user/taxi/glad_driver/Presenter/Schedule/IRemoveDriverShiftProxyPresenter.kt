/*
 * Starts a shift removal for a note and reports its outcome to the given view.
 */
package com.user.taxi.glad_driver.Presenter.Schedule

import com.user.taxi.glad_driver.View.RemoveDriverShiftView

interface IRemoveDriverShiftProxyPresenter {
    fun trigger(note: Int, removeDriverShiftView: RemoveDriverShiftView)
}
