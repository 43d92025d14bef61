/*
 * Shows a medical services screen with a vertical price list, two horizontal lists of specialities
 * and procedures, and two buttons that open booking pages in the in-app browser. onCreate reads
 * the entry's name and icon from the intent extras and uses them for the title bar. It also passes
 * them to the browser helpers, so the opened page keeps the same title. Each list gets its own
 * adapter, kept in a field, and is filled with every value of one enum in declaration order.
 */
package com.allavik.doctorgo.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity3
import app.core.BrowserTarget
import androidx.core.content.ContextCompat
import app.core.MedicalServiceType
import app.core.MedicalServicesAdapter
import app.core.NavigationLauncher
import app.core.PriceListAdapter
import app.core.ProcedureType
import app.core.SpecialityType
import app.core.TitleBarConfig
import com.yoigo.doctorgo.R
import kotlinx.android.synthetic.main.activity_quiron_medical_services.*

class MedicalServicesActivity : BaseActivity3() {

    private var specialitiesAdapter: MedicalServicesAdapter? = null
    private var proceduresAdapter: MedicalServicesAdapter? = null
    private var noInsuranceAdapter: PriceListAdapter? = null

    companion object {

        /**
         * Launches from the tapped view's context, so it needs no activity reference. Both helpers
         * pass the same redirect target and differ only in the address and the extra parameter.
         */
        private fun openScheduleAppointment(title: String?, icon: Int, view: View) {
            NavigationLauncher.launchRedirectBrowser(
                context = view.context,
                title = title,
                titleIcon = icon,
                redirect = BrowserTarget.EXTRA_MESSAGE.id,
                url = "https://www.quironsalud.es/portal-paciente/es/nueva-cita?utm_source=doctorgo&utm_medium=acuerdos&utm_campaign=nuevacita",
                urlExtraParam = null
            )
        }

        /**
         * The extra parameter oapp is also a query parameter of this address.
         */
        private fun openNoInsuranceBooking(title: String?, icon: Int, view: View) {
            NavigationLauncher.launchRedirectBrowser(
                context = view.context,
                title = title,
                titleIcon = icon,
                redirect = BrowserTarget.EXTRA_MESSAGE.id,
                url = "https://www.e-quironsalud.es/19-consultas?utm_medium=acuerdos&utm_campaign=doctorgo-consultas&oapp=1",
                urlExtraParam = "oapp"
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayCloseToast = false

        val extras = intent.extras

        // The title bar, the layout and all wiring happen only inside this block, so an intent
        // without extras leaves the screen without its content view.
        extras?.let {
            val optionName = it.getString("optionName")
            // getInt returns 0 when the key is absent, and that 0 is passed on as the icon.
            val optionIcon = it.getInt("optionIcon")

            val titleBar = TitleBarConfig(
                context = this,
                title = optionName,
                titleIcon = optionIcon
            )
            setTitleBar(titleBar)
            setContentView(R.layout.activity_quiron_medical_services)

            val noInsuranceList: RecyclerView? = medicalServicesNoInSuranceRecyclerView
            noInsuranceList?.apply {
                noInsuranceAdapter = PriceListAdapter()
                adapter = noInsuranceAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val itemDecorator =
                    DividerItemDecoration(this@MedicalServicesActivity, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(
                            ContextCompat.getDrawable(
                                this@MedicalServicesActivity,
                                R.drawable.medical_servicesprice_list_separator
                            )!!
                        )
                    }
                addItemDecoration(itemDecorator)
                // Each row is one MedicalServiceType value, so an enum with three values gives
                // three rows. The list is refreshed explicitly after the items are assigned.
                noInsuranceAdapter?.items = enumValues<MedicalServiceType>().toList()
                noInsuranceAdapter?.notifyDataSetChanged()
            }

            val specialitiesList: RecyclerView? = medicalServicesScheduleSpecialitiesList
            specialitiesList?.apply {
                specialitiesAdapter = MedicalServicesAdapter()
                adapter = specialitiesAdapter
                // Horizontal orientation makes this list scroll sideways, as the procedure list
                // below does too.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                specialitiesAdapter?.items = enumValues<SpecialityType>().toList()
                specialitiesAdapter?.notifyDataSetChanged()
            }

            val procedureList: RecyclerView? = medicalServicesProcedureRecyclerList
            procedureList?.apply {
                proceduresAdapter = MedicalServicesAdapter()
                adapter = proceduresAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                proceduresAdapter?.items = enumValues<ProcedureType>().toList()
                proceduresAdapter?.notifyDataSetChanged()
            }

            val scheduleAppointmentBtn: AppCompatButton? = medicalServicesScheduleAppointmentButton
            scheduleAppointmentBtn?.setOnClickListener {
                // optionName may be null here if the extra was missing, and it is passed on as the
                // title unchanged.
                openScheduleAppointment(optionName, optionIcon, it)
            }

            val noInsuranceScheduleAppointmentBtn: AppCompatButton? =
                medicalServicesNoInsuranceScheduleAppointmentButton
            noInsuranceScheduleAppointmentBtn?.setOnClickListener {
                openNoInsuranceBooking(optionName, optionIcon, it)
            }
        }
    }
}
