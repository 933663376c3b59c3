/*
 * Message detail screen that shows content and creation date. It can also show a reply container
 * with positive and negative reply hooks, a replied hint or a no-need-to-reply notice.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface IMessageDetailViewController {
    void setPositiveReplyListener(View.OnClickListener listener);
    void setNegativeReplyListener(View.OnClickListener listener);
    void showContent(String content);
    void showCreateDate(String createAt);
    void showReplyContainer();
    void showRepliedHint(String hintText);
    void showNoNeedToReply();
}
