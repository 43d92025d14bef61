/*
 * Supplies the RxJava schedulers ApiConfig asks for, from one instance shared by every caller.
 */
package com.seldano.chat.domain.executor

import app.core.ApiConfig
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io pool, results on the main thread. */
class SchedulersFacadeImpl private constructor() : ApiConfig {

    override fun io(): Scheduler = Schedulers.io()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    companion object {
        // It is built once with the companion, and the private constructor stops any other
        // instance.
        private val instance = SchedulersFacadeImpl()

        @JvmStatic
        fun getInstance(): SchedulersFacadeImpl = instance
    }
}
