package app.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.yoigo.doctorgo.R

open class BaseActivity : BaseActivity6() {
    var toolbarLayout: View? = null

    /**
     * The screen's title bar, the same slot as toolbarLayout: set it (or call setTitleBar) before
     * setContentView, which places it in the toolbar container. Like a lateinit property, reading
     * it before it is set throws.
     */
    @set:JvmName("assignTitleBar")
    var titleBar: View
        get() = toolbarLayout!!
        set(value) {
            toolbarLayout = value
        }

    fun setTitleBar(titleBarConfig: View?) {
        toolbarLayout = titleBarConfig
    }

    /** The same slot under the name the chat screens set their back title bar by. */
    var backTitleBar: View?
        get() = toolbarLayout
        set(value) {
            toolbarLayout = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Blocks screenshots unless the setting reads "true" in any case. With no session the flag
        // is not set.
        val screenshotsEnabled = UserSession.instance?.let { it.settings.getStringSetting("screenshotsEnabled").toBoolean() }
        if (screenshotsEnabled == false) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Installs the shell layout; the override below places screens inside it.
        super.setContentView(R.layout.seldano_activity_base)
    }

    /** Replaces the shell itself (a layer with its own host layout, e.g. BaseActivity2). */
    fun setBaseContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        toolbarLayout?.let {
            findViewById<FrameLayout?>(R.id.toolbar_container)?.addView(it)
        }

        // Inflating with no parent drops the root's layout_ attributes. A missing container
        // silently drops the view.
        val child = inflater.inflate(layoutResID, null, false)
        findViewById<FrameLayout?>(R.id.activity_content)?.addView(child)
    }

    override fun setTitle(titleId: Int) {
        // Does not call super, so without a toolbar the title is ignored.
        (toolbarLayout as? ScreenView)?.setTitle(titleId)
    }
}
