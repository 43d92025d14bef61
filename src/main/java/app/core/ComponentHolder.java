/*
 * Mutable holder that groups view helpers, scroll and shadow pieces, an error callback and
 * providers so they can be passed together. Every field starts as null.
 */
package app.core;

public class ComponentHolder {

    public Marker3 marker;
    public PopupHelper popupHelper;
    public TouchInterceptor touchInterceptor;
    public ScrollTargets scrollTargets;
    public ScrollListener scrollListener;
    public ShadowRenderer shadowRendererLeft;
    public ShadowRenderer shadowRendererRight;
    public ErrorCallback2 errorCallback;
    public ViewHolder viewHolder;
    public ThemeProvider themeProvider;
    public ItemProvider itemProvider;
}
