package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.CoroutineScope;
import org.jetbrains.annotations.NotNull;

public final class HomeViewModel extends ViewModel {
    @NotNull
    public final MutableLiveData<HtmlState> state;

    public HomeViewModel(@NotNull CoroutineScope scope, @NotNull HomeDataSource dataSource) {
        // state starts as a new MutableLiveData with no value set here.
        this.state = new MutableLiveData<>();
        // The banner ad's HTML arrives later as a Success state.
        dataSource.loadBanner(scope, state);
    }
}
