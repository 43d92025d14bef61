/*
 * Inflates the onboarding page layout and sets it up from the fragment arguments. In full-screen
 * mode it hides the image-and-text group and the subtitle and shows the full image. Otherwise it
 * hides the full image and sets the title and main image, showing the subtitle only for one
 * drawable. With no arguments, the layout is returned exactly as inflated.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.yoigo.doctorgo.R

class HelpFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val fragmentDimensionView = inflater.inflate(R.layout.onboarding_fragment_layout, container, false) as ViewGroup

        arguments?.let { bundle ->
            val msgRes = bundle.getInt("message", -1)
            val imgRes = bundle.getInt("image")
            val isFullScreen = bundle.getBoolean("isFullScreen", false)
            
            if (isFullScreen) {
                fragmentDimensionView.findViewById<Group>(R.id.imageTextGroup).visibility = View.GONE
                fragmentDimensionView.findViewById<ConstraintLayout>(R.id.onboarding_subtitle_placeholder).visibility = View.GONE
                fragmentDimensionView.findViewById<ImageView>(R.id.fullImage).visibility = View.VISIBLE
            } else {
                fragmentDimensionView.findViewById<ImageView>(R.id.fullImage).visibility = View.GONE
                
                // Only this drawable turns the subtitle on; for other images it keeps the
                // visibility set in the layout.
                if (imgRes == R.drawable.onboarding_2) {
                    fragmentDimensionView.findViewById<ConstraintLayout>(R.id.onboarding_subtitle_placeholder).visibility = View.VISIBLE
                }
                if (msgRes != -1) {
                    fragmentDimensionView.findViewById<TextView>(R.id.onboarding_message_title).text = getString(msgRes)
                }
                // A missing "image" key reads as 0, and setImageResource(0) clears the image.
                fragmentDimensionView.findViewById<ImageView>(R.id.onboarding_image).setImageResource(imgRes)
            }
        }

        return fragmentDimensionView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
