/*
 * Reports network state to an OrderReceiveNetWorkView on two channels. One is a quality level
 * (normal, unstable, poor, unavailable, disconnected) from an INetWorkStatusChecker; the other is
 * a Boolean connection flag from a NetWorkSubject observer. registerNetWorkCondition starts both,
 * unRegisterNetWorkCondition stops both, and checkNetWorkStatus runs a single quality check
 * outside the timer. The only state kept is the connection observer, and its presence marks that
 * the subject is currently registered.
 */
package com.user.taxi.glad_driver.Presenter.NetWork;

import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatus;
import com.user.taxi.glad_driver.Tool.NetWork.INetWorkStatusChecker;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusListener;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkSubject;
import com.user.taxi.glad_driver.Tool.NetWork.Observer;
import com.user.taxi.glad_driver.View.OrderReceiveNetWorkView;

public class OrderReceiveNetWorkPresenter implements IOrderReceiveNetWorkPresenter {
    private INetWorkStatusChecker netWorkStatusChecker;
    private NetWorkSubject netWorkSubject;
    /**
     * Non-null exactly while this presenter is subscribed to the subject; it guards against
     * registering or removing the observer twice.
     */
    private Observer<Boolean> netWorkConnectionObserver;

    public OrderReceiveNetWorkPresenter(INetWorkStatusChecker netWorkStatusChecker, NetWorkSubject netWorkSubject) {
        this.netWorkStatusChecker = netWorkStatusChecker;
        this.netWorkSubject = netWorkSubject;
    }

    @Override
    public void registerNetWorkCondition(OrderReceiveNetWorkView netWorkView) {
        registerNetWorkStatus(netWorkView);
        registerNetWorkConnectionStatus(netWorkView);
    }

    @Override
    public void unRegisterNetWorkCondition() {
        unRegisterNetWorkStatus();
        unRegisterNetWorkConnectionStatus();
    }

    @Override
    public void checkNetWorkStatus(OrderReceiveNetWorkView netWorkView) {
        // A one-shot check: each quality level from the checker becomes the matching NetWorkStatus
        // value for the view, using the same mapping as the timer listener in
        // registerNetWorkStatus.
        netWorkStatusChecker.checkNetWorkQuality(new NetWorkStatusListener() {
            @Override
            public void onNormal() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.NORMAL);
            }

            @Override
            public void onUnstable() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.UNSTABLE);
            }

            @Override
            public void onPoor() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.POOR);
            }

            @Override
            public void onUnavailable() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.UNAVAILABLE);
            }

            @Override
            public void onDisconnected() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.DISCONNECTED);
            }
        });
    }

    private void registerNetWorkConnectionStatus(OrderReceiveNetWorkView netWorkView) {
        // A second registration while already subscribed is ignored, so the view passed on that
        // call is not used and connection updates keep going to the first view.
        if (netWorkConnectionObserver == null) {
            netWorkConnectionObserver = new Observer<Boolean>() {
                @Override
                public void update(Boolean item) {
                    netWorkView.triggerNetWorkConnectStatusChanged(item);
                }
            };
            netWorkSubject.AddObserver(netWorkConnectionObserver);
            netWorkSubject.registerNetWorkConnection();
        }
    }

    private void unRegisterNetWorkConnectionStatus() {
        if (netWorkConnectionObserver != null) {
            netWorkSubject.removeObserver(netWorkConnectionObserver);
            netWorkSubject.unRegisterNetWorkConnection();
            // Clearing the field lets a later registerNetWorkCondition subscribe again.
            netWorkConnectionObserver = null;
        }
    }

    private void registerNetWorkStatus(OrderReceiveNetWorkView netWorkView) {
        // Unlike the connection observer, the timer is started on every call with no guard, so
        // each registration hands the checker a new listener bound to that call's view.
        netWorkStatusChecker.startCheckTimer(new NetWorkStatusListener() {
            @Override
            public void onNormal() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.NORMAL);
            }

            @Override
            public void onUnstable() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.UNSTABLE);
            }

            @Override
            public void onPoor() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.POOR);
            }

            @Override
            public void onUnavailable() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.UNAVAILABLE);
            }

            @Override
            public void onDisconnected() {
                netWorkView.triggerNetWorkStatusChanged(NetWorkStatus.DISCONNECTED);
            }
        });
    }

    private void unRegisterNetWorkStatus() {
        netWorkStatusChecker.stopCheckTimer();
    }


}
