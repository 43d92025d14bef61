/*
 * Shows a list of profile options in a RecyclerView and passes taps on them to a click listener
 * built from the profile info. The adapter reports taps back to this view as its MenuActions, and
 * onClickOption forwards them to that listener. setUpInfo must run first, because it both fills
 * the list and creates the listener.
 */
package com.allavik.doctorgo.views.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppConfig
import app.core.MenuActions
import app.core.ProfileOptionsAdapter
import app.core.R_id
import com.allavik.doctorgo.adapters.profile.MenuProfileOptionClickListener
import com.allavik.doctorgo.adapters.profile.ProfileOptions
import com.yoigo.doctorgo.R

class MenuProfile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), MenuActions {
    init{
        inflate(context, R.layout.profile_option_list, this)
    }
    private var adapter:ProfileOptionsAdapter? = null
    lateinit var optionClickListenerMenu: MenuProfileOptionClickListener
    private val primaryUserType = "primary"
    private val invitationOptionName = "LAUNCH_INVITATION_USERS"

    private fun setUpProfileOptions(profileOptions: List<ProfileOptions>){
        // If the layout has no view with this id, nothing is set up.
        findViewById<RecyclerView>(R_id.profileOptionList)?.let {
            adapter = ProfileOptionsAdapter()
            adapter?.menuActions = this
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
            val profileOptionsCopy = ArrayList<ProfileOptions>()
            // Users with a non-primary user type don't get the invitation option
            AppConfig.instance.userData?.let { user ->
                if (user.user_type.isNullOrEmpty() || user.user_type == primaryUserType) {
                    return@let
                }
                profileOptions.forEach { option -> if (option.name != invitationOptionName) {profileOptionsCopy.add(option)} }
            }

            // An empty copy selects the full list. This happens when there is no user data, when
            // the user type is missing or primary, or when every option was the invitation one.
            val profileOptions = when(profileOptionsCopy.isNotEmpty()){
                true -> profileOptionsCopy
                false -> profileOptions
            }
            adapter?.items = profileOptions
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if setUpInfo has not run yet, because the
     * listener is lateinit.
     */
    override fun onClickOption(profileOption: ProfileOptions) {
        optionClickListenerMenu.onClickOption(profileOption)
    }

    fun setUpInfo(info: ProfileInfo){
        setUpProfileOptions(info.profileOptions)
        optionClickListenerMenu = MenuProfileOptionClickListener(context, info.contactSupportAction)
    }
}
