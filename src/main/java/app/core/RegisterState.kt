package app.core

/**
 * Only Failure carries data. Idle and Success are singletons.
 */
sealed class RegisterState {
    object Idle : RegisterState()
    object Success : RegisterState()
    data class Failure(
        val errorCode: Int
    ) : RegisterState()
}
