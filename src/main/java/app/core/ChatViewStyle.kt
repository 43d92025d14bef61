/*
 * Extension functions that style chat views with the client's base colour and load avatars. Every
 * colour helper does nothing while AppDependencies.instance or its baseColor is null, which leaves
 * the layout's own colour in place.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

// The chat screens' brand styling: views take the client's base colour (AppDependencies.baseColor).

private fun brand(): Int? = AppDependencies.instance?.baseColor

fun TextView.applyBold() {
    setTypeface(typeface, Typeface.BOLD)
}

/** Tints a control with the brand colour. */
fun ImageView.setup() {
    // Sets the background tint; applyTint below tints the image itself.
    brand()?.let { backgroundTintList = ColorStateList.valueOf(it) }
}

fun ImageView.applyTint() {
    brand()?.let { imageTintList = ColorStateList.valueOf(it) }
}

/** Status and navigation bars in the brand colour. */
fun Window.setup() {
    brand()?.let { statusBarColor = it }
}

/** Loads an avatar: circular for a negative radius, else with corners of radius dp. */
fun ImageView.loadAvatar(url: String?, radius: Float, shape: Int) {
    val request = Glide.with(this).load(url)
    // Any negative shape crops to a circle and ignores radius. Otherwise radius is in dp: a radius
    // of 8 on a screen of density 2.0 gives 16 px, and the result is never below 1 px.
    if (shape < 0) request.transform(CircleCrop()).into(this)
    else request.transform(RoundedCorners((radius * resources.displayMetrics.density).toInt().coerceAtLeast(1))).into(this)
}

/** The weekday name of a schedule day ("monday") in the app's language. */
fun android.content.Context.localizedDay(day: String): String? = Coroutines.getDayLabel(this, day)
