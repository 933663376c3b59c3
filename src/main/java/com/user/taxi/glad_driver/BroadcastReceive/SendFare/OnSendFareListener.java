package com.user.taxi.glad_driver.BroadcastReceive.SendFare;

/**
 * Fare results in two stages: whether the fare was sent ("CheckSendSuccess"), then whether the
 * server accepted it ("CheckFareCorrect").
 */
public interface OnSendFareListener {
    void OnSendSuccess();

    void onSendFailure(String message);

    void OnCorrectFareLisener(String message, String needToReLogin);

    void OnWrongFareLisener(String message);
}
