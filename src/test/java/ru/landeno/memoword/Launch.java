package ru.landeno.memoword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the replacement server on this machine and the app launched from its
 * launcher through the manifest's Application, printing the screens it reaches. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        AppHost.server();
        System.out.println("replacement server: " + System.getProperty("memoword.server"));
        AppHost host = new AppHost();
        host.printScreens = true;
        host.launch(MainActivity.class);
        host.run(Long.getLong("memoword.seconds", 15) * 1000);
    }
}
