// Stand-in for the supernova emoji library's EmojiconEditText (hani.momanii.supernova_emoji_library), which is not
// served: only the members the app calls. A plain EditText: the emoji it shows are the system font's, since the
// stand-in has no emoji images of its own.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** System emoji are the only ones here, so either choice shows them. */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
