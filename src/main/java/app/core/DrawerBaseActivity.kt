/*
 * Base activity that places each screen inside a drawer shell layout whose drawer stays locked
 * closed. onCreate sets the shell, attaches a drawer toggle as listener, applies the scrim color
 * and locks the drawer. Subclasses must call setContentView only after super.onCreate, because it
 * looks up the shell's title bar and content frames. If either frame is missing, nothing is added
 * and no error is raised. Back presses and onPause both close the drawer at START when it is open.
 */
package app.core

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.seldano.chat.SeldaNoClient
import com.yoigo.doctorgo.R

open class DrawerBaseActivity : BaseActivity2() {
    var titleBarLayout: BaseTitleBarLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseContentView(R.layout.seldano_activity_base_drawer)

        val drawerToggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.seldano_drawer_layout),
            Toolbar(this),
            R.string.seldano_navigation_drawer_open,
            R.string.seldano_navigation_drawer_close
        )

        (findViewById<DrawerLayout>(R.id.seldano_drawer_layout))?.apply {
            // Register the toggle as a drawer listener
            addDrawerListener(drawerToggle)
            setScrimColor(ContextCompat.getColor(this.context, R.color.seldanoBlueTranslucent))
        }
        // The arrow and its description follow the drawer's open state at START.
        drawerToggle.syncState()

        SeldaNoClient.instance

        findViewById<DrawerLayout>(R.id.seldano_drawer_layout)?.run {
            // Locked closed, the drawer cannot be opened by the user's swipe.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.seldano_drawer_layout)
        // Back closes an open drawer first and leaves the activity only when the drawer is shut.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.seldano_drawer_layout)?.closeDrawer(
                GravityCompat.START
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        val drawer = findViewById<DrawerLayout>(R.id.seldano_drawer_layout)
        // Closing here means the screen comes back from pause with the drawer shut.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) findViewById<DrawerLayout>(
            R.id.seldano_drawer_layout
        )?.closeDrawer(GravityCompat.START)
    }

    /**
     * Super is not called, so the shell set in onCreate stays in place and the layout goes inside
     * it rather than replacing it.
     */
    override fun setContentView(layoutResId: Int) {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        (titleBarLayout ?: toolbarLayout)?.let { baseTitleBarLayout ->
            val titleBar = findViewById<FrameLayout>(R.id.seldano_title_bar)
            titleBar?.addView(baseTitleBarLayout)
        }

        // With a null root, the layout's top-level layout_ attributes are not applied until
        // addView gives it its parent's default params.
        val newContentView = inflater.inflate(layoutResId, null, false)
        val contentView = findViewById<FrameLayout>(R.id.seldano_activity_content)
        contentView?.addView(newContentView)
    }

}
