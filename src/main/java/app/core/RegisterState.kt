package app.core

/**
 * Only Error carries data. Idle and Success are singletons.
 */
sealed class RegisterState {
    object Idle : RegisterState()
    object Success : RegisterState()
    data class Error(
        val errorCode: Int
    ) : RegisterState()
}
