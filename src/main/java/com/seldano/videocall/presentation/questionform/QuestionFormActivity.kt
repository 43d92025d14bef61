/*
 * Collects a cancellation reason from a radio group and reports it to the server. The send button
 * starts disabled and half transparent, and the group's listener enables it once a button is
 * checked. sendReason maps the checked view id to a CallArgument, reads the participant hash and
 * repository from ConsultationType, and runs ChangeStatusUseCase with the CANCELLED status,
 * finishing the screen in the callback.
 */
package com.seldano.videocall.presentation.questionform

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import app.core.BaseVideocallActivity
import app.core.CallArgument
import app.core.ChangeStatusUseCase
import app.core.ConsultationType
import app.core.StatusServerVc
import app.core.VideoCallTitleBar
import app.core.scope
import app.core.videocallHash
import com.seldano.videocall.R

/**
 * Asks the user who cancelled the call why, and sends the chosen reason (rb1..rb5, see
 * CallArgument) as the argument of the participant's cancelled status. Closing skips it.
 */
class QuestionFormActivity : BaseVideocallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = VideoCallTitleBar(this).apply { clickClose = { finish() } }
        setContentView(R.layout.seldano_vc_activity_question_form)

        val reasons = findViewById<RadioGroup>(R.id.rgQuestionReasons)
        val send = findViewById<TextView>(R.id.btQuestionSend)
        send.isEnabled = false
        send.alpha = 0.5f
        reasons.setOnCheckedChangeListener { _, checkedId ->
            send.isEnabled = checkedId != -1
            send.alpha = if (send.isEnabled) 1f else 0.5f
        }
        send.setOnClickListener { sendReason(reasons.checkedRadioButtonId) }
    }

    private fun sendReason(checkedId: Int) {
        // A viewId of 0 is skipped, so an argument with no radio button never matches; an
        // unmatched id returns without sending or closing.
        val reason = CallArgument.values().firstOrNull { it.viewId != 0 && it.viewId == checkedId } ?: return
        val participant = ConsultationType.videocallInfo.videocallHash
        val repository = ConsultationType.repository
        // With no participant or no repository nothing can be sent, so the screen just closes.
        if (participant == null || repository == null) {
            finish()
            return
        }
        // Disabled before the request starts, so a further tap cannot send the status again while
        // it runs.
        findViewById<TextView>(R.id.btQuestionSend).isEnabled = false
        ChangeStatusUseCase(repository).execute(
            scope(),
            ChangeStatusUseCase.ChangeStatusParams(participant, StatusServerVc.CANCELLED, reason.value)
        ) { finish() }
    }
}
