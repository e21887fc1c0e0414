/*
 * Dagger module that supplies a JsonHelper, scoped @Singleton so a singleton-scoped component
 * shares one.
 */
package ru.landeno.memoword.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.landeno.memoword.utils.JsonHelper;

@Module
public class JsonModule {

    @Provides
    @Singleton
    JsonHelper provideJsonHelper() {
        return new JsonHelper();
    }

}
