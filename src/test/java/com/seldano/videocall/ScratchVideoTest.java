package com.seldano.videocall;

import android.app.Activity;
import android.view.View;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import testing.AppDriver;
import testing.AppTest;
import testing.SignIn;

public class ScratchVideoTest extends AppTest {
    @Test
    public void explore() throws Exception {
        driver.printing();
        SignIn.throughWebPage(driver, "600100001");
        Activity home = driver.run(2000);
        View b = home.findViewById(R.id.videocall_button);
        System.out.println("[btn] " + b);
        b.performClick();
        Activity a = driver.run(4000);
        a.findViewById(R.id.btInitVideoCall).performClick();
        a = driver.run(6000);
        System.out.println("[now] " + a.getClass().getName() + " " + AppDriver.texts(a));
        a = driver.run(6000);
        System.out.println("[now] " + a.getClass().getName() + " " + AppDriver.texts(a));
        System.out.println("[log] " + server.backend.log());
    }
}
