/*
 * Builds a StatisticsDBHelper for Dagger by passing the Application taken from a Provider into
 * DataStoreModule.provideStatisticsDBHelper. Instance get() calls static provideInstance, which
 * resolves the Application and passes it to the static proxy method. The proxy throws a
 * NullPointerException if the module returns null. This class keeps no cached helper, so each
 * get() asks the provider and the module again.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.StatisticsDBHelper;

/**
 * Provide {@link StatisticsDBHelper} db helper
 */
public final class DataStoreModule_ProvideStatisticsDBHelperFactory implements Factory<StatisticsDBHelper> {
    private final DataStoreModule module;

    private final Provider<Application> mApplicationProvider;

    public DataStoreModule_ProvideStatisticsDBHelperFactory(DataStoreModule module, Provider<Application> mApplicationProvider) {
        this.module = module;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public StatisticsDBHelper get() {
        return provideInstance(module, mApplicationProvider);
    }

    /**
     * The provider is queried here on every call rather than once at construction, so the
     * Application is resolved lazily each time.
     */
    public static StatisticsDBHelper provideInstance(DataStoreModule module, Provider<Application> mApplicationProvider) {
        return proxyProvideStatisticsDBHelper(module, mApplicationProvider.get());
    }

    /**
     * Static entry point that stores the module and provider as given.
     */
    public static DataStoreModule_ProvideStatisticsDBHelperFactory create(DataStoreModule module, Provider<Application> mApplicationProvider) {
        return new DataStoreModule_ProvideStatisticsDBHelperFactory(module, mApplicationProvider);
    }

    public static StatisticsDBHelper proxyProvideStatisticsDBHelper(DataStoreModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideStatisticsDBHelper(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
