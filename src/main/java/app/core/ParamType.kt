/*
 * Pairs each analytics parameter's key with its fixed value, or null when the value is not fixed
 * here.
 */
package app.core

/** An analytics parameter: the key it is sent under and, where fixed, its value. */
enum class ParamType(val key: String, val value: String?) {
    USER_HASH("user_hash", null),
    OS_NAME("os_name", "android")
}
