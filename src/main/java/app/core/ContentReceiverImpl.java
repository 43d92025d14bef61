/*
 * Turns content committed by an input method into a ClipData payload and offers it to the wrapped
 * view through ViewUtils.performReceiveContent. On API 25 and above, when flag bit 1 is set, it
 * first requests the content's permission and stores the framework InputContentInfo in a copy of
 * the extras bundle. The link URI and extras go onto a payload built by the API 31 builder or the
 * compat builder.
 */
package app.core;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

/**
 * Hands content committed by an input method to the view as a payload.
 */
public class ContentReceiverImpl implements ContentReceiver {

    public final View view;

    public ContentReceiverImpl(View view) {
        this.view = view;
    }

    public boolean onCommitContent(InputContentCompat inputContentInfo, int flags, Bundle opts) {
        // If the permission request fails, false is returned before any payload is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
            try {
                inputContentInfo.compat.requestPermission();
            } catch (Exception e) {
                return false;
            }

            InputContentInfo inputContentInfoFramework = (InputContentInfo) inputContentInfo.compat.unwrap();
            // Copying leaves the caller's bundle unchanged, and a null bundle becomes an empty
            // one.
            opts = (opts == null) ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoFramework);
        }
        ClipData clip =
                new ClipData(
                        inputContentInfo.compat.getDescription(),
                        new ClipData.Item(inputContentInfo.compat.getContentUri()));
        Element2.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both builders get the same source value, so only the builder class depends on the
            // API level.
            builder = new Element2.Api31Builder(clip, /* source= */ 2);
        } else {
            builder = new Element2.CompatBuilder(clip, /* source= */ 2);
        }
        builder.setLinkUri(inputContentInfo.compat.getLinkUri());
        builder.setExtras(opts);
        Element2 payload = builder.build();
        // Returns true only when performReceiveContent returns null. Any returned payload makes
        // the result false.
        return ViewUtils.performReceiveContent(view, payload) == null;
    }
}
