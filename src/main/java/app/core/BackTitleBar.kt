package app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The chat SDK's title bar with a back button, an optional icon and a title. The back button goes
 * back unless closeButtonListener replaces that.
 */
class BackTitleBar @JvmOverloads constructor(context: Context, title: String? = null, icon: Int = 0) : BaseTitleBarLayout(context) {

    var closeButtonListener: View.OnClickListener? = null
        set(value) {
            field = value
            findViewById<View>(R.id.back_button).setOnClickListener(value)
        }

    init {
        View.inflate(context, R.layout.seldano_layout_back_title_bar, this)
        setTitle(title)
        val iconView = findViewById<ImageView>(R.id.ivIcon)
        if (icon != 0) iconView.setImageResource(icon) else iconView.visibility = View.GONE
    }

    fun setCloseButtonListener(listener: (View) -> Unit) {
        closeButtonListener = View.OnClickListener(listener)
    }

    override fun setTitle(text: String?) {
        findViewById<TextView>(R.id.title).text = text
    }

    override fun setTitle(resourceId: Int) {
        findViewById<TextView>(R.id.title).setText(resourceId)
    }
}
