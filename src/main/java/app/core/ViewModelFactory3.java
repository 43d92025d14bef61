package app.core;

import org.jetbrains.annotations.NotNull;

public final class ViewModelFactory3 implements ViewModelProvider.ViewModelProviderFactory {
    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> cls) {
        // Every call builds a fresh scope with its own job on the default dispatcher.
        CoroutineScope createScope = Coroutines.createScope(Dispatchers.getDefault().plus(Coroutines.createJob((Job) null, 1)));
        RegisterRequest registerRequest = new RegisterRequest(AppConfig.Shared);
        return (T) new RegisterController(createScope, registerRequest);
    }

    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> cls, @NotNull CreationExtras creationExtras) {
        return (T) ViewModelFactories.create(this, cls, creationExtras);
    }
}
