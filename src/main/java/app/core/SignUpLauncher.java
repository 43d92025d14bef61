/*
 * Runnable that opens the web login screen from the splash activity in sign-up mode, passing an
 * empty string as the third argument.
 */
package app.core;

import com.allavik.doctorgo.activities.SplashActivity;
import com.allavik.doctorgo.activities.webviewlogin.UrlType;

public class SignUpLauncher implements Runnable {

    public final SplashActivity splashActivity;

    public SignUpLauncher(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        NavigationLauncher.Companion.launchWebLogin(splashActivity, UrlType.SIGN_UP,"");
    }
}
