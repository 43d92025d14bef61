/*
 * Reuses the back-title-bar layout but hides its toolbarImage at construction, leaving only the
 * title; setTitle takes a string resource id and writes it to toolbarTitle.
 */
package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import com.yoigo.doctorgo.R

/** A title bar with only a title (the directory's search form), set by BaseActivity2.setTitle. */
class SimpleTitleBar(context: Context) : BaseCustomView(context, null, 0), ScreenView {
    init {
        View.inflate(context, R.layout.layout_back_title_bar, this)
        findViewById<View>(R.id.toolbarImage).visibility = View.GONE
    }

    override fun setTitle(titleId: Int) {
        findViewById<TextView>(R.id.toolbarTitle).setText(titleId)
    }
}
