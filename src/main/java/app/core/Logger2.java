/*
 * Two static methods pass any object on to QLog, one at error level and one at verbose level, and
 * the class cannot be instantiated.
 */
package app.core;

import com.scottyab.rootbeer.util.QLog;

/** Root-check logging, through RootBeer's QLog (tag "RootBeer"). */
public final class Logger2 {
    private Logger2() {
    }

    /** An error line. */
    public static void log(Object message) {
        QLog.e(message);
    }

    /**
     * A verbose line.
     */
    public static void verbose(Object message) {
        QLog.v(message);
    }
}
