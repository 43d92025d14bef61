/*
 * Builds a chat title bar by inflating its layout into itself, tinting the background, setting the
 * title and subtitle, and choosing the menu icon. The tint comes from AppDependencies when an
 * instance provides a base color, and from the library's color resource otherwise.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class ChatTitleBar(context: Context, title: String, subtitle: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseTitleBarLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, LayoutIds.seldano_layout_chat_title_bar, this)

        val background = findViewById<ConstraintLayout>(ViewIds.ly_chat_title_bar)
        val color = AppDependencies.instance?.baseColor ?: ContextCompat.getColor(context, ColorIds.seldano_base_color)
        background.backgroundTintList = ColorStateList.valueOf(color)
        setTitle(title)
        setSubtitle(subtitle)

        // The host app may replace the menu icon through its manifest meta-data
        val iconAppReference = try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key gives 0.
            info.metaData?.getInt("com.seldano.chat.ic_menu_more") ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
        // Zero means no override, so any nonzero resource id from the host is used instead of the
        // bundled icon.
        val references = if (iconAppReference != 0) iconAppReference else DrawableIds.ic_menu_more
        findViewById<ImageView>(ViewIds.menu_chat).setImageResource(references)
    }

    /**
     * Each setter finds its view by id on every call, so the setters depend on the layout that
     * init inflated.
     */
    override fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.title).text = title
    }

    override fun setSubtitle(subtitle: String?) {
        findViewById<TextView>(ViewIds.subtitle).text = subtitle
    }

    override fun setSubtitle(subtitle: Int) {
        findViewById<TextView>(ViewIds.subtitle).setText(subtitle)
    }
}
