/*
 * Fills the nine helper fields of a ListDetailedFragment, one for each provider. The constructor
 * or create captures all nine providers, and nothing is fetched from them until injectMembers
 * runs. injectMembers calls each provider once and writes the result through the matching static
 * setter. Those setters assign the fragment's fields directly, so they can also be used one at a
 * time, for example to place a substitute helper into a fragment before it is used.
 */
package ru.landeno.memoword.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * The injector holds only providers and no fragment state, so one injector can fill any number of
 * fragments.
 */
public final class ListDetailedFragment_MembersInjector implements MembersInjector<ListDetailedFragment> {
  /**
   * Each provider field is final and set once in the constructor, so a provider for a new helper
   * has to be added to the constructor, create and injectMembers together.
   */
  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  /**
   * SyncHelper and NewSyncHelper are both injected; each has its own provider and field, and
   * neither depends on the other here.
   */
  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<NewSyncHelper> newSyncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<LanguageDBHelper> languageDBHelperProvider;

  /**
   * The parameter order matches both the field order and the order in which injectMembers fills
   * the fields.
   */
  public ListDetailedFragment_MembersInjector(
      Provider<CardToListDBHelper> cardToListDBHelperProvider, 
      Provider<MemoCardDBHelper> memoCardDBHelperProvider, 
      Provider<MemoListDBHelper> memoListDBHelperProvider, 
      Provider<LangProfileDBHelper> langProfileDBHelperProvider, 
      Provider<SyncHelper> syncHelperProvider, 
      Provider<NewSyncHelper> newSyncHelperProvider, 
      Provider<CardCountHelper> cardCountHelperProvider, 
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, 
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.newSyncHelperProvider = newSyncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.languageDBHelperProvider = languageDBHelperProvider;
  }

  /**
   * Returns a new injector on every call; it keeps references to the same provider objects that
   * were passed in.
   */
  public static MembersInjector<ListDetailedFragment> create(
      Provider<CardToListDBHelper> cardToListDBHelperProvider, 
      Provider<MemoCardDBHelper> memoCardDBHelperProvider, 
      Provider<MemoListDBHelper> memoListDBHelperProvider, 
      Provider<LangProfileDBHelper> langProfileDBHelperProvider, 
      Provider<SyncHelper> syncHelperProvider, 
      Provider<NewSyncHelper> newSyncHelperProvider, 
      Provider<CardCountHelper> cardCountHelperProvider, 
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider, 
      Provider<LanguageDBHelper> languageDBHelperProvider) {
    return new ListDetailedFragment_MembersInjector(cardToListDBHelperProvider, memoCardDBHelperProvider, memoListDBHelperProvider, langProfileDBHelperProvider, syncHelperProvider, newSyncHelperProvider, cardCountHelperProvider, sharedPreferencesHelperProvider, languageDBHelperProvider);
  }

  @Override
  public void injectMembers(ListDetailedFragment instance) {
    // The nine providers are asked in this fixed order; if one provider's get() throws, every
    // field after it in this list stays unassigned, while the fields before it remain set.
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectNewSyncHelper(instance, newSyncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectLanguageDBHelper(instance, languageDBHelperProvider.get());
  }

  /**
   * Each setter overwrites whatever the field held, so injecting a fragment twice replaces all
   * nine helpers with whatever the providers return the second time.
   */
  public static void injectCardToListDBHelper(ListDetailedFragment instance,
      CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectMemoCardDBHelper(ListDetailedFragment instance,
      MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectMemoListDBHelper(ListDetailedFragment instance,
      MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectLangProfileDBHelper(ListDetailedFragment instance,
      LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  public static void injectSyncHelper(ListDetailedFragment instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectNewSyncHelper(ListDetailedFragment instance,
      NewSyncHelper newSyncHelper) {
    instance.newSyncHelper = newSyncHelper;
  }

  public static void injectCardCountHelper(ListDetailedFragment instance,
      CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }

  public static void injectSharedPreferencesHelper(ListDetailedFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectLanguageDBHelper(ListDetailedFragment instance,
      LanguageDBHelper languageDBHelper) {
    instance.languageDBHelper = languageDBHelper;
  }
}
