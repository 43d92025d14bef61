/*
 * Manages saved state for a handles model that is built lazily from the repository. restoreState
 * takes the restored bundle from the registry once, and saveState merges that bundle with each
 * handle's state.
 */
package app.core

import android.os.Bundle

import androidx.annotation.MainThread

internal class SavedStateRestorer(
    private val registry: StateRegistry,
    repository: NpsRepository
) : StateRegistry.StateProvider{


    private var isRestored = false
    private var restoredState: Bundle? = null
    private val handlesProvider: Lazy<StateHandlesModel> =
        lazy { StateHandleSupport.getStateHandlesModel(repository) }

    @MainThread
    internal fun restoreState() {
        if (isRestored) {
            return
        }
        restoredState = registry.consumeRestoredState(
            "androidx.lifecycle.internal.SavedStateHandlesProvider"
        )
        isRestored = true
        // initializes the handles model
        handlesProvider.value
    }

    override fun saveState(): Bundle {
        val res = Bundle()
        restoredState?.let { res.putAll(it) }
        for ((key, value) in handlesProvider.value.handles) {
            val savedState =
                value.stateProvider.saveState()
            // Handle entries are written after the restored bundle, so they replace any restored
            // entries that have the same key.
            if (savedState != Bundle.EMPTY) {
                res.putBundle(key, savedState)
            }
        }
        // Clearing the flag lets the next restoreState take state from the registry again.
        isRestored = false
        return res
    }
}
