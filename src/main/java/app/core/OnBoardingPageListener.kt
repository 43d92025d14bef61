package app.core

import androidx.viewpager.widget.ViewPager
import com.allavik.doctorgo.activities.onBoarding.OnBoardingActivity

class OnBoardingPageListener(private val activity: OnBoardingActivity) : PageCallback, ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        "page : $position"
    }

    override fun JqMglIEpHsoCvIqb5WoZ(position: Int) {
        "page : $position"
        // This callback records the page position for the activity; the other callbacks track
        // nothing.
        OnBoardingActivity.trackPageFor(activity, position)
    }

    override fun SjijlWyQTFqerdGmit0f(state: Int) {
        "page : $state"
    }
}
