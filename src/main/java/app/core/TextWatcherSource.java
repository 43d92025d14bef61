/*
 * Builds an emoji grid view. It inflates the emojicon_grid layout, fills its GridView from an
 * EmojiAdapter over the chosen emojis, and forwards each selection to the holder's listener and
 * the click handler. Only the inflated view and the fields are kept; the grid itself is reached
 * through view.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;
import java.util.List;

public class TextWatcherSource {
    public EmojiListenerHolder holder;
    public View view;
    public OnEmojiClickHandler clickHandler;
    public TextPayload[] emojis;

    public TextWatcherSource(Context context, TextPayload[] emojis, OnEmojiClickHandler clickHandler, EmojiListenerHolder holder, boolean useOutlineIcons) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.holder = holder;
        // Inflated with no parent, so the caller must attach view itself.
        view = inflater.inflate(LayoutRes.emojicon_grid, null);
        this.clickHandler = clickHandler;
        GridView gridView = (GridView) view.findViewById(IdRes.Emoji_GridView);
        // A null array falls back to EmojiDefaults.DEFAULT_EMOJIS. A given array is copied
        // shallowly through asList and toArray, so later writes to the caller's array do not reach
        // this.emojis.
        if (emojis == null) {
            this.emojis = EmojiDefaults.DEFAULT_EMOJIS;
        } else {
            List<TextPayload> list = Arrays.asList(emojis);
            this.emojis = list.toArray(new TextPayload[emojis.length]);
        }
        EmojiAdapter emojiAdapter = new EmojiAdapter(view.getContext(), this.emojis, useOutlineIcons);
        emojiAdapter.listener = new OnEmojiSelectedListener() {
            @Override
            public void onEmojiSelected(final TextPayload textPayload) {
                // holder.listener is read at selection time, so a listener set after construction
                // still gets events, but holder itself must be non-null then.
                if (TextWatcherSource.this.holder.listener != null) {
                    TextWatcherSource.this.holder.listener.onEmojiSelected(textPayload);
                }

                // The click handler runs after the holder's listener, and each is skipped when
                // null.
                if (TextWatcherSource.this.clickHandler != null) {
                    TextWatcherSource.this.clickHandler.onEmojiClick(view.getContext(), textPayload);
                }
            }
        };
        gridView.setAdapter(emojiAdapter);
    }

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(TextPayload textPayload);
    }
}
