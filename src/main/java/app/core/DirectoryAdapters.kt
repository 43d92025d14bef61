/*
 * Adapts categories, specialities and addresses to list views through one base class. Each
 * subclass supplies its rows and binds one item into a row view, while the base counts rows,
 * recycles views and inflates the layout. In the category and speciality pickers a row tap ends
 * the hosting activity with the chosen id as its result, so the adapter's context must be that
 * activity. The location picker attaches no row listener.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.norrorex.medicaldirectory.domain.entities.Address
import com.norrorex.medicaldirectory.domain.entities.Category
import com.norrorex.medicaldirectory.domain.entities.Speciality
import com.yoigo.doctorgo.R

/** A list row of the medical directory: one layout, one text view filled from the item. */
abstract class DirectoryRowsAdapter<T>(protected val context: Context, private val layout: Int) : BaseAdapter() {

    abstract fun rows(): List<T>?

    abstract fun bind(view: View, item: T)

    /**
     * A null row list counts as empty, so the list view asks for no items.
     */
    override fun getCount(): Int = rows()?.size ?: 0

    override fun getItem(position: Int): T = rows()!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused as it is; bind overwrites its text and listener, so nothing
        // from the earlier item shows through.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        bind(view, getItem(position))
        return view
    }

    /** The picker's answer to the search form: RESULT_OK with the chosen id under name. */
    protected fun returnId(name: String, id: Long) {
        val activity = context as Activity
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(name, id))
        activity.finish()
    }
}

/** The coverage picker's rows; a tap returns "categoryId". */
class CategoryAdapter(context: Context) : DirectoryRowsAdapter<Category>(context, R.layout.mediquomd_item_category) {
    /**
     * This is a public field so Java callers can replace or fill the list. rows() reads it on
     * every call, so changes appear the next time the list is refreshed.
     */
    @JvmField
    var items: MutableList<Category> = ArrayList()

    override fun rows(): List<Category> = items

    override fun bind(view: View, item: Category) {
        view.findViewById<TextView>(R.id.category_name).text = item.name
        // The listener is set on the whole row and replaces the one left from the row's previous
        // item.
        view.setOnClickListener { returnId("categoryId", item.id) }
    }
}

/** The speciality picker's rows; a tap returns "specialityId". */
class SpecialitiesAdapter(context: Context) : DirectoryRowsAdapter<Speciality>(context, R.layout.mediquomd_item_speciality) {
    var items: MutableList<Speciality> = ArrayList()

    override fun rows(): List<Speciality> = items

    override fun bind(view: View, item: Speciality) {
        view.findViewById<TextView>(R.id.speciality_name).text = item.name
        view.setOnClickListener { returnId("specialityId", item.id) }
    }
}

/** The addresses found by the location picker (null: the last search failed); the picker handles taps. */
class LocationAdapter(context: Context) : DirectoryRowsAdapter<Address>(context, R.layout.mediquomd_item_location) {
    @JvmField
    var items: MutableList<Address>? = null

    override fun rows(): List<Address>? = items

    override fun bind(view: View, item: Address) {
        view.findViewById<TextView>(R.id.address).text = item.address
    }
}
