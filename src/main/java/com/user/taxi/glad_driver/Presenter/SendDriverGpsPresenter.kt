/*
 * Reads the driver's stored position, heading, plan, type and token and adds the current status
 * from IDriverStatusManager. It hands these to ISendDriverGPSModel for either a dispatch send or a
 * track-record send. Each call builds its own SendGpsCallBack, which turns model outcomes into
 * SendDriverGpsCallback notifications. Token expiry is passed on, the three failure kinds become
 * fixed text messages, and success is not reported onward.
 */
package com.user.taxi.glad_driver.Presenter

import com.user.taxi.glad_driver.ApiModel.ISendDriverGPSModel
import com.user.taxi.glad_driver.ApiModel.SendGpsCallBack
import com.user.taxi.glad_driver.Respository.Local.ISaveDriverInfoInApp
import com.user.taxi.glad_driver.Tool.IDriverStatusManager

class SendDriverGpsPresenter(
    private val driverStatusManager: IDriverStatusManager,
    private val saveDriverInfoInApp: ISaveDriverInfoInApp,
    private val sendDriverGPSModel: ISendDriverGPSModel
) : ISendDriverGpsPresenter {
    private var isTokenExpired = false
    override fun sendDriverGpsForDispatch(callback: SendDriverGpsCallback) {
        // Any exception, such as a stored value that does not parse as a number, ends the call
        // silently: nothing is sent and the callback hears nothing.
        try {
           // Latitude and longitude are rounded to six decimals. For example, 25.0339639 becomes
           // 25033963.9, rounds to 25033964 and divides back to 25.033964. Heading is rounded to a
           // whole number.
           sendDriverGPSModel.saveDriverGpsForDispatch(
               Math.round(saveDriverInfoInApp.getDriverLat("gps_lat").toDouble() * 1e6) / 1e6,
               Math.round(saveDriverInfoInApp.getDriverLng("gps_lng").toDouble() * 1e6) / 1e6,
               saveDriverInfoInApp.getDriverInfo("plan").toInt(),
               driverStatusManager.getDriverStatusIncludeSuspendStatus(),
               saveDriverInfoInApp.getDriverInfo("type").toInt(),
               Math.round(saveDriverInfoInApp.getDegrees().toFloat()),
               saveDriverInfoInApp.getDriverInfo("token"),
               object : SendGpsCallBack {
                   override fun onSendError() {
                       // The messages name the dispatch GPS record and say whether recording
                       // failed, the network was unstable or the server was unstable.
                       callback.notifyError("紀錄司機派遣Gps,紀錄失敗")
                   }

                   override fun onSendFailure() {
                       callback.notifyError( "紀錄司機派遣Gps,網路不穩")
                   }

                   override fun onTokenExpired() {
                       callback.notifyTokenExpired()

                   }

                   override fun severDisConnect() {
                       callback.notifyError("紀錄司機派遣Gps，伺服器不穩")
                   }

                   override fun onSent() {}

               })

        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun sendDriverGpsForRecord(callback: SendDriverGpsCallback) {
        try {
            // Works like the dispatch send but also includes speed rounded to a whole number, and
            // its messages name the driving-track record instead.
            sendDriverGPSModel.saveDriverGpsForRecord(
                Math.round(saveDriverInfoInApp.getDriverLat("gps_lat").toDouble() * 1e6) / 1e6,
                Math.round(saveDriverInfoInApp.getDriverLng("gps_lng").toDouble() * 1e6) / 1e6,
                saveDriverInfoInApp.getDriverInfo("plan").toInt(),
                driverStatusManager.getDriverStatusIncludeSuspendStatus(),
                saveDriverInfoInApp.getDriverInfo("type").toInt(),
                Math.round(saveDriverInfoInApp.getDegrees().toFloat()),
                Math.round(saveDriverInfoInApp.getSpeed()),
                saveDriverInfoInApp.getDriverInfo("token"),
                object : SendGpsCallBack {
                    override fun onSent() {}
                    override fun onSendError() {
                        callback.notifyError("紀錄司機行車軌跡,紀錄失敗")
                    }

                    override fun onSendFailure() {
                        callback.notifyError( "紀錄司機行車軌跡,網路不穩")
                    }

                    override fun onTokenExpired() {
                        callback.notifyTokenExpired()
                    }

                    override fun severDisConnect() {
                        callback.notifyError("紀錄司機行車軌跡，伺服器不穩")
                    }
                })

        } catch (ignored: java.lang.Exception) {
        }

    }


}
