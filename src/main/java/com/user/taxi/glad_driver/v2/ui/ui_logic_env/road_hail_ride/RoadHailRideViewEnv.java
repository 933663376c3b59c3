/*
 * Lets code that holds this environment get a SaveDriverRecordUtils instance from its host.
 */
package com.user.taxi.glad_driver.v2.ui.ui_logic_env.road_hail_ride;

import com.user.taxi.glad_driver.Tool.SaveDriverRecordUtils;

public interface RoadHailRideViewEnv {

    SaveDriverRecordUtils getSaveDriverRecordUtils();

}
