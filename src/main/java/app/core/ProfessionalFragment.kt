/*
 * Fragment showing a professional list limited to veterinary, ethology and animal nutrition
 * specialties. onCreateView inflates the layout. onViewCreated then configures the synthetic
 * professional_list view, which exists by that point: it sets the specialty filter, a config model
 * built from a boolean resource, loads, a ProfessionalListListener and a disabled-item color.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seldano.chat.views.professionallilst.ProfessionalList
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.fragment_meeting_vets.*

class ProfessionalFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_meeting_vets, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read from a bool resource, so whether schedules show can differ by resource
        // configuration.
        val showScheduleAvailable: Boolean =
            resources.getBoolean(R.bool.show_professional_schedule_on_list)
        val professionalConfigModel = ProfessionalConfigModel(showScheduleAvailable)

        (professional_list as ProfessionalList).setOnlySpecialities(
          ProfessionalSpecialty.VETERINARY.value + "," + ProfessionalSpecialty.ETHOLOGY.value + "," + ProfessionalSpecialty.ANIMAL_NUTRITION.value
        )
        professional_list.setConfigModel(professionalConfigModel)
        professional_list.loads = true
        professional_list.setProfessionalListListener(ProfessionalListListener())
        professional_list.setDisabledProfessionalColor(resources.getColor(R.color.professional_list_disabled_color))

    }
}
