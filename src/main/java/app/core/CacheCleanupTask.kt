package app.core

import java.io.File

/** Deletes the chat's downloaded and picked attachment copies from the cache folder. */
class CacheCleanupTask : Runnable {

    override fun run() {
        val dir = AppDependencies.instance?.cacheDir ?: return
        File(dir, CHAT_FILES).deleteRecursively()
    }

    companion object {
        const val CHAT_FILES = "chat"

        @JvmField
        val instance = CacheCleanupTask()
    }
}
