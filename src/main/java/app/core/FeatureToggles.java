/*
 * Reacts to a loaded configuration by asking FeatureDetector about five features and handing each
 * answer to a setter that starts that feature's component. Every setter acts only on true, so a
 * false answer leaves the component as it was rather than stopping it. A component is started only
 * while CrashGuard does not list its class as disabled, and any Throwable it raises goes to
 * CrashGuard.handleThrowable tagged with that class, so one failing feature does not stop the
 * others. A configuration error changes nothing.
 */
package app.core;

import app.core.FeatureDetector.Feature;
import org.jetbrains.annotations.Nullable;

public final class FeatureToggles implements ConfigLoader.Listener {
    public static final void setAutomaticMatching(boolean enabled) {
        // The task is handed to the executor rather than run here, so this method does not wait
        // for matching to run.
        if (enabled && !CrashGuard.isDisabled(AutoMatchingTask.class)) {
            try {
                try {
                    AppContext appContext = AppContext.instance;
                    AppContext.executor().execute(AutoMatchingTask::run);
                } catch (Exception e) {
                    AppContext appContext2 = AppContext.instance;
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, AutoMatchingTask.class);
            }
        }
    }

    public static final void setEventDeactivation(boolean enabled) {
        if (enabled) {
            DeprecatedEventFilter deprecatedEventFilter = DeprecatedEventFilter.INSTANCE;
            if (!CrashGuard.isDisabled(DeprecatedEventFilter.class)) {
                try {
                    // The static flag is set before enable() runs, so it stays true even if
                    // enable() then throws.
                    DeprecatedEventFilter.enabled = true;
                    DeprecatedEventFilter.INSTANCE.enable();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, DeprecatedEventFilter.class);
                }
            }
        }
    }

    public static final void setIapLogging(boolean enabled) {
        if (enabled) {
            PlayBillingChecker playBillingChecker = PlayBillingChecker.INSTANCE;
            if (!CrashGuard.isDisabled(PlayBillingChecker.class)) {
                try {
                    // The flag is set first, so check() already sees logging as enabled.
                    PlayBillingChecker.enabled.set(true);
                    PlayBillingChecker.check();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, PlayBillingChecker.class);
                }
            }
        }
    }

    public static final void setPrivacyProtection(boolean enabled) {
        if (enabled) {
            MtmlDetector mtmlDetector = MtmlDetector.INSTANCE;
            if (!CrashGuard.isDisabled(MtmlDetector.class)) {
                try {
                    // Only the call that schedules detection is inside this try; the detector
                    // itself runs as the submitted task.
                    BackgroundTasks.execute((Runnable) MtmlDetector::detect);
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, MtmlDetector.class);
                }
            }
        }
    }

    public static final void setRestrictiveDataFiltering(boolean enabled) {
        if (enabled) {
            DataFilter dataFilter = DataFilter.INSTANCE;
            if (!CrashGuard.isDisabled(DataFilter.class)) {
                try {
                    // As with the event filter, the flag is raised before enable() and is not
                    // reset if enable() throws.
                    DataFilter.enabled = true;
                    DataFilter.INSTANCE.enable();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, DataFilter.class);
                }
            }
        }
    }

    @Override
    public void onConfigError() {
    }

    @Override
    public void onConfigLoaded(@Nullable ServerConfig serverConfig) {
        // The loaded config argument is not read; each check call pairs a feature with the setter
        // that receives its on or off answer, issued in the fixed order automatic matching, data
        // filtering, privacy protection, event deactivation, billing logging.
        FeatureDetector featureDetector = FeatureDetector.INSTANCE;
        FeatureDetector.check(Feature.AAM, FeatureToggles::setAutomaticMatching);
        FeatureDetector featureDetector2 = FeatureDetector.INSTANCE;
        FeatureDetector.check(Feature.RestrictiveDataFiltering, FeatureToggles::setRestrictiveDataFiltering);
        FeatureDetector featureDetector3 = FeatureDetector.INSTANCE;
        FeatureDetector.check(Feature.PrivacyProtection, FeatureToggles::setPrivacyProtection);
        FeatureDetector featureDetector4 = FeatureDetector.INSTANCE;
        FeatureDetector.check(Feature.EventDeactivation, FeatureToggles::setEventDeactivation);
        FeatureDetector featureDetector5 = FeatureDetector.INSTANCE;
        FeatureDetector.check(Feature.IapLogging, FeatureToggles::setIapLogging);
    }
}
