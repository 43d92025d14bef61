/*
 * Builds the RegisterController for ViewModelProvider, giving it a new coroutine scope and a
 * RegisterRequest on the shared AppConfig.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

public final class RegisterControllerFactory implements ViewModelProvider.Factory {
    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        // Every call builds a fresh scope with its own job on the main dispatcher, where the
        // state it reports is observed.
        CoroutineScope createScope = Coroutines.createScope(Dispatchers.getMain().plus(Coroutines.createJob((Job) null, 1)));
        RegisterRequest registerRequest = new RegisterRequest(AppConfig.Shared);
        // The requested class is never checked and the cast is unchecked, so this factory must
        // only be asked for RegisterController.
        return (T) new RegisterController(createScope, registerRequest);
    }

}
