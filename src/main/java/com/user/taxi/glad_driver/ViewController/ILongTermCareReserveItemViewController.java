/*
 * Binds one reservation list item from its fields and an int dispatch tag, and forwards a tap on
 * the item through the nested ItemClickListener.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ILongTermCareReserveItemViewController {
    void setDispatchTag(int tag);
    void setPassengerName(String passengerName);
    void setScheduledTime(String scheduledTime);
    void setFromPlace(String fromPlace);
    void setDestination(String destination);
    void setRegistrationPlateNumber(String registrationPlateNumber);

    void setItemClickListener(ItemClickListener listener);

    interface ItemClickListener{
        void onItemClicked();
    }
}
