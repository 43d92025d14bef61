package app.core;

import android.app.Activity;
import org.junit.Test;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

public class ScratchCoreTest extends AppTest {
    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        SignIn.throughWebPage(driver.printing(), "600111222");
        driver.run(3000);
        Activity home = driver.front();
        System.out.println("[t] " + (System.currentTimeMillis() - t0) + " " + home);
        System.out.println("[log] " + server.backend.log());
        home.onBackPressed();
        driver.run(300);
        System.out.println("[back1] finishing=" + home.isFinishing() + " " + AppDriver.texts(home));
        home.onBackPressed();
        driver.run(300);
        System.out.println("[back2] finishing=" + home.isFinishing());
    }
}
