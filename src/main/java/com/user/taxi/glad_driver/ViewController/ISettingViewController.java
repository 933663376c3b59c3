/*
 * Settings-screen view operations. A meter-type selector has a title, a set selection and an
 * item-selected listener. There are also three switches, for meter notification, reservation
 * reminder and the main-page map, each with a setter and a listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.widget.AdapterView;

public interface ISettingViewController {

    void setMeterTypeSelector();

    void showMeterTypeSelectorTitle();

    void hideMeterTypeSelectorTitle();

    void showMeterTypeSelector();

    void hideMeterTypeSelector();

    void setMeterTypeSelectedItem(int index);

    void setMeterTypeListener(AdapterView.OnItemSelectedListener listener);

    void setOpenMeterNotificationSwitch(boolean open);

    void showMeterNotificationSwitch();

    void hideMeterNotificationSwitch();

    void setOpenMeterNotificationSwitchListener(OpenMeterNotificationSwitchListener listener);

    /**
     * The sense is inverted here: this switch is set with close, while the other two take open.
     */
    void setCloseReservationRemindSwitch(boolean close);

    void setCloseReservationRemindSwitchListener(CloseReservationRemindSwitchListener listener);

    void setOpenMainPageMapSwitch(boolean open);

    void setOpenMainPageMapSwitchListener(OpenMainPageMapSwitchListener listener);
}
