/*
 * Declares five hooks that record a text description, one for each kind of driver behaviour:
 * debug, click, trigger, receive and show.
 */
package com.user.taxi.glad_driver.Tool;

public interface ISaveDriverRecordUtils {

    void saveDebugBehavior(String description);

    void saveClickBehavior(String description);

    void saveTriggerBehavior(String description);

    void saveReceiveBehavior(String description);

    void saveShowBehavior(String description);

}
