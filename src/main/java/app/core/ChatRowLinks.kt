package app.core

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldano.chat.activities.ImageViewerActivity

/** Receives the URL of a link tapped in a chat message. */
interface UrlClickCallback {
    fun onUrlClick(url: String?)
}

/** A link inside a chat message; the tap goes to the callback. */
class UrlSpan : ClickableSpan() {
    var url: String? = null
    var callback: UrlClickCallback? = null

    override fun onClick(widget: View) {
        callback?.onUrlClick(url)
    }
}

/** An image row was tapped: the image opens full screen. */
class ImageClickListener(private val holder: RecyclerView.ViewHolder, private val url: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = holder.itemView.context
        context.startActivity(Intent(context, ImageViewerActivity::class.java).putExtra("imagePath", url))
    }
}
