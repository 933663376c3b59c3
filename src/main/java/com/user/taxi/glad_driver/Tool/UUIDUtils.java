package com.user.taxi.glad_driver.Tool;

import java.util.UUID;

/**
 * Makes the device code of one login. LoginActivity stores it as "UUID"; the socket connection
 * sends it as devicecode, and a CheckAccount event with any other code means the account has
 * logged in elsewhere.
 */
public class UUIDUtils {

    /**
     * Returns a new random UUID on every call, so each login gets its own code. A value built from
     * device properties is not used, as two phones of the same model would share it.
     */
    public String getAPPUUID() {
        return UUID.randomUUID().toString();
    }
}
