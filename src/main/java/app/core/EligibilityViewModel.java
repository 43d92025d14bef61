package app.core;

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Result state and inputs for the eligibility step.
 */
public final class EligibilityViewModel extends BaseViewModel {

    @NotNull
    public final CoroutineScope scope;

    @NotNull
    public final EligibilityTask task;

    @NotNull
    public final ObservableValue<ResultCode> result;

    @NotNull
    public EligibilityRequiredInfo requiredInfo;

    public EligibilityViewModel(@NotNull CoroutineScope scope, @NotNull EligibilityTask task) {
        this.scope = scope;
        this.task = task;
        this.result = new ObservableValue<>();
        // Starts with a non-null placeholder, so the not-null contract holds before any real data
        // is set.
        this.requiredInfo = new EligibilityRequiredInfo(null, null, null,null, null,31,null);
    }
}
