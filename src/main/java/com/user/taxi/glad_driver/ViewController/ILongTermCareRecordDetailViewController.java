/*
 * Record detail screen that renders either a successful record or a cancelled one from its bean,
 * plus a toolbar navigation hook. Callers pick the setter that matches the record.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderCancelledDetail;
import com.user.taxi.glad_driver.View.LongTermCare.Bean.LongTermCareRecorderSuccessDetail;

public interface ILongTermCareRecordDetailViewController {
    void setToolBarNavigationClickListener(View.OnClickListener listener);
    void setSuccessUI(LongTermCareRecorderSuccessDetail recordDetail);
    void setCanCelledUI(LongTermCareRecorderCancelledDetail recordCancelledDetail);

}
