/*
 * ViewPager2 adapter with one page per item of the given list, so wrapping around depends on the
 * padding the caller adds. Each bind sets the image, the CTA tag and three click listeners, all
 * pointing at the dialog fragment, which tells the buttons apart by view. Glide loads are tied to
 * the fragment's lifecycle.
 */
package com.allavik.doctorgo.adapters

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.PrismDialogFragment
import app.core.PrismItem
import com.bumptech.glide.Glide
import com.yoigo.doctorgo.R

/**
 * Pages of the prism carousel. The list comes padded at both ends (see HomeActivity.showPrismAd), so
 * the dialog can wrap around. Each page shows its image, and its action button carries the CTA URL in
 * its tag; the action and arrow buttons report to the dialog.
 */
class EndlessViewPagerAdapter(
    private val fragment: PrismDialogFragment,
    private val pages: List<PrismItem>,
    private val displayMetrics: DisplayMetrics?
) : RecyclerView.Adapter<EndlessViewPagerAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Counts the padded list as given, including the extra items at both ends.
     */
    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prism_page, parent, false)
        // ViewPager2 pages must fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.ivPrismImage)
        // With display metrics the image is as wide as the screen; without them the layout's own
        // width stays.
        displayMetrics?.let { image.layoutParams.width = it.widthPixels }
        // A rebound holder's new load replaces the earlier request on the same image view, and
        // loads stop when the fragment goes away.
        Glide.with(fragment).load(page.image).into(image)
        holder.itemView.findViewById<View>(R.id.btAction).apply {
            // The tag is how the click handler finds the page's URL. It is set on every bind
            // because holders are reused.
            tag = page.cta
            setOnClickListener(fragment)
        }
        // The same fragment serves all pages, so listeners are set again on each bind.
        holder.itemView.findViewById<View>(R.id.buttonLeft).setOnClickListener(fragment)
        holder.itemView.findViewById<View>(R.id.buttonRight).setOnClickListener(fragment)
    }
}
