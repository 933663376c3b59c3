/*
 * Declares a single updateToken operation that reports to a listener which may be null.
 */
package com.user.taxi.glad_driver.Presenter.Login

interface IUpdateTokenPresenter {
    fun updateToken(listener: UpdateTokenListener?)

}
