/*
 * Holds the path lists that the root checks use. It also builds the list of folders searched for
 * binaries: the fixed su folders, followed by the PATH folders not already listed. SU_PATHS holds
 * each su folder followed by su, kept as a separate list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

/** The path lists of the root checks (RootBeer's Const, which is not public). */
public final class RootPaths {
    /** Folders where an su binary is looked for. */
    private static final String[] SU_FOLDERS = {
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/"
    };

    /** The su binary in each su folder; any that exists is a finding. */
    public static final String[] SU_PATHS = {
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/sbin/su", "/su/bin/su", "/system/bin/su",
            "/system/bin/.ext/su", "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su",
            "/system/xbin/su", "/cache/su", "/data/su", "/dev/su"
    };

    /** Files that root tools leave behind; any that exists is a finding. */
    public static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/xbin/daemonsu",
            "/system/etc/init.d/99SuperSUDaemon", "/system/bin/.ext/.su", "/sbin/magisk", "/data/adb/magisk",
            "/cache/magisk.log", "/system/xbin/busybox", "/system/bin/busybox"
    };

    /** Mount points that must not be mounted read-write. */
    public static final String[] SYSTEM_MOUNTS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    private RootPaths() {
    }

    /** The su folders, then each folder of the PATH variable not yet listed, each ending with "/". */
    public static String[] getPathPrefixes() {
        // Works on a copy, so adding PATH folders never changes SU_FOLDERS.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(SU_FOLDERS));
        String sysPaths = System.getenv("PATH");
        // When PATH is unset or empty, only the su folders are searched.
        if (sysPaths == null || "".equals(sysPaths)) {
            return paths.toArray(new String[0]);
        }
        for (String path : sysPaths.split(":")) {
            if (!path.endsWith("/")) {
                // The trailing slash makes /sbin and /sbin/ the same entry; an empty entry, such
                // as the one in a::b, becomes /.
                path = path + '/';
            }
            // For example, PATH /sbin:/vendor/bin skips /sbin/, already a su folder, and appends
            // /vendor/bin/.
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths.toArray(new String[0]);
    }
}
