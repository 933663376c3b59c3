/*
 * Drives the message detail screen. initView binds the date, content, replied hint and reply
 * controls, and three methods choose among mutually exclusive states for the reply area.
 * showNoNeedToReply hides both the hint and the reply controls, showRepliedHint shows only the
 * quoted earlier reply, and showReplyContainer shows only the reply buttons. Taps on those buttons
 * go straight to the View.OnClickListener passed in.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity;
import com.user.taxi.glad_driver.R;

public class MessageDetailViewController extends ActivityViewController<MessageDetailActivity> implements IMessageDetailViewController {

    TextView createdDateTextView;
    TextView contentTextView;

    TextView repliedHint;
    ConstraintLayout replyContainer;
    Button positiveReplyButton;
    Button negativeReplyButton;


    public MessageDetailViewController(MessageDetailActivity activity) {
        super(activity);
    }


    @Override
    protected void initView() {
        createdDateTextView = getView(R.id.createdData);
        contentTextView = getView(R.id.content);
        repliedHint = getView(R.id.replied_hint);
        replyContainer = getView(R.id.reply_container);
        negativeReplyButton = getView(R.id.negative_reply_button);
        positiveReplyButton = getView(R.id.positive_reply_button);
    }

    @Override
    public void showCreateDate(String date) {
        createdDateTextView.setText(date);
    }

    @Override
    public void showContent(String content) {
        contentTextView.setText(content);
    }

    @Override
    public void showNoNeedToReply() {
        // Clearing the text as well as hiding the hint leaves no earlier reply text behind in it.
        repliedHint.setText("");
        repliedHint.setVisibility(View.GONE);
        replyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showRepliedHint(String replyMessage) {
        // The reply is quoted in corner brackets after a fixed prefix; for example, a reply of OK
        // shows as 已回覆「OK」, and a null reply shows the word null.
        repliedHint.setText("已回覆「" + replyMessage + "」");
        repliedHint.setVisibility(View.VISIBLE);
        replyContainer.setVisibility(View.GONE);
    }

    @Override
    public void showReplyContainer() {
        repliedHint.setText("");
        repliedHint.setVisibility(View.GONE);
        replyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPositiveReplyListener(View.OnClickListener listener) {
        // The listener is set directly without wrapping, so passing null removes the tap handler.
        positiveReplyButton.setOnClickListener(listener);
    }

    @Override
    public void setNegativeReplyListener(View.OnClickListener listener) {
        negativeReplyButton.setOnClickListener(listener);
    }

}
