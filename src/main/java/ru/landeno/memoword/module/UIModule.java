/*
 * Dagger module that supplies a UIUtils, marked @Singleton so a singleton-scoped component keeps
 * one.
 */
package ru.landeno.memoword.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.landeno.memoword.utils.UIUtils;

@Module
public class UIModule {

    @Provides
    @Singleton
    UIUtils provideUIUtils() {
        return new UIUtils();
    }
}
