package app.core

/** The chat SDK as the videocall SDK may reach it. */
interface ChatProvider

/** The host's analytics as the videocall SDK may reach it. */
interface AnalyticsProvider

/** A call request handed to the videocall SDK. */
interface CallRequest
