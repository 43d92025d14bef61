/*
 * A promotional-code box that moves between three exclusive states: a tappable label, an entry
 * form, and a success panel, with the error box hidden by each. Tapping the label opens the form,
 * and the form's button hands the typed code to the registered PromotionalCodeListener; the
 * listener's owner then calls showSuccessState or setErrorBoxMessage to report the outcome. The
 * initial state and error text come from XML attributes read once at construction, after the
 * layout has been inflated. A successful code also logs a sign-up analytics event through Firebase
 * Analytics.
 */
package com.allavik.doctorgo.views.client

import app.core.AnalyticsEvent
import app.core.ClientCardState
import app.core.PromotionalCodeListener
import app.core.R_id
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.views.error.ErrorBox
import com.yoigo.doctorgo.R

class ClientTypePromotionalCodeBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var promotionalCodeBoxCallback: PromotionalCodeListener? = null

    init {
        inflate(context, R.layout.client_type_promotional_code_box, this)
        setupAttributes(attrs)
        // Only the label opens the form; nothing in this view returns to the label state except
        // showLabelState or setClientCardContent.
        findViewById<AppCompatTextView>(R_id.promotional_code_box_label).setOnClickListener {
            showFormState()
        }

        findViewById<Button>(R_id.promotional_code_box_button)?.setOnClickListener {
            // The raw field text is sent without checks, so an empty field arrives as an empty
            // string; without a registered listener the tap does nothing.
            promotionalCodeBoxCallback?.onSubmit(
                findViewById<TextInputEditText>(R_id.promotional_code_box_value).text.toString()
            )
        }
    }

    fun setPromotionalCodeBoxCallback(promotionalCodeBoxCallback: PromotionalCodeListener) {
        this.promotionalCodeBoxCallback = promotionalCodeBoxCallback
    }

    fun showLabelState() {
        findViewById<AppCompatTextView>(R_id.promotional_code_box_label).visibility = VISIBLE
        findViewById<ConstraintLayout>(R_id.promotional_code_box_form_container).visibility = GONE
        findViewById<ConstraintLayout>(R_id.promotional_code_box_success_placeholder).visibility = GONE
        findViewById<ErrorBox>(R_id.promotional_code_error_placeholder).visibility = GONE
    }

    fun showFormState() {
        findViewById<AppCompatTextView>(R_id.promotional_code_box_label).visibility = GONE
        findViewById<ConstraintLayout>(R_id.promotional_code_box_form_container).visibility = VISIBLE
        findViewById<ConstraintLayout>(R_id.promotional_code_box_success_placeholder).visibility = GONE
        findViewById<ErrorBox>(R_id.promotional_code_error_placeholder).visibility = GONE
    }

    fun showSuccessState() {
        val promotionalCodeValue = findViewById<TextInputEditText>(R_id.promotional_code_box_value)?.text.toString()
        findViewById<AppCompatTextView>(R_id.promotional_code_box_label).visibility = GONE
        findViewById<ConstraintLayout>(R_id.promotional_code_box_form_container).visibility = GONE

        // Employee coupon codes share a fixed prefix
        if (promotionalCodeValue.startsWith("EXAMPLECO")) {
            findViewById<AppCompatTextView>(R_id.promotional_code_box_success_title).text =
                context.getString(R.string.client_type_promotional_code_success_employee_text)
        } else {
            findViewById<AppCompatTextView>(R_id.promotional_code_box_success_subtitle).text =
                context.getString(R.string.client_type_promotional_code_success_conditions_label_default_text)
        }

        findViewById<ConstraintLayout>(R_id.promotional_code_box_success_placeholder).visibility =
            VISIBLE
        // Logged on every call, so showing success twice records the event twice.
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("section", "CREAR CUENTA")
        bundle.putString("details", "coupon_ok")
        analytics.logEvent(AnalyticsEvent.SIGN_UP_PROCESS.value, bundle)
    }

    fun setClientCardContent(clientType: Int?) {
        // Null or any unrecognised value falls back to the label state.
        when (clientType) {
            ClientCardState.LABEL_ONLY_STATE.value -> showLabelState()
            ClientCardState.FULL_FORM_STATE.value -> showFormState()
            else -> showLabelState()
        }
    }

    fun setErrorBoxMessage(message: String?) {
        // Sets the error text but not visibility; the error box keeps whatever visibility the last
        // state method gave it, and every state method sets it to gone.
        if (message != null) {
            findViewById<ErrorBox>(R_id.promotional_code_error_placeholder).setErrorTextContent(
                message
            )
        }

    }

    private fun setupAttributes(attrs: AttributeSet?) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ClientTypePromotionalCodeBox, 0, 0)
        try {
            // Styleable index 1 is the initial state and index 0 the error message; a missing
            // state attribute reads as 0 and a missing message as null, which setErrorBoxMessage
            // ignores.
            val clientCardState = array.getInteger(1, 0)
            val errorBoxMessage = array.getString(0)

            this.setClientCardContent(clientCardState)
            this.setErrorBoxMessage(errorBoxMessage)



        } catch (e: Exception) {
            "Exception: ${e.localizedMessage}"
        } finally {
            array.recycle()
        }
    }
}
