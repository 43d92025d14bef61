/*
 * Inflates an error box layout into itself and fills its error text from the first attribute of
 * the ErrorBox styleable. The text can therefore be set in layout XML, or later in code through
 * setErrorTextContent.
 */
package com.allavik.doctorgo.views.error

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.core.R_id
import androidx.core.content.res.ResourcesCompat
import com.yoigo.doctorgo.R

class ErrorBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_error_box, this)
        setupAttributes(attrs)
    }

    private fun setBackground(applyStrokeBorder: Boolean) {
        if(applyStrokeBorder) {
            background = ResourcesCompat.getDrawable(resources, R.drawable.promotional_code_error_background,null)
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // The styled attributes must be recycled after reading, and the finally block does this
        // even if reading throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorBox, 0, 0)
        var errorString: String? = null
        try {
            errorString = typedArray.getString(0)
            setErrorTextContent(errorString)
        } catch (e: Exception) {
            "Exception: ${e.localizedMessage}"
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * A null argument leaves the current text as it is rather than clearing it.
     */
    fun setErrorTextContent(textContent: String?) {
        textContent?.let {
            val errorTextView = findViewById<AppCompatTextView>(R_id.error_text)
            errorTextView.text = it
        }
    }
}
