package app.core

import android.webkit.MimeTypeMap

/** The extension of the file a URL names ("pdf" for ".../report.pdf?x=1"), or "" when it has none. */
fun fileExtension(url: String): String = MimeTypeMap.getFileExtensionFromUrl(url)
