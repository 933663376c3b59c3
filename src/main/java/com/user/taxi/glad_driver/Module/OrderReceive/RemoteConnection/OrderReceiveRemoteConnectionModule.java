/*
 * Wires the order-receive page to network-condition and socket-status notifications. The
 * constructor builds a view handler, a register provider that forwards to three anonymous trigger
 * objects, a function provider for recovery and token-expiry actions, and the two presenters those
 * triggers drive. Each register trigger asks RemoteConnectionViewCallbackFactory for a fresh
 * callback bundling the view handler, dependency fields and function provider, then passes it to a
 * presenter. Unregister triggers call the presenter with no callback. Outside code reaches all of
 * this through the two getters.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

import com.user.taxi.glad_driver.BroadcastModel.SocketConnectModel;
import com.user.taxi.glad_driver.Presenter.NetWork.OrderReceiveNetWorkPresenter;
import com.user.taxi.glad_driver.Presenter.Order.ReceiveSocketConnectStatusPresenter;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkStatusChecker;
import com.user.taxi.glad_driver.Tool.NetWork.NetWorkSubject;

public class OrderReceiveRemoteConnectionModule {
    private IOrderReceiveRemoteConnectionRegisterProvider remoteConnectionRegisterProvider;
    private IOrderReceiveRemoteConnectionFunctionProvider remoteConnectionFunctionProvider;

    /**
     * Field initializers run before the constructor body, while orderReceiveNetWorkPresenter,
     * viewHandler, dependency and remoteConnectionFunctionProvider are still null. The anonymous
     * classes read those fields only when a trigger is called, which is why they can be created
     * this early.
     */
    private IOrderReceiveNetworkConditionRegisterProvider networkConditionRegisterProvider = new IOrderReceiveNetworkConditionRegisterProvider() {
        @Override
        public void triggerRegisterNetworkCondition() {
            // A new callback is built on every registration from the dependency's current field
            // values, so registering twice hands the presenter two separate callback objects.
            orderReceiveNetWorkPresenter.registerNetWorkCondition( RemoteConnectionViewCallbackFactory.buildOrderReceiveNetWorkView(viewHandler,
                                                                                                                                    dependency.saveDriverRecordUtils,
                                                                                                                                    dependency.orderReceiveStateManager,
                                                                                                                                    dependency.pageDataManager,
                                                                                                                                    remoteConnectionFunctionProvider));
        }

        @Override
        public void triggerUnRegisterNetworkCondition() {
            orderReceiveNetWorkPresenter.unRegisterNetWorkCondition();
        }
    };

    /**
     * Passed into the function provider, whose checkNetworkStatus ends up here and builds a
     * callback holding that same function provider. The cycle works because
     * remoteConnectionFunctionProvider is read when the check runs, not when this object is
     * created.
     */
    private IOrderReceiveNetworkConditionCheckProvider networkConditionCheckProvider = new IOrderReceiveNetworkConditionCheckProvider() {
        @Override
        public void checkNetworkStatus() {

            // Builds the same kind of callback as triggerRegisterNetworkCondition, but hands it to
            // checkNetWorkStatus instead of registering it.
            orderReceiveNetWorkPresenter.checkNetWorkStatus( RemoteConnectionViewCallbackFactory.buildOrderReceiveNetWorkView(viewHandler,
                                                                                                                                dependency.saveDriverRecordUtils,
                                                                                                                                dependency.orderReceiveStateManager,
                                                                                                                                dependency.pageDataManager,
                                                                                                                                remoteConnectionFunctionProvider));
        }
    };

    /**
     * Socket-status triggers drive receiveSocketConnectStatusPresenter. Unlike the network
     * callback, theirs is built without pageDataManager.
     */
    private IOrderReceiveServiceConnectStatusRegisterProvider serviceConnectStatusRegisterProvider = new IOrderReceiveServiceConnectStatusRegisterProvider() {
        @Override
        public void triggerRegisterServiceConnectStatus() {
            receiveSocketConnectStatusPresenter.registerServiceConnectedStatus( RemoteConnectionViewCallbackFactory.buildReceiveSocketConditionView(viewHandler,
                                                                                                                                                    dependency.saveDriverRecordUtils,
                                                                                                                                                    dependency.orderReceiveStateManager,
                                                                                                                                                    remoteConnectionFunctionProvider));
        }

        @Override
        public void triggerUnRegisterServiceConnectStatus() {
            receiveSocketConnectStatusPresenter.unRegisterServiceConnectedStatus();
        }
    };

    /**
     * The close-socket callback gets only the function provider, with no view handler or
     * dependency fields.
     */
    private IOrderReceiveCloseServiceRegisterProvider closeServiceRegisterProvider = new IOrderReceiveCloseServiceRegisterProvider() {
        @Override
        public void triggerRegisterCloseService() {
            receiveSocketConnectStatusPresenter.registerCloseSocket(RemoteConnectionViewCallbackFactory.buildReceiveCloseSocketView(remoteConnectionFunctionProvider));
        }

        @Override
        public void triggerUnRegisterCloseService() {
            receiveSocketConnectStatusPresenter.unRegisterCloseSocket();
        }
    };

    /**
     * Assigned in the constructor and read by the trigger objects on each call.
     */
    private OrderReceiveRemoteConnectionDependency dependency;
    private OrderReceiveRemoteConnectionViewHandler viewHandler;

    /**
     * Both presenters are created last in the constructor, which is enough because no trigger can
     * run until construction returns.
     */
    private OrderReceiveNetWorkPresenter orderReceiveNetWorkPresenter;
    private ReceiveSocketConnectStatusPresenter receiveSocketConnectStatusPresenter;

    /**
     * networkConditionCheckProvider is already set by the field initializers when the function
     * provider is built below, so that provider never receives null for it.
     */
    public OrderReceiveRemoteConnectionModule(OrderReceiveRemoteConnectionDependency dependency){
        this.dependency = dependency;

        // The view handler gets the context for toasts and the view controller for status display.
        viewHandler = new OrderReceiveRemoteConnectionViewHandler(dependency.context, dependency.orderReceiveViewController);
        // The three trigger objects come from field initializers, so they exist by this point.
        remoteConnectionRegisterProvider = new OrderReceiveRemoteConnectionRegisterProvider(networkConditionRegisterProvider,
                                                                                            serviceConnectStatusRegisterProvider,
                                                                                            closeServiceRegisterProvider);
        // References are copied into the provider now, so later reassignment of the dependency's
        // fields does not reach it, unlike the callbacks built by the triggers.
        remoteConnectionFunctionProvider = new OrderReceiveRemoteConnectionFunctionProvider(this.dependency.context,
                                                                                            this.dependency.driverTakingPassengerTagManager,
                                                                                            this.dependency.orderReceiveStateManager,
                                                                                            this.dependency.responseResultHandler,
                                                                                            this.dependency.connectionUnstableFetchDataRateChecker,
                                                                                            this.dependency.pageDataManager,
                                                                                            this.dependency.orderReceiveServiceOperator,
                                                                                            this.dependency.reservationAmountGetOperation,
                                                                                            networkConditionCheckProvider);

        // NetWorkStatusChecker takes the activity, while NetWorkSubject and SocketConnectModel
        // below take the context.
        orderReceiveNetWorkPresenter = new OrderReceiveNetWorkPresenter (new NetWorkStatusChecker(dependency.activity), new NetWorkSubject(dependency.context));
        receiveSocketConnectStatusPresenter = new ReceiveSocketConnectStatusPresenter(new SocketConnectModel(dependency.context));
    }

    /**
     * Exposes the register side; the three anonymous trigger objects themselves stay private.
     */
    public IOrderReceiveRemoteConnectionRegisterProvider getRemoteConnectionRegister(){ return remoteConnectionRegisterProvider;}
    /**
     * Returns the same function provider instance that every callback built by the triggers
     * receives.
     */
    public IOrderReceiveRemoteConnectionFunctionProvider getRemoteConnectionFunctionProvider(){ return remoteConnectionFunctionProvider;}
}
