/*
 * Binds one location row: it shows the row's text and routes taps on the whole row to a listener
 * supplied by the caller.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.R;

public class LocationSearchViewController extends ViewController implements ILocationSearchViewController {
    private TextView locationText;
    private ConstraintLayout locationLayout;

    public LocationSearchViewController(View view) {
        super(view);
    }

    @Override
    protected void initView() {
        locationText = getView(R.id.location_item_text);
        locationLayout = getView(R.id.location_layout);
    }

    @Override
    public void setLocationText(String location) {
        locationText.setText(location);
    }

    @Override
    public void setLocationClickListener(View.OnClickListener listener) {
        // The listener goes on locationLayout rather than on the text view, so a tap anywhere in
        // the row triggers it. Each call replaces the previous listener.
        locationLayout.setOnClickListener(listener);
    }
}
