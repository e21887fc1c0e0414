/*
 * Fills the four injected fields of a ResultPresenter from providers. injectMembers asks each
 * provider for one value per call, in the order statistics helper, dictionary helper, logger, sync
 * helper, and writes each straight into the presenter's field through the matching static method.
 * The static methods can set one field alone, and create is a static factory equal to calling the
 * constructor.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.utils.Logger;

public final class ResultPresenter_MembersInjector implements MembersInjector<ResultPresenter> {
    /**
     * Providers are kept instead of values, so values are fetched on each injectMembers call;
     * whether repeated calls get the same objects depends on each provider.
     */
    private final Provider<StatisticsDBHelper> statisticsDBHelperProvider;

    private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<NewSyncHelper> newSyncHelperProvider;

    public ResultPresenter_MembersInjector(
            Provider<StatisticsDBHelper> statisticsDBHelperProvider,
            Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
            Provider<Logger> loggerProvider,
            Provider<NewSyncHelper> newSyncHelperProvider) {
        this.statisticsDBHelperProvider = statisticsDBHelperProvider;
        this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
        this.loggerProvider = loggerProvider;
        this.newSyncHelperProvider = newSyncHelperProvider;
    }

    public static MembersInjector<ResultPresenter> create(
            Provider<StatisticsDBHelper> statisticsDBHelperProvider,
            Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
            Provider<Logger> loggerProvider,
            Provider<NewSyncHelper> newSyncHelperProvider) {
        return new ResultPresenter_MembersInjector(
                statisticsDBHelperProvider, dictionaryDbHelperProvider, loggerProvider, newSyncHelperProvider);
    }

    /**
     * Each call overwrites all four fields, so injecting one presenter twice replaces the values
     * from the first time.
     */
    @Override
    public void injectMembers(ResultPresenter instance) {
        injectStatisticsDBHelper(instance, statisticsDBHelperProvider.get());
        injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectNewSyncHelper(instance, newSyncHelperProvider.get());
    }

    public static void injectStatisticsDBHelper(
            ResultPresenter instance, StatisticsDBHelper statisticsDBHelper) {
        // Plain field assignment is possible only because the presenter field is not private and
        // both classes share this package.
        instance.statisticsDBHelper = statisticsDBHelper;
    }

    public static void injectDictionaryDbHelper(
            ResultPresenter instance, DictionaryDbHelper dictionaryDbHelper) {
        instance.dictionaryDbHelper = dictionaryDbHelper;
    }

    public static void injectLogger(ResultPresenter instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectNewSyncHelper(ResultPresenter instance, NewSyncHelper newSyncHelper) {
        instance.newSyncHelper = newSyncHelper;
    }
}
