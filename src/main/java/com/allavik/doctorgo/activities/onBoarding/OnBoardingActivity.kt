/*
 * Runs an onboarding pager built on HelpAdapter with a circle indicator, where the Next button
 * advances page by page and launches pre-login from the last page. Page views are logged through
 * trackPage, which maps OnboardingPage ids to screen names. trackPage is called for the first page
 * in onCreate and, once per instance, in onResume when the app is in the foreground. trackPageFor
 * exposes the same tracking to static callers. The intent must carry preLoginKey, otherwise finish
 * is requested.
 */
package com.allavik.doctorgo.activities.onBoarding

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.core.AnalyticsEvent
import app.core.Coroutines
import app.core.NavigationLauncher
import app.core.OnBoardingPageListener
import app.core.OnboardingPage
import androidx.viewpager.widget.PagerAdapter
import app.core.R_id
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.adapters.HelpAdapter
import com.yoigo.doctorgo.R
import me.relex.circleindicator.CircleIndicator

open class OnBoardingActivity : NavigationLauncher() {

  companion object {
    @JvmStatic
    fun nextPage(helpActivity: OnBoardingActivity, v: View) {
      val viewPager = helpActivity.viewPager!!
      val currentPage = viewPager.currentItem + 1
      if (currentPage == helpActivity.adapter!!.count) {
        NavigationLauncher.launchPreLogin(helpActivity)
      } else if (currentPage == helpActivity.adapter!!.count - 1) {
        (viewPager.setCurrentItem(viewPager.currentItem + 1, true))
      } else {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
      }
    }

    @JvmStatic
    fun trackPageFor(
        onBoardingActivity: OnBoardingActivity,
        pos: Int?
    ) {
      onBoardingActivity.trackPage(pos)
    }
  }

  protected var viewPager: ViewPager? = null
  /**
   * Lazy, so the lookup happens on first use in onCreate, after setContentView has inflated the
   * layout.
   */
  private val pageIndicator by lazy { findViewById<CircleIndicator>(R_id.activity_help_circle_pager_indicator) }
  protected var adapter: PagerAdapter? = null
  private var preLogin: Boolean? = null
  /**
   * Set only in onResume, which limits the foreground-gated PAGE_1 tracking there to once per
   * activity instance.
   */
  private var initialPageTracked: Boolean = false

  fun logScreenView(screenName: String?) {
    val bundle = bundleOf(
        "screen_name" to screenName, "screen_class" to "ONBOARDING")
    FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_help)

    val extras = intent.extras
    if (extras == null)
      // finish does not return from onCreate, so the adapter and pager setup below still runs.
      finish()
    else {
      if (extras.containsKey("preLoginKey"))
        preLogin = extras.getBoolean("preLoginKey")
      else
        finish()
    }

    adapter = HelpAdapter(supportFragmentManager)

    viewPager = findViewById<View>(R.id.view_pager) as ViewPager
    viewPager?.adapter = adapter!!

    // Keeps up to two pages on each side of the current one alive instead of recreating them while
    // swiping.
    viewPager?.offscreenPageLimit = 2
    pageIndicator.setViewPager(viewPager)

    viewPager?.addOnPageChangeListener(OnBoardingPageListener(this))

    findViewById<Button>(R_id.btNext).setOnClickListener { nextPage(this, it) }

    trackPage(OnboardingPage.PAGE_1.pageId)
  }

  override fun onResume() {
    super.onResume()
    "App is in FOREGROUND : " + Coroutines.isAppForeground(applicationContext)
    if (Coroutines.isAppForeground(applicationContext) && !initialPageTracked) {
      trackPage(OnboardingPage.PAGE_1.pageId)
      initialPageTracked = true
    }
  }

  fun trackPage(pos: Int?) {
    // Ids other than the three OnboardingPage values, including null, log no screen view.
    when (pos) {
      OnboardingPage.PAGE_1.pageId -> {
        logScreenView("CHAT MEDICO")
      }
      OnboardingPage.PAGE_2.pageId -> {
        logScreenView("NUTRICION")
      }
      OnboardingPage.PAGE_3.pageId -> {
        logScreenView("RECETA")
      }
      else -> "IndexPage value: $pos"
    }
  }
}
