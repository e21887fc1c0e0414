package ru.landeno.memoword;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.landeno.memoword.ui.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void aFreshInstallGoesFromTheSplashToTheLoginScreen() {
        AppHost host = new AppHost();
        host.printScreens = true;
        host.launch(MainActivity.class);
        host.waitFor(LoginActivity.class, 20000);
    }
}
