/*
 * Checks that a language chosen through one LocaleManager is read back by a new instance on the
 * same application, and that the context it wraps is localized down to its strings.
 */
package ru.landeno.memoword;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void theChosenLanguageIsKeptAcrossARestartAndWrapsTheContext() {
        Context app = RuntimeEnvironment.getApplication();
        new LocaleManager(app).setNewLocale(app, "de");

        // The new instance has only what the first one stored to go on, as after a restart.
        LocaleManager afterRestart = new LocaleManager(app);
        Context wrapped = afterRestart.setLocale(app);

        assertEquals("de", afterRestart.getLanguage());
        assertEquals("de", LocaleManager.getLocale(wrapped.getResources()).getLanguage());
        assertEquals("Deutsch", wrapped.getString(R.string.app_locale));
    }
}
