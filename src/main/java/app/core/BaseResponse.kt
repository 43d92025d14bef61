package app.core

/** Marks a response body of the chat backend. */
interface BaseResponse
