package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

/**
 * Factory for ViewModelProvider whose create returns a new NpsPresenter for any requested class,
 * cast to that class.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // The scope runs on the main dispatcher together with a job from Coroutines.createJob.
        CoroutineScope scope = Coroutines.createScope(Dispatchers.getMain().plus(Coroutines.createJob((Job) null, 1)));
        // All three collaborators share ConsultationType.repository, and each is passed as null
        // when that repository is null.
        ViewModel baseViewModel = new NpsPresenter(scope, ConsultationType.repository == null ? null : new ChangeStatusUseCase(ConsultationType.repository), ConsultationType.repository == null ? null : new NpsParams(ConsultationType.repository), ConsultationType.repository == null ? null : new NpsUrlUseCase(ConsultationType.repository));
        return (T) baseViewModel;
    }

}
