/*
 * Takes the long-term-care order at 臺南市南區健康路, which opens straight on its trip-data form, through
 * fare calculation and ID-number verification. The form shows the remaining monthly subsidy, and
 * the entered mileage and meter fare produce the fare breakdown and the milage stored on order
 * 9004. A wrong ID number is refused and the order stays pending; the right one finishes the order
 * and returns the screen to the order list.
 */
package com.user.taxi.glad_driver.View.LongTermCare;

import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.confirm;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.dialog;
import static com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordTest.text;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.openOrder;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.order;
import static com.user.taxi.glad_driver.View.LongTermCare.LongTermCareTripTest.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import com.user.taxi.glad_driver.AppHost;
import com.user.taxi.glad_driver.BackendStandIn;
import com.user.taxi.glad_driver.R;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I47: a dropped-off order's trip data, its subsidy, and the passenger verified by ID number. */
@RunWith(RobolectricTestRunner.class)
public class LongTermCareSubsidyTest {
    @ClassRule
    public static final BackendStandIn backend = new BackendStandIn();

    @After
    public void closeTheApp() {
        AppHost.shutDown();
    }

    @Test
    public void i47_theTripDataGiveTheSubsidyAndTheRightIdNumberFinishesTheOrder() throws Exception {
        LongTermCareReserveListActivity orders = orders();
        openOrder(orders, "臺南市南區健康路");
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.subsidy_remain_text) != null));
        // The remaining count is read once the form exists, before any trip data is entered.
        assertEquals("本月剩餘次數 : 3 次", text(orders, R.id.subsidy_remain_text));
        ((EditText) orders.findViewById(R.id.mileage_editText)).setText("5.5");
        ((EditText) orders.findViewById(R.id.metrefare_edittext)).setText("300");
        ((RadioButton) orders.findViewById(R.id.long_term_care_radioButton)).setChecked(true);
        orders.findViewById(R.id.caculate_button).performClick();

        assertTrue(AppHost.until(() -> orders.findViewById(R.id.reserveactualFare) != null));
        assertEquals("NT$ 300", text(orders, R.id.reservemetreFare));
        // The breakdown splits the 300 meter fare into a 210 subsidy and 90 left to pay (300 − 210
        // = 90), and the backend keeps the mileage 5.5 under its key milage.
        assertEquals("NT$ 210", text(orders, R.id.reservesubsidyFare));
        assertEquals("NT$ 90", text(orders, R.id.reserveactualFare));
        assertEquals("長照補助", text(orders, R.id.subsidy_method));
        assertEquals(5.5, order(9004).getDouble("milage"), 1e-6);

        orders.findViewById(R.id.idcard_btn).performClick();
        // The ID-number field only exists after the idcard button is tapped.
        assertTrue(AppHost.until(() -> orders.findViewById(R.id.IdCardVerification_editText) != null));
        EditText idNumber = orders.findViewById(R.id.IdCardVerification_editText);
        idNumber.setText("A123456789");
        orders.findViewById(R.id.verification_Idcard_number_button).performClick();
        // A wrong number is refused with a dialog and must leave the order pending in the backend.
        confirm("號碼驗證錯誤");
        assertEquals("pending", order(9004).getString("status"));

        idNumber.setText("B234567890");
        orders.findViewById(R.id.verification_Idcard_number_button).performClick();
        dialog("長照派遣單已完成");
        // Confirming the completion dialog returns the screen to its ReserveList fragment; the
        // backend then holds order 9004 finished, verified by identity, with the 90 actual fare.
        AppHost.tapInDialog("長照派遣單已完成", R.id.finishedconfirm_button);
        assertEquals("ReserveList", orders.getCurrentFragment());
        assertEquals("finished", order(9004).getString("status"));
        assertEquals("identity", order(9004).getString("verifiedBy"));
        assertEquals(90, order(9004).getInt("actualFare"));
    }
}
