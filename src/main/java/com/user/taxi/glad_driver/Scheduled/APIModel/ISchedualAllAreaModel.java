package com.user.taxi.glad_driver.Scheduled.APIModel;

import com.user.taxi.glad_driver.Scheduled.Tool.ScheduledAllAreaCallBack;

/**
 * Driver count of every shift area.
 */
public interface ISchedualAllAreaModel {
    void takeDriverInScheduleAmount(ScheduledAllAreaCallBack listener);
}
