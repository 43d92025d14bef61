/*
 * Dialog button listener that asks the client singleton to reset its data and, once the reset
 * reports success, notifies BaseActivity6's shared dataResetListener if one is set.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import com.seldano.chat.SeldaNoClient

class DataResetClickListener(context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val seldaNoClient = SeldaNoClient.instance
        seldaNoClient?.resetData(object : SeldaNoClient.DataResetListener {
            override fun dataResetSuccessFul() {
                BaseActivity6.dataResetListener?.onDataReset()
            }
        })
    }
}
