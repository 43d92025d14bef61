/*
 * Process-wide holder of the medical-history client: newInstance creates the single instance
 * lazily, and getInstance or instance read it. getReferrals checks the setup's permission first,
 * then maps the repository's raw referral records into ReferralItem values on an Rx chain.
 */
package com.seldano.chat

import android.annotation.SuppressLint
import androidx.annotation.Keep
import app.core.AppDependencies
import app.core.ReferralItem
import com.seldano.chat.domain.entities.Setup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The medical history part of the chat SDK: SeldaNoClient creates it once, and the medical history
 * screens run only while it exists.
 */
class MedicalHistoryClient {

    /** Receives the legacy referrals (derivations) list. */
    interface ReferralListCallback {
        fun onSuccess(referrals: List<ReferralItem>)
        fun onError(error: Throwable)
    }

    /**
     * Like the legacy reports, referrals need the setup's hasMedicalDerivations option; without it
     * the callback gets a "Permission denied" error. The list is fetched on the IO scheduler and
     * handed over on the main thread. Without AppDependencies nothing is fetched.
     */
    @SuppressLint("CheckResult")
    fun getReferrals(setup: Setup?, callback: ReferralListCallback) {
        // A null setup, or any null along the path, counts as no permission, since only an
        // explicit true passes.
        if (setup?.medicalHistory?.options?.hasMedicalDerivations != true) {
            callback.onError(Throwable("Permission denied"))
            return
        }
        // Returns without calling the callback, so the caller hears nothing when dependencies are
        // missing.
        val repository = AppDependencies.instance?.medicalHistoryRepository ?: return
        repository.getReferrals()
            .map { response ->
                response.data.map {
                    // One ReferralItem per response entry, in the same order, with the snake_case
                    // fields renamed.
                    ReferralItem(
                        id = it.id,
                        type = it.type,
                        filename = it.filename,
                        friendlyName = it.friendly_name,
                        url = it.url,
                        referralProfessional = it.professional,
                        createdAt = it.created_at
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
    }

    @Keep
    companion object {

        /**
         * Renames the Java getter to currentInstance so it does not clash with the explicit
         * getInstance below.
         */
        @get:JvmName("currentInstance")
        var instance: MedicalHistoryClient? = null
            /**
             * Only newInstance assigns it, and once set it is never replaced.
             */
            private set

        @JvmStatic
        fun getInstance(): MedicalHistoryClient? = instance

        /**
         * Creates the client on the first call, so repeated initialize calls reuse it.
         */
        fun newInstance(): MedicalHistoryClient? {
            if (instance == null) {
                instance = MedicalHistoryClient()
            }
            return instance
        }
    }
}
