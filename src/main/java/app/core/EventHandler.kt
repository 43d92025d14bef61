/*
 * Turns an eligibility result into a command on the shared state holder. Only a success value of
 * 201 becomes Command.Success. Any other value, such as 200, becomes Command.Error(200), and a
 * failure becomes Command.Error(0).
 */
package app.core

class EventHandler(
    val stateHolder: StateHolder,
) : (EligibilityResult<Int>) -> Unit {

    override fun invoke(result: EligibilityResult<Int>) {

        with(stateHolder) {
            when (result) {

                is EligibilityResult.EligibilitySuccess -> {
                    when (val eligibility = result.value.toInt()) {
                        201 -> {
                            state.value = Command.Success
                        }
                        else -> {
                            state.value = Command.Error(eligibility)
                        }
                    }
                }
                is EligibilityResult.EligibilityFailure -> {
                    // No HTTP code came back, so the error carries 0.
                    state.value = Command.Error(0)
                }

            }
        }

    }

}
