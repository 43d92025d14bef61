/*
 * Turns a link action into a view intent: the URL action opens the address stored in a string
 * resource, and all other actions are ignored.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yoigo.doctorgo.R

internal class UrlActionHandler : ActionHandler {

    @JvmField
    var enabled: Boolean = true

    @JvmField
    var linkAction: LinkAction? = null

    fun handle(linkAction: LinkAction, context: Context) {
        when (linkAction) {
            LinkAction.URL -> {
                val linkIntent = Intent(Intent.ACTION_VIEW)
                // The address comes from resources, not from the action.
                linkIntent.data = Uri.parse(context.getString(R.string.divider_url))
                context.startActivity(linkIntent)
            }
            else -> {
            }
        }
    }
}
