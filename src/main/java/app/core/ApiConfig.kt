package app.core

import io.reactivex.Scheduler

/** The schedulers a use case subscribes on (io) and observes on (main). */
interface ApiConfig {
    fun io(): Scheduler
    fun main(): Scheduler
}
