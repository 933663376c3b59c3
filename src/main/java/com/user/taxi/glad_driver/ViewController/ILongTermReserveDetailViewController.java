/*
 * Reservation detail screen filled by setters for schedule, passenger count and name, plate, photo
 * URL, locations, service note and own self proportion, with loading, content and failure states.
 * The take passenger, finish take passenger and on and off location buttons each have show and
 * hide calls. Status setters switch between waiting for driver and picked up passenger, and tag
 * calls mark community, community share or medical. Every tap goes through the nested
 * ClickListener.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ILongTermReserveDetailViewController {
    void setBackListener(ClickListener listener);
    void setPhoneClickListener(ClickListener listener);
    void setScheduledTime(String scheduledTime);
    void setPassengerCount(String passengerCount);
    void setPassengerName(String passengerName);
    void setLicencePlate(String licence);
    void setPassengerPhoto(String photoUrlString);
    void setOnLocation(String onLocation);
    void setOffLocation(String offLocation);
    void setServiceNote(String serviceNote);
    void setOwnSelfProportion(String passengerCount);
    void showOwnSelfProportion();
    void showDetailContent();
    void hideTakePassengerBtn();
    void setTakePassengerClickListener(ClickListener listener);
    void showLoading();
    void hideLoading();
    void showLoadFailure();
    void setOnLocationClickListener(ClickListener listener);
    void setOffLocationClickListener(ClickListener listener);
    void hideOnLocationButton();
    void hideOffLocationButton();
    void hideFinishTakePassengerBtn();
    void showTakePassengerBtn();
    void showFinishTakePassengerBtn();
    void setFinishTakePassengerClickListener(ClickListener listener);
    void setWatintingforDriverStatus();
    void setPickedUpPassengerStatus();
    void showOnLocationButton();
    void showOffLocationButton();
    void hideServiceNote();
    void showServiceNote();
    void showCommunityTag();
    void showCommunityShareTag();
    void showMedicalTag();

    interface ClickListener{
        void onClick();
    }
}
