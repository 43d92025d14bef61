package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A background scope for the viewers' network reads (BrowserActivity's PDF). */
object ChatScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
