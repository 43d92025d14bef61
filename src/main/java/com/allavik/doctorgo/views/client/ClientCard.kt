/*
 * A selectable card view that inflates its own layout, shows a client-type group chosen by an XML
 * attribute, and swaps the backgrounds of its parent container and checkbox to give a selected or
 * unselected look. Tapping the card marks it pressed and then runs the callback registered through
 * setClientCardCallback, so a parent can react to the selection. A tap only ever selects the card;
 * clearing the selection is left to callers of setPressedState(false).
 */
package com.allavik.doctorgo.views.client

import app.core.Action
import app.core.ClientType
import app.core.R_id
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.yoigo.doctorgo.R

class ClientCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setClientCardCallback is called; a tap before that still updates the pressed look
     * but runs nothing.
     */
    private var clientCardCallback: Action? = null

    init {
        View.inflate(context, R.layout.client_card_view, this)
        // Must follow inflation, because setupAttributes looks up the groups that the inflated
        // layout supplies.
        setupAttributes(attrs)
        findViewById<ConstraintLayout>(R_id.client_card_parent).setOnClickListener {
            // The guard keeps a repeated tap on an already selected card from reassigning the same
            // drawables; the card is not toggled off here.
            if (isPressed.not()) setPressedState(true)

            clientCardCallback?.run()
        }
    }

    private fun setClientCardContent(clientType: Int) {
        // Only the NOT_CLIENT value changes visibility; any other value leaves both groups as the
        // layout declares them.
        when (clientType) {
            ClientType.NOT_CLIENT.value -> {
                findViewById<Group>(R_id.client_type_not_yoigo_client_group).visibility = View.VISIBLE
                findViewById<Group>(R_id.client_type_yoigo_client_group).visibility = View.GONE
            }
        }
    }

    private fun setupAttributes(attrs: AttributeSet?){
        val array = context.obtainStyledAttributes(attrs, R.styleable.ClientCard, 0, 0)
        try {
            // Index 0 is the first attribute of the ClientCard styleable; 0 is returned when the
            // attribute is absent from XML.
            val clientType = array.getInteger(0, 0)

            this.setClientCardContent(clientType)

        } catch (e: Exception) {
            "Exception: ${e.localizedMessage}"
        } finally {
            array.recycle()
        }
    }

    fun setClientCardCallback(clientCardCallback: Action) {
        this.clientCardCallback = clientCardCallback
    }

    fun setPressedState(switchPressedState: Boolean) {
        this.isPressed = switchPressedState

        when (this.isPressed) {
            false -> {
                findViewById<ConstraintLayout>(R_id.client_card_parent).background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.client_card_not_selected_item_background,
                        null
                    )

                findViewById<AppCompatCheckBox>(R_id.client_card_checkbox).background =
                    ResourcesCompat.getDrawable(
                        resources, R.drawable.client_card_checkbox_custom_unchecked, null
                    )

            }
            true -> {
                findViewById<ConstraintLayout>(R_id.client_card_parent).background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.client_card_selected_item_background,
                        null
                    )

                findViewById<AppCompatCheckBox>(R_id.client_card_checkbox).background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.client_card_checkbox_custom_checked,
                        null
                    )
            }
        }
    }


}
