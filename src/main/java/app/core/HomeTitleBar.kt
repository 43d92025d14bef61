/*
 * Toolbar view that shows either a text title or an image. The constructor picks one from its
 * title and image arguments. Afterwards, setImageTitle and setTextTitle switch between the
 * layout's toolbarTitle and toolbarImage views by toggling their visibility.
 */
package app.core

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yoigo.doctorgo.R

class HomeTitleBar @JvmOverloads constructor(context: Context, val title:String?=null, val image :Int?=null,  attrs: AttributeSet? = null, defStyle: Int = 0): BaseToolbarView(context,attrs,defStyle) {


    init {

        inflate(context, R.layout.layout_home_title_bar,this)
        title?.let {
            this.findViewById<TextView>(R.id.toolbarTitle)
                ?.text = it
            this.findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.toolbarImage)
                ?.visibility = View.GONE
        }
        // Runs after the title branch, so the image wins when both are given: with title "Home"
        // and an image id, the text is set but left GONE.
        image?.let {
            this.findViewById<ImageView>(R.id.toolbarImage)?.setImageResource(it)
            this.findViewById<ImageView>(R.id.toolbarImage)?.visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.GONE
        }
        // With neither argument the default logo is shown, and toolbarTitle keeps whatever
        // visibility the layout gives it.
        if(title==null&& image ==null){
            this.findViewById<ImageView>(R.id.toolbarImage)?.setImageResource(R.drawable.logo_white)
            this.findViewById<ImageView>(R.id.toolbarImage)?.visibility = View.VISIBLE
        }
    }

    fun setImageTitle() {
        this.findViewById<ImageView>(R.id.toolbarImage)
            ?.visibility = View.VISIBLE
        this.findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.GONE
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun setTextTitle(text: String?, drawableResId: Int? = null) {
        text?.let {

            // A leading space is prefixed, so "Menu" displays as " Menu". A null text leaves the
            // view unchanged and ignores drawableResId too.
            this.findViewById<TextView>(R.id.toolbarTitle)
                ?.text = " " + it

            this.findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.toolbarImage)
                ?.visibility = View.GONE
            drawableResId?.let {
                // The drawable goes on the left side at its own bounds and is then tinted with the
                // medipremiumWhite color state list.
                this.findViewById<TextView>(R.id.toolbarTitle)?.setCompoundDrawablesWithIntrinsicBounds(it,0,0,0)
                this.findViewById<TextView>(R.id.toolbarTitle).compoundDrawableTintList=
                    ContextCompat.getColorStateList(
                        context,
                        R.color.medipremiumWhite
                    )
            }
        }
    }

}
