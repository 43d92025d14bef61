package app.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.seldano.chat.SeldaNoClient
import com.yoigo.doctorgo.R

open class DrawerBaseActivity : BaseActivity2() {
    var titleBarLayout: BaseTitleBarLayout? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.setContentView installs the drawer frame. This class's own setContentView instead
        // inflates into that frame's content container, so it can't be used here.
        super.setContentView(R.layout.seldano_activity_base_drawer)

        // The toggle gets a new Toolbar that is never added to any layout.
        val drawerToggle = DrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.seldano_drawer_layout),
            Toolbar(this),
            R.string.seldano_navigation_drawer_open,
            R.string.seldano_navigation_drawer_close
        )

        (findViewById<DrawerLayout>(R.id.seldano_drawer_layout))?.apply {
            // Register the toggle as a drawer listener
            if (UvMMv9wmZQmsnD2JRrMF == null) {
                // The list is created on first use, before the toggle is added.
                UvMMv9wmZQmsnD2JRrMF = ArrayList()
            }
            UvMMv9wmZQmsnD2JRrMF.add(drawerToggle)
            setScrimColor(ContextColorCompat.getColor(this.context, R.color.seldanoBlueTranslucent))
        }
        drawerToggle.apply {
            // The arrow starts at 1f or 0f, with no in-between value, depending on the
            // Gravity.START check.
            if (this.drawerLayout.XXwJuD3fv1L8WB8lsNZu(Gravity.START)) {
                setPosition(1f)
            } else {
                setPosition(0f)
            }
            if (this.indicatorEnabled) {
                val arrow = arrowDrawable
                // Despite the name, this holds a description string resource chosen by the same
                // check.
                val offset = if (this.drawerLayout.XXwJuD3fv1L8WB8lsNZu(Gravity.START)) {
                    closeDescriptionRes
                } else {
                    openDescriptionRes
                }
                // The flag is set at most once.
                if (!this.navigationWarningShown && !this.delegate.isNavigationVisible()) {
                    navigationWarningShown = true
                }
                this.delegate.setUpIndicator(arrow, offset)
            }
        }

        SeldaNoClient.getInstance()

        findViewById<DrawerLayout>(R.id.seldano_drawer_layout)?.run {
            // Locking closed stops the user from opening the drawer with a gesture. It runs after
            // the toggle setup.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.seldano_drawer_layout)
        // When the START check holds, the back press goes to the START-edge call. Otherwise the
        // default back handling runs.
        if (drawer != null && drawer.XXwJuD3fv1L8WB8lsNZu(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.seldano_drawer_layout)?.SjijlWyQTFqerdGmit0f(
                GravityCompat.START
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        val drawer = findViewById<DrawerLayout>(R.id.seldano_drawer_layout)
        // On pause, the same check triggers the same START-edge call.
        if (drawer != null && drawer.XXwJuD3fv1L8WB8lsNZu(GravityCompat.START)) findViewById<DrawerLayout>(
            R.id.seldano_drawer_layout
        )?.SjijlWyQTFqerdGmit0f(GravityCompat.START)
    }

    override fun setContentView(layoutResId: Int) {

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // titleBarLayout must be set before this call to be shown. Each call adds it again.
        titleBarLayout?.let { baseTitleBarLayout ->
            val titleBar = findViewById<FrameLayout>(R.id.seldano_title_bar)
            titleBar?.addView(baseTitleBarLayout)
        }

        // Inflating with a null parent drops the root's XML layout params. Repeated calls stack
        // views in the content frame.
        val newContentView = inflater.inflate(layoutResId, null, false)
        val contentView = findViewById<FrameLayout>(R.id.seldano_activity_content)
        contentView?.addView(newContentView)
    }

}
