/*
 * Adds vertical gaps between RecyclerView rows. The gap is given in dp and converted to pixels
 * once, at construction. Every row gets the gap above it, except the first when
 * addSpaceToFirstPosition is false, and the last row also gets it below.
 */
package com.allavik.doctorgo.adapters.decorators

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VerticalSpaceItemDecoration(
    val context: Context,
    private val verticalSpaceHeight: Int,
    private val addSpaceToFirstPosition: Boolean = true
) : RecyclerView.ItemDecoration() {

    private var properSpace: Int = 0

    init {
        properSpace = calculateProperSpaceInDp()
    }

    /**
     * Uses the screen density and truncates the result, e.g. 8 dp at density 2.625 gives 21.0 and
     * then 21 px.
     */
    private fun calculateProperSpaceInDp(): Int {
        val metrics: DisplayMetrics = this.context.resources.displayMetrics

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            verticalSpaceHeight.toFloat(), metrics
        ).toInt()
    }

    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewHolder = parent.getChildViewHolder(view)
        // A row with no adapter position falls to the else branch and still gets the top gap.
        val position = viewHolder?.adapterPosition ?: -1

        when (position) {
            0 -> {
                if (addSpaceToFirstPosition) {
                    rect.top = properSpace
                } else {
                    rect.top = 0
                }
            }
            else -> {
                rect.top = properSpace
            }
        }

        parent.adapter?.let {
            if (position == it.itemCount - 1) {
                rect.bottom = properSpace
            }
        }
    }
}
