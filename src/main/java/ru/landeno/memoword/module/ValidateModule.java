/*
 * Dagger module that supplies a ValidateUtils, marked @Singleton so a singleton-scoped component
 * reuses one.
 */
package ru.landeno.memoword.module;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.landeno.memoword.utils.ValidateUtils;

@Module
public class ValidateModule {
    @Provides
    @Singleton
    ValidateUtils provideValidateUtils() {
        return new ValidateUtils();
    }
}
