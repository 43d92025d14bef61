package app.core;

import org.jetbrains.annotations.NotNull;

public final class DefaultClientTypeViewModel implements ViewModelProvider.ViewModelProviderFactory {

    @NotNull
    @Override
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass) {
        CoroutineScope scope = Coroutines.createScope(Dispatchers.getDefault().plus(Coroutines.createJob((Job) null, 1)));
        ClientTypeStore clientTypeStore = new ClientTypeStore(AppConfig.shared);
        ClientTypeViewModel clientTypeViewModel = new ClientTypeViewModel(scope, clientTypeStore);
        return (T) clientTypeViewModel;
    }

    @NotNull
    @Override
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass, @NotNull CreationExtras extras) {
        return (T) ViewModelFactories.create(this, modelClass, extras);
    }
}
