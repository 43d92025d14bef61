/*
 * Static pass-throughs to android.text.Html that convert between HTML strings and Spanned text,
 * passing flags, image getter and tag handler unchanged.
 */
package app.core;

import android.text.Html;
import android.text.Spanned;

public class HtmlCompat
{
    public static Spanned fromHtml(String source, int flags)
    {
        return Html.fromHtml(source, flags);
    }

    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler)
    {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }
    
    public static String toHtml(Spanned text, int option) 
    {
        return Html.toHtml(text, option);
    }
}
