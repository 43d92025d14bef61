/*
 * Inflates the loading layout into itself, and showLoading and hideLoading switch its
 * loadingContainer between VISIBLE and GONE. When attributes are given, a color read from the
 * MMLoading styleable, or the loadingBackground color if it is absent, is applied to that
 * container. Every lookup goes through findCachedViewById, which keeps found views in viewCache.
 */
package com.allavik.doctorgo.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.yoigo.doctorgo.R

class MMLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val viewCache = mutableMapOf<Int, View?>()
  private var backgroundColor : Int?  = null

  init {
    inflate(context, R.layout.loading, this)
    if (attrs != null) {
      context.theme.obtainStyledAttributes(attrs, R.styleable.MMLoading, 0, 0).apply {
        try {
          this@MMLoading.backgroundColor = this.getColor(
              0,
              ContextCompat.getColor(context, R.color.loadingBackground)
          )
          findCachedViewById<ConstraintLayout>(R.id.loadingContainer)?.apply {
            this.setBackgroundColor(this@MMLoading.backgroundColor!!)
          }
        } finally {
          // Recycled in finally so the typed array is released even if reading fails.
          recycle()
        }
      }
    }
  }

  fun hideLoading() {
    findCachedViewById<ConstraintLayout>(R.id.loadingContainer)?.apply {
      this.visibility = View.GONE
    }
  }

  fun showLoading(){
    findCachedViewById<ConstraintLayout>(R.id.loadingContainer)?.apply {
      this.visibility = View.VISIBLE
    }
  }

  // Looks a view up by id, remembering it once found
  fun <T : View?> findCachedViewById(id: Int): T? {
    val view = viewCache.getOrElse(id, {
      val v = this.findViewById<T?>(id)
      // Misses are not stored, so a later call retries findViewById.
      if (v == null)
        null
      else
        viewCache[id] = v
      v
    })
    return view as T
  }
}
