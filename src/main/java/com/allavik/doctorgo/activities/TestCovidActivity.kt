/*
 * Lists test options in a vertical RecyclerView and sends the user's choices on to other screens.
 * onCreate titles the screen from the optionName and optionIcon extras. It creates the adapter
 * with this activity as its click listener, attaches it to the list and fills it with four fixed
 * TestCovidOption entries. The free-test button logs a tracking event and opens a web view menu. A
 * clicked option's URL goes to launchRedirectBrowser along with the extra parameter name oapp.
 */
package com.allavik.doctorgo.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsTracker
import app.core.BaseActivity3
import app.core.BrowserTarget
import app.core.MenuTarget
import app.core.NavigationLauncher
import app.core.TitleBarConfig
import app.core.TrackingCategory
import com.google.android.material.button.MaterialButton
import com.allavik.doctorgo.adapters.TestCovidQSListener
import com.allavik.doctorgo.adapters.TestCovidQurionSaludAdapter
import com.allavik.doctorgo.adapters.decorators.VerticalSpaceItemDecoration
import com.allavik.doctorgo.data.TestCovidOption
import com.seldano.mdtrackinglib.TrackingEvent
import com.yoigo.doctorgo.R

class TestCovidActivity : BaseActivity3(), TestCovidQSListener {

    private var optionName: String? = null
    private var optionIcon: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.displayCloseToast = false

        intent.extras?.let { bundle ->
            optionName = bundle.getString("optionName")
            // getInt returns 0 for a missing key, so optionIcon is null only when the intent
            // carried no extras at all, and only then do option clicks do nothing.
            optionIcon = bundle.getInt("optionIcon")
            setTitleBar(TitleBarConfig(context = this, title = optionName, titleIcon = optionIcon))
        }

        setContentView(R.layout.activity_test_covid)
        // The adapter must be assigned here, before the RecyclerView block reads it. The lateinit
        // field itself is declared further down the class.
        adapter = TestCovidQurionSaludAdapter().apply {
            clickListener = this@TestCovidActivity
        }

        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        findViewById<RecyclerView>(R.id.testCovidQSList)?.let { recycler ->
            with(recycler) {
                layoutManager = linearLayoutManager
                // Inside with(recycler), a bare adapter means the RecyclerView's own property, so
                // the activity's field needs the qualified reference.
                adapter = this@TestCovidActivity.adapter
                addItemDecoration(VerticalSpaceItemDecoration(this@TestCovidActivity, 10, false))
            }
        }

        // Arguments follow TestCovidOption's constructor order: name, three literal strings,
        // discount text and destination URL, put into the adapter in list order.
        listOf(
            TestCovidOption(
                getString(R.string.test_covid_qs_antigen_test_name),
                "45,00", "40", "00",
                getString(R.string.test_covid_qs_antigen_test_discount),
                "https://www.e-quironsalud.es/test-covid/82-test-de-antigenos-rapido-covid-19?utm_source=doctorgo&utm_medium=acuerdos&utm_campaign=doctorgo-consultas&oapp=1"
            ),
            TestCovidOption(
                getString(R.string.test_covid_qs_PCR_test_lab_name),
                "98,00", "90", "00",
                getString(R.string.test_covid_qs_PCR_test_lab_discount),
                "https://www.e-quironsalud.es/test-covid/81-prueba-pcr-covid-19?utm_source=doctorgo&utm_medium=acuerdos&utm_campaign=doctorgo-consultas&oapp=1"
            ),
            TestCovidOption(
                getString(R.string.test_covid_qs_PCR_test_home_name),
                "98,00", "88", "00",
                getString(R.string.test_covid_qs_PCR_test_home_discount),
                "https://www.e-quironsalud.es/test-covid/85-kit-pcr-saliva-covid-19"
            ),
            TestCovidOption(
                getString(R.string.test_covid_qs_serlogy_test_name),
                "40,00", "35", "00",
                getString(R.string.test_covid_qs_serlogy_test_discount),
                "https://www.e-quironsalud.es/test-covid/83-test-serologico-de-anticuerpos-covid-19"
            )
        ).run {
            adapter.putOptions(this)
        }

        findViewById<MaterialButton>(R.id.testCovidFreeTestButton)?.setOnClickListener {
            // The event is tracked with no extra data just before the web view menu opens on the
            // free test target.
            AnalyticsTracker.track(TrackingCategory.EMMATRACK, TrackingEvent.AccessToFreeTest, null)
            NavigationLauncher.launchWebviewQSMenu(
                this,
                MenuTarget.TestCovidFree.value,
                getString(R.string.menu_covid_test_title),
                R.drawable.icon_covid_test
            )
        }
    }

    lateinit var adapter: TestCovidQurionSaludAdapter

    override fun onTestCovidQSOptionClicked(url: String) {
        // Passes this screen's name, which may be null, and its icon, the EXTRA_MESSAGE target id,
        // the clicked URL and oapp as the extra parameter name.
        optionIcon?.let { icon ->
            NavigationLauncher.launchRedirectBrowser(
                this,
                optionName,
                icon,
                BrowserTarget.EXTRA_MESSAGE.id,
                url,
                "oapp",
            )
        }
    }
}
