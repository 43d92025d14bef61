package app.core

/** The chat SDK's session base (BaseActivity6, with its navigation companion) under its chat name. */
typealias ChatBaseActivity = BaseActivity6
