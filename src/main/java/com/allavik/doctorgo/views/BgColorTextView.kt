/*
 * Paints a rectangle of backgroundTextColor behind each laid-out line of text, then lets the
 * normal TextView drawing put the text on top, so the color hugs the lines instead of filling the
 * view. Setting the color invalidates the view so draw runs again.
 */
package com.allavik.doctorgo.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that paints a background color behind each line of its text
 */
class BgColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  var backgroundTextColor: Int = Color.WHITE
    set(value) {
      field = value
      invalidate()
    }

  override fun draw(canvas: Canvas) {
    val layout = layout
    if (layout == null) {
      super.draw(canvas)
      return
    }
    val count = layout.lineCount
    val testTextRect = Rect()
    val paint = Paint()
    //Painting each line's bounds with the background text color
    paint.color = backgroundTextColor
    for (i in 0 until count) {
      testTextRect.top = layout.getLineTop(i)
      testTextRect.left = layout.getLineLeft(i).toInt()
      // toInt truncates, so one extra pixel covers a fractional right edge.
      testTextRect.right = layout.getLineRight(i).toInt() + 1
      step1@ do {
        val j = i + 1
        // Line spacing is left unpainted except after the last line: bottom 40 with spacingAdd 6
        // gives 34.
        testTextRect.bottom = layout.getLineBottom(i) - if (j == count) 0 else layout.spacingAdd
                .toInt()
        testTextRect.offset(totalPaddingLeft, totalPaddingTop)
        canvas.drawRect(testTextRect, paint)
      } while (false)
    }
    super.draw(canvas)
  }
}
