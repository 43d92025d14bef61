/*
 * Static wrappers that get or set a TextView's break strategy, hyphenation frequency,
 * compound-drawable tint list and tint mode. Each call goes straight to the matching TextView
 * method with no version check or conversion, so those methods must exist on the platform it runs
 * on.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public class TextViewHelper {
    /**
     * The value is passed on unchecked, so its meaning and valid range are whatever TextView
     * accepts.
     */
    public static void setHyphenationFrequency(TextView view, int hyphenationFrequency) {
        view.setHyphenationFrequency(hyphenationFrequency);
    }

    public static int getBreakStrategy(TextView view) {
        return view.getBreakStrategy();
    }

    public static int getHyphenationFrequency(TextView view) {
        return view.getHyphenationFrequency();
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView view) {
        return view.getCompoundDrawableTintMode();
    }

    public static ColorStateList getCompoundDrawableTintList(TextView view) {
        return view.getCompoundDrawableTintList();
    }

    public static void setBreakStrategy(TextView view, int breakStrategy) {
        view.setBreakStrategy(breakStrategy);
    }

    public static void setCompoundDrawableTintList(TextView view, ColorStateList compoundDrawableTintList) {
        view.setCompoundDrawableTintList(compoundDrawableTintList);
    }

    public static void setCompoundDrawableTintMode(TextView view, PorterDuff.Mode compoundDrawableTintMode) {
        view.setCompoundDrawableTintMode(compoundDrawableTintMode);
    }
}
