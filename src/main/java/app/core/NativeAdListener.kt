/*
 * A single-method interface, so Kotlin callers can pass a lambda that receives each EMMA native
 * ad.
 */
package app.core

import io.emma.android.model.EMMANativeAd

/** Receives an EMMA native ad that NativeAdCallback got for one of Home's templates. */
fun interface NativeAdListener {
    fun handleNativeAd(ad: EMMANativeAd)
}
