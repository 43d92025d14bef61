/*
 * On creation, runs a battery of root checks when the feature flag is set, reports each result
 * with its label, and then sends an analytics event with device details if RootCheckRunner judges
 * the device rooted. Independently of that outcome, it verifies the app's signing certificate by
 * hashing each signature and comparing it with a stored value, unless a boolean resource disables
 * the check. On a mismatch or any lookup error, it shows a dialog and logs an invalid-certificate
 * event. Both parts run on the main thread inside onCreate, including the shell commands.
 */
package app.core;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.scottyab.rootbeer.RootBeerNative;
import com.yoigo.doctorgo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import kotlin.collections.ArraysKt;

public class RootCheckActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the flag off, no root check runs at all, but the signature check further down still
        // runs.
        if (FeatureFlags2.rootDetectionEnabled) {
            List<? extends RootCheckType> checkTypes = ArraysKt.toList(RootCheckType.values());
            final RootChecker checker = new RootChecker(this);
            for (Object obj : checkTypes) {
                RootCheckType type = (RootCheckType) obj;
                // The label is taken before the switch so the report at the end of the loop names
                // the check that produced the result.
                String checkName = String.valueOf(type.label);
                boolean result;
                switch (type) {
                    case PATHS_AND_COMMAND_TEST:
                    // Both check types share this block and test the SU_PATHS list. The list is
                    // copied into an ArrayList before it is handed to the checker.
                    case ROOT_PATH_TEST:
                        {
                            List<? extends String> su = Arrays.asList(RootPaths.SU_PATHS);
                            List<? extends String> paths = new ArrayList(su);
                            result = checker.checkPaths(paths);
                            break;
                        }
                    case SU_BINARY_TEST:
                        result = checker.checkCommand("su");
                        break;
                    case MOUNT_TEST:
                        {
                            // mountLines stays null if the command fails to start or gives no
                            // output, and the check then reports false.
                            String[] mountLines = null;
                            try {
                                Process process = Runtime.getRuntime().exec("mount");
                                InputStream inputStream = process.getInputStream();
                                if (inputStream != null) {
                                    // The "\A" delimiter makes next() return the whole stream as
                                    // one token. An empty stream throws NoSuchElementException,
                                    // which the catch below absorbs.
                                    Scanner scanner = new Scanner(inputStream).useDelimiter("\\A");
                                    String next = scanner.next();
                                    mountLines = next.split("\n");
                                }
                            } catch (IOException | NoSuchElementException exception) {
                                exception.printStackTrace();
                            }
                            if (mountLines != null) {
                                int length = mountLines.length;
                                boolean readWriteSystemMount = false;
                                for (int i = 0; i < length; i++) {
                                    String line = mountLines[i];
                                    // Fields are split on single spaces, so field 1 is the mount
                                    // point and field 3 the option list. For example, "dev /system
                                    // ext4 rw,seclabel 0 0" gives /system and options rw and
                                    // seclabel. Lines with fewer than four fields are logged and
                                    // skipped.
                                    String[] parts = line.split(" ");
                                    if (parts.length < 4) {
                                        Logger2.log("Error formatting mount line: " + line);
                                    } else {
                                        String mountPoint = parts[1];
                                        String[] options = parts[3].split(",");
                                        for (String systemMount : RootPaths.SYSTEM_MOUNTS) {
                                            // Mount points and options are compared ignoring case.
                                            if (mountPoint.equalsIgnoreCase(systemMount)) {
                                                for (String option : options) {
                                                    if (option.equalsIgnoreCase("rw")) {
                                                        readWriteSystemMount = true;
                                                        String message = systemMount + " path is mounted with rw permissions! " + line;
                                                        Logger2.verbose(message);
                                                        String.valueOf(message);
                                                        // This break leaves only the options loop, so the
                                                        // remaining mount lines are still scanned and each
                                                        // rw system mount is logged.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // A single rw system mount anywhere in the output makes the check
                                // true.
                                result = readWriteSystemMount;
                            } else {
                                result = false;
                            }
                            break;
                        }
                    case ROOT_CLOAKING_TEST:
                        {
                            boolean rootCloakingSuccess;
                            rootCloakingSuccess = false;
                            // Each prefix gets "su" appended directly, so a prefix of /sbin/
                            // yields /sbin/su.
                            String[] pathPrefixes = RootPaths.getPathPrefixes();
                            String[] paths = new String[pathPrefixes.length];
                            for (int i = 0; i < paths.length; i++) {
                                paths[i] = pathPrefixes[i] + "su";
                            }
                            // When the native library was not loaded, the native call
                            // is skipped and the result stays false.
                            if (!new RootBeerNative().wasNativeLibraryLoaded()) {
                                Logger2.log("We could not load the native library to test for root");
                            } else {
                                RootBeerNative rootBeerNative = new RootBeerNative();
                                try {
                                    rootBeerNative.setLogDebugMessages(checker.debug);
                                    // The native call returns a count of hits, and any count above
                                    // zero marks root. An UnsatisfiedLinkError leaves the result
                                    // false.
                                    int rootOccurrences = rootBeerNative.checkForRoot(paths);
                                    rootCloakingSuccess = rootOccurrences > 0;
                                } catch (java.lang.UnsatisfiedLinkError exception) {
                                }
                            }
                            result = rootCloakingSuccess;
                            break;
                        }
                    case MAGISK_COMMAND_TEST:
                        result = checker.checkCommand("magisk");
                        break;
                    case NATIVE_TEST:
                        {
                            boolean rootPathFound = false;
                            // The native step runs only when none of the ROOT_PATHS exist and the
                            // native library reports that it was loaded; otherwise the path result
                            // stands.
                            List<? extends String> rootPaths = Arrays.asList(RootPaths.ROOT_PATHS);
                            rootPathFound = checker.checkPaths(new ArrayList(rootPaths));
                            if (!rootPathFound && new RootBeerNative().wasNativeLibraryLoaded()) {
                                boolean loadLibrarySuccess;
                                loadLibrarySuccess = false;
                                RootBeerNative rootBeerNative = new RootBeerNative();
                                try {
                                    rootBeerNative.setLogDebugMessages(checker.debug);
                                    // When setLogDebugMessages returns normally, this flag becomes
                                    // true and the finding below resolves to false.
                                    loadLibrarySuccess = true;
                                } catch (java.lang.UnsatisfiedLinkError exception) {
                                }
                                // Only a failing native call counts as a finding here.
                                rootPathFound = !loadLibrarySuccess;
                            }
                            result = rootPathFound;
                            break;
                        }
                    case BUILD_TAGS_TEST:
                        {
                            result = false;
                            String buildTags = Build.TAGS;
                            // Build.TAGS can be null, which counts as not rooted. Tags containing
                            // "test-keys" make the check true.
                            final boolean running = (buildTags != null) && buildTags.contains("test-keys");
                            result = running;
                            break;
                        }
                    case COMMAND_TEST:
                        {
                            result = false;
                            Process process = null;
                            String commandResult = null;
                            try {
                                // Any line printed by "which su", meaning su was found on the
                                // PATH, makes the check true.
                                process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                                InputStream inputStream = process.getInputStream();
                                InputStreamReader isr = new InputStreamReader(inputStream);
                                BufferedReader bufferedReader = new BufferedReader(isr);
                                commandResult = bufferedReader.readLine();
                                result = commandResult != null;
                            } catch (Throwable exception) {
                                result = false;
                            } finally {
                                if (process != null) {
                                    // The child process is destroyed in every case once its first
                                    // line has been read or the call has failed.
                                    process.destroy();
                                }
                            }
                            break;
                        }
                    default:
                        // Check types without a case are skipped here and are never reported.
                        continue;
                }
                Coroutines.report(result, checkName);
            }
            // The verdict and details come from RootCheckRunner rather than the local results. The
            // four detail strings become parameters of the analytics event.
            if (RootCheckRunner.INSTANCE.rootDetected()) {
                android.os.Bundle params = new android.os.Bundle();
                com.allavik.doctorgo.helpers.RootedDeviceInfo info = RootCheckRunner.INSTANCE.getDetails();
                params.putString("rooted_checkpoints_failed", info.getCheckPointFailed());
                params.putString("rooted_device_brand", info.getDeviceBrand());
                params.putString("rooted_device_model", info.getDeviceModel());
                params.putString("rooted_android_version", info.getAndroidVersion());
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ROOTED_DEVICE_DETECTED.label, params);
            }
        }
        // The flag starts false, so an exception, an empty signature array or no matching hash all
        // leave the app treated as invalid.
        boolean appSignatureValid = false;
        // When this resource is true, signature verification is skipped entirely.
        if (getResources().getBoolean(R.bool.disable_app_signing_check_control)) {
            appSignatureValid = true;
        } else {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    // Each signature's bytes are hashed and compared, ignoring case, with the
                    // stored signature string. The loop stops at the first match.
                    appSignatureValid = Encryption.hash(signature.toByteArray()).equalsIgnoreCase(getString(R.string.app_signature));
                    if (appSignatureValid) {
                        break;
                    }
                }
            } catch (Exception e) {
                // A lookup or hashing failure is only printed, leaving the signature invalid so
                // the dialog below appears.
                e.printStackTrace();
            }
        }
        if (!appSignatureValid) {
            AlertDialog.Builder signatureDialogBuilder = new AlertDialog.Builder(this);
            signatureDialogBuilder.setMessage(R.string.error_invalid_app_signature);
            signatureDialogBuilder.setPositiveButton(R.string.close, new CloseClickListener(this));
            signatureDialogBuilder.setOnDismissListener(new DismissListener(this));
            AlertDialog signatureDialog = signatureDialogBuilder.create();
            signatureDialog.show();
            // The dialog is shown without blocking, and onCreate returns normally after the event
            // is logged with no parameters.
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_INVALID_CERT.label, null);
        }
    }
}
