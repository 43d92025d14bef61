/*
 * ViewModel factory that builds a ClientTypeViewModel on a fresh coroutine scope over the main
 * dispatcher, backed by a PromotionalCodeRequest over AppConfig.shared.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

public final class DefaultClientTypeViewModel implements ViewModelProvider.Factory {

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // Each create call makes its own scope and job, so two view models never share one.
        // modelClass is not consulted.
        CoroutineScope scope = Coroutines.createScope(Dispatchers.getMain().plus(Coroutines.createJob((Job) null, 1)));
        PromotionalCodeRequest clientTypeStore = new PromotionalCodeRequest(AppConfig.shared);
        ClientTypeViewModel clientTypeViewModel = new ClientTypeViewModel(scope, clientTypeStore);
        return (T) clientTypeViewModel;
    }

}
