/*
 * Driver-side reservation requests, most keyed by a numeric id and taking a language code, each
 * answering through its own ReservationListener type instead of a return value.
 */
package com.user.taxi.glad_driver.v2.data.remote_database.api_service.reservation;

import com.google.android.gms.maps.model.LatLng;
import com.user.taxi.glad_driver.Presenter.Navigation.ReservationListener;

public interface IReservationApiService {
    void getReservationDetail(int id, String lang, ReservationListener.ReservationGetDetail reservationGetDetail);

    void getUnGrabReservationDetail(int id, String lang, ReservationListener.ReservationUngrabDetail reservationUngrabDetail);

    void putReservationGrab(int id, String lang, ReservationListener.ReservationGrab reservationGrab);

    /**
     * Takes no reservation id, only the new state, the current position and a distance text.
     */
    void putReservationState(int state, String lang, LatLng latLng, String distanceText, ReservationListener.ReservationState listener);

    void cancelApply(int id, ReservationListener.CancelApplyReservation listener);

    /**
     * Paged listing that is filtered by status and a publish-time string.
     */
    void getReservationList(int page, int status, String lang, String publishTime, ReservationListener.ReservationGetList listener);
}
