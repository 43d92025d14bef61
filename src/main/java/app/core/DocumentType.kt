/*
 * Three document kinds, each tied to a string resource. Changing a label string changes which
 * dropdown item matches back to that type.
 */
package app.core

import com.yoigo.doctorgo.R

/**
 * Identity documents the sign-up and login forms accept. labelRes is the text the document-type
 * dropdowns show (the items of the doc-type arrays), which the forms match back to a type.
 */
enum class DocumentType(val labelRes: Int) {
    NIF(R.string.register_client_dni_text),
    NIE(R.string.register_client_nie_text),
    PASSPORT(R.string.register_client_passport_text)
}
