/*
 * Holds a ContentFrameDelegate in a type that ContentFrameLayout's nested listener interface
 * accepts.
 */
package app.core;

import androidx.appcompat.widget.ContentFrameLayout;

public class ListenerAdapter implements ContentFrameLayout.SjijlWyQTFqerdGmit0f {

    public final ContentFrameDelegate listener;

    public ListenerAdapter(ContentFrameDelegate listener) {
        this.listener = listener;
    }

}
