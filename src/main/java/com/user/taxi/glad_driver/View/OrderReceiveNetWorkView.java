package com.user.taxi.glad_driver.View;

import com.user.taxi.glad_driver.PageDataManager.Status.NetWorkStatus;

/**
 * Callbacks telling the view about network changes, either as a connected flag or as a full
 * NetWorkStatus.
 */
public interface OrderReceiveNetWorkView {
    void triggerNetWorkConnectStatusChanged(Boolean connected);

    void triggerNetWorkStatusChanged(NetWorkStatus current);
}
