/*
 * Shows a reminder on the logo screen. A fixed message with an inline network icon is rendered
 * from HTML and appended to remindTextView. Any exception raised along the way is reported through
 * the callback instead of being thrown.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.Logo.LogoActivity;

public class LogoViewController extends ActivityViewController<LogoActivity> implements ILogoViewController {
    TextView remindTextView;
    public LogoViewController(LogoActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        remindTextView = getView(R.id.remind_textview);
    }

    @Override
    public void showRemindText(ViewDisplayCallback callback) {
        try {
            // Read before the getter is built so the icon can be scaled to a square as tall as one
            // line of text.
            final int lineHeight = remindTextView.getLineHeight();
            // adding image getter
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;
                    // id refers to the drawable id
                    int id = Integer.parseInt(source);
                    // generating the drawable
                    drawable = activity.getResources().getDrawable(id);
                    // setting bounds
                    drawable.setBounds(0, 0, lineHeight, lineHeight);
                    return drawable;
                }
            };
            // The img src is the numeric resource id of the network drawable, which the getter
            // parses back into an id. Because append is used, each call adds another copy of the
            // message.
            remindTextView.append(Html.fromHtml("若一直停留在此頁，可以先滑掉 App ，再重開試試。也請檢查一下訊號是否正常  " + "<img src=\"" + R.drawable.network + "\">", imageGetter, null));
        } catch( Exception e) {
            // getMessage may return null, and the callback receives that value unchanged.
            callback.onError(e.getMessage());
        }
    }
}
