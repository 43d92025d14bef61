/*
 * Swaps layouts when a page's video enters or leaves full screen. The view and callback from
 * onShowCustomView are kept until onHideCustomView, which removes the view, restores the regular
 * layout and tells WebView the view is gone. The optional listener hears true on entering full
 * screen and false on leaving it.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.allavik.doctorgo.views.webview.VideoEnabledWebView

/**
 * Chrome client of the video pages: when a page's video asks for full screen, the regular layout is
 * hidden and the video view is shown in the video layout, and the listener is told; leaving full
 * screen puts everything back.
 */
class VideoWebViewHelper(
    private val nonVideoLayout: View?,
    private val videoLayout: ViewGroup?,
    private val loadingView: View?,
    private val webView: VideoEnabledWebView?
) : WebChromeClient() {

    private var fullscreenListener: ((Boolean) -> Unit)? = null
    private var videoView: View? = null
    /**
     * Kept so that WebView can be told once the video leaves full screen.
     */
    private var videoCallback: CustomViewCallback? = null

    fun setOnFullscreenChangeListener(listener: (Boolean) -> Unit) {
        fullscreenListener = listener
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        videoView = view
        videoCallback = callback
        // INVISIBLE rather than GONE keeps the regular layout's size, so it reappears without a
        // new layout pass.
        nonVideoLayout?.visibility = View.INVISIBLE
        videoLayout?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoLayout?.visibility = View.VISIBLE
        fullscreenListener?.invoke(true)
    }

    override fun onHideCustomView() {
        // Without a shown video this does nothing, so a second hide does not fire the callback or
        // the listener again.
        if (videoView == null) return
        videoLayout?.visibility = View.INVISIBLE
        videoLayout?.removeView(videoView)
        nonVideoLayout?.visibility = View.VISIBLE
        // Tells WebView the custom view has been dismissed.
        videoCallback?.onCustomViewHidden()
        videoView = null
        videoCallback = null
        fullscreenListener?.invoke(false)
    }

    /**
     * Falls back to WebChromeClient's default when no loading view was given.
     */
    override fun getVideoLoadingProgressView(): View? = loadingView ?: super.getVideoLoadingProgressView()
}
