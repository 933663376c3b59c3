/*
 * Decides which fare and payment steps the take-passenger flow uses. It reads named boolean
 * switches from the app's function store, plus one shared-preferences flag for the meter.
 */
package com.user.taxi.glad_driver.v2.domain.usecase;

import android.content.SharedPreferences;

import com.user.taxi.glad_driver.Respository.Local.ISaveFunctionsInApp;

public class DetermineTakePassengerProcessUseCase implements IDetermineTakePassengerProcessUseCase {
    private ISaveFunctionsInApp saveFunctionsInApp;
    private SharedPreferences settings;

    public DetermineTakePassengerProcessUseCase(ISaveFunctionsInApp saveFunctionsInApp, SharedPreferences settings) {
        this.saveFunctionsInApp = saveFunctionsInApp;
        this.settings = settings;
    }

    @Override
    public Boolean getIsInputeFareProccess(String OrderType, String driverWorkType) {
        // Work type is checked first, so a shift driver reads "shift" whatever the order type.
        // Otherwise the customer-service order type reads "general" and every other type reads
        // "mobile".
        if (driverWorkType.equals("排班")) { //排班
            return saveFunctionsInApp.getBooleanFunctionsDefaultClose("shift");
        } else if (OrderType.equals("客服叫車")) {
            return saveFunctionsInApp.getBooleanFunctionsDefaultClose("general");
        } else { //網約
            return saveFunctionsInApp.getBooleanFunctionsDefaultClose("mobile");
        }
    }

    @Override
    public Boolean getIsShowInputeFareEnterpriceOption() {
        return saveFunctionsInApp.getBooleanFunctionsDefaultClose("isEnterprise");
    }

    @Override
    public Boolean getIsUseReservationFareProcess() {
        return saveFunctionsInApp.getBooleanFunctionsDefaultClose("reservationInputFare");
    }

    @Override
    public Boolean getIsOpenMaternityAndChildShuttlePayment() {
        return saveFunctionsInApp.getBooleanFunctionsDefaultClose("isOpenMaternityAndChildShuttlePayment");
    }

    @Override
    public Boolean getIsUseDeductProcess() {
        return saveFunctionsInApp.getBooleanFunctionsDefaultClose("isUseDeductProcess");
    }

    @Override
    public Boolean getIsEnableMeterFare() {
        // The flag is inverted and defaults to true, so meter fare stays off until
        // closeMeterNotification is stored as false.
        return !settings.getBoolean("closeMeterNotification",true);
    }
}
