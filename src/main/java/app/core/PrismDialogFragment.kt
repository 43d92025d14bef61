/*
 * Shows a full-screen dialog holding a ViewPager2 carousel of pluginState.pages that wraps around
 * and turns its pages with a 3D rotation. The owner must assign pluginState before the view is
 * created, because onViewCreated reads it to build the adapter. Page-scroll callbacks and the left
 * and right buttons all go through scrollToPage. It either jumps without animation across the wrap
 * points or animates one page with a fake drag. Action buttons carry their URL in the view tag and
 * lead either to a view intent or to openUrl, which passes the URL to HomeActivity as a deeplink.
 */
package app.core

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import com.allavik.doctorgo.activities.HomeActivity
import com.allavik.doctorgo.adapters.EndlessViewPagerAdapter
import com.yoigo.doctorgo.R

import io.emma.android.model.EMMACampaign
import io.emma.android.utils.EMMALog

class PrismDialogFragment : DialogFragment(), View.OnClickListener {

    lateinit var pager: ViewPager2
    lateinit var closeButton: ImageView
    /**
     * Must be assigned before onViewCreated runs; reading it earlier throws.
     */
    lateinit var pluginState: PluginState
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_prism_plugin, container, false)

        pager = view.findViewById(R.id.pager)
        closeButton = view.findViewById(R.id.buttonClose)
        closeButton.setOnClickListener(this)

        // When no display size can be read, the pager keeps the size given by the layout file.
        val displayMetrics = displayMetrics()
        displayMetrics?.let {
            val layoutParams = pager.layoutParams
            layoutParams.height = it.heightPixels
            layoutParams.width = it.widthPixels
            pager.layoutParams = layoutParams
        }

        // A transparent window background means only the inflated layout shows, without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached Views so they do not outlive the destroyed view hierarchy.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutParams

        pager.adapter = EndlessViewPagerAdapter(this, pluginState.pages, displayMetrics())
        // Starts at position 1 rather than 0, because scrollToPage treats 0 and the last position
        // as wrap points that jump elsewhere.
        pager.setCurrentItem(1, false)
        pager.offscreenPageLimit = 1
        pager.setPageTransformer(RotatePageTransformer())
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(value: Int) {
                // 0 and 1 are ViewPager2's idle and dragging states; in either state, a pager
                // resting on a wrap point is moved without animation.
                if (value == 0 || value == 1) {
                    scrollToPage(ScrollReason.AUTOMATIC)
                }
            }
        })
    }

    override fun onClick(view: View?) {
        // Handles clicks on any view whose listener is this fragment; a null view is ignored.
        when (view?.id ?: return) {
            R.id.buttonLeft -> scrollToPage(ScrollReason.MANUAL, SwipeDirection.LEFT)
            R.id.buttonRight -> scrollToPage(ScrollReason.MANUAL, SwipeDirection.RIGHT)
            R.id.buttonClose -> {
                dismissAllowingStateLoss()
                dismiss()
            }
            R.id.btAction -> {
                // A button without a String tag does nothing.
                val url = view.tag as? String ?: return

                if (pluginState.openInBrowser) {
                    openUrl(url)
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        EMMALog.e(e)
                        // No app handles the URL as a view intent, so the URL falls back to the
                        // in-app deeplink route.
                        openUrl(url)
                    }
                }
            }
        }
    }

    fun scrollToPage(reason: ScrollReason, direction: SwipeDirection? = null) {
        // Worked example with 5 pages: at item 0 the pager jumps to 3, and at item 4 it jumps to
        // 1, both without animation. Any other item moves only on a manual swipe that has a
        // direction.
        when (pager.currentItem) {
            0 -> pager.setCurrentItem(pluginState.pages.size - 2, false) // Move from position 0 to length - 2
            pluginState.pages.size - 1 -> pager.setCurrentItem(1, false) // Move from the last position to position 1
            else -> if (reason == ScrollReason.MANUAL && direction != null) { // MANUAL swipe
                val end = if (direction == SwipeDirection.RIGHT) pager.currentItem + 1 else pager.currentItem - 1
                var ref = 0
                val width = pager.width
                // Animates from 0 to plus or minus one pager width, for example 0 to 1080 for a
                // RIGHT swipe on a pager 1080 pixels wide. Each frame passes its delta to
                // updateScroll over 300 ms.
                val animator = ValueAnimator.ofInt(0, (end - pager.currentItem) * width)
                animator.addUpdateListener { ref = updateScroll(ref, pager, it) }
                animator.addListener(PagerAnimatorListener(pager))
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.duration = 300

                animator.start()
            }
        }
    }

    /**
     * Records the URL on a native-ad EMMA campaign, dismisses this dialog and starts HomeActivity
     * with the URL under deeplinkOption. With no attached activity, no screen is started.
     */
    fun openUrl(url: String) {
        try {
            EMMACampaign(EMMACampaign.Type.NATIVEAD).setCampaignUrl(url)
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("deeplinkOption", url)
            dismiss()
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            EMMALog.e(e)
        }
    }

    /**
     * On API 30 and up it reads the real metrics of the activity's display, and on older versions
     * the deprecated default display metrics. Returns null when either dimension is zero, for
     * example when no activity is attached.
     */
    fun displayMetrics(): DisplayMetrics? {
        val metrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display = activity?.display
            display?.getRealMetrics(metrics)
        } else {
            val display = activity?.windowManager?.defaultDisplay
            @Suppress("DEPRECATION") display?.getMetrics(metrics)
        }

        return if (metrics.heightPixels > 0 && metrics.widthPixels > 0) {
            metrics.apply {
                heightPixels = heightPixels
                widthPixels = widthPixels
            }
        } else {
            null
        }
    }

    // Moves the pager by the offset animated since the previous frame and returns the new animated value
    private fun updateScroll(ref: Int, pager: ViewPager2, animator: ValueAnimator): Int {
        val x = animator.animatedValue as Int
        // The delta is negated: for a RIGHT swipe the value rises, so going from 200 to 350 gives
        // fakeDragBy(-150), a drag toward the next page.
        val num = (ref - x).toFloat()
        // Only acts while a fake drag is under way; ViewPager2 carries sub-pixel leftovers into
        // later frames.
        pager.fakeDragBy(num)

        return x
    }

    enum class SwipeDirection {
        LEFT, RIGHT
    }

    enum class ScrollReason {
        MANUAL, AUTOMATIC
    }

    internal inner class RotatePageTransformer : ViewPager2.PageTransformer {
        /**
         * Pages left of centre pivot on their right edge and pages to the right on their left
         * edge, so neighbouring pages turn like faces of a cube. rotationY is 45 degrees per page
         * of offset, so position -0.5 gives -22.5.
         */
        override fun transformPage(view: View, position: Float) {
            val rotation = 45f
            view.pivotX = if (position < 0f) view.width.toFloat() else 0f
            view.pivotY = view.height * 0.5f
            view.rotationY = rotation * position
        }
    }
}
