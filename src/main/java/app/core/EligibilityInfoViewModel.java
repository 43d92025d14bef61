/*
 * Holds eligibility state: a LiveData of ActivityState for observers, the mutable required info
 * being filled in, and the request use case with the coroutine scope it runs in. The caller
 * supplies both the use case and the scope, and they stay fixed for the model's life.
 */
package app.core;

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineScope;

public final class EligibilityInfoViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<ActivityState> viewState = new MutableLiveData<>();
    @NotNull
    public EligibilityRequiredInfo requiredInfo;

    @NotNull
    public final EligibilityRequest eligibilityUseCase;
    @NotNull
    public final CoroutineScope coroutineScope;

    public EligibilityInfoViewModel(@NotNull CoroutineScope scope, @NotNull  EligibilityRequest task) {
        super();
        this.eligibilityUseCase = task;
        this.coroutineScope = scope;
        // requiredInfo starts non-null, as its annotation requires, with every field null.
        this.requiredInfo = new EligibilityRequiredInfo();
    }
}
