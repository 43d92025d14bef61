/*
 * Runs the app once for a person at the console. With no start.activity it uses the launcher
 * intent; otherwise it builds an explicit intent with typed extras. It then drives the app with a
 * printing AppDriver for start.seconds, prints the last front's texts, saves its screenshot and
 * prints the backend's log. The backend is started before the test and stopped after it.
 */
package testing;

import android.app.Activity;
import android.content.Intent;
import backend.BackendServer;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher intent, or starts one declared activity by intent
 * with extras as `am start` would, against the replacement backend; prints each activity that comes to the front
 * with its texts and saves a PNG of the last one.
 *   -Dstart.activity=com.allavik.doctorgo.activities.LoginActivity
 *   -Dstart.extras=name=value,count:int=3,flag:bool=true,size:long=2
 *   -Dstart.seconds=8  -Dstart.png=target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = BackendServer.start();
        System.out.println("[backend] " + server.url);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = AppDriver.launcherIntent();
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
            String extras = System.getProperty("start.extras", "");
            // Each pair is key[:type]=value, cut at the first '=' so a value may hold more '=';
            // e.g. count:int=3 puts the int 3 under count. A value can't hold a comma, and a pair
            // without '=' throws.
            for (String pair : extras.split(",")) {
                if (pair.isEmpty()) continue;
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "string";
                key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
                // Unknown types become string extras. A bad number throws NumberFormatException,
                // and bool gives true only for "true" in any case.
                switch (type) {
                    case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                    case "long": intent.putExtra(key, Long.parseLong(value)); break;
                    case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                    default: intent.putExtra(key, value);
                }
            }
        }
        AppDriver driver = new AppDriver().printing();
        // Seconds are turned into milliseconds: the default 6 gives 6000 ms. The next line needs
        // something to have reached the front.
        Activity last = driver.start(intent, Long.parseLong(System.getProperty("start.seconds", "6")) * 1000);
        System.out.println("[last] " + last.getClass().getName() + " " + AppDriver.texts(last));
        // The folder must already exist; FileOutputStream doesn't create it.
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        AppDriver.screenshot(last, png);
        System.out.println("[screenshot] " + png.getAbsolutePath());
        System.out.println("[backend log] " + server.backend.log());
    }
}
