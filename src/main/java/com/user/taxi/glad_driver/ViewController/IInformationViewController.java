/*
 * Information page that reports a close request and tab switches, each tab switch carrying the new
 * page name as a string.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IInformationViewController {
    void setInformationPageCloseListener(InformationPageCloseListener listener);
    interface InformationPageCloseListener{
        void triggerClose();
    }

    void setTabChangeListener(TabChangeListener listener);

    interface TabChangeListener{
        void onTabChange(String pageName);
    }
}
