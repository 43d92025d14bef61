/*
 * Applies a fixed app store id to each iOS parameters builder it is invoked with.
 */
package app.core

import com.google.firebase.dynamiclinks.DynamicLink

internal class AppStoreIdSetter(private val appStoreId: String) : Function1<DynamicLink.IosParameters.Builder, Unit> {
    override fun invoke(builder: DynamicLink.IosParameters.Builder) {
        builder.setAppStoreId(this.appStoreId)
    }
}
