/*
 * Opens the socket and map services on a Timer thread. When either open call returns true, it
 * stops both and reopens them one second later. It also forwards reservation-amount and
 * unfinished-order registration and emit requests to the bound SocketService. Each forwarding
 * method does nothing until the socket service has bound, because getSocketService returns null
 * before that.
 */
package com.user.taxi.glad_driver.View.Service;

import android.app.Activity;

import com.user.taxi.glad_driver.Service.SocketService;

import java.util.Timer;
import java.util.TimerTask;

public class OrderReceiveServiceOperator extends ServiceOperator
{
    /**
     * Runs the open sequence off the calling thread. After cancel, a Timer rejects new tasks, so
     * calling OpenAllService after cancelOpenAllService throws IllegalStateException from
     * schedule.
     */
    Timer switchThreadTimer = new Timer();

    /**
     * One timer is shared by every restart, so cancelOpenAllService also drops any reopen still
     * pending.
     */
    Timer delayTimer = new Timer();

    public OrderReceiveServiceOperator(Activity activity, ServiceViewCallback serviceViewCallback)
    {
        super(activity, serviceViewCallback);
    }

    public void OpenAllService()
    {
        switchThreadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Boolean isSocketServiceOpened = OpenSocketService();
                Boolean isMapServiceOpened = OpenMapService();

                writeRecord(" 開啟 Service isSocketServiceOpened" + isSocketServiceOpened + " isMapServiceOpened" + isMapServiceOpened);

                // A true result from either open call triggers a full stop-and-reopen; when both
                // return false, the services stay as opened.
                if(isSocketServiceOpened == true || isMapServiceOpened == true) {
                    doRestartService();
                }
            }
        }, 0);

    }

    private void doRestartService(){

        writeRecord(" 重啟 Service" );

        // Both services are stopped before the reopen is queued, so the reopen 1000 ms later
        // starts from a stopped state.
        stopSocketService();
        stopMapService();

        try {
            delayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // These results are not checked, so a restart never chains into another
                    // restart.
                    OpenSocketService();
                    OpenMapService();
                }
            }, 1000);
        } catch (IllegalStateException e) {
            // delayTimer was cancelled; the reopen is discarded like any pending restart task.
        }

    }

    /**
     * Cancels both timers for good; this object cannot open services again afterwards.
     */
    public void cancelOpenAllService()
    {
        switchThreadTimer.cancel();
        delayTimer.cancel();
    }

    /**
     * Like the other forwarding methods below, this silently skips the call while the socket
     * service is unbound.
     */
    public void RegisterReservationOrderAmount(ReservationAmountCallBack reservationAmountCallBack)
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.RegisterReservationAmount(reservationAmountCallBack);
    }

    public void UnRegisterReservationOrderAmount()
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.UnRegisterReservationAmount();
    }

    public void RegisterUnFinishedOrder(UnFinishedOrderListener unFinishedOrderListener)
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.RegisterUnFinishedOrderNotify(unFinishedOrderListener);
    }

    public void UnRegisterUnFinishedOrder()
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.UnRegisterUnFinishedOrderNotify();
    }

    public void EmitReservationOrderAmount()
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.EmitRegisterReservationAmount();
    }
    
    public void EmitGetUnFinishedOrder()
    {
        SocketService socketService = getSocketService();

        if(socketService != null)
            socketService.EmitGetUnFinishedOrder();
    }

    public void EmitGetOrderGrabProgress(String orderId)
    {
        SocketService socketService = getSocketService();

        if(socketService != null){
            socketService.EmitGetOrderGrabProgress(orderId);
        }
    }
}
