/*
 * A title bar view that builds itself entirely in its constructor. It inflates its layout and
 * styles the title and icons. It then tints the background with the brand color or the base color,
 * and sets the given title and optional icon. Afterwards only the title can change, and the add
 * button can be hidden.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * title comes second, so no (Context, AttributeSet) constructor exists and the bar has to be
 * created in code.
 */
class MedicalHistoryListTitleBar @JvmOverloads constructor(context: Context, title: String?, icon: Int? = null, attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0) : BaseTitleBarLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.seldano_layout_medical_history_list_title_bar, this)
        findViewById<TextView>(R.id.title).applyStyle()
        findViewById<ImageView>(R.id.ivIcon).applyStyle()
        findViewById<ImageView>(R.id.back_button).applyStyle()

        // Without an AppDependencies instance the bar uses the base color. With one, brandColor must be non-null
        // or this throws.
        val color = when (AppDependencies.instance){
            null -> {ContextCompat.getColor(context, R.color.seldano_base_color)}
            else -> {AppDependencies.instance!!.brandColor!!}
        }

        findViewById<LinearLayout>(R.id.ly_medical_hist_list_title_bar).backgroundTintList = ColorStateList.valueOf(color)

        setTitle(title)
        setIcon(icon)
    }

    private fun setIcon(icon: Int?) {
        // A null icon keeps whatever image the layout defines.
        icon?.let { iconValue ->
            findViewById<ImageView>(R.id.ivIcon).setImageResource(iconValue)
        }
    }

    fun hideAddButton() {
        findViewById<View>(R.id.add_button).visibility = View.GONE
    }

    /**
     * Also called from init, so the title passed to the constructor goes through this same path.
     */
    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.title).text = title
    }

}
