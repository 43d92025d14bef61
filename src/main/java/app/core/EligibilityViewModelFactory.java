package app.core;

import org.jetbrains.annotations.NotNull;

public final class EligibilityViewModelFactory implements ModelProvider.Factory {
    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass) {
        // modelClass is ignored. Each call builds a new EligibilityViewModel with a fresh scope
        // and task.
        TaskScope scope = Coroutines.createScope(CoroutineDispatchers.getDefault().plus(Coroutines.createJob((JobHandle) null, 1)));

        EligibilityTask task = new EligibilityTask(AppConfig.Shared);
        return (T) new EligibilityViewModel(scope, task);
    }

    @Override
    @NotNull
    public <T extends BaseViewModel> T create(@NotNull Class<T> modelClass, @NotNull ModelCreationExtras extras) {
        // The extras overload hands off to ViewModelFactories with this factory.
        return (T) ViewModelFactories.create(this, modelClass, extras);
    }
}
