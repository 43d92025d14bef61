/*
 * Extends RootBeer with two public checks: whether any file in a given list exists, and whether a
 * named binary is found by RootBeer's own search.
 */
package app.core;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import java.io.File;
import java.util.List;

/** RootBeer with the path and binary checks RootCheckActivity runs one by one. */
public class RootChecker extends RootBeer {
    /** Whether the native checks log debug messages; RootBeer logs by default. */
    public boolean debug = true;

    public RootChecker(Context context) {
        super(context);
    }

    /** True when any of the given files exists. */
    public boolean checkPaths(List<? extends String> paths) {
        boolean result = false;
        // Every path is checked and each one found is logged, rather than stopping at the first;
        // an empty list returns false.
        for (String path : paths) {
            if (new File(path).exists()) {
                Logger2.verbose(path + " detected!");
                result = true;
            }
        }
        return result;
    }

    /** True when the named binary is found in any su folder or PATH folder (RootBeer's own search). */
    public boolean checkCommand(String binaryName) {
        return checkForBinary(binaryName);
    }
}
