/*
 * Forwards every click to ChatActivity.onChatClick with the activity captured at construction; the
 * clicked view is ignored.
 */
package app.core;

import android.view.View;

import com.seldano.chat.activities.ChatActivity;

public final class ChatActivityClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    @Override
    public final void onClick(View view) {
        ChatActivity.onChatClick(this.activity);
    }

    public ChatActivityClickListener(ChatActivity activity) {
        this.activity = activity;
    }
}
