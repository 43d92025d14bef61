/*
 * Runnable that shows or hides the chat screen's floating menu button by mode: mode 0 sets it
 * VISIBLE, mode 1 sets it GONE so it takes no layout space, and any other mode throws a
 * NullPointerException when run.
 */
package app.core;

import android.view.View;

import com.seldano.chat.activities.ChatActivity;
import com.seldano.chat.views.floatingmenubutton.FabSpeedDial;

public final class ChatFabVisibilityTask implements Runnable {
    public final int mode;

    /**
     * Must be a ChatActivity; run casts it and looks the button up by id on every call.
     */
    public final Object activity;

    public ChatFabVisibilityTask(int mode, Object activity) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: ((FabSpeedDial) ((ChatActivity) activity).findViewById(ViewIds.floatingMenuButton)).setVisibility(View.VISIBLE);
            break;

            case 1: ((FabSpeedDial) ((ChatActivity) activity).findViewById(ViewIds.floatingMenuButton)).setVisibility(View.GONE);
            break;

            default:
                throw null;
        }


    }
}
