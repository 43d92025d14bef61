package app.core

import android.net.Uri

import com.google.firebase.dynamiclinks.DynamicLink

/**
 * Fills the social meta tags of a dynamic link with [title], [description] and [imageUrl].
 */
class SocialTagsConfigurer(
    val title: String,
    val description: String,
    val imageUrl: String
) : (DynamicLink.SocialMetaTagParameters.Builder) -> Unit {

    override fun invoke(builder: DynamicLink.SocialMetaTagParameters.Builder) {
        builder.setTitle(title)
        builder.setDescription(description)
        // Uri.parse does not validate, so a malformed string is passed on as is.
        builder.setImageUrl(Uri.parse(imageUrl))
    }
}
