/*
 * Builds a plain ListView in code, with no layout file, and maps the first four row positions to
 * the four BaseActivity2 openers.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment

/**
 * The medical history menu as a fragment (NavigationLauncher.launchMedicalHistoryFragment): the
 * rows of MedicalHistoryAdapter; allergies, diseases, medications and BMI open their screens.
 */
class MedicalHistoryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        list.adapter = MedicalHistoryAdapter(inflater.context)
        list.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> BaseActivity2.openFirstOption(requireContext())
                1 -> BaseActivity2.openSecondOption(requireContext())
                2 -> BaseActivity2.openThirdOption(requireContext())
                3 -> BaseActivity2.openFourthOption(requireContext())
            }
        }
        return list
    }
}
