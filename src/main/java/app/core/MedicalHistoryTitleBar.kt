/*
 * A title bar view for the medical history screens. It inflates the shared home title bar layout
 * into itself, styles its title and menu icon in the brand style, tints its background and shows
 * the title given to its constructor. Afterwards, setIcon and both setTitle overloads change the
 * inflated views in place, looking them up again on every call.
 */
package app.core

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The title comes in as a constructor argument rather than from XML; attrs and defStyle are only
 * passed on to BaseTitleBarLayout.
 */
class MedicalHistoryTitleBar(
    context: Context,
    title: String,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseTitleBarLayout(context, attrs, defStyle) {

    init {
        // Inflates into this view, so every findViewById below searches the inflated layout.
        View.inflate(this.context, R.layout.seldano_layout_home_title_bar, this)
        findViewById<TextView>(R.id.seldano_menu_title).applyStyle()
        findViewById<ImageView>(R.id.seldano_menu_button).applyStyle()
        // The bar uses the base color from AppDependencies when an instance exists, and a resource
        // value otherwise.
        AppDependencies.instance?.let {
            findViewById<LinearLayout>(R.id.ly_home_title_bar)
                .backgroundTintList = ColorStateList.valueOf(it.baseColor)
        } ?: run {
            findViewById<LinearLayout>(R.id.ly_home_title_bar)
                .backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.seldano_base_color))
        }
        // The title is set last, once the title TextView has been inflated and styled.
        setTitle(title)
    }

    fun setIcon(@DrawableRes resId: Int) {
        // Only the image changes; this class sets no click behaviour on the menu button.
        findViewById<ImageView>(R.id.seldano_menu_button).setImageResource(resId)
    }

    /**
     * Overrides the base class's setter, so the constructor's last call lands here too. A null
     * title leaves the TextView empty.
     */
    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.seldano_menu_title).text = title
    }

    /**
     * Takes a string resource and lets the TextView resolve it.
     */
    override fun setTitle(@StringRes resId: Int) {
        findViewById<TextView>(R.id.seldano_menu_title).setText(resId)
    }
}
