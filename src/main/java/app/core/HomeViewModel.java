package app.core;

import org.jetbrains.annotations.NotNull;

public final class HomeViewModel extends BaseViewModel {
    @NotNull
    public final ObservableValue<HtmlState> state;

    public HomeViewModel(@NotNull AppScope scope, @NotNull HomeDataSource dataSource) {
        // state starts as a new ObservableValue with no value set here.
        this.state = new ObservableValue<>();
    }
}
