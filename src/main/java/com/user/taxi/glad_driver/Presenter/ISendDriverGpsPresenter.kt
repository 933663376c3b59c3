/*
 * Contract for sending the driver's GPS for dispatch or for record.
 */
package com.user.taxi.glad_driver.Presenter

interface ISendDriverGpsPresenter {
    fun sendDriverGpsForDispatch(callback: SendDriverGpsCallback)
    fun sendDriverGpsForRecord(callback: SendDriverGpsCallback)

}
