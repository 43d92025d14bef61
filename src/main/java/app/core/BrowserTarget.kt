/*
 * Enumerates browser targets, each with an id, a display name and an image resource. Only
 * EXTRA_MESSAGE also names a string resource for an extra message; the others leave it null.
 */
package app.core

import com.yoigo.doctorgo.R

internal enum class BrowserTarget(
    val id: Int,
    val optionName: String,
    val imageResource: Int,
    val extraMessage: Int? = null
) {
    QUIRON_SALUD(id = 0, optionName = "Quirónsalud", imageResource = R.drawable.ic_quironsalud),
    EXTRA_MESSAGE(
        id = 1,
        optionName = "Quirónsalud",
        imageResource = R.drawable.ic_quironsalud,
        extraMessage = R.string.redirect_browser_extra_message
    ),
    DAS_LAB(id = 2, optionName = "Daslab", imageResource = R.drawable.ic_quironsalud);

    companion object
}
