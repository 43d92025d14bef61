/*
 * Sets the presenter's state to Error for any error and discards the error's details.
 */
package app.core

class ProfessionalsErrorHandler(private val presenter: ProfessionalListPresenter) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            presenter.state.value = ProfessionalListState.Error
        }
    }
