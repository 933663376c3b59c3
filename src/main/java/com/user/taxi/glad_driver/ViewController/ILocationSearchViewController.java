/*
 * Shows the current location text and reports taps on it through a click listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface ILocationSearchViewController {
    void setLocationText(String currentLocation);
    void setLocationClickListener(View.OnClickListener listener);

}
