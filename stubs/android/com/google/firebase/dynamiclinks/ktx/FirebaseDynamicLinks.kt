// Stand-in for firebase-dynamic-links-ktx (com.google.firebase.dynamiclinks.ktx), which is not served: only the
// functions the app calls, built on the served firebase-dynamic-links (DynamicLink builders, buildDynamicLink).
// The served 18.0.0 builders have setters only, so the blocks get small receivers whose properties set them.
// Shortening a link is Google's service, reached through Play services, which these machines lack: shortLinkAsync
// answers itself with the long dynamic link that the served builder makes from the block's input.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

/**
 * shortLinkAsync completes at once and hands back the long dynamic link built from the block as
 * the short link. The real call sends the link to the Dynamic Links service and completes only
 * when the shortened link comes back.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Builds a dynamic link with [init]; its "short" form is the long link itself. */
fun FirebaseDynamicLinks.shortLinkAsync(init: LinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    val longLink = LinkBuilder(createDynamicLink()).apply(init).builder.buildDynamicLink().uri
    return Tasks.forResult(object : ShortDynamicLink {
        override fun getShortLink(): Uri = longLink
        override fun getPreviewLink(): Uri = longLink.buildUpon().appendQueryParameter("d", "1").build()
        // This is always empty here, while the service can report warnings along with a shortened
        // link.
        override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
    })
}

fun LinkBuilder.androidParameters(init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder().apply(init).build())
}

fun LinkBuilder.iosParameters(bundleId: String, init: IosParametersBuilder.() -> Unit) {
    builder.setIosParameters(IosParametersBuilder(DynamicLink.IosParameters.Builder(bundleId)).apply(init).builder.build())
}

fun LinkBuilder.socialMetaTagParameters(init: SocialMetaTagParametersBuilder.() -> Unit) {
    builder.setSocialMetaTagParameters(
        SocialMetaTagParametersBuilder(DynamicLink.SocialMetaTagParameters.Builder()).apply(init).builder.build()
    )
}

class LinkBuilder(val builder: DynamicLink.Builder) {
    var domainUriPrefix: String? = null
        set(value) { field = value; if (value != null) builder.setDomainUriPrefix(value) }
    var link: Uri? = null
        set(value) { field = value; if (value != null) builder.setLink(value) }
}

class IosParametersBuilder(val builder: DynamicLink.IosParameters.Builder) {
    var appStoreId: String? = null
        set(value) { field = value; if (value != null) builder.setAppStoreId(value) }
}

class SocialMetaTagParametersBuilder(val builder: DynamicLink.SocialMetaTagParameters.Builder) {
    var title: String? = null
        set(value) { field = value; if (value != null) builder.setTitle(value) }
    var description: String? = null
        set(value) { field = value; if (value != null) builder.setDescription(value) }
    var imageUrl: Uri? = null
        set(value) { field = value; if (value != null) builder.setImageUrl(value) }
}
