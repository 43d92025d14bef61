package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * {@link BasicProvider.Factory} that creates a {@link RegisterViewModel} with its own coroutine scope.
 */
public final class AppViewModelFactory implements BasicProvider.Factory  {

    @NotNull
    @Override
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass) {
        // modelClass is not consulted. Every call returns a new RegisterViewModel with its own
        // coroutine scope, cast to the requested type.
        AppCoroutineScope appCoroutineScope = Coroutines.createScope(
                AppDispatchers.get().plus(Coroutines.supervisorJob((JobHandle) null, 1)));
        return (T) new RegisterViewModel(appCoroutineScope, new RegisterRequest(Preloader.appServicesConfig));
    }

    @NotNull
    @Override
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass, @NotNull CreationExtras extras) {
        // The extras variant is handled by FactoryDefaults.
        return (T) FactoryDefaults.create(this, modelClass, extras);
    }

}
