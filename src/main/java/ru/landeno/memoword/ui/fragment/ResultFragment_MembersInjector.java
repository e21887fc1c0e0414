/*
 * Sets the two database-helper fields of a ResultFragment from stored providers. injectMembers
 * calls get() on each provider once, statistics helper first, and assigns each result through a
 * static method that writes the field directly.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;

/**
 * A {@link MembersInjector} implementation for {@link ResultFragment}.
 */
public final class ResultFragment_MembersInjector implements MembersInjector<ResultFragment> {
  /**
   * Held as a provider, so the helper is resolved only when injectMembers runs.
   */
  private final Provider<StatisticsDBHelper> statisticsDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  public ResultFragment_MembersInjector(Provider<StatisticsDBHelper> statisticsDBHelperProvider,
                                        Provider<ActionDBHelper> actionDBHelperProvider) {
    this.statisticsDBHelperProvider = statisticsDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
  }

  public static MembersInjector<ResultFragment> create(
      Provider<StatisticsDBHelper> statisticsDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider) {
    return new ResultFragment_MembersInjector(statisticsDBHelperProvider, actionDBHelperProvider);
  }

  /**
   * If the first get() throws, actionDBHelper is left unchanged.
   */
  @Override
  public void injectMembers(ResultFragment instance) {
    injectStatisticsDBHelper(instance, statisticsDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
  }

  /**
   * Plain field assignment. A null helper is stored as given.
   */
  public static void injectStatisticsDBHelper(ResultFragment instance,
      StatisticsDBHelper statisticsDBHelper) {
    instance.statisticsDBHelper = statisticsDBHelper;
  }

  public static void injectActionDBHelper(ResultFragment instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }
}
