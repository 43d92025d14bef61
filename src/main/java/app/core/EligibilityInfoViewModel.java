package app.core;

import com.allavik.doctorgo.net.model.EligibilityRequiredInfo;

import org.jetbrains.annotations.NotNull;

public final class EligibilityInfoViewModel extends BaseViewModel {
    @NotNull
    public final ObservableValue<ActivityState> state = new ObservableValue<>();
    @NotNull
    public EligibilityRequiredInfo requiredInfo;

    @NotNull
    public final EligibilityRequest request;
    @NotNull
    public final TaskScope scope;

    public EligibilityInfoViewModel(@NotNull TaskScope scope, @NotNull  EligibilityRequest task) {
        super();
        this.request = task;
        this.scope = scope;
        // requiredInfo starts non-null, as its annotation requires, and is built only from nulls
        // and 31.
        this.requiredInfo = new EligibilityRequiredInfo(null, null, null, null, null, 31, null);
    }
}
