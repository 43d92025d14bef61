/*
 * On submit, turns a null promotional code into an empty one and sets the activity's view model
 * state to Empty. It then runs the promotional code use case asynchronously in the view model's
 * scope, with a callback that gets both the view model and the code.
 */
package app.core;

import com.allavik.doctorgo.activities.clienttype.ClientTypeActivity;

import org.jetbrains.annotations.Nullable;

public final class ClientTypePromotionalCodeListener implements PromotionalCodeListener{

    public final ClientTypeActivity activity;

    public ClientTypePromotionalCodeListener(ClientTypeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSubmit(@Nullable String promotionalCode) {
        ClientTypeViewModel viewModel = activity.getViewModel();
        if (promotionalCode == null) {
            promotionalCode = "";
        }
        viewModel.viewState.setValue(ClientTypeViewState.Empty.INSTANCE);
        viewModel.useCase.executeAsync(viewModel.scope
                , new PromotionalCodeRequest.Params(promotionalCode)
                , new PromotionalCodeCallback(viewModel, promotionalCode));

    }
}
