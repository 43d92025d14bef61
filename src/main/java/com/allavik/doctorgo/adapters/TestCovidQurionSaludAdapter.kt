/*
 * Renders test options as clickable RecyclerView rows. Each row shows the name, the discount, the
 * current price split into whole and decimal parts, and a struck-through original price.
 * putOptions refills the adapter's own list and redraws all rows. clickListener must be assigned
 * before binding, because a row click hands the option's URL to it.
 */
package com.allavik.doctorgo.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allavik.doctorgo.data.TestCovidOption
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.item_test_covid_qs.view.*

class TestCovidQurionSaludAdapter :
    RecyclerView.Adapter<TestCovidQurionSaludAdapter.TestCovidQuironSaludViewHolder>() {
    // Declared lateinit, so binding a row before this is set throws.
    lateinit var clickListener: TestCovidQSListener

    private var itemsList: MutableList<TestCovidOption> = mutableListOf()

    override fun getItemCount(): Int = itemsList.size

    // The adapter clears and refills its own list, so later changes to the caller's list do not
    // reach it.
    fun putOptions(optionsList: List<TestCovidOption>) {
        itemsList.clear()
        itemsList.addAll(optionsList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        viewHolder: TestCovidQuironSaludViewHolder,
        position: Int
    ) {
        viewHolder.onBind(itemsList[position], clickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TestCovidQuironSaludViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_test_covid_qs, parent, false)
        return TestCovidQuironSaludViewHolder(view)
    }

    inner class TestCovidQuironSaludViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun onBind(testCovidInfo: TestCovidOption, clickListener: TestCovidQSListener) {
            // Safe calls leave a field unset when the synthetic lookup finds no such view in the
            // inflated layout.
            itemView.testCovidQSName?.apply {
                text = testCovidInfo.name
            }

            itemView.testCovidQSDiscount?.apply {
                text = testCovidInfo.discount
            }

            itemView.testCovidQSCurrentPrice?.apply {
                text = testCovidInfo.currentPrice.toString()
            }

            // Follows the whole part shown above, e.g. currentPrice 19 and currentPriceDecimals
            // "90" display as 19 and ",90€".
            itemView.testCovidQSCurrentPriceDecimals?.apply {
                text = "," + testCovidInfo.currentPriceDecimals + "\u20ac"
            }

            itemView.testCovidQSPreviousPrice?.apply {
                testCovidQSPreviousPrice?.apply {
                    text = " " + testCovidInfo.originalPrice + "\u20ac "
                }
                paintFlags = testCovidQSPreviousPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.setOnClickListener {
                clickListener.onTestCovidQSOptionClicked(testCovidInfo.url)
            }
        }
    }
}
