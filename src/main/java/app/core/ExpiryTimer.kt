package app.core

import android.os.CountDownTimer
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity

internal class ExpiryTimer(private val activity: StartVideocallActivity, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        val minutes = seconds / 60
        val second = seconds % 60
        val timeoutTextView = activity.findViewById<TextView>(ViewIds.tvTimeout)
        // Hours stay 00 and minutes never wrap: 125000 ms shows 00:02:05, and 90 minutes shows
        // 00:90:00.
        timeoutTextView.text = String.format("00:%02d:%02d", minutes, second)
    }

    override fun onFinish() {
        Coroutines.logEvent(FirebaseAnalytics.getInstance(activity), AnalyticsEvent.VIDEOCALL_READY_EXPIRED)
        // Report the timeout only when the user's participant is known
        ConsultationType.currentInfo.videocallHash?.apply {
            activity.viewModel.cancelVideocall(this, CallArgument.TIMEOUT_WAITING.value)
        }
        // Runs even when no participant is known, so the screen always ends with a timeout error.
        BaseVideocallActivity.showError(activity, ErrorType.TIMEOUT)
    }
}
