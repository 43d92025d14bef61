/*
 * Sends each page selection from a ViewPager to OnBoardingActivity.trackPageFor with the owning
 * activity; the scroll callbacks have no visible effect.
 */
package app.core

import androidx.viewpager.widget.ViewPager
import com.allavik.doctorgo.activities.onBoarding.OnBoardingActivity

class OnBoardingPageListener(private val activity: OnBoardingActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        "page : $position"
    }

    override fun onPageSelected(position: Int) {
        "page : $position"
        // The ViewPager position is the zero-based index of the new page and is passed on
        // unchanged.
        OnBoardingActivity.trackPageFor(activity, position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        "page : $state"
    }
}
