package app.core

/**
 * Maps an eligibility result onto a command sent through the state holder.
 */
class EventHandler(
    val stateHolder: StateHolder,
) : (EligibilityResult) -> Unit {

    override fun invoke(result: EligibilityResult) {

        with(stateHolder) {
            when (result) {

                is EligibilityResult.Success -> {
                    // Only a value of exactly 201 counts as success. Every other value is
                    // forwarded as the error code.
                    when (val eligibility = result.value.toInt()) {
                        201 -> {
                            commands.send(Command.Success)
                        }
                        else -> {
                            commands.send(Command.Error(eligibility))
                        }
                    }
                }
                is EligibilityResult.Failure -> {
                    val exception = result.exception
                }

            }
        }

    }

}
