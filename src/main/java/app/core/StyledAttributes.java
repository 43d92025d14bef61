package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Wraps a TypedArray. Drawables and color state lists that point to a resource load through compat
 * loaders; every other getter reads the TypedArray directly.
 */
public class StyledAttributes {
    public final Context context;
    public final TypedArray typedArray;
    public TypedValue typedValue;

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Forwards call to {@link TypedArray#getResourceId(int, int)}.
     */
    public int getResourceId(int index, int defaultValue) {
        return typedArray.getResourceId(index, defaultValue);
    }

    /**
     * Forwards call to {@link TypedArray#getDrawable(int)}.
     */
    public Drawable getDrawable(int index) {
        // Checks hasValue first so unset attributes fall through. A non-zero resource id loads
        // through CompatResources; anything else, such as an inline value, is read by
        // TypedArray.getDrawable.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return CompatResources.getDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Forwards call to {@link TypedArray#getString(int)}.
     */
    public String getString(int index) {
        return typedArray.getString(index);
    }

    /**
     * Forwards call to {@link TypedArray#getText(int)}.
     */
    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    /**
     * Forwards call to
     * {@link DrawableManager#getDrawable(Context, int, boolean)}.
     */
    public Drawable getCompatDrawable(int index) {
        // Unlike getDrawable, this has no TypedArray fallback. It returns null when the attribute
        // is unset or not a resource reference.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return DrawableManager.get().getDrawable(context, resourceId, true);
            }
        }
        return null;
    }

    /**
     * Forwards call to {@link TypedArray#getLayoutDimension(int, int)}.
     */
    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getInt(int, int)}.
     */
    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getInteger(int, int)}.
     */
    public int getInteger(int index, int defValue) {
        return typedArray.getInteger(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#hasValue(int)}.
     */
    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    /**
     * Returns null when the attribute has no resource id. The TypedValue is created once and
     * reused on later calls to this instance.
     */
    public Typeface getFont(int index, int style,
                                            ResourceDrawables.FontCallback fontCallback) {
        int id = typedArray.getResourceId(index, 0);
        if (id == 0) {
            return null;
        }
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        return ResourceDrawables.getFont(context, id, typedValue, style, fontCallback);
    }

    /**
     * Forwards call to {@link TypedArray#getDimensionPixelSize(int, int)}.
     */
    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getDimensionPixelOffset(int, int)}.
     */
    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getBoolean(int, boolean)}.
     */
    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getColor(int, int)}.
     */
    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    /**
     * Forwards call to {@link TypedArray#getColorStateList(int)}.
     */
    public ColorStateList getColorStateList(int index) {
        // A null result from CompatResources falls back to TypedArray.getColorStateList, so inline
        // colors still resolve.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = CompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Forwards call to {@link TypedArray#getDimension(int, float)}.
     */
    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    /**
     * Wraps the styled attributes obtained for the given set.
     */
    public static StyledAttributes obtain(Context context, AttributeSet set,
                                                              int[] attrs) {
        // Uses no default style attribute or resource; only the set and the theme apply.
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs));
    }

    /**
     * Wraps the styled attributes obtained for the given set, default style attribute and
     * default style resource.
     */
    public static StyledAttributes obtainStyledAttributes(
            Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes) {
        // Defaults from defStyleAttr and defStyleRes apply only to attributes the set does not
        // give.
        return new StyledAttributes(context, context.obtainStyledAttributes(set, attrs,
                defStyleAttr, defStyleRes));
    }
}
