/*
 * Displays the signed-in user's profile details and a logout button. On creation it inflates its
 * layout, wires the button and binds the user data held in AppConfig. bindUserData can be called
 * again with other data and returns the card, so calls can be chained. Logout asks the chat client
 * to reset its data, and only on success does it clear stored preferences and reset the app.
 */
package com.allavik.doctorgo.views.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.core.App
import app.core.AppConfig
import app.core.R_id
import com.allavik.doctorgo.data.UserData
import com.seldano.chat.SeldaNoClient
import com.yoigo.doctorgo.R
import java.text.ParseException
import java.text.SimpleDateFormat

class ProfileCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.profile_card_view, this)
        findViewById<AppCompatButton>(R_id.profile_logout_button).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R_id.profile_logout_button).setOnClickListener { onLogoutClick(this, it)}
        bindUserData(AppConfig.instance.userData)
    }

    fun bindUserData(userData: UserData?): ProfileCard {
        // With null user data the fields keep their layout defaults, and only the logout button
        // visibility is still applied.
        userData?.let { profile ->
            findViewById<TextView>(R_id.profile_cardview_name)?.let {
                // The full name is shown only when the first name is non-empty; otherwise a
                // placeholder string is used.
                it.text = if (profile.firstName.isNullOrEmpty().not()) profile.firstName.toString() + " " + profile.lastName else context.getString(R.string.profile_card_no_user_text)
            }
            findViewById<TextView>(R_id.profile_mail_value)?.let {
                it.text = profile.email ?: context.getString(R.string.profile_card_no_info_text)
            }
            findViewById<TextView>(R_id.profile_phone_value)?.let {
                it.text = profile.mobilePhone ?: context.getString(R.string.profile_card_no_info_text)
            }
            findViewById<TextView>(R_id.profile_id_value)?.let {
                it.text = profile.dni ?: context.getString(R.string.profile_card_no_info_text)
            }
            findViewById<TextView>(R_id.profile_birthdate_value)?.let {
                it.text = profile.birthDate ?: context.getString(R.string.profile_card_no_info_text)
            }
            findViewById<TextView>(R_id.profile_genre_value)?.let {
                // Gender is a numeric code: 0 maps to the male label, 1 to the female label, and
                // any other value or null to the no-info text.
                it.text = when (profile.gender) {
                    0L -> context.getString(R.string.profile_card_genre_male)
                    1L -> context.getString(R.string.profile_card_genre_female)
                    else -> context.getString(R.string.profile_card_no_info_text)
                }
            }
            findViewById<TextView>(R_id.profile_free_membership_value).let {
                val promotionalOfferEndDate = profile.promotionalOfferEndDate
                // Converts the end date from a timestamp with a numeric zone offset to
                // day/month/year, using the default locale and time zone. A null end date yields
                // null, which shows the no-info text.
                val membershipEndDate = try {
                    val srcFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ")
                    val dstFormat = SimpleDateFormat("dd/MM/yyyy")
                    val date = promotionalOfferEndDate?.let { endDate -> srcFormat.parse(endDate) }
                    date?.let { parsedDate -> dstFormat.format(parsedDate) }
                }catch (e: ParseException){
                    ProfileCard::class.simpleName + ": "+e.message
                    // A date that cannot be parsed is shown as the raw string instead of being
                    // dropped.
                    promotionalOfferEndDate ?: context.getString(R.string.profile_card_no_info_text)
                }
                it.text = membershipEndDate ?: context.getString(R.string.profile_card_no_info_text)
            }
        }
        // A resource flag can hide the button, overriding the VISIBLE set in init. INVISIBLE still
        // keeps the button's space in the layout.
        if (context.resources.getBoolean(R.bool.profile_card_logout_button_enabled).not()) {
            findViewById<AppCompatButton>(R_id.profile_logout_button).visibility = View.INVISIBLE
        }
        return this
    }

    companion object {
        private fun onLogoutClick(profileCard: ProfileCard, view: View) {
            SeldaNoClient.instance?.resetData(object : SeldaNoClient.DataResetListener {
                override fun dataResetSuccessFul() {
                    // commit writes synchronously, so both preference stores are cleared before
                    // resetApp runs. The global store is wiped entirely, while only the userData
                    // key is removed from the second store.
                    profileCard.context.getSharedPreferences("global", Context.MODE_PRIVATE).edit().clear().commit()

                    val editor = profileCard.context.getSharedPreferences("doctorgo_userData", Context.MODE_PRIVATE).edit()
                    editor.remove("userData")
                    editor.commit()

                    App.Shared.resetApp(profileCard.context)
                }
            })
        }
    }
}
