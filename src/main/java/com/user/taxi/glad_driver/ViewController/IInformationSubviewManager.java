/*
 * Switches the shown subpage, which is chosen by a page name string.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IInformationSubviewManager {
    void switchPage(String pageName);
}
