package app.core

/** The shared helpers under the name the chat SDK's files use: Coroutines. */
typealias AppUtils = Coroutines
