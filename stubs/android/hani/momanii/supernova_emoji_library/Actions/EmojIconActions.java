package hani.momanii.supernova_emoji_library.Actions;

// Stand-in for the unserved supernova emoji library's EmojIconActions: only the members the app calls.
// It has no emoji popup of its own (the system's emoji are used): the emoji button swaps its icon and
// toggles the soft keyboard on the edit text.

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    private final Context context;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private int keyboardIcon;
    private int emojiIcon;
    private boolean emojiShown;

    /**
     * rootView is ignored here, while the library uses it to place its emoji popup.
     */
    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void setIconsIds(int keyboardIcon, int emojiIcon) {
        this.keyboardIcon = keyboardIcon;
        this.emojiIcon = emojiIcon;
        if (emojiButton != null) emojiButton.setImageResource(emojiIcon);
    }

    public void setUseSystemEmoji(boolean useSystemEmoji) {
        if (editText != null) editText.setUseSystemDefault(useSystemEmoji);
    }

    /** Opens the emoji input (the keyboard, here) or closes it, and swaps the button's icon. */
    public void ShowEmojIcon() {
        emojiShown = !emojiShown;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            editText.requestFocus();
            if (emojiShown) imm.showSoftInput(editText, 0);
            else imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (emojiButton != null) emojiButton.setImageResource(emojiShown ? keyboardIcon : emojiIcon);
    }
}
