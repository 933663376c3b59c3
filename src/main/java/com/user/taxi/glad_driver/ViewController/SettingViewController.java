/*
 * Binds the settings page of SettingFragment. The page has three on/off switches, for reservation
 * reminders, the main-page map and meter notifications, plus a meter-type Spinner with its title.
 * The caller pushes stored values in through the setChecked and selection setters, and registers
 * listeners that forward each user change as a boolean or an item selection. initView must run
 * before any other method. setMeterTypeSelector must fill the Spinner before
 * setMeterTypeSelectedItem picks an index from it.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Information.Fragments.SettingFragment;

public class SettingViewController extends FragmentViewController<SettingFragment> implements ISettingViewController {
    private Switch closeReservationRemindSwitch;
    private Switch openMainPageMapSwitch;
    private Switch openMeterNotificationSwitch;
    private TextView meterNotificationSwitchNote;
    private TextView meterTypeSelectorTitle;
    private Spinner meterTypeSelector;
    public SettingViewController(SettingFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        closeReservationRemindSwitch = getView(R.id.close_reservation_remind_switch);
        openMainPageMapSwitch = getView(R.id.open_order_receiveMap_switch);
        openMeterNotificationSwitch = getView(R.id.open_meter_notification_switch);
        meterNotificationSwitchNote = getView(R.id.meter_notification_switch_note);
        meterTypeSelectorTitle = getView(R.id.meter_type_selector_title);
        meterTypeSelector = getView(R.id.meter_type_selector);
    }

    @Override
    public void setCloseReservationRemindSwitch(boolean closeReservationRemind) {
        // CompoundButton.setChecked notifies a registered OnCheckedChangeListener when the state
        // actually changes. Setting stored values on all three switches before attaching their
        // listeners therefore keeps those values from being echoed back as user changes.
        closeReservationRemindSwitch.setChecked(closeReservationRemind);
    }

    @Override
    public void setOpenMainPageMapSwitch(boolean isOpen) {
        openMainPageMapSwitch.setChecked(isOpen);
    }

    @Override
    public void setOpenMeterNotificationSwitch(boolean isOpen) {
        openMeterNotificationSwitch.setChecked(isOpen);
    }

    @Override
    public void setCloseReservationRemindSwitchListener(CloseReservationRemindSwitchListener closeReservationRemindSwitchListener) {
        // The listener receives only the new checked state, not the switch view itself, and any
        // later call replaces this listener.
        closeReservationRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                closeReservationRemindSwitchListener.onSettingChanged(b);
            }
        });
    }

    @Override
    public void setOpenMainPageMapSwitchListener(OpenMainPageMapSwitchListener openMainPageMapSwitchListener) {
        openMainPageMapSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                openMainPageMapSwitchListener.onSettingChanged(b);
            }
        });
    }

    @Override
    public void setOpenMeterNotificationSwitchListener(OpenMeterNotificationSwitchListener openMeterNotificationSwitchListener) {
        openMeterNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                openMeterNotificationSwitchListener.onSettingChanged(b);
            }
        });
    }

    @Override
    public void showMeterNotificationSwitch() {
        // The note text belongs to the switch and is always shown and hidden together with it.
        openMeterNotificationSwitch.setVisibility(View.VISIBLE);
        meterNotificationSwitchNote.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMeterNotificationSwitch() {
        openMeterNotificationSwitch.setVisibility(View.GONE);
        meterNotificationSwitchNote.setVisibility(View.GONE);
    }

    /**
     * The title and the selector are toggled by separate methods, so callers show or hide both to
     * keep them consistent.
     */
    @Override
    public void hideMeterTypeSelectorTitle() {
        meterTypeSelectorTitle.setVisibility(View.GONE);
    }

    @Override
    public void hideMeterTypeSelector() {
        meterTypeSelector.setVisibility(View.GONE);
    }

    @Override
    public void showMeterTypeSelectorTitle() {
        meterTypeSelectorTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMeterTypeSelector() {
        meterTypeSelector.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMeterTypeSelector() {
        // Entries come from the meter_type string-array resource, so the positions used by
        // setMeterTypeSelectedItem are indexes into that array. The adapter uses the platform's
        // standard Spinner row and dropdown layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(fragment.requireActivity(),R.array.meter_type,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        meterTypeSelector.setAdapter(adapter);
    }

    @Override
    public void setMeterTypeSelectedItem(int index) {
        // The second argument turns off the selection animation. The index must lie within the
        // adapter's items, for example 0 for the first entry of meter_type.
        meterTypeSelector.setSelection(index,false);
    }

    @Override
    public void setMeterTypeListener(AdapterView.OnItemSelectedListener listener) {
        // The listener gets the raw Spinner callbacks with the item position, so mapping a
        // position back to a meter type is left to the caller.
        meterTypeSelector.setOnItemSelectedListener(listener);
    }
}
