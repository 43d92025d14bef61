/*
 * Observes the banner HTML state. Only Success sets a banner, under the fixed "AD_BANNER" tag, and
 * other states leave the list unchanged.
 */
package app.core

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.allavik.doctorgo.activities.HomeActivity
import com.seldano.chat.viewentities.BannerInfoViewEntity

/** Puts the banner ad's HTML at the top of Home's doctor list. */
class ViewModelObserver(private val activity: HomeActivity) : Observer<HtmlState> {
    override fun onChanged(state: HtmlState) {
        // The created banner is cast to ViewGroup, so createPublicityBanner has to return one or
        // the cast throws.
        when (state) {
            is HtmlState.Success -> activity.professionalList.setBanner(
                BannerInfoViewEntity("AD_BANNER", HomeActivity.createPublicityBanner(activity, state.html) as ViewGroup)
            )
        }
    }
}
