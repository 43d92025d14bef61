/*
 * Shows one professional or center, found by the "professionalId" extra in the repository's cached
 * professionals. It finishes at once if the id is missing or not cached. The action button
 * requests an appointment when the client has an appointment listener, dials when a phone number
 * exists, and is hidden otherwise. Specialities are looked up in the repository's cache and added
 * as rows. When coordinates exist it shows a fixed map, a navigate button and, if the repository
 * has a last location, the distance; onMapReady centres that map and openMaps opens the same
 * coordinates in a maps viewer.
 */
package com.norrorex.medicaldirectory.activities;

import app.core.BackTitleBar2;
import app.core.BaseActivity2;
import app.core.ColorIds;
import app.core.DirectoryRepository;
import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.OpenMapsClickListener;
import app.core.StringIds;
import app.core.ViewIds;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norrorex.medicaldirectory.MedicalDirectoryClient;
import com.norrorex.medicaldirectory.domain.entities.Professional;
import com.norrorex.medicaldirectory.domain.entities.Speciality;

public class ProfessionalActivity extends BaseActivity2 implements OnMapReadyCallback {

    public Professional professional;
    /**
     * Id from the launching intent; 0 means none was given.
     */
    public long professionalId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarView = new BackTitleBar2(this, getString(StringIds.mediquomd_doctors_and_services_medico_cuadro), DrawableIds.icon_doctors_services,
                null, null, 0, 32);
        setContentView(LayoutIds.mediquomd_activity_professional);

        professionalId = getIntent().getLongExtra("professionalId", 0);
        // getLongExtra returns the default 0 when the extra is missing, so an id of 0 is treated
        // as absent.
        if (professionalId == 0) {
            finish();
            return;
        }
        LongSparseArray<Professional> professionals = DirectoryRepository.instance.professionals;
        // Only professionals already in the repository's cache can be shown; nothing is fetched
        // here.
        professional = professionals != null ? professionals.get(professionalId) : null;
        if (professional == null) {
            finish();
            return;
        }
        // Type 0 selects the professional title; any other value selects the center title.
        setTitle(professional.getType() == 0L ? StringIds.mediquomd_professional_professional_title : StringIds.mediquomd_professional_center_title);

        // The appointment listener takes priority, so with a listener set the button requests an
        // appointment even when a phone exists. A client must already exist, since getInstance
        // returns the static field as it is.
        if (MedicalDirectoryClient.getInstance().getAppointmentListener() != null) {
            ((TextView) findViewById(ViewIds.action_button_text)).setText(StringIds.mediquomd_professional_medical_appointment);
            findViewById(ViewIds.action_button).setVisibility(View.VISIBLE);
            findViewById(ViewIds.action_button_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The boolean result is ignored, so the screen stays the same whether or not
                    // the host handled the request.
                    MedicalDirectoryClient.getInstance().requestAppointment(professional);
                }
            });
        }
        else if (professional.getPhone() != null && !professional.getPhone().isEmpty()) {
            ((TextView) findViewById(ViewIds.action_button_text)).setText(getString(StringIds.mediquomd_professional_medical_call, professional.getPhone()));
            findViewById(ViewIds.action_button).setVisibility(View.VISIBLE);
            findViewById(ViewIds.action_button_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + professional.getPhone()));
                    startActivity(intent);
                }
            });
        }
        else {
            findViewById(ViewIds.action_button).setVisibility(View.GONE);
        }

        // Alpha 51 of 255 is 20% opacity. The casts below require the header background to be a
        // ColorDrawable and the container background to be a GradientDrawable.
        int bgColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(this, ColorIds.norrorex_medicaldir_base_color), 51);
        ((ColorDrawable) ((LinearLayout) findViewById(ViewIds.layout_doctor_header)).getBackground()).setColor(bgColor);
        ((GradientDrawable) ((LinearLayout) findViewById(ViewIds.doctor_list_categories_container)).getBackground()).setColor(bgColor);

        ((TextView) findViewById(ViewIds.name)).setText(professional.getName());
        // Ids not found in the cache, and every id when the cache is null, are skipped without a
        // row.
        for (Long specialityId: professional.getSpecialities()) {
            LongSparseArray<Speciality> specialities = DirectoryRepository.instance.specialities;
            Speciality speciality = specialities != null ? specialities.get(specialityId) : null;
            if (speciality != null) {
                // Inflated without a parent; the layout params are supplied when the row is added.
                View view = getLayoutInflater().inflate(LayoutIds.mediquomd_item_doctor_categories_list, null);
                ((TextView) view.findViewById(ViewIds.doctor_categories_list_name)).setText(speciality.getName());
                ((LinearLayout) findViewById(ViewIds.doctor_list_categories_container)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        ((TextView)findViewById(ViewIds.address)).setText(professional.getAddress());

        // Both coordinates are needed for the map, the navigate button and the distance.
        if (professional.getLatitude() != null && professional.getLongitude() != null) {
            findViewById(ViewIds.map).setVisibility(View.VISIBLE);
            findViewById(ViewIds.navigate_button).setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The map height is 45% of the screen width, for example 486 px on a screen 1080 px
            // wide.
            findViewById(ViewIds.map).getLayoutParams().height = (int)(dm.widthPixels * 0.45);
            findViewById(ViewIds.map).requestLayout();
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map)).getMapAsync(this);

            if (DirectoryRepository.instance.getLastLocation() != null) {
                // A Location is built from the professional's coordinates so distanceTo can
                // measure from the last known position.
                Location location = new Location("");
                location.setLatitude(professional.getLatitude());
                location.setLongitude(professional.getLongitude());

                // distanceTo gives metres as a float; longValue drops the fraction.
                long distance = new Float(DirectoryRepository.instance.getLastLocation().distanceTo(location)).longValue();

                // Under 1000 m it shows metres; otherwise whole kilometres by integer division, so
                // 1999 m shows as 1 and 2500 m as 2.
                if (distance < 1000) {
                    ((TextView)findViewById(ViewIds.distance)).setText("a " + distance + " ms");
                }
                else {
                    ((TextView)findViewById(ViewIds.distance)).setText(new StringBuilder().append("a ").append(distance / 1000).append(" kms").toString());
                }
            }
            else {
                findViewById(ViewIds.distance).setVisibility(View.GONE);

            }
        }
        else {
            // Without both coordinates the map, the navigate button and the distance are all
            // hidden.
            findViewById(ViewIds.map).setVisibility(View.GONE);
            findViewById(ViewIds.navigate_button).setVisibility(View.GONE);
            findViewById(ViewIds.distance).setVisibility(View.GONE);
        }


        // The listener is attached in both cases, even when the button was hidden above.
        findViewById(ViewIds.navigate_button).setOnClickListener(new OpenMapsClickListener(this));
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // All controls and gestures are switched off, so the map is a fixed preview and navigation
        // goes through the navigate button.
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.setTrafficEnabled(false);
        // A top padding of 20 dp is converted to pixels for the screen density.
        googleMap.setPadding(0, (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()), 0, 0);

        if (professional.getLatitude() != null && professional.getLongitude() != null) {
            // Zoom level 13 centres the camera on the professional, and a single marker is placed
            // at the same point.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(professional.getLatitude(), professional.getLongitude()), 13f));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(professional.getLatitude(), professional.getLongitude())));
        }
    }

    public static void openMaps(ProfessionalActivity activity) {
        // Builds a maps URL whose query is "latitude,longitude" and lets the system pick an app to
        // view it.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?q=" +
                        activity.professional.getLatitude() + "," + activity.professional.getLongitude()));
        activity.startActivity(intent);
    }
}
