/*
 * Builds the medical history menu screen. It uses intent extras to pick either a back-button title
 * bar or the drawer title bar. It works out which options are visible from the cached setup, lists
 * the options and sends each row click to its screen. For the drawer bar it also connects the menu
 * button to the client's menu listener, chosen by action type. visibilityOptions is filled before
 * the list exists, so MyDocumentsActivity always gets the finished map.
 */
package com.seldano.chat.activities.medicalhistory

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import androidx.drawerlayout.widget.DrawerLayout
import app.core.BackTitleBar
import app.core.BaseActivity2
import app.core.ChatCache
import app.core.Coroutines
import app.core.DrawerBaseActivity
import app.core.MedicalHistoryTitleBar
import app.core.LayoutIds
import app.core.MedicalHistoryAdapter
import app.core.ToolbarClickListener
import app.core.R_string_drawer
import app.core.ViewIds
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.activities.medicalhistory.documents.MyDocumentsActivity
import com.seldano.chat.activities.medicalhistory.utils.MedicalHistoryVisibilityOptions
import com.seldano.chat.domain.entities.Options
import com.seldano.chat.domain.entities.Setup

class MedicalHistoryActivity : DrawerBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When "needsBackButton" is true, the bar uses the "optionName" and "optionIcon" extras
        // and toolbar stays null. Either way titleBarLayout is set before setContentView.
        if (intent.extras != null && intent.extras!!.getBoolean("needsBackButton")) {
            backToolbar = BackTitleBar(this, intent.extras!!.getString("optionName"), intent.extras!!.getInt("optionIcon"))
            titleBarLayout = backToolbar
        } else {
            toolbar = MedicalHistoryTitleBar(this, getString(R_string_drawer.seldano_medical_history_title))
            titleBarLayout = toolbar
        }

        setContentView(LayoutIds.seldano_activity_medical_history)

        val setup: Setup? = ChatCache.getSetup(this)
        val medicalOptions: Options? = if (setup?.medicalHistory != null) setup.medicalHistory!!.options else null
        // Both lines come down to setup.medicalHistory.options, or null if the setup or its
        // medical history is missing.
        val options = if (medicalOptions != null) (setup?.medicalHistory?.options) else null

        // Options without a setup flag keep the last value, which starts as visible
        var visible = true
        for (item in MedicalHistoryVisibilityOptions.values()) {
            // Ordinals 0 to 3 stay true, and 4 to 6 follow the setup flags, with false when no
            // options exist. Any later ordinal copies ordinal 6, so if hasPrescription is false,
            // ordinal 7 is hidden too.
            when (item.ordinal) {
                4 -> visible = options?.hasMedicalReports ?: false
                5 -> visible = options?.hasMedicalDerivations ?: false
                6 -> visible = options?.hasPrescription ?: false
            }
            visibilityOptions[item] = visible
        }

        findViewById<ListView?>(ViewIds.listview)?.adapter = MedicalHistoryAdapter(this)
        findViewById<ListView?>(ViewIds.listview)?.setOnItemClickListener { _, _, position, _ ->

            when (position) {
                0 -> BaseActivity2.openFirstOption(this)
                1 -> BaseActivity2.openSecondOption(this)
                2 -> BaseActivity2.openThirdOption(this)
                3 -> BaseActivity2.openFourthOption(this)
                4 -> MyDocumentsActivity.newInstance(this, visibilityOptions)
            }
        }

        // Only the drawer title bar gets a menu handler, so when the back bar is in use this block
        // is skipped.
        toolbar?.let { bar ->
            if (SeldaNoClient.getInstance()?.menuListenerHolder != null) {
                SeldaNoClient.getInstance()?.menuListenerHolder?.let { session ->
                    val layout: FrameLayout = bar
                    // For action type 0 the listener gets the bar layout. For type 1 it gets the
                    // activity, and only when the root view holds a drawer layout.
                    when (session.actionType.ordinal) {
                        0 -> if (layout.findViewById<View>(ViewIds.seldano_menu_button) != null) {
                            layout.findViewById<View>(ViewIds.seldano_menu_button)
                                .setOnClickListener(ToolbarClickListener(0, session, layout))
                        }
                        1 -> if (layout.rootView.findViewById<DrawerLayout>(ViewIds.seldano_drawer_layout) != null) {
                            layout.findViewById<View>(ViewIds.seldano_menu_button)
                                .setOnClickListener(ToolbarClickListener(1, session, this))
                        }
                    }
                }
            }
        }
        Coroutines.setupWindow(window)
    }

    var toolbar: MedicalHistoryTitleBar? = null
    var backToolbar: BackTitleBar? = null
    /**
     * Keyed by enum value and filled again on every onCreate.
     */
    val visibilityOptions = HashMap<MedicalHistoryVisibilityOptions, Boolean>()
}
