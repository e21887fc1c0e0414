/*
 * Uses Dagger to fill the injectable fields of a ListsFragment. The injector is built from ten
 * providers, and injectMembers takes an object from each provider and assigns it through a static
 * setter for that field. Each setter can also be called on its own to set one field. The
 * LangProfileDBHelper provider serves two fields, so injectMembers asks it twice. Each call to
 * injectMembers overwrites every field with new results from the providers.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;

public final class ListsFragment_MembersInjector implements MembersInjector<ListsFragment> {
  /**
   * Providers are held instead of the objects themselves, so no dependency is created when the
   * injector is built, and each injectMembers call gets its values at that moment.
   */
  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  /**
   * Shared by the langProfileDBHelper and langProfileHelper fields; get() is called once for each
   * of them.
   */
  private final Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<CustomBackStack> customBackStackProvider;

  private final Provider<ValidateUtils> validateUtilsProvider;

  public ListsFragment_MembersInjector(Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<ValidateUtils> validateUtilsProvider) {
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.langProfileDBHelperAndLangProfileHelperProvider = langProfileDBHelperAndLangProfileHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.customBackStackProvider = customBackStackProvider;
    this.validateUtilsProvider = validateUtilsProvider;
  }

  /**
   * Static factory that takes the same parameters in the same order as the constructor and returns
   * the injector as its MembersInjector interface.
   */
  public static MembersInjector<ListsFragment> create(
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperAndLangProfileHelperProvider,
      Provider<SyncHelper> syncHelperProvider, Provider<NewSyncHelper> newSyncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<CustomBackStack> customBackStackProvider,
      Provider<ValidateUtils> validateUtilsProvider) {
    return new ListsFragment_MembersInjector(cardToListDBHelperProvider, memoListDBHelperProvider, memoCardDBHelperProvider, langProfileDBHelperAndLangProfileHelperProvider, syncHelperProvider, newSyncHelperProvider, cardCountHelperProvider, sharedPreferencesHelperProvider, customBackStackProvider, validateUtilsProvider);
  }

  /**
   * The providers are called in the listed order. If one of them throws partway through, the
   * fields assigned before it are already set and the later fields keep their old values.
   */
  @Override
  public void injectMembers(ListsFragment instance) {
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperAndLangProfileHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectCustomBackStack(instance, customBackStackProvider.get());
    injectValidateUtils(instance, validateUtilsProvider.get());
    // This eleventh assignment reuses the provider from the fourth. If that provider returns a new
    // object on each get(), langProfileHelper and langProfileDBHelper hold different instances; if
    // it returns one object, they hold the same instance.
    injectLangProfileHelper(instance, langProfileDBHelperAndLangProfileHelperProvider.get());
  }

  /**
   * Each setter writes a field of ListsFragment directly, so these fields must not be private. The
   * fragment and this class are both in ru.landeno.memoword.ui.fragment.
   */
  public static void injectCardToListDBHelper(ListsFragment instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectMemoListDBHelper(ListsFragment instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectMemoCardDBHelper(ListsFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectLangProfileDBHelper(ListsFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectSyncHelper(ListsFragment instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(ListsFragment instance, NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectCardCountHelper(ListsFragment instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectSharedPreferencesHelper(ListsFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectCustomBackStack(ListsFragment instance,
      CustomBackStack customBackStack) {
    instance.customBackStack = customBackStack;
  }

  public static void injectValidateUtils(ListsFragment instance, ValidateUtils validateUtils) {
    instance.validateUtils = validateUtils;
  }

  /**
   * Takes a LangProfileDBHelper just as injectLangProfileDBHelper does, but writes the separate
   * langProfileHelper field.
   */
  public static void injectLangProfileHelper(ListsFragment instance,
      LangProfileDBHelper langProfileHelper) {
    instance.langProfileHelper = langProfileHelper;
  }
}
