package app.core;

import org.jetbrains.annotations.NotNull;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass) {
        CoroutineScope scope = Coroutines.createScope(Dispatchers.getMain().plus(Coroutines.createJob((Job) null, 1)));
        // Each use case is null when ConsultationType.repository is null.
        BaseViewModel baseViewModel = new NpsPresenter(scope, ConsultationType.repository == null ? null : new ChangeStatusUseCase(ConsultationType.repository), ConsultationType.repository == null ? null : new NpsParams(ConsultationType.repository), ConsultationType.repository == null ? null : new NpsUrlUseCase(ConsultationType.repository));
        return (T) baseViewModel;
    }

    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass, @NotNull CreationExtras creationExtras) {
        return (T) ViewModelFactories.create(this, modelClass, creationExtras);
    }
}
