/*
 * Sends messages to the service: a general message carrying the driver's name, plus
 * not-seen-passenger and arrived-on-location notices. Each reports through its own view type, and
 * SendServiceMessagePresenter throttles the two notices.
 */
package com.user.taxi.glad_driver.Presenter.TakePassenger;

import com.user.taxi.glad_driver.View.TakePassenger.SendArriveOnLocationToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendNotSeePassengerToServiceView;
import com.user.taxi.glad_driver.View.TakePassenger.SendServiceMessageView;

public interface ISendServiceMessagePresenter {

    void sendMessageToService(String driverName, SendServiceMessageView sendServiceMessageView);

    void sendNotSeePassengerToService(SendNotSeePassengerToServiceView sendNotSeePassengerToServiceView);

    void sendArriveOnLocationToService(SendArriveOnLocationToServiceView sendArriveOnLocationToServiceView);
}
