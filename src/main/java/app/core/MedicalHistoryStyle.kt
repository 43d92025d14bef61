/*
 * Kotlin extension and top-level wrappers that let the medical history screens call Coroutines'
 * styling and date functions on a view, window or string. Apart from getFormatDateFrom and
 * withTrailingSlash, each helper only forwards to the Coroutines function named in it.
 */
package app.core

import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The brand styling and date helpers of the medical history screens, under the names they call
// them; the styling itself is Coroutines' (the SDK's base colour).

/** Brand-tints the view's own background (a view without one keeps its look). */
fun TextView.applyStyle() = Coroutines.applyDisplayStyle(this)

fun ImageView.applyStyle() = Coroutines.applyDisplayStyle(this)

/**
 * JvmName gives this top-level overload its own name for Java callers. A null view is passed on to
 * Coroutines as it is.
 */
@JvmName("applyViewStyle")
fun applyStyle(view: ImageView?) = Coroutines.applyDisplayStyle(view)

fun applyStyle(window: Window) = Coroutines.applyDisplayStyle(window)

/** Brand-coloured label text. */
fun TextView.applyTextStyle() = Coroutines.applyTextStyle(this)

fun TextView.styleTitle() = Coroutines.styleTitle(this)

fun TextView.usingAccessibility() = Coroutines.applyAccessibility(this)

fun TextView.applyButtonStyle() = Coroutines.applyButtonStyle(this)

fun ImageView.applyImageTint() = Coroutines.setupFabIcon(this)

fun ImageView.process() = Coroutines.applyDisplayStyle(this)

fun Window.applyWindowStyle() = Coroutines.applyWindowStyle(this)

fun ImageView.loadImage(url: String?, borderWidth: Float, borderColor: Int) =
    Coroutines.loadImage(this, url, borderWidth, borderColor)

/** The date read with pattern, or null when it does not match. */
fun String?.getFormatDateFrom(pattern: String): Date? =
    try {
        // A null receiver returns null without parsing. The parser uses the device's default
        // locale, so month or day names in the text are read in that language.
        this?.let { SimpleDateFormat(pattern, Locale.getDefault()).parse(it) }
    } catch (e: ParseException) {
        null
    }

/**
 * JvmName stops this extension from clashing with the top-level formatDate below: once the
 * receiver becomes the first parameter, both have the same JVM signature.
 */
@JvmName("reformatDate")
fun String?.formatDate(inPattern: String, outPattern: String): String? = Coroutines.formatDate(this, inPattern, outPattern)

fun formatDate(date: String?, inPattern: String, outPattern: String): String? = Coroutines.formatDate(date, inPattern, outPattern)

/**
 * Adds a slash only when one is missing: "a/" stays "a/", "a" becomes "a/", and the empty string
 * becomes "/".
 */
fun String.withTrailingSlash(): String = if (endsWith("/")) this else "$this/"
