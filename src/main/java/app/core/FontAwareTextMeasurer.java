/*
 * Measures text width with a TextPaint set up from a TextAppearance, and caches the last width
 * until needsMeasure marks it stale. The flag is set at construction, when the appearance changes,
 * and when a font arrives late or fails to load. Only measureText clears it. The owner is held
 * through a WeakReference and told through TextStateCallback when it should measure or lay out
 * again.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class FontAwareTextMeasurer 
{
    public final FontCallback fontCallback;
    public TextAppearance textAppearance;
    public WeakReference<TextStateCallback> callbackRef;
    public float lastWidth;
    public boolean needsMeasure = true;
    public final TextPaint textPaint = new TextPaint(1);
    
    public FontAwareTextMeasurer(TextStateCallback callback) {
        super();
        this.fontCallback = new FontCallback() 
        {
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) 
            {
                // Only a font delivered asynchronously invalidates and notifies here.
                // setTextAppearance already marks the width stale and notifies after it asks for
                // the font.
                if (!fontResolvedSynchronously) {
                    needsMeasure = true;
                    TextStateCallback callback = callbackRef.get();
                    if (callback != null) {
                        callback.onTextAppearanceChanged();
                    }
                }
            }
            
            public void onFontRetrievalFailed(int reason) 
            {
                needsMeasure = true;
                TextStateCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.onTextAppearanceChanged();
                }
            }
        };
        callbackRef = new WeakReference(null);
        callbackRef = new WeakReference(callback);
    }
    
    public float measureText(String text) {
        // While the cache is valid the stored width comes back for any text, even a different
        // string.
        if (!needsMeasure) {
            return lastWidth;
        }
        // Null text measures as 0, and that zero is cached like any other width.
        float measureText = text == null ? 0.0f : textPaint.measureText((CharSequence) text, 0, text.length());
        lastWidth = measureText;
        needsMeasure = false;
        return measureText;
    }
    
    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Compared by reference: passing the same instance again does nothing, not even a
        // notification.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                TextPaint textPaint = this.textPaint;
                FontCallback fontCallback = this.fontCallback;
                textAppearance.prepare();
                textAppearance.updateMeasureState(textPaint, textAppearance.textSize);
                textAppearance.fetchFont(context, new FontRequestCallback(textAppearance, textPaint, fontCallback));
                TextStateCallback callback = callbackRef.get();
                if (callback != null) {
                    // The owner's drawable state goes on the paint before updateDrawState, so
                    // colours that depend on state are resolved against it.
                    textPaint.drawableState = callback.getState();
                }
                textAppearance.updateDrawState(context, textPaint, fontCallback);
                needsMeasure = true;
            }
            // This also runs when the appearance is set to null, which skips the paint setup and
            // leaves needsMeasure as it was.
            TextStateCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onTextAppearanceChanged();
                callback.onStateChange(callback.getState());
            }
        }
    }

    /**
     * Implemented by the owner: it receives change notifications and supplies the drawable state
     * used for drawing.
     */
    public interface TextStateCallback 
    {
        void onTextAppearanceChanged();

        int[] getState();

        boolean onStateChange(int []state);
    }
}
