/*
 * Lets a presenter receive navigation clicks through its own single-method listener type.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IQRCodeVerificationViewController {

    void setNavigationClickListener(NavigationClickListener listener);

    interface NavigationClickListener {

        void onClick();
    }
}
