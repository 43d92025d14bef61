/*
 * Once registered as the RecyclerView's child attach listener, it gives each attached child a
 * click handler and removes it on detach. A click reports the holder's adapter position and the
 * view to ItemClickListener.
 */
package app.core

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewClickBinder(val recyclerView: RecyclerView,
                                       val listener: ItemClickListener) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        view.setOnClickListener {
            // The holder is looked up at click time, so the position reflects the row's current
            // binding.
            val viewHolder = recyclerView.getChildViewHolder(view)
            listener.onItemClick(viewHolder.adapterPosition, view)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
    }
}
