package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

/**
 * {@link androidx.lifecycle.ViewModelProvider.Factory} that creates a {@link StateHolder} with its own coroutine scope.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // modelClass is not consulted. Every call returns a new StateHolder with its own
        // coroutine scope on the main dispatcher, cast to the requested type.
        CoroutineScope appCoroutineScope = Coroutines.createScope(
                Dispatchers.getMain().plus(Coroutines.supervisorJob((Job) null, 1)));
        return (T) new StateHolder(appCoroutineScope, new RegisterRequest(AppConfig.shared));
    }


}
