/*
 * Shows a modal dialog where the user enters an invitation code, then either sends it to the
 * backend or cancels. show builds the dialog, widens its window and displays it. Only after that
 * does it look up the two buttons, tint them and attach their listeners. Accept reads the text
 * field and sends the code through the api on an IO thread. The result comes back on the main
 * thread as a toast, and on success the code also goes to the optional listener. Cancel only
 * closes the dialog and notifies the listener.
 */
package app.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.seldano.chat.data.webservices.entities.SendInvitationCodeBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvitationCodeDialog {

    fun show(
        context: Context,
        listener: InvitationCodeListener?
    ) {
        val layoutId = R.layout.dialog_relationships_invitation_code

        val dialog = AlertDialog.Builder(context).apply {
            setView(layoutId)
        }.create()

        // Neither back nor an outside touch closes it, so the two buttons are the only way out.
        dialog.setCancelable(false)
        // This runs before show, while the window has no content installed yet.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCanceledOnTouchOutside(false)

        val displayMetrics = context.resources.displayMetrics
        // 94% of the screen width, truncated: a 1080 px wide screen gives 1015 px.
        val dialogWindowWidth = (displayMetrics.widthPixels * 0.94).toInt()
        val layoutParams = WindowManager.LayoutParams().apply {
            // Copying the current attributes first keeps every setting except the width and height
            // set here.
            copyFrom(dialog.window?.attributes)
            width = dialogWindowWidth
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog.window?.attributes = layoutParams

        // The button lookups below run after show, once the content view exists; each uses !!, so
        // a missing id throws.
        dialog.show()

        // If the instance exists but brandColor is null, the !! throws here.
        AppDependencies.instance?.let { dependencies ->
            val color = dependencies.brandColor!!
            dialog.findViewById<AppCompatButton>(R.id.invitation_code_dialog_code_accept_button)!!.setBackgroundColor(color)
        }

        dialog.findViewById<AppCompatButton>(R.id.invitation_code_dialog_code_accept_button)!!.setOnClickListener(
            InvitationCodeDialog.AcceptClickListener(
                dialog,
                listener,
                context
            )
        )

        AppDependencies.instance?.let { dependencies ->
            val color = dependencies.brandColor!!
            dialog.findViewById<AppCompatButton>(R.id.invitation_code_dialog_code_cancel_button)!!.setBackgroundColor(color)
        }

        dialog.findViewById<AppCompatButton>(R.id.invitation_code_dialog_code_cancel_button)!!.setOnClickListener(
            InvitationCodeDialog.CancelClickListener(
                dialog,
                listener
            )
        )

    }

    private class CancelClickListener(val dialog: AlertDialog, private val listener: InvitationCodeListener?) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
            listener?.onCodeCancelled()
        }

    }

    private class AcceptClickListener(
        val dialog: AlertDialog,
        private val listener: InvitationCodeListener?,
        private val context: Context
    ) : View.OnClickListener {

        /**
         * The code is sent exactly as typed, with no trimming or empty check.
         */
        override fun onClick(view: View?) {
            val dialogInvitationCode: EditText = dialog.findViewById<EditText>(R.id.invitation_code_dialog_code_text)!!
            val code: String = dialogInvitationCode.text.toString()
            // With no AppDependencies instance, nothing is sent and the listener is not called, but the dialog
            // still closes.
            AppDependencies.instance?.let { dependencies ->
                val callback = object : InvitationCodeCallback {
                    override fun onSuccess() {
                        // On success the listener hears of the code; on error it is not called,
                        // and only a toast is shown.
                        listener?.onCodeConfirmed(code)
                        Toast.makeText(context, "Se ha enviado el codigo de invitación", Toast.LENGTH_LONG).show()
                    }

                    override fun onError(errorMessage: String) {
                        Toast.makeText(context, "Ha ocurrido un error enviando el codigo de invitacion", Toast.LENGTH_LONG).show()
                    }
                }
                // The dismiss below runs right after subscribing, so the result arrives after the
                // dialog is gone, and the toasts use the captured context.
                dependencies.api.sendInvitationCode(SendInvitationCodeBody(code), callback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ callback.onSuccess() }, { callback.onError(it.message ?: "") })
            }
            dialog.dismiss()

        }

    }
}
