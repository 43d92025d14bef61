/*
 * Closed set of outcomes: two singletons, or an integer error code.
 */
package app.core

sealed class ApiResult {
  object Empty : ApiResult()

  object AbortResult : ApiResult()

  data class Error(val errorCode: Int) : ApiResult()
}
