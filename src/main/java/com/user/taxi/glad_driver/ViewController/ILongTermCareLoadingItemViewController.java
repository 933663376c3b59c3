/*
 * Switches a list loading item among loading, complete and end states.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ILongTermCareLoadingItemViewController {
    void setloadingStatus();
    void setloadingcompleteStatus();
    void setloadingendStatus();
}
