/*
 * Acts as a base activity that sets a shell layout in onCreate and overrides setContentView, so a
 * subclass's layout is placed in a content frame under an inflated toolbar. Subclasses must call
 * super.onCreate before setContentView, because the override looks up views that only exist once
 * the shell layout is set.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar

open class BaseToolbarActivity : AppCompatActivity() {
    /**
     * Gives callers a way to run the framework's back handling directly, skipping any
     * onBackPressed override in a subclass.
     */
    public fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the superclass version so this does not recurse into the override below.
        super.setContentView(R.layout.seldano_activity_base)
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val toolbarContainer = findViewById<FrameLayout>(R.id.toolbar_container)
        // Inflating with a null root means the layout_ attributes on the toolbar layout's root
        // element are not applied.
        val headerView = inflater.inflate(R.layout.seldano_layout_home_toolbar, null, false)
        toolbarContainer.addView(headerView)

        (findViewById<View>(R.id.toolbar) as MaterialToolbar)
            .setBackgroundColor(getColor(R.color.colorPrimary))

        val layout = findViewById<FrameLayout>(R.id.activity_content)
        val contentView = inflater.inflate(layoutResID, null, false)
        // The null-checked call means the content is simply not attached if the shell has no
        // activity_content view.
        layout?.addView(contentView)
    }
}
