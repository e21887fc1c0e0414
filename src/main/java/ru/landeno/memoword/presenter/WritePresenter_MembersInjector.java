/*
 * Fills WritePresenter's @Inject fields from one Provider per helper type. create or the
 * constructor stores the eight providers, and injectMembers then calls get() on each and hands the
 * value to a static setter that writes the matching field. The memoListDBHelper provider is asked
 * twice, once for cardListDBHelper and once for memoListDBHelper, so whether those fields share an
 * instance depends on that provider. The static setters can also be called one at a time to set a
 * single field.
 */
package ru.landeno.memoword.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;

public final class WritePresenter_MembersInjector implements MembersInjector<WritePresenter> {
  /**
   * Providers are kept instead of values, so helper objects are fetched at injection time, not
   * when this injector is built.
   */
  private final Provider<MemoCardDBHelper> memoCardDBHelperProvider;

  private final Provider<CardToListDBHelper> cardToListDBHelperProvider;

  private final Provider<DictionaryDbHelper> dictionaryDbHelperProvider;

  private final Provider<LangProfileDBHelper> langProfileDBHelperProvider;

  private final Provider<MemoListDBHelper> memoListDBHelperProvider;

  private final Provider<ActionDBHelper> actionDBHelperProvider;

  private final Provider<SyncHelper> syncHelperProvider;

  private final Provider<CardCountHelper> cardCountHelperProvider;

  /**
   * Stores each provider unchanged; no get() call happens until injectMembers.
   */
  public WritePresenter_MembersInjector(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider) {  
    this.memoCardDBHelperProvider = memoCardDBHelperProvider;
    this.cardToListDBHelperProvider = cardToListDBHelperProvider;
    this.dictionaryDbHelperProvider = dictionaryDbHelperProvider;
    this.langProfileDBHelperProvider = langProfileDBHelperProvider;
    this.memoListDBHelperProvider = memoListDBHelperProvider;
    this.actionDBHelperProvider = actionDBHelperProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.cardCountHelperProvider = cardCountHelperProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<WritePresenter> create(
      Provider<MemoCardDBHelper> memoCardDBHelperProvider,
      Provider<CardToListDBHelper> cardToListDBHelperProvider,
      Provider<DictionaryDbHelper> dictionaryDbHelperProvider,
      Provider<LangProfileDBHelper> langProfileDBHelperProvider,
      Provider<MemoListDBHelper> memoListDBHelperProvider,
      Provider<ActionDBHelper> actionDBHelperProvider,
      Provider<SyncHelper> syncHelperProvider,
      Provider<CardCountHelper> cardCountHelperProvider) {  
      return new WritePresenter_MembersInjector(
          memoCardDBHelperProvider, 
          cardToListDBHelperProvider, 
          dictionaryDbHelperProvider, 
          langProfileDBHelperProvider, 
          memoListDBHelperProvider, 
          actionDBHelperProvider, 
          syncHelperProvider, 
          cardCountHelperProvider);
  }

  /**
   * Runs one setter per field. WritePresenter.inject() copies these fields into the base class
   * right after the component call, so that copy only sees real helpers once this method has
   * finished.
   */
  @Override
  public void injectMembers(WritePresenter instance) {  
    injectMemoCardDBHelper(instance, memoCardDBHelperProvider.get());
    injectCardToListDBHelper(instance, cardToListDBHelperProvider.get());
    injectDictionaryDbHelper(instance, dictionaryDbHelperProvider.get());
    injectLangProfileDBHelper(instance, langProfileDBHelperProvider.get());
    // The same provider serves two fields; its get() is called separately for each.
    injectCardListDBHelper(instance, memoListDBHelperProvider.get());
    injectMemoListDBHelper(instance, memoListDBHelperProvider.get());
    injectActionDBHelper(instance, actionDBHelperProvider.get());
    injectSyncHelper(instance, syncHelperProvider.get());
    injectCardCountHelper(instance, cardCountHelperProvider.get());
  }

  /**
   * Each setter writes one package-visible field directly with no null check, so a provider
   * returning null leaves that field null.
   */
  public static void injectMemoCardDBHelper(WritePresenter instance, MemoCardDBHelper memoCardDBHelper) {
    instance.memoCardDBHelper = memoCardDBHelper;
  }

  public static void injectCardToListDBHelper(WritePresenter instance, CardToListDBHelper cardToListDBHelper) {
    instance.cardToListDBHelper = cardToListDBHelper;
  }

  public static void injectDictionaryDbHelper(WritePresenter instance, DictionaryDbHelper dictionaryDbHelper) {
    instance.dictionaryDbHelper = dictionaryDbHelper;
  }

  public static void injectLangProfileDBHelper(WritePresenter instance, LangProfileDBHelper langProfileDBHelper) {
    instance.langProfileDBHelper = langProfileDBHelper;
  }

  /**
   * cardListDBHelper and memoListDBHelper share the type MemoListDBHelper, so the two setters are
   * told apart only by name.
   */
  public static void injectCardListDBHelper(WritePresenter instance, MemoListDBHelper cardListDBHelper) {
    instance.cardListDBHelper = cardListDBHelper;
  }

  public static void injectMemoListDBHelper(WritePresenter instance, MemoListDBHelper memoListDBHelper) {
    instance.memoListDBHelper = memoListDBHelper;
  }

  public static void injectActionDBHelper(WritePresenter instance, ActionDBHelper actionDBHelper) {
    instance.actionDBHelper = actionDBHelper;
  }

  public static void injectSyncHelper(WritePresenter instance, SyncHelper syncHelper) {
    instance.syncHelper = syncHelper;
  }

  public static void injectCardCountHelper(WritePresenter instance, CardCountHelper cardCountHelper) {
    instance.cardCountHelper = cardCountHelper;
  }
}
