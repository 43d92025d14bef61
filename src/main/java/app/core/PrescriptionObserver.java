/*
 * Renders each medical history state emitted by a LiveData onto the prescription screen. Every
 * state first stops the pull-to-refresh spinner and hides the progress bar. A single prescription
 * then fills in the date and wires the click, refresh and download handlers. A list replaces the
 * adapter's data or shows an empty message. A file state opens the document in another app. An
 * error chooses between the empty and the error text. Views are looked up through the activity's
 * cache each time and skipped when absent.
 */
package app.core;

import androidx.lifecycle.Observer;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity;
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse;
import com.seldano.chat.domain.entities.Prescription;
import com.seldano.chat.domain.exceptions.PrescriptionException;

import java.util.List;

public final class PrescriptionObserver implements Observer {
  public final MedicalPrescriptionActivity activity;

  @Override
  public void onChanged(Object o) {
    MedicalHistoryState state = (MedicalHistoryState) o;
    // These two steps run for every state, so a finished load always clears the loading
    // indicators, whatever its outcome.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.activity._$_findCachedViewById(ViewIds.swipeRefreshLayout);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }

    ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(ViewIds.progressBar);
    if (progressBar != null) {

      // 8 is View.GONE, so the bar is hidden and takes no layout space.
      progressBar.setVisibility(8);
    }

    if (state instanceof MedicalHistoryState.Success) {
      Prescription prescription = ((MedicalHistoryState.Success) state).prescription;
      TextView dateView = (TextView) this.activity._$_findCachedViewById(ViewIds.lastModifiedDate);
      if (dateView != null) {
        // The string resource gets two format arguments: the last modified date first, then the
        // hour.
        dateView.setText(this.activity.getString(StringIds.seldano_medical_history_prescriptions_date,
                prescription.getLastModifiedDate(), prescription.getLastModifiedHour()));
      }
      ViewGroup innerContainer = (ConstraintLayout) this.activity._$_findCachedViewById(ViewIds.medicalPrescriptionInnerContainer);
      if (innerContainer != null) {
        innerContainer.setOnClickListener(new PrescriptionClickListener(this.activity, prescription));
      }
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) this.activity._$_findCachedViewById(ViewIds.swipeRefreshLayout);
      if (swipeLayout != null) {
        // In single mode, pulling to refresh reloads one prescription; the list branch below
        // installs a listener that reloads the list.
        swipeLayout.setOnRefreshListener(new PrescriptionRefreshListener(this.activity));
      }
      ImageButton downloadButton = (FloatingActionButton) this.activity._$_findCachedViewById(ViewIds.downloadButton);
      if (downloadButton != null) {
        downloadButton.setOnClickListener(new PrescriptionStoragePermissionListener(this.activity));
      }
      // The button is looked up again here and passed on whether it exists or not.
      ButtonSetup.prepare((FloatingActionButton) this.activity._$_findCachedViewById(ViewIds.downloadButton));
      TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
      if (errorView != null) {
        errorView.setVisibility(8);
      }
      FrameLayout infoContainer = (FrameLayout) this.activity._$_findCachedViewById(ViewIds.medicalPrescriptionInfoContainer);
      if (infoContainer != null) {
        // 0 is View.VISIBLE; the details are shown and the error text is hidden, undoing an
        // earlier error state.
        infoContainer.setVisibility(0);
      }
    } else if (state instanceof MedicalHistoryState.SuccessList) {
      List<PrescriptionListResponse> list = ((MedicalHistoryState.SuccessList) state).prescriptions;
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) this.activity._$_findCachedViewById(ViewIds.swipeRefreshLayout);
      if (swipeLayout != null) {
        swipeLayout.setOnRefreshListener(new PrescriptionListRefreshListener(this.activity));
      }
      // When the list is empty, the adapter keeps its previous rows, and only the empty message is
      // shown.
      if (!list.isEmpty()) {
        PrescriptionAdapter adapter = this.activity.prescriptionAdapter;
        // The adapter's list is replaced outright, not merged, before the full redraw.
        adapter.prescriptions = list;
        adapter.notifyDataSetChanged();
        TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
        if (errorView != null) {
          errorView.setVisibility(8);
        }
      } else {
        TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
        if (errorView != null) {
          errorView.setText(this.activity.getString(StringIds.seldano_medical_history_prescription_empty));
        }
        TextView errorView1 = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
        if (errorView1 != null) {
          errorView1.setVisibility(0);
        }
      }
    } else if (state instanceof MedicalHistoryState.SuccessFile) {

      Uri uri = ((MedicalHistoryState.SuccessFile) state).uri;
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      // The MIME type comes from the "pdf" extension, so the file is always offered as a PDF,
      // whatever its actual content.
      intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
      // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
      // content URI.
      intent.addFlags(1);
      this.activity.startActivity(intent);
    } else if (state instanceof MedicalHistoryState.Error) {

      Throwable throwable = ((MedicalHistoryState.Error) state).throwable;
      // A not-found error shows the same empty message as an empty list; any other throwable shows
      // the general error text.
      if (throwable instanceof PrescriptionException.PrescriptionNotFoundException) {
        TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
        if (errorView != null) {
          errorView.setText(this.activity.getString(StringIds.seldano_medical_history_prescription_empty));
        }
      } else {
        TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
        if (errorView != null) {
          errorView.setText(this.activity.getString(StringIds.seldano_medical_history_prescription_error));
        }
      }
      // The message is made visible in both error cases, and the details container is hidden, so
      // stale prescription data is not left on screen.
      TextView errorView = (TextView) this.activity._$_findCachedViewById(ViewIds.prescriptionErrorMessage);
      if (errorView != null) {
        errorView.setVisibility(0);
      }
      FrameLayout infoContainer = (FrameLayout) this.activity._$_findCachedViewById(ViewIds.medicalPrescriptionInfoContainer);
      if (infoContainer != null) {
        infoContainer.setVisibility(8);
      }
    }
  }

  public PrescriptionObserver(MedicalPrescriptionActivity activity) {
    this.activity = activity;
  }
}
