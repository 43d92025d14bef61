/*
 * Lets the user choose a location, a category, a speciality and optional keywords, then opens the
 * professionals list with them. Clicks start picker activities whose results return through
 * onActivityResult under request codes 5000 to 5002. Those results fill selectedCategory and
 * selectedSpeciality, and a new category resets the speciality and keyword state below it. In
 * onReady, if no address is shown yet, the device location is read, asking once for fine-location
 * permission, and reverse-geocoded into the address label. Each location is stored in
 * DirectoryRepository, and openProfessionals reads it back from there.
 */
package com.norrorex.medicaldirectory.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.core.AnimIds
import app.core.BaseActivity2
import app.core.ColorIds
import androidx.core.content.ContextCompat
import app.core.DirectoryRepository
import app.core.LayoutIds
import androidx.core.app.ActivityCompat
import app.core.SimpleTitleBar
import app.core.StringIds
import app.core.ViewIds
import com.norrorex.medicaldirectory.domain.entities.Address
import com.norrorex.medicaldirectory.domain.entities.Category
import com.norrorex.medicaldirectory.domain.entities.Speciality

class ProfessionalSearchActivity : BaseActivity2() {
    /**
     * Set before the permission dialog is shown, so later onReady calls on this instance never ask
     * again, whatever the user answered.
     */
    private var permissionRequested: Boolean = false
    lateinit var locationManager: LocationManager
    /**
     * Public because ClickListener reads its id to start the speciality picker. It stays null
     * until a 5001 result arrives.
     */
    var selectedCategory: Category? = null
    private var selectedSpeciality: Speciality? = null

    private fun loadLocation() {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either fine or coarse permission is enough here. Because onRequestPermissionsResult
        // calls this whatever the answer, this check is what makes a denial do nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The network provider's cached fix is used directly. Only when there is none is one
            // fresh update requested, from the network provider if it exists, else from GPS. With
            // neither provider the address label stays empty.
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)?.let {
                applyLocation(it)
            } ?: run {
                if (locationManager.allProviders.contains(LocationManager.NETWORK_PROVIDER))
                    locationManager.requestSingleUpdate(
                            LocationManager.NETWORK_PROVIDER,
                            LocationUpdates(), null
                    )
                else if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER))
                    locationManager.requestSingleUpdate(
                            LocationManager.GPS_PROVIDER,
                            LocationUpdates(), null
                    )
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without data leaves every choice unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // location chosen
            5000 -> {
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                // The extras default to 0.0, so a coordinate of exactly 0.0 is treated as missing
                // and the result is dropped.
                if (latitude != 0.0 && longitude != 0.0) {
                    val location = Location("")
                    location.latitude = latitude
                    location.longitude = longitude
                    val address = data.getStringExtra("address")
                    // The location is saved only together with a readable address, so the label
                    // and the stored coordinates stay in step.
                    if (address != null) {
                        DirectoryRepository.saveLocation(location)
                        findViewById<TextView>(ViewIds.location).text = address
                        findViewById<LinearLayout>(ViewIds.address_layout).visibility = View.VISIBLE
                    }
                }
            }
            // coverage chosen
            5001 -> {
                val categoryId = data.getLongExtra("categoryId", 0L)
                // The id is looked up in the repository's category map, and the name below is read
                // with !!, so the id must be present there.
                selectedCategory = DirectoryRepository.categories?.get(categoryId)
                findViewById<TextView>(ViewIds.coverage_text).text = getString(
                        StringIds.mediquomd_doctors_and_services_choosen_coverage,
                        selectedCategory!!.name
                )
                // A new category invalidates the speciality. Clearing it, emptying and hiding the
                // keywords and greying the button shows that openProfessionals would now return
                // without searching.
                selectedSpeciality = null
                findViewById<TextView>(ViewIds.speciality_text).text = ""
                findViewById<Group>(ViewIds.speciality_group).visibility = View.VISIBLE
                findViewById<EditText>(ViewIds.keywords_text).setText("")
                findViewById<Group>(ViewIds.keywords_group).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.search_button).setBackgroundResource(ColorIds.medipremiumGray)
            }
            // speciality chosen
            5002 -> {
                // Same lookup rule as for categories: the speciality id must be present in
                // DirectoryRepository.specialities.
                val specialityId: Long = data.getLongExtra("specialityId", 0L)
                selectedSpeciality = DirectoryRepository.specialities?.get(specialityId)
                findViewById<TextView>(ViewIds.speciality_text).text = getString(
                        StringIds.mediquomd_doctors_and_services_choosen_speciality,
                        selectedSpeciality!!.name
                )
                findViewById<EditText>(ViewIds.keywords_text).setText("")
                findViewById<Group>(ViewIds.keywords_group).visibility = View.VISIBLE
                // The turquoise background marks the search as ready, since category and
                // speciality are now both set.
                findViewById<LinearLayout>(ViewIds.search_button).setBackgroundResource(ColorIds.medipremiumMediumTurquoise)
            }
        }
    }

    /**
     * A null location, sent by LocationUpdates when a provider is disabled, is ignored.
     */
    fun applyLocation(location: Location?) {
        if (location == null) return
        // Saved before geocoding so that a search can still use the coordinates when no address
        // comes back.
        DirectoryRepository.saveLocation(location)
        // The query is "latitude,longitude", for example "40.4,-3.7".
        DirectoryRepository.reverseGeocode(
                "${location.latitude},${location.longitude}",
                null,
                object : DirectoryRepository.AddressCallback {
                    override fun onResult(error: Throwable?, code: Int, addresses: List<Address>?) {
                        // Only a successful call with code 200 and at least one address shows the
                        // first address. Otherwise the label is emptied, which lets a later
                        // onReady try again when permission is already granted.
                        if (error == null && code == 200 && addresses != null && addresses.size > 0) {
                            findViewById<TextView>(ViewIds.location).text = addresses[0].address
                            findViewById<LinearLayout>(ViewIds.address_layout).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.location).text = null
                            findViewById<LinearLayout>(ViewIds.address_layout).visibility = View.GONE
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarView = SimpleTitleBar(this)
        setContentView(LayoutIds.mediquomd_activity_professional_search)
        setTitle(StringIds.mediquomd_doctors_and_services_medico_cuadro)
        // The indexes passed here must match the branches in ClickListener.onClick.
        findViewById<AppCompatButton>(ViewIds.select_location_button).setOnClickListener(ClickListener(0, this))
        findViewById<TextView>(ViewIds.coverage_text).setOnClickListener(ClickListener(1, this))
        findViewById<TextView>(ViewIds.speciality_text).setOnClickListener(ClickListener(2, this))
        findViewById<TextView>(ViewIds.action_button_text).setOnClickListener(ClickListener(3, this))
        // Shows or hides the search button according to whether the soft keyboard appears open.
        findViewById<ConstraintLayout>(ViewIds.container).viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r: Rect = Rect()
                findViewById<ConstraintLayout>(ViewIds.container).getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = findViewById<ConstraintLayout>(ViewIds.container).getRootView().getHeight()
                // The visible frame's bottom rises when the keyboard covers the window. With a
                // 2000 px root view and a bottom of 1200, keypadHeight is 800, above 2000 * 0.15 =
                // 300, so the button is hidden.
                val keypadHeight: Int = screenHeight - r.bottom
                // 0.15 ratio is perhaps enough to determine keypad height.
                if (keypadHeight > screenHeight * 0.15) { // keyboard is opened
                    findViewById<CardView>(ViewIds.search_button_layout).visibility = View.GONE
                } else { // keyboard is closed
                    findViewById<CardView>(ViewIds.search_button_layout).visibility = View.VISIBLE
                }
            }
        })
        // The keyboard's search action runs the same search as the button. Returning true consumes
        // the action, and any other action returns false.
        findViewById<EditText>(ViewIds.keywords_text).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                openProfessionals()
                return@OnEditorActionListener true
            }
            false
        })
    }

    override fun onReady() {
        // The address label doubles as the "location already known" flag: an empty label with no
        // earlier request starts a lookup.
        if (findViewById<TextView>(ViewIds.location).text.length == 0 && !permissionRequested) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                loadLocation()
            } else {
                permissionRequested = true
                // Request code 1 is what onRequestPermissionsResult checks before retrying
                // loadLocation.
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        1
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        if (requestCode == 1) {
            // The grant result is not read here; loadLocation re-checks the permissions itself.
            loadLocation()
        }
    }

    fun openProfessionals() {
        // Both a category and a speciality are required. Only the speciality id is sent on, and
        // the category only gates the search.
        selectedCategory ?: return
        val specialityId: Long = selectedSpeciality?.id ?: return
        // The latitude and longitude extras below are null when nothing has been saved yet.
        val location: Location? = DirectoryRepository.savedLocation()
        val intent = Intent(this, ProfessionalsActivity::class.java)
        intent.putExtra("specialityId", specialityId)
        intent.putExtra("keywords", findViewById<EditText>(ViewIds.keywords_text).text.toString())
        intent.putExtra("latitude", location?.latitude)
        intent.putExtra("longitude", location?.longitude)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
        overridePendingTransition(AnimIds.mediquomd_right_side_in, AnimIds.mediquomd_hold)
    }

    /**
     * An inner class so the callbacks can reach applyLocation on this activity. Each instance
     * serves one requestSingleUpdate call.
     */
    inner class LocationUpdates : LocationListener {
        override fun onLocationChanged(location: Location) {
            applyLocation(location)
        }

        override fun onProviderDisabled(provider: String) {
            // Passing null makes applyLocation return at once, so a disabled provider leaves the
            // current address as it is.
            applyLocation(null)
        }

        override fun onProviderEnabled(provider: String) = Unit
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) = Unit
    }
}
