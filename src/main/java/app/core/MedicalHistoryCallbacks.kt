/*
 * Three base classes hold all the behaviour: a success Consumer and an Action both call
 * onComplete, and an error Consumer calls onError. The named subclasses add nothing of their own
 * and only give each save or delete subscription its own type, while ErrorConsumer alone serves
 * two callback interfaces.
 */
package app.core

import com.seldano.chat.SeldaNoClient
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

// The Rx ends of the medical history saves and deletes: each hands the outcome to the screen's
// SeldaNoClient.CompletionCallback, whatever the saved value is.

/** A save that succeeded: the saved record is not needed, the callback completes. */
open class CompletionConsumer(private val callback: SeldaNoClient.CompletionCallback) : Consumer<Any> {
    /**
     * The emitted value is dropped, so this fits a save whatever type it emits; each emission
     * calls onComplete once.
     */
    override fun accept(value: Any) = callback.onComplete()
}

/** A save or delete that failed. */
open class CompletionErrorConsumer(private val callback: SeldaNoClient.CompletionCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) = callback.onError(error)
}

/** A delete that completed. */
open class CompleteAction(private val callback: SeldaNoClient.CompletionCallback) : Action {
    /**
     * An Action fits a Completable, which emits no value, as the BMI delete subscription does.
     */
    override fun run() = callback.onComplete()
}

/**
 * Behaves exactly as CompleteAction.
 */
class CompletionAction(callback: SeldaNoClient.CompletionCallback) : CompleteAction(callback)
/**
 * Behaves exactly as CompletionErrorConsumer.
 */
class ErrorConsumer3(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)

/** An error for a delete (CompletionCallback) or for the allergy list (AllergyListCallback). */
class ErrorConsumer private constructor(private val onError: (Throwable) -> Unit) : Consumer<Throwable> {
    /**
     * The private constructor stores a lambda, so each public constructor picks which callback's
     * onError runs while accept stays a single method.
     */
    constructor(callback: SeldaNoClient.CompletionCallback) : this({ callback.onError(it) })
    constructor(callback: SeldaNoClient.AllergyListCallback) : this({ callback.onError(it) })

    override fun accept(error: Throwable) = onError(error)
}

/**
 * These classes and all those below come in success and error pairs for a create or an update:
 * success extends CompletionConsumer and error extends CompletionErrorConsumer, with nothing
 * added.
 */
class CreateAllergySuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class CreateAllergyErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)
class UpdateAllergySuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class UpdateAllergyErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)

class CreateSuccessHandler(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class CreateErrorHandler(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)
class UpdateSuccessHandler(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class UpdateErrorHandler(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)

/**
 * Medication saves use the same two bases.
 */
class MedicationCreateSuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class MedicationCreateErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)
class MedicationUpdateSuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class MedicationUpdateErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)

class CreateSuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class CreateErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)
class UpdateSuccessConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionConsumer(callback)
class UpdateErrorConsumer(callback: SeldaNoClient.CompletionCallback) : CompletionErrorConsumer(callback)
