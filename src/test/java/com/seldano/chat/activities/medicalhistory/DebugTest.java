package com.seldano.chat.activities.medicalhistory;

import app.core.ChatCache;
import app.core.AppDependencies;
import org.junit.Test;

public class DebugTest extends MedicalHistoryScreens {
    void dbg() throws Exception {
        android.app.Activity home = signIn();
        for (int i = 0; i < 20; i++) {
            System.out.println("DBG setup=" + (ChatCache.getCachedValue(home, "setup") != null) + " raw=" + home.getSharedPreferences("_setup", 0).getAll().keySet() + " ver=" + app.core.CacheVersion.get(home) + " key=" + AppDependencies.instance.getCacheKey() + " mem=" + AppDependencies.instance.getSetup());
            driver.run(200);
        }
        System.out.println("DBG log " + server.backend.log());
    }
    @Test public void a() throws Exception { dbg(); }
    @Test public void b() throws Exception { dbg(); }
}
