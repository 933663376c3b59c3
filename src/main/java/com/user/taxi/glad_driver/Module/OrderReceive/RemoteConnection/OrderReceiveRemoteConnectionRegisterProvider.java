/*
 * Presents the six register and unregister calls of the remote-connection module as one object by
 * forwarding each to the matching method of one of three trigger providers given at construction.
 * It keeps no record of what is registered, so repeated or unpaired calls all reach the triggers
 * unchanged. Nothing here fixes the order in which the three subscriptions are set up; that is
 * left to the caller.
 */
package com.user.taxi.glad_driver.Module.OrderReceive.RemoteConnection;

public class OrderReceiveRemoteConnectionRegisterProvider implements IOrderReceiveRemoteConnectionRegisterProvider {
    private IOrderReceiveNetworkConditionRegisterProvider networkConditionRegisterProvider;
    private IOrderReceiveServiceConnectStatusRegisterProvider serviceConnectStatusRegisterProvider;
    private IOrderReceiveCloseServiceRegisterProvider closeServiceRegisterProvider;

    /**
     * None of the three providers is checked; a null one fails with NullPointerException only when
     * its own pair of methods is called.
     */
    public OrderReceiveRemoteConnectionRegisterProvider(IOrderReceiveNetworkConditionRegisterProvider networkConditionRegisterProvider,
                                                        IOrderReceiveServiceConnectStatusRegisterProvider serviceConnectStatusRegisterProvider,
                                                        IOrderReceiveCloseServiceRegisterProvider closeServiceRegisterProvider){
        this.networkConditionRegisterProvider = networkConditionRegisterProvider;
        this.serviceConnectStatusRegisterProvider = serviceConnectStatusRegisterProvider;
        this.closeServiceRegisterProvider = closeServiceRegisterProvider;
    }

    @Override
    public void registerNetWorkCondition() {
        // In OrderReceiveRemoteConnectionModule each registration builds a new callback, so
        // calling this twice passes the network presenter a second, separate callback.
        networkConditionRegisterProvider.triggerRegisterNetworkCondition();
    }

    @Override
    public void unRegisterNetWorkCondition() {
        networkConditionRegisterProvider.triggerUnRegisterNetworkCondition();
    }

    @Override
    public void registerServiceConnectStatus() {
        // Forwards to the socket-status trigger, which also builds a fresh callback on every call.
        serviceConnectStatusRegisterProvider.triggerRegisterServiceConnectStatus();
    }

    @Override
    public void unRegisterServiceConnectStatus() {
        serviceConnectStatusRegisterProvider.triggerUnRegisterServiceConnectStatus();
    }

    @Override
    public void registerCloseService() {
        // Forwards to the close-socket trigger, whose callback carries only the function provider.
        closeServiceRegisterProvider.triggerRegisterCloseService();
    }

    @Override
    public void unRegisterCloseService() {
        closeServiceRegisterProvider.triggerUnRegisterCloseService();
    }
}
