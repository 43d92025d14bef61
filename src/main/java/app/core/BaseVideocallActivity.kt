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
import com.seldano.videocall.presentation.questionform.QuestionFormActivity
import com.seldano.videocall.presentation.startvideocall.StartVideocallActivity
import com.seldano.videocall.presentation.waitingroom.WaitingRoomActivity

open class BaseVideocallActivity : BaseActivity() {

        var titleBar: TitleBar? = null
        private var cancelRequested = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Calls super to bypass the override below, which needs the base layout's title_bar
            // and activity_content containers to already exist.
            super.setContentView(R.layout.seldano_vc_activity_base)
        }

        /**
         * Subclasses' layouts go inside the base layout's activity_content container. Assign
         * titleBar before calling this, or the title bar container is hidden instead.
         */
        override fun setContentView(id: Int) {
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (titleBar != null && findViewById<FrameLayout>(R.id.title_bar) != null) {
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
                val videocallId = ConsultationType.videocallIdKey.findValue()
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
