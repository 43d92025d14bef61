/*
 * EditText limited by its input filters to six capital characters. A TextWatcher reports after
 * each edit whether exactly six are present. Registering a listener reports the current state at
 * once, so prefilled text counts.
 */
package com.allavik.doctorgo.views.codeinput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.core.CodeInputListener

/**
 * Field for an invitation code of [CODE_LENGTH] characters, typed in capitals. It tells its
 * listener whenever the code becomes complete or incomplete.
 */
class CodeInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: CodeInputListener? = null

    init {
        // AllCaps upper-cases typed and pasted text, and LengthFilter drops what goes past six,
        // e.g. pasting eight characters keeps the first six. Assigning the array replaces any
        // filters set before.
        filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Called after every edit, not only on changes of state, so the same value can
                // repeat: going from 5 to 6 characters sends true, and deleting one sends false.
                listener?.setContinueEnabled((s?.length ?: 0) == CODE_LENGTH)
            }
        })
    }

    fun setOnCodeInputListener(listener: CodeInputListener) {
        this.listener = listener
        // When text is null, its length compares unequal to 6, giving false.
        listener.setContinueEnabled(text?.length == CODE_LENGTH)
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
