package app.core

/** The chat SDK's dependencies under the top-level name the screens and dialogs read them by. */
val Uploader: AppDependencies?
    get() = AppDependencies.instance
