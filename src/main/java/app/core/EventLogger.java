/*
 * Sends the purchase events collected in PurchaseClient.Companion through EventSender, then
 * empties that collection. Each entry point first asks CrashGuard whether it is disabled, and
 * passes any Throwable to CrashGuard.handleError instead of rethrowing it. logPurchases queries
 * in-app purchases and flushes afterwards through one of two paths, chosen by
 * EventSender.isEnabled.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class EventLogger {
    @NotNull
    public static final EventLogger INSTANCE = new EventLogger();

    public static final void flushEvents() {
        Class<?> clz = EventLogger.class;
        if (CrashGuard.isDisabled(clz)) {
            return;
        }
        try {
            INSTANCE.flush();
        } catch (Throwable e) {
            CrashGuard.handleError(e, clz);
        }
    }

    @JvmStatic
    public static final void logPurchases(@NotNull Context context) {
        Class<?> clz = EventLogger.class;
        if (CrashGuard.isDisabled(clz)) {
            return;
        }
        try {
            // If the billing library's Purchase class cannot be found, the method returns without
            // creating a client or querying.
            Class<?> clz2 = ClassLoaderUtils.findClass("com.android.billingclient.api.Purchase");
            if (clz2 == null) {
                return;
            }
            PurchaseClient client = PurchaseClient.Companion.createClient(context);
            if (client == null) {
                return;
            }
            // Querying happens only while the Companion's enabled flag is true; otherwise the
            // method does nothing more.
            if (PurchaseClient.Companion.isEnabled().get()) {
                // With EventSender disabled, a direct query runs flushEventsNow when done.
                // Otherwise queryPurchases routes completion through handleQuery with flushEvents,
                // under the client's own CrashGuard check.
                if (!EventSender.isEnabled()) {
                    client.queryPurchasesDirect("inapp", new Runnable() {
                        @Override
                        public final void run() {
                            EventLogger.flushEventsNow();
                        }
                    });
                } else {
                    Runnable runnable = EventLogger::flushEvents;
                    if (!CrashGuard.isDisabled(client)) {
                        try {
                            client.queryPurchases("inapp", () -> PurchaseClient.handleQuery(client, runnable));
                        } catch (Throwable e) {
                            CrashGuard.handleError(e, client);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            CrashGuard.handleError(e, clz);
        }
    }

    public static final void flushEventsNow() {
        Class<?> clz = EventLogger.class;
        if (CrashGuard.isDisabled(clz)) {
            return;
        }
        try {
            INSTANCE.flush();
        } catch (Throwable e) {
            CrashGuard.handleError(e, clz);
        }
    }

    public final void flush() {
        if (CrashGuard.isDisabled(this)) {
            return;
        }
        try {
            // The events are cleared only after sendEvents returns normally, so if sending throws,
            // they stay queued for the next flush.
            EventSender.sendEvents(PurchaseClient.Companion.getEvents(), PurchaseClient.Companion.getSettings());
            PurchaseClient.Companion.getEvents().clear();
        } catch (Throwable e) {
            CrashGuard.handleError(e, this);
        }
    }
}
