/*
 * Reports app-not-responding states for this app's uid. detect gets the ActivityManager from
 * AppContext and passes it to reportIfAnr. reportIfAnr scans the processes in error state and, for
 * each match, sends an AnrReport holding the main thread's stack. Both paths check
 * CrashGuard.shouldSkip first, and lastStack carries over between calls to suppress an immediate
 * repeat.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process

object AnrDetector{
/**
 * Matched against each error entry's uid, so an entry from any process running under this app's
 * uid qualifies, not only the current process.
 */
private val uid = Process.myUid()

private val scheduler: java.util.concurrent.ScheduledExecutorService = java.util.concurrent.Executors.newSingleThreadScheduledExecutor()

private var lastStack: String? = ""

private val detectRunnable: Runnable =
         object : Runnable {

            override fun run() {

                detect()
            }
        }

    private fun detect(){

        if (CrashGuard.shouldSkip(AnrDetector::class.java)) return
            // Ordinary Exceptions are dropped silently; only other Throwables, such as Errors,
            // reach CrashGuard.report.
            try {

            val context = AppContext.context()

            val am =

               context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            reportIfAnr(am)

        } catch (ignored: Exception) {

        } catch (t: Throwable) {

            CrashGuard.report(t, AnrDetector::class.java)

        }


    }
/**
     * Checks whether this process is not responding and reports the main thread's stack.
     */
@JvmStatic
fun reportIfAnr(am: ActivityManager?) {

        if (CrashGuard.shouldSkip(AnrDetector::class.java)) return

        try {

            if (am == null) return

            val errors: List<ActivityManager.ProcessErrorStateInfo> = am.processesInErrorState ?: return

            for (info in errors) {

                if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.uid == uid) {

                    // Main thread stack when ANR was detected

                    val main = Looper.getMainLooper().thread

                    val array = org.json.JSONArray()

                    // Each frame becomes one JSON string, so two captures compare equal only when
                    // every frame matches in the same order.
                    for (el in main.stackTrace) array.put(el.toString())

                    val stackStr = array.toString()



                    // Don't report same stack twice in a row

                    if (stackStr == lastStack) continue

                    if (!FeatureStore.isEnabled(main)) continue

                    // Set before send, so a send that throws still counts as reported and the same
                    // stack is not sent again on the next pass.
                    lastStack = stackStr

                    val report = AnrReport(info.shortMsg, stackStr)

                    report.send()

                }

            }

        } catch (t: Throwable) {

            CrashGuard.report(t, AnrDetector::class.java)

        }

    }

}
