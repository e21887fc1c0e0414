/*
 * Launches the app from MainActivity as a user would and follows its screens. A fresh install must
 * reach the login screen. After login is skipped, a second launch must go straight to BaseActivity
 * with the main tab showing.
 */
package ru.landeno.memoword;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // AppHost.server() is called before any test in the class launches the app.
        AppHost.server();
    }

    @Test
    public void aFreshInstallGoesFromTheSplashToTheLoginScreen() {
        AppHost host = new AppHost();
        host.printScreens = true;
        host.launch(MainActivity.class);
        host.waitFor(LoginActivity.class, 20000);
    }

    @Test
    public void withAnAccountTheSplashOpensTheMainTab() {
        AppHost host = new AppHost();
        host.printScreens = true;
        host.launch(MainActivity.class);
        // Skipping login is what leaves the install with an account, so the second launch starts
        // from it.
        host.waitFor(LoginActivity.class, 20000).findViewById(R.id.skip_button).performClick();
        host.waitFor(BaseActivity.class, 20000);

        // A second host launches the app again while the account stays on the device.
        AppHost again = new AppHost();
        again.printScreens = true;
        again.launch(MainActivity.class);
        again.waitFor(BaseActivity.class, 20000);
        again.run(1000);
        // the main tab, under the first language profile's screen while the account has none
        assertTrue(again.screen().startsWith("BaseActivity > MemowordFragment"));
    }
}
