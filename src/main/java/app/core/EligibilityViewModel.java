/*
 * Holds the coroutine scope and eligibility task passed in, a LiveData for the result code that
 * starts with no value, and a mutable required-info object.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo;

import org.jetbrains.annotations.NotNull;

public final class EligibilityViewModel extends ViewModel {

    @NotNull
    public final CoroutineScope scope;

    @NotNull
    public final EligibilityTask eligibilityTask;

    @NotNull
    public final MutableLiveData<ResultCode> eligibilityResult;

    @NotNull
    public EligibilityRequiredInfo eligibilityInfo;

    public EligibilityViewModel(@NotNull CoroutineScope scope, @NotNull EligibilityTask task) {
        this.scope = scope;
        this.eligibilityTask = task;
        this.eligibilityResult = new MutableLiveData<>();
        // Starts as a blank info object rather than null, so readers can use it before anything
        // fills it.
        this.eligibilityInfo = new EligibilityRequiredInfo();
    }
}
