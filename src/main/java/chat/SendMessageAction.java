/*
 * Handles taps on the message screen's send button. Blank input is ignored; otherwise the button
 * is disabled and the loading view shown, and then a task built from this listener runs at once on
 * the tapping thread.
 */
package chat;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * The send button of the message screen: a written message is sent (the button is disabled and
 * the loading view shown until the answer).
 */
public class SendMessageAction implements View.OnClickListener {
    public final MessageScreenActivity activity;

    public SendMessageAction(MessageScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Text made only of whitespace counts as empty, so a message of spaces sends nothing and
        // leaves the button enabled.
        if (TextUtils.isEmpty(activity.messageInput.getText().toString().trim())) return;
        activity.actionView.setEnabled(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        new androidx.constraintlayout.helper.widget.a_2(this).run();
    }
}
