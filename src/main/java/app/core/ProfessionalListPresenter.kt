/*
 * Keeps the professional list screen state in a LiveData. setState turns a view state into Success
 * or Error, and getState turns the stored value back into a view state. loadProfessionals asks the
 * use case for data and passes it handlers that are built with this presenter.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import android.content.Context
import com.seldano.chat.views.professionallilst.ProfessionalList

class ProfessionalListPresenter(
    val appDependencies: AppDependencies?
) : ProfessionalListContract<ProfessionalViewState> {

    /** Specialities shown (filter bits, 0 = all) and hidden (0 = none); see SpecialityCodes.mask. */
    var shownMask = 0
    var hiddenMask = 0


    private var pageSize = 0
    private var currentPage = 0
    private val stateValue =  MutableLiveData<ProfessionalListState>()
    val state: MutableLiveData<ProfessionalListState> get() = stateValue

    private var getProfessionalsUseCase= appDependencies?.getProfessionalsUseCase
    private var getBannerAdUseCase = appDependencies?.getBannerAdUseCase

    override fun setState(state: ProfessionalViewState) {
        // The incoming state must be a ProfessionalListViewState or null, because any other type
        // makes this cast throw.
        state as ProfessionalListViewState?
        val professionals = state?.professionals ?: listOf()
        ProfessionalListViewState(professionals)
        // A null state, a null list or an empty list all become Error, so a later getState returns
        // an empty list for each of them.
        val result = if (state != null && !state.professionals.isNullOrEmpty()) {
            ProfessionalListState.Success(
                state.professionals
            )
        } else {
            ProfessionalListState.Error
        }
        // setValue is LiveData's main-thread setter, so setState has to be called on the main
        // thread.
        stateValue.setValue(result)
    }

    override fun getState(): ProfessionalViewState {

        // A value that was never set (null) maps to an empty list, the same as Error.
        val state = when (stateValue.getValue()) {
            is ProfessionalListState.Success -> {
                val result = (stateValue.getValue() as ProfessionalListState.Success)
                ProfessionalListViewState(result.professionals)
            }
            is ProfessionalListState.Error -> {
                val result = (stateValue.getValue() as ProfessionalListState.Error)
                ProfessionalListViewState(listOf())
            }
            else -> {ProfessionalListViewState(listOf())}
        }

        return state
    }

    fun loadProfessionals(
        context: Context,
        isLoading: Boolean?
    ){
        // Loading runs only when isEnabled is exactly true. Nothing happens when the dependencies
        // supplied no use case.
        if(ProfessionalList.isEnabled == true){
            getProfessionalsUseCase?.execute(
                success = ProfessionalsSuccessHandler(this),
                error = ProfessionalsErrorHandler(this),
                params = GetProfessionalsUseCase.ProfessionalsParams(
                    context,
                    isLoading
                )
            )
        }
    }

}
