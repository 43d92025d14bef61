package app.core

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.seldano.videocall.presentation.error.ErrorActivity
import com.seldano.videocall.presentation.permissions.PermissionsActivity
import com.seldano.videocall.presentation.questionform.QuestionFormActivity
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity
import com.seldano.videocall.presentation.waitingroom.WaitingRoomActivity

open class BaseVideocallActivity : BaseActivity() {

        private var cancelRequested = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The SDK is set up by the host at start; a screen opened first sets it up itself.
            AuthManager.init(this)
            // Uses the plain setContentView to bypass the override below, which needs the base
            // layout's title_bar and activity_content containers to already exist.
            setBaseContentView(R.layout.seldano_vc_activity_base)
        }

        /**
         * Subclasses' layouts go inside the base layout's activity_content container. Assign
         * titleBar before calling this, or the title bar container is hidden instead.
         */
        override fun setContentView(id: Int) {
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (toolbarLayout != null && findViewById<FrameLayout>(R.id.title_bar) != null) {
                findViewById<FrameLayout>(R.id.title_bar).addView(titleBar)
            } else {
                findViewById<FrameLayout>(R.id.title_bar).visibility = View.GONE
            }

            // With a null parent, the root layout_ attributes of the inflated view are not
            // applied.
            val view: View = inflater.inflate(
                id,
                null,
                false
            )

            val layout = findViewById<FrameLayout>(R.id.activity_content)

            layout?.let {
                layout.addView(view)
            }

        }

        /**
         * Does nothing unless both a repository and a stored videocall id exist. On success it
         * opens the question form and finishes the given activity. On failure it offers a retry.
         */
        fun cancelVideocall(activity: Activity){
            val videocallRepository = ConsultationType.repository
            videocallRepository?.let {
                val videocallId = ConsultationType.videocallInfo.videocallHash
                videocallId?.let {
                    cancelRequested = true

                    ChangeStatusUseCase(videocallRepository).execute(
                        scope(),
                        ChangeStatusUseCase.ChangeStatusParams(videocallId, StatusServerVc.CANCELLED, null),
                        {
                            it.either({
                                activity.startActivity(Intent(activity, QuestionFormActivity::class.java))
                                activity.finish()
                            }, { error ->
                                showRetryDialog(activity)
                            })
                        }
                    )
                }
            }
        }

        fun showCancelDialog(activity: Activity){
            // The dialog uses this activity as its context, while navigation and finishing act on
            // the activity argument.
            val builder = AlertDialog.Builder(this)
            builder.apply {
                setTitle(R.string.seldano_vc_cancel_dialog_title)
                setMessage(R.string.seldano_vc_cancel_dialog_message)
                // "Keep" only dismisses the dialog. The cancel action is on the negative button.
                setPositiveButton(
                    R.string.seldano_vc_cancel_dialog_keep) {
                        dialog, _ ->
                }
                setNegativeButton(
                    R.string.seldano_vc_cancel_dialog_button) {
                        dialog, _ ->
                            cancelVideocall(activity)
                }
            }
            // Create the AlertDialog
            val dialog = builder.create()
            dialog.show()
        }

        /**
         * Retry runs the cancel request again. Exit finishes the activity without cancelling.
         */
        /** True once the user has asked to cancel the call. */
        val isClosing: Boolean
            get() = cancelRequested

        /** Leaving the start screen asks before cancelling the call. */
        fun leaveCall(activity: Activity) = showCancelDialog(activity)

        /** Leaving the waiting room asks before cancelling the call. */
        fun handleBack(activity: Activity) = showCancelDialog(activity)

        fun showRetryDialog(activity: Activity){
            val builder = AlertDialog.Builder(this)
            builder.apply {
                setTitle(R.string.seldano_vc_retry_title)
                setMessage(R.string.seldano_vc_retry_message)
                setPositiveButton(
                    R.string.seldano_vc_retry_button_retry) {
                        dialog, _ ->
                    cancelVideocall(activity)
                }
                setNegativeButton(
                    R.string.seldano_vc_retry_button_exit) {
                        dialog, _ ->
                    activity.finish()
                }
            }
            // Create the AlertDialog
            val dialog = builder.create()
            dialog.show()
        }

        companion object {

            /**
             * Goes on with the call flow from where the current call stands: a professional on
             * going opens the start screen (unless [restart]); otherwise the waiting room, of the
             * existing call with [restart] or when it is on hold or assigned, else of a new
             * request, after the permissions when any is missing.
             * setLoadingOnStartDestination is kept for the callers; the screens show their own
             * loading.
             */
            fun navigate(activity: Activity, restart: Boolean = false, setLoadingOnStartDestination: Boolean = true) {
                val status = ConsultationType.videocallInfo.status
                val existing = restart || status == StatusServerVc.ON_HOLD.value || status == StatusServerVc.ASSIGNED.value
                if (!restart && status == StatusServerVc.ON_GOING.value) {
                    navigateToStartVideocall(activity)
                } else if (!AuthManager.hasPermissions) {
                    activity.startActivity(Intent(activity, PermissionsActivity::class.java).apply {
                        putExtra("videocall_exist", existing)
                    })
                    activity.finish()
                } else {
                    navigateToWaitingRoom(activity, existing)
                }
            }

            /** Opens the call found pending (from a push) where it stands. */
            fun openVideocall(activity: Activity?) {
                activity?.let { navigate(it) }
            }

            fun showError(activity: Activity, errorType: ErrorType) = navigateToError(activity, errorType)

            fun navigateToError(activity: Activity, errorType: ErrorType){
                val intent = Intent(activity, ErrorActivity::class.java).apply {
                    // ErrorActivity must read the "errortype" key and parse this string form of
                    // the enum.
                    putExtra("errortype", errorType.toString())
                }
                activity.startActivity(intent)
                activity.finish()
            }

            /**
             * By default the caller is finished, so Back does not return to it.
             */
            fun navigateToWaitingRoom(activity: Activity, videocallExist: Boolean = false, finish: Boolean = true){
                val intent = Intent(activity, WaitingRoomActivity::class.java).apply {
                    putExtra("videocall_exist", videocallExist)
                }
                activity.startActivity(intent)
                if(finish) {
                    activity.finish()
                }
            }

            fun navigateToStartVideocall(activity: Activity, finish: Boolean = true) {
                val intent = Intent(activity, StartVideocallActivity::class.java)
                activity.startActivity(intent)
                if(finish) {
                    activity.finish()
                }
            }



        }

}
