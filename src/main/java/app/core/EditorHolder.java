/*
 * Ties emoji-capable edit texts to an emoji popup and an optional toggle button. The constructor
 * registers this object as focus listener so the last focused field becomes currentEditText. It
 * then builds an EmojiListenerHolder and hands this holder to the helper objects it sets as the
 * popup's layout, dismiss, keyboard, click and source listeners. toggle either shows the popup at
 * once when the keyboard is visible, or raises the keyboard first and marks the popup pending.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorHolder implements View.OnFocusChangeListener {

    public EmojiListener emojiListener;

    public Context context;

    public EmojiconEditText currentEditText;
    public List<EmojiconEditText> editTexts;
    public ImageView emojiButton;

    public EmojiListenerHolder emojiHolder;

    /**
     * Passed to EmojiListenerHolder at construction; nothing in this class changes it afterwards.
     */
    public boolean keyboardOpen = false;


    /**
     * Icon set on emojiButton by both branches of toggle.
     */
    public int keyboardIconRes = KeyboardResourceIds.ic_action_keyboard;


    public int emojiIconRes =  KeyboardResourceIds.smiley;

    public interface EmojiListener {
        void onKeyboardOpened();

        void onEmojiOpened();
    }

    public EditorHolder(Context activity, View emojiconLayout, final EmojiconEditText editText, ImageView emojiButton) {
        this.emojiButton = emojiButton;
        this.context = activity;
        EmojiconEditText[] temp = new EmojiconEditText[]{editText};
        this.editTexts = new ArrayList<>();
        Collections.addAll(this.editTexts, temp);
        int i = 0;
        // count is fixed at 1, so the loop runs once and only the single constructor field gets
        // this focus listener.
        for (int count = 1; i < count; ++i) {
            final EmojiconEditText obj = temp[i];
            obj.setOnFocusChangeListener(this);
        }
        this.emojiHolder = new EmojiListenerHolder(emojiconLayout, activity, this.keyboardOpen);
        // The first field is the default target until a focus change picks another; editTexts
        // always holds the constructor's field, so index 0 exists.
        if (this.currentEditText == null) {
            this.currentEditText = (EmojiconEditText) this.editTexts.get(0);
        }

        EmojiListenerHolder holder = this.emojiHolder;
        ViewTreeObserver observer = holder.rootView.getViewTreeObserver();
        // The listener receives the holder and runs after each global layout pass of the popup's
        // root view.
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(holder));

        this.emojiHolder.setOnDismissListener((new PopupDismissListener(this)));
        this.emojiHolder.keyboardListener = new KeyboardToggleListener(this);
        this.emojiHolder.emojiClickListener = new EditableTextAppender(this);
        this.emojiHolder.sourceListener = new SourceHolder(this);
        ImageView btn = this.emojiButton;

        // With a null button nothing is wired, and toggle must be called directly.
        if (btn != null) {
            btn.setOnClickListener(new EmojiButtonClickListener(this));
        }
    }

    public void toggle() {
        // Same fallback as in the constructor, in case currentEditText was cleared.
        if (this.currentEditText == null) {
            this.currentEditText = (EmojiconEditText) this.editTexts.get(0);
        }
        // When the keyboard is already up, the popup is placed at the bottom straight away.
        if (this.emojiHolder.keyboardVisible) {
            this.emojiHolder.showAtBottom();
            ImageView btn2 = this.emojiButton;
            int res = this.keyboardIconRes;
            if (btn2 != null) {
                btn2.setImageResource(res);
            }
        } else {
            ImageView btn3 = this.emojiButton;
            int res2 = this.keyboardIconRes;

            // Bring up the soft keyboard first; the popup opens now or is marked pending
            this.currentEditText.setFocusableInTouchMode(true);
            this.currentEditText.requestFocus();
            ((InputMethodManager) this.context.getSystemService("input_method")).showSoftInput(this.currentEditText, InputMethodManager.SHOW_IMPLICIT);

            if (this.emojiHolder.keyboardVisible) {
                this.emojiHolder.showAtBottom();
            } else {
                // Records that the popup is still wanted while the keyboard has not yet been
                // reported visible.
                this.emojiHolder.pendingOpen = true;
            }
            if (btn3 != null) {
                btn3.setImageResource(res2);
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gains on emoji edit texts move the target; a loss of focus keeps the last
        // field as target.
        if (hasFocus && v instanceof EmojiconEditText) {
            this.currentEditText = (EmojiconEditText) v;
        }

    }


}
