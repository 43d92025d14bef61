package app.core

/** The chat client's session, as the base activities and repositories name it: AppDependencies. */
typealias UserSession = AppDependencies
