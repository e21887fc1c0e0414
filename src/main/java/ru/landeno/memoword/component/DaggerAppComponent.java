/*
 * Builds the app's shared helpers once and pushes them into the activities, presenters, fragments,
 * dialogs, adapters, services and helper objects that ask for them. Builder collects the module
 * objects, supplies defaults for four of them and requires the other two, then build() hands
 * itself to the private constructor. The constructor's initialize() wraps every factory in
 * DoubleCheck, so each dependency is created lazily on its first get() and the same object is
 * returned afterwards. Each public inject overload forwards to a private injectX method that calls
 * static MembersInjector setters with provider values, and eleven overloads set nothing. All
 * injections from one component therefore share the same instances.
 */
package ru.landeno.memoword.component;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.MemoWordService;
import ru.landeno.memoword.MemoWordService_MembersInjector;
import ru.landeno.memoword.MyFirebaseInstanceIDService;
import ru.landeno.memoword.MyFirebaseInstanceIDService_MembersInjector;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.NotifyReceiver_MembersInjector;
import ru.landeno.memoword.adapter.GuessAdapter;
import ru.landeno.memoword.adapter.GuessHearingAdapter;
import ru.landeno.memoword.adapter.GuessHearingAdapter_MembersInjector;
import ru.landeno.memoword.adapter.IntroScreenAdapter;
import ru.landeno.memoword.adapter.IntroScreenAdapter_MembersInjector;
import ru.landeno.memoword.adapter.LearnAdapter;
import ru.landeno.memoword.adapter.LearnHearingAdapter;
import ru.landeno.memoword.adapter.ListsToDownloadAdapter;
import ru.landeno.memoword.adapter.ListsToDownloadAdapter_MembersInjector;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.adapter.SelectionOfListAdapter;
import ru.landeno.memoword.adapter.SelectionOfListAdapter_MembersInjector;
import ru.landeno.memoword.adapter.WriteAdapter;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardCountHelper_MembersInjector;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper_MembersInjector;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.LocalPurchaseHelper;
import ru.landeno.memoword.helpers.LocalPurchaseHelper_MembersInjector;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper_MembersInjector;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.NewSyncHelper_MembersInjector;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.helpers.SyncHelper_MembersInjector;
import ru.landeno.memoword.module.AppModule;
import ru.landeno.memoword.module.AppModule_CardCountHelperFactory;
import ru.landeno.memoword.module.AppModule_ProvideApplicationFactory;
import ru.landeno.memoword.module.AppModule_ProvideInAppBillingProcessorFactory;
import ru.landeno.memoword.module.AppModule_ProvideLoggerFactory;
import ru.landeno.memoword.module.AppModule_ProvideNewSyncHelperFactory;
import ru.landeno.memoword.module.AppModule_ProvideSyncHelperFactory;
import ru.landeno.memoword.module.DataStoreModule;
import ru.landeno.memoword.module.DataStoreModule_ProvideActionDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideAdsHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideCardToListDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideClearDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideDictionaryHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideLangProfileHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideLanguageDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideMarketReceiptDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideMemoCardDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideMemoListDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvidePartOfSpeechDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideProductDBHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideSharePreferenceHelperFactory;
import ru.landeno.memoword.module.DataStoreModule_ProvideStatisticsDBHelperFactory;
import ru.landeno.memoword.module.JsonModule;
import ru.landeno.memoword.module.JsonModule_ProvideJsonHelperFactory;
import ru.landeno.memoword.module.NetModule;
import ru.landeno.memoword.module.NetModule_ProvideGsonFactory;
import ru.landeno.memoword.module.NetModule_ProvideHttpCacheFactory;
import ru.landeno.memoword.module.NetModule_ProvideOkhttpClientFactory;
import ru.landeno.memoword.module.NetModule_ProvideRetrofitFactory;
import ru.landeno.memoword.module.UIModule;
import ru.landeno.memoword.module.UIModule_ProvideUIUtilsFactory;
import ru.landeno.memoword.module.ValidateModule;
import ru.landeno.memoword.module.ValidateModule_ProvideValidateUtilsFactory;
import ru.landeno.memoword.presenter.AccountPresenter;
import ru.landeno.memoword.presenter.AccountPresenter_MembersInjector;
import ru.landeno.memoword.presenter.BaseActivityPresenter;
import ru.landeno.memoword.presenter.BaseActivityPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ChangeEmailPresenter;
import ru.landeno.memoword.presenter.ChangeEmailPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ChangeSubscritionPresenter;
import ru.landeno.memoword.presenter.ChangeSubscritionPresenter_MembersInjector;
import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.CheckCodePresenter_MembersInjector;
import ru.landeno.memoword.presenter.ChooseSubscriptionTypePresenter;
import ru.landeno.memoword.presenter.ChooseSubscriptionTypePresenter_MembersInjector;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter_MembersInjector;
import ru.landeno.memoword.presenter.EndSubscriptionDialogPresenter;
import ru.landeno.memoword.presenter.EndSubscriptionDialogPresenter_MembersInjector;
import ru.landeno.memoword.presenter.FreeSubscriptionDialogPresenter;
import ru.landeno.memoword.presenter.FreeSubscriptionDialogPresenter_MembersInjector;
import ru.landeno.memoword.presenter.FreeVersionPresenter;
import ru.landeno.memoword.presenter.FreeVersionPresenter_MembersInjector;
import ru.landeno.memoword.presenter.GuessHearingPresenter;
import ru.landeno.memoword.presenter.GuessHearingPresenter_MembersInjector;
import ru.landeno.memoword.presenter.GuessPresenter;
import ru.landeno.memoword.presenter.GuessPresenter_MembersInjector;
import ru.landeno.memoword.presenter.HowToWorkPresenter;
import ru.landeno.memoword.presenter.HowToWorkPresenter_MembersInjector;
import ru.landeno.memoword.presenter.LanguageProfilesPresenter;
import ru.landeno.memoword.presenter.LanguageProfilesPresenter_MembersInjector;
import ru.landeno.memoword.presenter.LearnHearingPresenter;
import ru.landeno.memoword.presenter.LearnHearingPresenter_MembersInjector;
import ru.landeno.memoword.presenter.LearnPresenter;
import ru.landeno.memoword.presenter.LearnPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ListDetailedPresenter;
import ru.landeno.memoword.presenter.ListDetailedPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ListsPresenter;
import ru.landeno.memoword.presenter.ListsPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter_MembersInjector;
import ru.landeno.memoword.presenter.LoginPresenter;
import ru.landeno.memoword.presenter.LoginPresenter_MembersInjector;
import ru.landeno.memoword.presenter.MemowordPresenter;
import ru.landeno.memoword.presenter.MemowordPresenter_MembersInjector;
import ru.landeno.memoword.presenter.MySubscriptionPresenter;
import ru.landeno.memoword.presenter.MySubscriptionPresenter_MembersInjector;
import ru.landeno.memoword.presenter.PasswordActivityPresenter;
import ru.landeno.memoword.presenter.PasswordActivityPresenter_MembersInjector;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenter.RememberPresenter_MembersInjector;
import ru.landeno.memoword.presenter.RenewableSubscriptionPresenter;
import ru.landeno.memoword.presenter.RenewableSubscriptionPresenter_MembersInjector;
import ru.landeno.memoword.presenter.ResultPresenter;
import ru.landeno.memoword.presenter.ResultPresenter_MembersInjector;
import ru.landeno.memoword.presenter.RevalidatePresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter_MembersInjector;
import ru.landeno.memoword.presenter.SplashPresenter;
import ru.landeno.memoword.presenter.SplashPresenter_MembersInjector;
import ru.landeno.memoword.presenter.UploadVocabularyPresenter;
import ru.landeno.memoword.presenter.UploadVocabularyPresenter_MembersInjector;
import ru.landeno.memoword.presenter.WritePresenter;
import ru.landeno.memoword.presenter.WritePresenter_MembersInjector;
import ru.landeno.memoword.presenter.intro.IntroPresenterThree;
import ru.landeno.memoword.presenter.intro.IntroPresenterThree_MembersInjector;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.BaseActivity_MembersInjector;
import ru.landeno.memoword.ui.CheckActivity;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.IntroActivity_MembersInjector;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.LoginActivity_MembersInjector;
import ru.landeno.memoword.ui.PasswordActivity;
import ru.landeno.memoword.ui.fragment.AccountFragment;
import ru.landeno.memoword.ui.fragment.AccountFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.BaseCardFragment;
import ru.landeno.memoword.ui.fragment.BaseCardFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ChangeEmailFragment;
import ru.landeno.memoword.ui.fragment.ChangeEmailFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.CheckCodeFragment;
import ru.landeno.memoword.ui.fragment.CheckCodeFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.CongratulationsFragment;
import ru.landeno.memoword.ui.fragment.CreateLangProfileFragment;
import ru.landeno.memoword.ui.fragment.CreateLangProfileFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.DialogDeleteAccountFragment;
import ru.landeno.memoword.ui.fragment.DialogDeleteAccountFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.DialogLogoutFragment;
import ru.landeno.memoword.ui.fragment.DialogLogoutFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.EditListFragment;
import ru.landeno.memoword.ui.fragment.EditListFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.EmptyFragment;
import ru.landeno.memoword.ui.fragment.EnterPasswordFragment;
import ru.landeno.memoword.ui.fragment.EnterPasswordFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.FirstLoadingFragment;
import ru.landeno.memoword.ui.fragment.FirstLoadingFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.InfoFragment;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.LearnInfoDialogFragment;
import ru.landeno.memoword.ui.fragment.LearnInfoDialogFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.NewRememberingModesFragment;
import ru.landeno.memoword.ui.fragment.NewRememberingModesFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.PersonalPlanFragment;
import ru.landeno.memoword.ui.fragment.PersonalPlanFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ResultFragment;
import ru.landeno.memoword.ui.fragment.ResultFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.SettingsFragment;
import ru.landeno.memoword.ui.fragment.SettingsFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.ShowCardsAutoPlayDialogFragment;
import ru.landeno.memoword.ui.fragment.ShowCardsAutoPlayDialogFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.TutorialAndCommunicationFragment;
import ru.landeno.memoword.ui.fragment.TutorialAndCommunicationFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.UpdatesAndLanguageFragment;
import ru.landeno.memoword.ui.fragment.UpdatesAndLanguageFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChooseSubscriptionTypeDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.EndSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.EndSubscriptionDialog_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.HearingIsComingDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ListenSettingsDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ListenSettingsDialogFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.MySubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.MySubscriptionDialog_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.RenewableSubscriptionAgreementDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.RenewableSubscriptionAgreementDialog_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.SaveCardsLimitDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.SaveCardsLimitDialogFragment_MembersInjector;
import ru.landeno.memoword.ui.fragment.dialogFragments.YouHaveRenewableSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.YouHaveRenewableSubscriptionDialog_MembersInjector;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentOne;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentOne_MembersInjector;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentThree;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentThree_MembersInjector;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentTwo;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentTwo_MembersInjector;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity_MembersInjector;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.CustomBackStack_Factory;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.DateHelper_MembersInjector;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.PingRequestHelper_MembersInjector;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper_MembersInjector;

/**
 * Implements AppComponent by keeping one memoizing Provider field per dependency and one inject
 * overload per injectable type, so an object receives exactly the members its injectX method sets
 * and nothing more.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the single CustomBackStack, created by its own factory, so no module object is needed.
   * The same object reaches the activities, BaseActivityPresenter, ListsToDownloadPresenter and
   * several fragments, so anything one of them stores in it is visible to the others.
   */
  private Provider<CustomBackStack> customBackStackProvider;

  /**
   * Holds the Application taken from AppModule. It is the root input of every DataStoreModule
   * factory and of the HTTP cache factory, and HeaderRequestHelper receives it as its context. It
   * must be assigned in initialize before any of those factories is created.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Holds the SharedPreferencesHelper built by DataStoreModule from the Application. It is the
   * most widely injected dependency here, so every activity, most presenters and many fragments
   * and dialogs read and write the same object.
   */
  private Provider<SharedPreferencesHelper> provideSharePreferenceHelperProvider;

  /**
   * Holds the LanguageDBHelper built from the Application. It goes to every activity through the
   * shared base injector, to both sync helpers, to several presenters and fragments, and to
   * GuessHearingAdapter.
   */
  private Provider<LanguageDBHelper> provideLanguageDBHelperProvider;

  /**
   * Holds the Logger from AppModule. Its factory receives no other provider, so creating it never
   * triggers any other dependency.
   */
  private Provider<Logger> provideLoggerProvider;

  /**
   * Holds UIUtils from UIModule. It is read only by injectBaseActivity and the three intro
   * fragment injectors.
   */
  private Provider<UIUtils> provideUIUtilsProvider;

  /**
   * Holds the DictionaryDbHelper built from the Application. It is injected into more types than
   * any other helper except the preferences helper, and every one of them gets the same object.
   */
  private Provider<DictionaryDbHelper> provideDictionaryHelperProvider;

  /**
   * Holds the AdsHelper built from the Application. It goes to BaseActivity, the card fragments
   * that show cards, MemowordFragment, ListenSettingsDialogFragment and NewSyncHelper, but not to
   * SyncHelper.
   */
  private Provider<AdsHelper> provideAdsHelperProvider;

  /**
   * Holds the Gson instance, which is read only as an input of the Retrofit factory and is never
   * injected into any member directly.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Holds the OkHttp Cache, which NetModule builds from the Application. It is read only by the
   * OkHttpClient factory.
   */
  private Provider<Cache> provideHttpCacheProvider;

  /**
   * Holds the OkHttpClient built from the cache provider. It is read only by the Retrofit factory,
   * so callers reach it only through the Retrofit instance.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * Holds the Retrofit instance built from Gson and the OkHttpClient. Its first get() builds the
   * whole network chain: Gson, the Application, the cache, the client, then Retrofit itself.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Holds the LangProfileDBHelper built from the Application. Besides screens and presenters, it
   * is injected into MemoListDBHelper, CardToListDBHelper and CardCountHelper when those are
   * passed to their inject overloads.
   */
  private Provider<LangProfileDBHelper> provideLangProfileHelperProvider;

  /**
   * Holds the JsonHelper from JsonModule, which build() creates by default when none was set. It
   * is injected only into presenters.
   */
  private Provider<JsonHelper> provideJsonHelperProvider;

  /**
   * Holds ValidateUtils from ValidateModule, which is also defaulted by build(). It is read by
   * five presenters, ListsFragment and ChangeEmailFragment.
   */
  private Provider<ValidateUtils> provideValidateUtilsProvider;

  /**
   * Holds the SyncHelper produced by AppModule from the module alone. No component provider is
   * passed to its factory, so its own helper members are filled only when inject(SyncHelper) is
   * called on that object.
   */
  private Provider<SyncHelper> provideSyncHelperProvider;

  /**
   * Holds the NewSyncHelper produced by AppModule alone, in the same way as SyncHelper. It is a
   * separate object from SyncHelper, and many types receive both.
   */
  private Provider<NewSyncHelper> provideNewSyncHelperProvider;

  /**
   * Holds the MarketReceiptDBHelper built from the Application. It is shared by the subscription
   * presenters and dialogs, AccountFragment, ListsToDownloadFragment and LocalPurchaseHelper.
   */
  private Provider<MarketReceiptDBHelper> provideMarketReceiptDBHelperProvider;

  /**
   * Holds the MemoListDBHelper built from the Application. Several injectors set it into two
   * differently named members of one object, so both members refer to this same instance.
   */
  private Provider<MemoListDBHelper> provideMemoListDBHelperProvider;

  /**
   * Holds the ActionDBHelper built from the Application. It is shared by the card presenters,
   * BaseActivityPresenter, ResultFragment, MemowordFragment, ListenSettingsDialogFragment and both
   * sync helpers.
   */
  private Provider<ActionDBHelper> provideActionDBHelperProvider;

  /**
   * Holds the StatisticsDBHelper built from the Application. It is read only by
   * BaseActivityPresenter, ResultPresenter, ResultFragment, SyncHelper and NewSyncHelper.
   */
  private Provider<StatisticsDBHelper> provideStatisticsDBHelperProvider;

  /**
   * Holds the MemoCardDBHelper built from the Application. It is injected into every card
   * presenter, the card fragments, the list screens, CardCountHelper and both sync helpers.
   */
  private Provider<MemoCardDBHelper> provideMemoCardDBHelperProvider;

  /**
   * Holds the CardToListDBHelper built from the Application. Its own MemoListDBHelper and
   * LangProfileDBHelper members are set only through inject(CardToListDBHelper).
   */
  private Provider<CardToListDBHelper> provideCardToListDBHelperProvider;

  /**
   * Holds the ProductDBHelper built from the Application. It is read only by
   * ListsToDownloadPresenter, AccountFragment, SyncHelper and NewSyncHelper.
   */
  private Provider<ProductDBHelper> provideProductDBHelperProvider;

  /**
   * Holds the PartOfSpeechDBHelper built from the Application. It goes into every object injected
   * through BaseCardFragment_MembersInjector, and also into MemowordPresenter, MemowordFragment
   * and both sync helpers.
   */
  private Provider<PartOfSpeechDBHelper> providePartOfSpeechDBHelperProvider;

  /**
   * Holds the CardCountHelper produced by AppModule alone. Its four DB helper members are filled
   * only when inject(CardCountHelper) runs on it; handing it to other objects does not fill them.
   */
  private Provider<CardCountHelper> cardCountHelperProvider;

  /**
   * Holds the ClearDBHelper built from the Application. It is read only by AccountPresenter and
   * FirstLoadingFragment.
   */
  private Provider<ClearDBHelper> provideClearDBHelperProvider;

  /**
   * Holds the InAppBillingProcessor from AppModule. It is read only by LocalPurchaseHelper,
   * AccountFragment, ListsToDownloadFragment, ChangeSubscriptionDialog and
   * RenewableSubscriptionAgreementDialog, so all of them drive the same processor object.
   */
  private Provider<InAppBillingProcessor> provideInAppBillingProcessorProvider;

  /**
   * Private so that components come only from Builder.build(), which has already filled or
   * rejected every module. Because initialize runs before the constructor returns, every provider
   * field is set before any inject call can reach it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for creating a component. The returned Builder starts with all six modules null
   * until its setters or build() fill them.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes with locking, so even two threads calling get() at once for the first
    // time receive one CustomBackStack. The same holds for every field assigned below.
    this.customBackStackProvider = DoubleCheck.provider(CustomBackStack_Factory.create());

    // Assigned before all Application-based factories below. They capture this field's value at
    // the moment they are created, so moving this line later would hand them a null provider.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule));

    // This and each later DataStoreModule factory receive the module object and the Application
    // provider. The module is either the one set on the Builder or the default created in build().
    this.provideSharePreferenceHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideSharePreferenceHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideLanguageDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideLanguageDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // Uses only the AppModule, so this line could move anywhere in initialize without changing the
    // wiring.
    this.provideLoggerProvider =
        DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(builder.appModule));

    // The UIModule here may be the default instance created by build() when no UIModule setter was
    // called.
    this.provideUIUtilsProvider =
        DoubleCheck.provider(UIModule_ProvideUIUtilsFactory.create(builder.uIModule));

    this.provideDictionaryHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideDictionaryHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideAdsHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideAdsHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // Starts the network chain, whose order is fixed: Gson and the cache must exist as providers
    // before the client and Retrofit factories capture them.
    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    // The cache factory takes the Application provider, so it depends on the assignment made at
    // the top of initialize.
    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideHttpCacheFactory.create(
                builder.netModule, provideApplicationProvider));

    // The client captures the cache provider, not a Cache object. The cache is therefore built
    // only when the client is first requested.
    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkhttpClientFactory.create(
                builder.netModule, provideHttpCacheProvider));

    // Retrofit captures both the Gson and client providers. Its first get() cascades through them,
    // and later gets return the stored Retrofit without touching the others.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule,
                provideGsonProvider,
                provideOkhttpClientProvider));

    this.provideLangProfileHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideLangProfileHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideJsonHelperProvider =
        DoubleCheck.provider(JsonModule_ProvideJsonHelperFactory.create(builder.jsonModule));

    this.provideValidateUtilsProvider =
        DoubleCheck.provider(
            ValidateModule_ProvideValidateUtilsFactory.create(builder.validateModule));

    // SyncHelper's factory takes only AppModule. None of the DB helpers held here reach this
    // object unless inject(SyncHelper) is called on it.
    this.provideSyncHelperProvider =
        DoubleCheck.provider(AppModule_ProvideSyncHelperFactory.create(builder.appModule));

    // Same arrangement as SyncHelper. This produces a distinct object that is injected alongside
    // SyncHelper into many types.
    this.provideNewSyncHelperProvider =
        DoubleCheck.provider(AppModule_ProvideNewSyncHelperFactory.create(builder.appModule));

    this.provideMarketReceiptDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideMarketReceiptDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // MemoListDBHelper is built from the Application only. Its LangProfileDBHelper member depends
    // on a later inject(MemoListDBHelper) call.
    this.provideMemoListDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideMemoListDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideActionDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideActionDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideStatisticsDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideStatisticsDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideMemoCardDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideMemoCardDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // CardToListDBHelper is built here from the Application only. injectCardToListDBHelper later
    // supplies it the MemoListDBHelper singleton created above.
    this.provideCardToListDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideCardToListDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.provideProductDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideProductDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    this.providePartOfSpeechDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidePartOfSpeechDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // CardCountHelper comes from AppModule without any DB helper provider. Its members come from
    // inject(CardCountHelper).
    this.cardCountHelperProvider =
        DoubleCheck.provider(AppModule_CardCountHelperFactory.create(builder.appModule));

    this.provideClearDBHelperProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideClearDBHelperFactory.create(
                builder.dataStoreModule, provideApplicationProvider));

    // Last field assigned. Nothing in initialize depends on it, so its position carries no
    // ordering constraint.
    this.provideInAppBillingProcessorProvider =
        DoubleCheck.provider(
            AppModule_ProvideInAppBillingProcessorFactory.create(builder.appModule));
  }

  /**
   * Java selects an inject overload by the argument's declared type at compile time. An object
   * passed through a supertype reference therefore gets the supertype's injection: a GuessFragment
   * held as a BaseCardFragment receives only the part-of-speech helper.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    // The injected instance is returned by the private method but discarded here, since the caller
    // already holds it.
    injectMainActivity(mainActivity);
  }

  /**
   * A BaseActivity reference reaches only injectBaseActivity's eight setters, even if the object
   * is a subclass with its own injector.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * CheckActivity gets only the three members shared by all activities through
   * BaseSupportActivity_MembersInjector.
   */
  @Override
  public void inject(CheckActivity checkActivity) {
    injectCheckActivity(checkActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(IntroActivity introActivity) {
    injectIntroActivity(introActivity);
  }

  @Override
  public void inject(PasswordActivity passwordActivity) {
    injectPasswordActivity(passwordActivity);
  }

  /**
   * Injects only the Logger into IntroScreenAdapter.
   */
  @Override
  public void inject(IntroScreenAdapter introScreenAdapter) {
    injectIntroScreenAdapter(introScreenAdapter);
  }

  @Override
  public void inject(NotifyReceiver notifyReceiver) {
    injectNotifyReceiver(notifyReceiver);
  }

  /**
   * Presenter overloads follow the same pattern: each forwards to a private method that pulls
   * every required helper from its provider at call time, so the first presenter injected may
   * trigger creation of several singletons.
   */
  @Override
  public void inject(LoginPresenter loginPresenter) {
    injectLoginPresenter(loginPresenter);
  }

  @Override
  public void inject(SplashPresenter splashPresenter) {
    injectSplashPresenter(splashPresenter);
  }

  @Override
  public void inject(BaseActivityPresenter baseActivityPresenter) {
    injectBaseActivityPresenter(baseActivityPresenter);
  }

  @Override
  public void inject(PasswordActivityPresenter passwordActivityPresenter) {
    injectPasswordActivityPresenter(passwordActivityPresenter);
  }

  @Override
  public void inject(CheckCodePresenter checkCodePresenter) {
    injectCheckCodePresenter(checkCodePresenter);
  }

  @Override
  public void inject(RevalidatePresenter revalidatePresenter) {
    injectRevalidatePresenter(revalidatePresenter);
  }

  @Override
  public void inject(CreateLanguageProfilePresenter createLanguageProfilePresenter) {
    injectCreateLanguageProfilePresenter(createLanguageProfilePresenter);
  }

  @Override
  public void inject(LanguageProfilesPresenter languageProfilesPresenter) {
    injectLanguageProfilesPresenter(languageProfilesPresenter);
  }

  @Override
  public void inject(ListsPresenter listsPresenter) {
    injectListsPresenter(listsPresenter);
  }

  @Override
  public void inject(ListsToDownloadPresenter listsToDownloadPresenter) {
    injectListsToDownloadPresenter(listsToDownloadPresenter);
  }

  @Override
  public void inject(ListDetailedPresenter listDetailedPresenter) {
    injectListDetailedPresenter(listDetailedPresenter);
  }

  @Override
  public void inject(MemowordPresenter memowordPresenter) {
    injectMemowordPresenter(memowordPresenter);
  }

  @Override
  public void inject(LearnPresenter learnPresenter) {
    injectLearnPresenter(learnPresenter);
  }

  @Override
  public void inject(WritePresenter writePresenter) {
    injectWritePresenter(writePresenter);
  }

  @Override
  public void inject(ChangeEmailPresenter changeEmailPresenter) {
    injectChangeEmailPresenter(changeEmailPresenter);
  }

  @Override
  public void inject(ResultPresenter resultPresenter) {
    injectResultPresenter(resultPresenter);
  }

  @Override
  public void inject(AccountPresenter accountPresenter) {
    injectAccountPresenter(accountPresenter);
  }

  @Override
  public void inject(RememberPresenter rememberPresenter) {
    injectRememberPresenter(rememberPresenter);
  }

  @Override
  public void inject(IntroPresenterThree introPresenterThree) {
    injectIntroPresenterThree(introPresenterThree);
  }

  @Override
  public void inject(GuessPresenter guessPresenter) {
    injectGuessPresenter(guessPresenter);
  }

  @Override
  public void inject(GuessHearingPresenter guessHearingPresenter) {
    injectGuessHearingPresenter(guessHearingPresenter);
  }

  @Override
  public void inject(RenewableSubscriptionPresenter renewableSubscriptionPresenter) {
    injectRenewableSubscriptionPresenter(renewableSubscriptionPresenter);
  }

  @Override
  public void inject(MySubscriptionPresenter mySubscriptionPresenter) {
    injectMySubscriptionPresenter(mySubscriptionPresenter);
  }

  @Override
  public void inject(EndSubscriptionDialogPresenter endSubscriptionDialogPresenter) {
    injectEndSubscriptionDialogPresenter(endSubscriptionDialogPresenter);
  }

  @Override
  public void inject(FreeSubscriptionDialogPresenter freeSubscriptionDialogPresenter) {
    injectFreeSubscriptionDialogPresenter(freeSubscriptionDialogPresenter);
  }

  @Override
  public void inject(ChooseSubscriptionTypePresenter chooseSubscriptionTypePresenter) {
    injectChooseSubscriptionTypePresenter(chooseSubscriptionTypePresenter);
  }

  @Override
  public void inject(FreeVersionPresenter freeVersionPresenter) {
    injectFreeVersionPresenter(freeVersionPresenter);
  }

  @Override
  public void inject(HowToWorkPresenter howToWorkPresenter) {
    injectHowToWorkPresenter(howToWorkPresenter);
  }

  @Override
  public void inject(UploadVocabularyPresenter uploadVocabularyPresenter) {
    injectUploadVocabularyPresenter(uploadVocabularyPresenter);
  }

  /**
   * SelectionOfListAdapter receives only the MemoListDBHelper.
   */
  @Override
  public void inject(SelectionOfListAdapter selectionOfListAdapter) {
    injectSelectionOfListAdapter(selectionOfListAdapter);
  }

  @Override
  public void inject(ListsToDownloadAdapter listsToDownloadAdapter) {
    injectListsToDownloadAdapter(listsToDownloadAdapter);
  }

  @Override
  public void inject(GuessHearingAdapter guessHearingAdapter) {
    injectGuessHearingAdapter(guessHearingAdapter);
  }

  /**
   * Empty body: a SelectRememberListAdapter passed here is left unchanged and receives no member
   * from this component. The same applies to the next four adapter overloads.
   */
  @Override
  public void inject(SelectRememberListAdapter adapter) {}

  @Override
  public void inject(WriteAdapter adapter) {}

  @Override
  public void inject(GuessAdapter adapter) {}

  @Override
  public void inject(LearnAdapter adapter) {}

  @Override
  public void inject(LearnHearingAdapter adapter) {}

  /**
   * MemoWordService receives only the NewSyncHelper.
   */
  @Override
  public void inject(MemoWordService memoWordService) {
    injectMemoWordService(memoWordService);
  }

  /**
   * PingRequestHelper receives Retrofit, so its first injection builds the network chain if
   * nothing else has done so yet.
   */
  @Override
  public void inject(PingRequestHelper pingRequestHelper) {
    injectPingRequestHelper(pingRequestHelper);
  }

  @Override
  public void inject(IntroFragmentOne introFragmentOne) {
    injectIntroFragmentOne(introFragmentOne);
  }

  /**
   * HeaderRequestHelper receives the Application itself as its context, along with the preferences
   * and dictionary helpers.
   */
  @Override
  public void inject(HeaderRequestHelper headerRequestHelper) {
    injectHeaderRequestHelper(headerRequestHelper);
  }

  @Override
  public void inject(DateHelper dateHelper) {
    injectDateHelper(dateHelper);
  }

  @Override
  public void inject(IntroFragmentTwo introFragmentTwo) {
    injectIntroFragmentTwo(introFragmentTwo);
  }

  @Override
  public void inject(IntroFragmentThree introFragmentThree) {
    injectIntroFragmentThree(introFragmentThree);
  }

  @Override
  public void inject(MyFirebaseInstanceIDService myFirebaseInstanceIDService) {
    injectMyFirebaseInstanceIDService(myFirebaseInstanceIDService);
  }

  /**
   * The first LocalPurchaseHelper injection may be where the billing processor is first created,
   * since only five injectors ever read it.
   */
  @Override
  public void inject(LocalPurchaseHelper localPurchaseHelper) {
    injectLocalPurchaseHelper(localPurchaseHelper);
  }

  /**
   * Empty body: these four fragment overloads set nothing, so the fragments keep whatever their
   * own constructors gave them.
   */
  @Override
  public void inject(CongratulationsFragment fragment) {}

  @Override
  public void inject(EmptyFragment fragment) {}

  @Override
  public void inject(LoadingFragment fragment) {}

  @Override
  public void inject(InfoFragment fragment) {}

  @Override
  public void inject(TutorialAndCommunicationFragment tutorialAndCommunicationFragment) {
    injectTutorialAndCommunicationFragment(tutorialAndCommunicationFragment);
  }

  /**
   * A plain BaseCardFragment gets only the part-of-speech helper. Subclass overloads below repeat
   * that setter before their own.
   */
  @Override
  public void inject(BaseCardFragment baseCardFragment) {
    injectBaseCardFragment(baseCardFragment);
  }

  @Override
  public void inject(GuessFragment guessFragment) {
    injectGuessFragment(guessFragment);
  }

  @Override
  public void inject(LearnFragment learnFragment) {
    injectLearnFragment(learnFragment);
  }

  @Override
  public void inject(WriteFragment writeFragment) {
    injectWriteFragment(writeFragment);
  }

  @Override
  public void inject(RememberFragment rememberFragment) {
    injectRememberFragment(rememberFragment);
  }

  @Override
  public void inject(ListsFragment listsFragment) {
    injectListsFragment(listsFragment);
  }

  @Override
  public void inject(ResultFragment resultFragment) {
    injectResultFragment(resultFragment);
  }

  @Override
  public void inject(MemowordFragment memowordFragment) {
    injectMemowordFragment(memowordFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(NewRememberingModesFragment newRememberingModesFragment) {
    injectNewRememberingModesFragment(newRememberingModesFragment);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    injectAccountFragment(accountFragment);
  }

  @Override
  public void inject(PersonalPlanFragment personalPlanFragment) {
    injectPersonalPlanFragment(personalPlanFragment);
  }

  @Override
  public void inject(LanguageProfilesFragment languageProfilesFragment) {
    injectLanguageProfilesFragment(languageProfilesFragment);
  }

  @Override
  public void inject(ListDetailedFragment listDetailedFragment) {
    injectListDetailedFragment(listDetailedFragment);
  }

  @Override
  public void inject(ListsToDownloadFragment listsToDownloadFragment) {
    injectListsToDownloadFragment(listsToDownloadFragment);
  }

  @Override
  public void inject(FirstCreateLanguageProfileFragment firstCreateLanguageProfileFragment) {
    injectFirstCreateLanguageProfileFragment(firstCreateLanguageProfileFragment);
  }

  @Override
  public void inject(ChangeEmailFragment changeEmailFragment) {
    injectChangeEmailFragment(changeEmailFragment);
  }

  @Override
  public void inject(CheckCodeFragment checkCodeFragment) {
    injectCheckCodeFragment(checkCodeFragment);
  }

  @Override
  public void inject(DialogLogoutFragment dialogLogoutFragment) {
    injectDialogLogoutFragment(dialogLogoutFragment);
  }

  @Override
  public void inject(CreateLangProfileFragment createLangProfileFragment) {
    injectCreateLangProfileFragment(createLangProfileFragment);
  }

  @Override
  public void inject(EditLanguageProfileFragment editLanguageProfileFragment) {
    injectEditLanguageProfileFragment(editLanguageProfileFragment);
  }

  @Override
  public void inject(EnterPasswordFragment enterPasswordFragment) {
    injectEnterPasswordFragment(enterPasswordFragment);
  }

  @Override
  public void inject(FirstLoadingFragment firstLoadingFragment) {
    injectFirstLoadingFragment(firstLoadingFragment);
  }

  @Override
  public void inject(EditListFragment editListFragment) {
    injectEditListFragment(editListFragment);
  }

  @Override
  public void inject(GuessHearingFragment guessHearingFragment) {
    injectGuessHearingFragment(guessHearingFragment);
  }

  /**
   * initialize never calls this. The SyncHelper held in provideSyncHelperProvider has its fifteen
   * members set only once that object, or any other SyncHelper, is passed here.
   */
  @Override
  public void inject(SyncHelper syncHelper) {
    injectSyncHelper(syncHelper);
  }

  /**
   * Same for NewSyncHelper: the singleton from the provider is filled only when it is handed to
   * this overload.
   */
  @Override
  public void inject(NewSyncHelper newSyncHelper) {
    injectNewSyncHelper(newSyncHelper);
  }

  /**
   * The CardCountHelper singleton handed to presenters and fragments is filled here only if
   * someone passes it in.
   */
  @Override
  public void inject(CardCountHelper cardCountHelper) {
    injectCardCountHelper(cardCountHelper);
  }

  /**
   * Fills only the LangProfileDBHelper member of the MemoListDBHelper passed in.
   */
  @Override
  public void inject(MemoListDBHelper memoListDBHelper) {
    injectMemoListDBHelper(memoListDBHelper);
  }

  @Override
  public void inject(CardToListDBHelper cardToListDBHelper) {
    injectCardToListDBHelper(cardToListDBHelper);
  }

  @Override
  public void inject(UpdatesAndLanguageFragment updatesAndLanguageFragment) {
    injectUpdatesAndLanguageFragment(updatesAndLanguageFragment);
  }

  /**
   * Empty body: HearingIsComingDialogFragment receives nothing from this component.
   */
  @Override
  public void inject(HearingIsComingDialogFragment hearingIsComingDialogFragment) {}

  @Override
  public void inject(LearnHearingFragment learnHearingFragment) {
    injectLearnHearingFragment(learnHearingFragment);
  }

  @Override
  public void inject(ChangeSubscriptionDialog changeSubscriptionDialog) {
    injectChangeSubscriptionDialog(changeSubscriptionDialog);
  }

  /**
   * Empty body: ChooseSubscriptionTypeDialog receives nothing, while its presenter type has its
   * own injecting overload.
   */
  @Override
  public void inject(ChooseSubscriptionTypeDialog chooseSubscriptionTypeDialog) {}

  @Override
  public void inject(LearnHearingPresenter learnHearingPresenter) {
    injectLearnHearingPresenter(learnHearingPresenter);
  }

  @Override
  public void inject(ChangeSubscritionPresenter changeSubscritionPresenter) {
    injectChangeSubscritionPresenter(changeSubscritionPresenter);
  }

  @Override
  public void inject(RenewableSubscriptionAgreementDialog renewableSubscriptionAgreementDialog) {
    injectRenewableSubscriptionAgreementDialog(renewableSubscriptionAgreementDialog);
  }

  @Override
  public void inject(YouHaveRenewableSubscriptionDialog youHaveRenewableSubscriptionDialog) {
    injectYouHaveRenewableSubscriptionDialog(youHaveRenewableSubscriptionDialog);
  }

  @Override
  public void inject(MySubscriptionDialog mySubscriptionDialog) {
    injectMySubscriptionDialog(mySubscriptionDialog);
  }

  @Override
  public void inject(ListenSettingsDialogFragment listenSettingsDialogFragment) {
    injectListenSettingsDialogFragment(listenSettingsDialogFragment);
  }

  @Override
  public void inject(EndSubscriptionDialog endSubscriptionDialog) {
    injectEndSubscriptionDialog(endSubscriptionDialog);
  }

  @Override
  public void inject(LearnInfoDialogFragment learnInfoDialogFragment) {
    injectLearnInfoDialogFragment(learnInfoDialogFragment);
  }

  @Override
  public void inject(CardPreviewDialogFragment fragment) {
    injectCardPreviewDialogFragment(fragment);
  }

  @Override
  public void inject(SaveCardsLimitDialogFragment fragment) {
    injectSaveCardsLimitDialogFragment(fragment);
  }

  @Override
  public void inject(ShowCardsAutoPlayDialogFragment fragment) {
    injectShowCardsAutoPlayDialogFragment(fragment);
  }

  @Override
  public void inject(DialogDeleteAccountFragment fragment) {
    injectDialogDeleteAccountFragment(fragment);
  }

  /**
   * Sets the three members shared by activities through BaseSupportActivity_MembersInjector, which
   * also accepts MainActivity. MainActivity, CheckActivity and PasswordActivity get exactly these
   * three and nothing else.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Makes eight setter calls but reads seven providers, since customBackStackProvider is read
   * twice. Because the provider is memoized, both the base-activity member and the BaseActivity
   * member refer to one CustomBackStack object.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    BaseActivity_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    BaseActivity_MembersInjector.injectUiUtils(instance, provideUIUtilsProvider.get());
    BaseActivity_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    BaseActivity_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    BaseActivity_MembersInjector.injectCustomBackStack(instance, customBackStackProvider.get());
    return instance;
  }

  /**
   * Identical to injectMainActivity apart from the type, so CheckActivity holds the same back
   * stack, preferences helper and language helper as every other activity.
   */
  private CheckActivity injectCheckActivity(CheckActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Adds the DictionaryDbHelper after the shared base members. This is the same dictionary object
   * BaseActivity and the presenters use.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    LoginActivity_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Adds Retrofit and LangProfileDBHelper after the base members. If no other injection has done
   * so earlier, the Retrofit get() here builds Gson, the cache, the client and Retrofit in turn.
   */
  private IntroActivity injectIntroActivity(IntroActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    IntroActivity_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    IntroActivity_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * PasswordActivity gets only the shared base members, like CheckActivity.
   */
  private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
    BaseSupportActivity_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseSupportActivity_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseSupportActivity_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Reading the Logger provider creates the Logger on the first call from anywhere and reuses it
   * afterwards.
   */
  private IntroScreenAdapter injectIntroScreenAdapter(IntroScreenAdapter instance) {
    IntroScreenAdapter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  /**
   * NotifyReceiver holds the same DictionaryDbHelper as the rest of the app, so data it reads or
   * writes goes through that shared object.
   */
  private NotifyReceiver injectNotifyReceiver(NotifyReceiver instance) {
    NotifyReceiver_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Sets eight members, including both SyncHelper and NewSyncHelper. These are separate
   * singletons; neither is filled by this call, only handed over as held by the providers.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    LoginPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    LoginPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    LoginPresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    LoginPresenter_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    LoginPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    LoginPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    LoginPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Like the login presenter, but swaps ValidateUtils for MarketReceiptDBHelper. That makes the
   * splash presenter one of the objects sharing the receipt helper.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    SplashPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    SplashPresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    SplashPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    SplashPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    SplashPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    SplashPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    SplashPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Sets twelve members. Its CustomBackStack is the very object set into every activity, so
   * navigation entries pushed here and by the activities land in one place.
   */
  private BaseActivityPresenter injectBaseActivityPresenter(BaseActivityPresenter instance) {
    BaseActivityPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    BaseActivityPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    BaseActivityPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    BaseActivityPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectStatisticsDBHelper(
        instance, provideStatisticsDBHelperProvider.get());
    BaseActivityPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the four basic members: preferences, Retrofit, Logger and JsonHelper.
   */
  private PasswordActivityPresenter injectPasswordActivityPresenter(
      PasswordActivityPresenter instance) {
    PasswordActivityPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    PasswordActivityPresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    PasswordActivityPresenter_MembersInjector.injectLogger(
        instance, provideLoggerProvider.get());
    PasswordActivityPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    return instance;
  }

  /**
   * Gets eight members. Order of the setters has no effect on the result because each provider
   * returns its stored instance independent of the others.
   */
  private CheckCodePresenter injectCheckCodePresenter(CheckCodePresenter instance) {
    CheckCodePresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    CheckCodePresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    CheckCodePresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    CheckCodePresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    CheckCodePresenter_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    CheckCodePresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    CheckCodePresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    CheckCodePresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets five members: preferences, Retrofit, Logger, JsonHelper and ValidateUtils, with no sync
   * helper.
   */
  private RevalidatePresenter injectRevalidatePresenter(RevalidatePresenter instance) {
    RevalidatePresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    RevalidatePresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    RevalidatePresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    RevalidatePresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    RevalidatePresenter_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    return instance;
  }

  /**
   * Sets twelve members, covering languages, profiles, lists, cards and card-to-list links, plus
   * both sync helpers.
   */
  private CreateLanguageProfilePresenter injectCreateLanguageProfilePresenter(
      CreateLanguageProfilePresenter instance) {
    CreateLanguageProfilePresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectLogger(
        instance, provideLoggerProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    CreateLanguageProfilePresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the language and language-profile helpers.
   */
  private LanguageProfilesPresenter injectLanguageProfilesPresenter(
      LanguageProfilesPresenter instance) {
    LanguageProfilesPresenter_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    LanguageProfilesPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Sets eight members, combining list and profile DB helpers with Retrofit, JSON and both sync
   * helpers.
   */
  private ListsPresenter injectListsPresenter(ListsPresenter instance) {
    ListsPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    ListsPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    ListsPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    ListsPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    ListsPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    ListsPresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    ListsPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    ListsPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Sets thirteen members, the most of any presenter here. It is the only presenter that holds
   * ProductDBHelper and shares the activities' CustomBackStack besides BaseActivityPresenter.
   */
  private ListsToDownloadPresenter injectListsToDownloadPresenter(
      ListsToDownloadPresenter instance) {
    ListsToDownloadPresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectProductDBHelper(
        instance, provideProductDBHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    ListsToDownloadPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the three list and card DB helpers, with no network or sync members.
   */
  private ListDetailedPresenter injectListDetailedPresenter(ListDetailedPresenter instance) {
    ListDetailedPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    ListDetailedPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    ListDetailedPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    return instance;
  }

  /**
   * Sets ten members, including PartOfSpeechDBHelper, which no other presenter receives.
   */
  private MemowordPresenter injectMemowordPresenter(MemowordPresenter instance) {
    MemowordPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    MemowordPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    MemowordPresenter_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    MemowordPresenter_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    MemowordPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    MemowordPresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    MemowordPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    MemowordPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    MemowordPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    MemowordPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * The card-list and memo-list members are both set from provideMemoListDBHelperProvider, so they
   * refer to one MemoListDBHelper. A change made through either reference is seen through the
   * other. Ten setter calls draw on nine providers.
   */
  private LearnPresenter injectLearnPresenter(LearnPresenter instance) {
    LearnPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    LearnPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    LearnPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    LearnPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    LearnPresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    LearnPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    LearnPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    LearnPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    LearnPresenter_MembersInjector.injectCardCountHelper(instance, cardCountHelperProvider.get());
    LearnPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Follows the same pattern as the learn presenter: both list members get the one
   * MemoListDBHelper. It omits the preferences helper, giving nine setters from eight providers.
   */
  private WritePresenter injectWritePresenter(WritePresenter instance) {
    WritePresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    WritePresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    WritePresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    WritePresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    WritePresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    WritePresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    WritePresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    WritePresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    WritePresenter_MembersInjector.injectCardCountHelper(instance, cardCountHelperProvider.get());
    return instance;
  }

  /**
   * Gets Retrofit, Logger, JsonHelper, DictionaryHelper and preferences, the members the
   * change-email flow can reach here.
   */
  private ChangeEmailPresenter injectChangeEmailPresenter(ChangeEmailPresenter instance) {
    ChangeEmailPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    ChangeEmailPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    ChangeEmailPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    ChangeEmailPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    ChangeEmailPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets StatisticsDBHelper, the dictionary helper, Logger and NewSyncHelper. It is one of five
   * types reading the statistics helper.
   */
  private ResultPresenter injectResultPresenter(ResultPresenter instance) {
    ResultPresenter_MembersInjector.injectStatisticsDBHelper(
        instance, provideStatisticsDBHelperProvider.get());
    ResultPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    ResultPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    ResultPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Sets nine members and is one of only two types receiving ClearDBHelper. It also holds both
   * sync helpers and the shared market receipt helper.
   */
  private AccountPresenter injectAccountPresenter(AccountPresenter instance) {
    AccountPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    AccountPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    AccountPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    AccountPresenter_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    AccountPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    AccountPresenter_MembersInjector.injectJsonHelper(instance, provideJsonHelperProvider.get());
    AccountPresenter_MembersInjector.injectClearDBHelper(
        instance, provideClearDBHelperProvider.get());
    AccountPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    AccountPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    return instance;
  }

  /**
   * Sets twelve members. The card-list and memo-list members again share one MemoListDBHelper, and
   * it is the only card presenter that also gets LanguageDBHelper and Logger.
   */
  private RememberPresenter injectRememberPresenter(RememberPresenter instance) {
    RememberPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    RememberPresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    RememberPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    RememberPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    RememberPresenter_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    RememberPresenter_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    RememberPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the dictionary helper.
   */
  private IntroPresenterThree injectIntroPresenterThree(IntroPresenterThree instance) {
    IntroPresenterThree_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Ten setter calls from nine providers. The two list members share one MemoListDBHelper, as in
   * the learn presenter.
   */
  private GuessPresenter injectGuessPresenter(GuessPresenter instance) {
    GuessPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    GuessPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    GuessPresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    GuessPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    GuessPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    GuessPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    GuessPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    GuessPresenter_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    GuessPresenter_MembersInjector.injectCardCountHelper(instance, cardCountHelperProvider.get());
    GuessPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Mirrors injectGuessPresenter setter for setter, so the listening variant works over the same
   * shared helpers as the reading one.
   */
  private GuessHearingPresenter injectGuessHearingPresenter(GuessHearingPresenter instance) {
    GuessHearingPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    GuessHearingPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets the receipt helper, Retrofit, JsonHelper and NewSyncHelper, but not SyncHelper.
   */
  private RenewableSubscriptionPresenter injectRenewableSubscriptionPresenter(
      RenewableSubscriptionPresenter instance) {
    RenewableSubscriptionPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    RenewableSubscriptionPresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    RenewableSubscriptionPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    RenewableSubscriptionPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the NewSyncHelper. The next four small presenter methods are equally narrow.
   */
  private MySubscriptionPresenter injectMySubscriptionPresenter(
      MySubscriptionPresenter instance) {
    MySubscriptionPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  private EndSubscriptionDialogPresenter injectEndSubscriptionDialogPresenter(
      EndSubscriptionDialogPresenter instance) {
    EndSubscriptionDialogPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Sets five members, combining the receipt helper with Retrofit, JSON, dictionary and
   * NewSyncHelper.
   */
  private FreeSubscriptionDialogPresenter injectFreeSubscriptionDialogPresenter(
      FreeSubscriptionDialogPresenter instance) {
    FreeSubscriptionDialogPresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    FreeSubscriptionDialogPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    FreeSubscriptionDialogPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    FreeSubscriptionDialogPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    FreeSubscriptionDialogPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets the dictionary helper and NewSyncHelper only.
   */
  private ChooseSubscriptionTypePresenter injectChooseSubscriptionTypePresenter(
      ChooseSubscriptionTypePresenter instance) {
    ChooseSubscriptionTypePresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    ChooseSubscriptionTypePresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  private FreeVersionPresenter injectFreeVersionPresenter(FreeVersionPresenter instance) {
    FreeVersionPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  private HowToWorkPresenter injectHowToWorkPresenter(HowToWorkPresenter instance) {
    HowToWorkPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  private UploadVocabularyPresenter injectUploadVocabularyPresenter(
      UploadVocabularyPresenter instance) {
    UploadVocabularyPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the MemoListDBHelper, the same object the list presenters and fragments hold.
   */
  private SelectionOfListAdapter injectSelectionOfListAdapter(SelectionOfListAdapter instance) {
    SelectionOfListAdapter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets the dictionary and preferences helpers only.
   */
  private ListsToDownloadAdapter injectListsToDownloadAdapter(ListsToDownloadAdapter instance) {
    ListsToDownloadAdapter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    ListsToDownloadAdapter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets the profile and language helpers. It is the only adapter with two injected members.
   */
  private GuessHearingAdapter injectGuessHearingAdapter(GuessHearingAdapter instance) {
    GuessHearingAdapter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    GuessHearingAdapter_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  private MemoWordService injectMemoWordService(MemoWordService instance) {
    MemoWordService_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Retrofit, Logger and preferences are all read from memoized providers, so repeated pings reuse
   * one client stack.
   */
  private PingRequestHelper injectPingRequestHelper(PingRequestHelper instance) {
    PingRequestHelper_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    PingRequestHelper_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    PingRequestHelper_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets Logger and UIUtils. The second intro fragment receives the same pair.
   */
  private IntroFragmentOne injectIntroFragmentOne(IntroFragmentOne instance) {
    IntroFragmentOne_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    IntroFragmentOne_MembersInjector.injectUiUtils(instance, provideUIUtilsProvider.get());
    return instance;
  }

  /**
   * The context member receives the Application object that every DB helper was built from, not an
   * activity. It stays valid for the life of the process.
   */
  private HeaderRequestHelper injectHeaderRequestHelper(HeaderRequestHelper instance) {
    HeaderRequestHelper_MembersInjector.injectContext(
        instance, provideApplicationProvider.get());
    HeaderRequestHelper_MembersInjector.injectSharePreferenceHelper(
        instance, provideSharePreferenceHelperProvider.get());
    HeaderRequestHelper_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the preferences helper.
   */
  private DateHelper injectDateHelper(DateHelper instance) {
    DateHelper_MembersInjector.injectSharePreferenceHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private IntroFragmentTwo injectIntroFragmentTwo(IntroFragmentTwo instance) {
    IntroFragmentTwo_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    IntroFragmentTwo_MembersInjector.injectUiUtils(instance, provideUIUtilsProvider.get());
    return instance;
  }

  /**
   * Adds preferences and Retrofit to the Logger and UIUtils pair the other intro fragments get.
   */
  private IntroFragmentThree injectIntroFragmentThree(IntroFragmentThree instance) {
    IntroFragmentThree_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    IntroFragmentThree_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    IntroFragmentThree_MembersInjector.injectLogger(
        instance, provideLoggerProvider.get());
    IntroFragmentThree_MembersInjector.injectUiUtils(
        instance, provideUIUtilsProvider.get());
    return instance;
  }

  /**
   * Gets both sync helpers, Retrofit and preferences. It does not fill the sync helpers' own
   * members.
   */
  private MyFirebaseInstanceIDService injectMyFirebaseInstanceIDService(
      MyFirebaseInstanceIDService instance) {
    MyFirebaseInstanceIDService_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    MyFirebaseInstanceIDService_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    MyFirebaseInstanceIDService_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    MyFirebaseInstanceIDService_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Sets five members and is the only helper type receiving the billing processor. AccountFragment
   * and the subscription dialogs hold the same processor object.
   */
  private LocalPurchaseHelper injectLocalPurchaseHelper(LocalPurchaseHelper instance) {
    LocalPurchaseHelper_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    LocalPurchaseHelper_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    LocalPurchaseHelper_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    LocalPurchaseHelper_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    LocalPurchaseHelper_MembersInjector.injectBillingProcessor(
        instance, provideInAppBillingProcessorProvider.get());
    return instance;
  }

  /**
   * Gets the dictionary and preferences helpers.
   */
  private TutorialAndCommunicationFragment injectTutorialAndCommunicationFragment(
      TutorialAndCommunicationFragment instance) {
    TutorialAndCommunicationFragment_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    TutorialAndCommunicationFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * The part-of-speech setter is the one shared by every card fragment injector below, which call
   * it first through the same BaseCardFragment injector.
   */
  private BaseCardFragment injectBaseCardFragment(BaseCardFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    return instance;
  }

  /**
   * Starts with the BaseCardFragment setter, since Java's overload choice means this method alone
   * must cover the superclass member too. It then sets seven GuessFragment members.
   */
  private GuessFragment injectGuessFragment(GuessFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    GuessFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    GuessFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    GuessFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    GuessFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    GuessFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    GuessFragment_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    GuessFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Same superclass-first order as injectGuessFragment, then six learn-specific members, including
   * AdsHelper.
   */
  private LearnFragment injectLearnFragment(LearnFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    LearnFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    LearnFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    LearnFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    LearnFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    LearnFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    LearnFragment_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    return instance;
  }

  /**
   * Superclass member first, then ten WriteFragment members. It is the only card fragment that
   * also holds MemoListDBHelper, CardToListDBHelper, CardCountHelper and NewSyncHelper.
   */
  private WriteFragment injectWriteFragment(WriteFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    WriteFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    WriteFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    WriteFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    WriteFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    WriteFragment_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    WriteFragment_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    WriteFragment_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    WriteFragment_MembersInjector.injectCardCountHelper(instance, cardCountHelperProvider.get());
    WriteFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Unlike the other card screens, this method does not call the BaseCardFragment setter.
   * RememberFragment therefore gets no part-of-speech helper from here.
   */
  private RememberFragment injectRememberFragment(RememberFragment instance) {
    RememberFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    RememberFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    RememberFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    RememberFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    RememberFragment_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    RememberFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    RememberFragment_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    RememberFragment_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    return instance;
  }

  /**
   * Twelve setter calls from eleven providers. The two profile members, set at the start and the
   * end, both receive the single LangProfileDBHelper.
   */
  private ListsFragment injectListsFragment(ListsFragment instance) {
    ListsFragment_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    ListsFragment_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    ListsFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    ListsFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    ListsFragment_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    ListsFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    ListsFragment_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    ListsFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    ListsFragment_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    ListsFragment_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    ListsFragment_MembersInjector.injectLangProfileHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the statistics and action helpers.
   */
  private ResultFragment injectResultFragment(ResultFragment instance) {
    ResultFragment_MembersInjector.injectStatisticsDBHelper(
        instance, provideStatisticsDBHelperProvider.get());
    ResultFragment_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    return instance;
  }

  /**
   * Sets thirteen members. The two profile members, set third-from-last apart, share the single
   * LangProfileDBHelper, and the back stack is the activities' own.
   */
  private MemowordFragment injectMemowordFragment(MemowordFragment instance) {
    MemowordFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    MemowordFragment_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    MemowordFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    MemowordFragment_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    MemowordFragment_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    MemowordFragment_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    MemowordFragment_MembersInjector.injectAdsHelper(instance, provideAdsHelperProvider.get());
    MemowordFragment_MembersInjector.injectLangProfileHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Gets the preferences and dictionary helpers.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    SettingsFragment_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets only the dictionary helper.
   */
  private NewRememberingModesFragment injectNewRememberingModesFragment(
      NewRememberingModesFragment instance) {
    NewRememberingModesFragment_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Sets six members, including the billing processor and ProductDBHelper. It shares both with the
   * purchase and sync code.
   */
  private AccountFragment injectAccountFragment(AccountFragment instance) {
    AccountFragment_MembersInjector.injectBillingProcessor(
        instance, provideInAppBillingProcessorProvider.get());
    AccountFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    AccountFragment_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    AccountFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    AccountFragment_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    AccountFragment_MembersInjector.injectProductDBHelper(
        instance, provideProductDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets the dictionary helper and both sync helpers.
   */
  private PersonalPlanFragment injectPersonalPlanFragment(PersonalPlanFragment instance) {
    PersonalPlanFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    PersonalPlanFragment_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    PersonalPlanFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Gets the profile helper and both sync helpers.
   */
  private LanguageProfilesFragment injectLanguageProfilesFragment(
      LanguageProfilesFragment instance) {
    LanguageProfilesFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    LanguageProfilesFragment_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    LanguageProfilesFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Sets nine members. It gets the same card, list and count helpers as the list presenter, plus
   * both sync helpers and the language helper.
   */
  private ListDetailedFragment injectListDetailedFragment(ListDetailedFragment instance) {
    ListDetailedFragment_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectSyncHelper(instance, provideSyncHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    ListDetailedFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets the back stack, receipt helper and billing processor. It is one of five readers of the
   * processor.
   */
  private ListsToDownloadFragment injectListsToDownloadFragment(
      ListsToDownloadFragment instance) {
    ListsToDownloadFragment_MembersInjector.injectCustomBackStack(
        instance, customBackStackProvider.get());
    ListsToDownloadFragment_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    ListsToDownloadFragment_MembersInjector.injectBillingProcessor(
        instance, provideInAppBillingProcessorProvider.get());
    return instance;
  }

  /**
   * Gets the preferences and dictionary helpers.
   */
  private FirstCreateLanguageProfileFragment injectFirstCreateLanguageProfileFragment(
      FirstCreateLanguageProfileFragment instance) {
    FirstCreateLanguageProfileFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    FirstCreateLanguageProfileFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets only ValidateUtils. The presenter for this screen receives the network and JSON members
   * instead.
   */
  private ChangeEmailFragment injectChangeEmailFragment(ChangeEmailFragment instance) {
    ChangeEmailFragment_MembersInjector.injectValidateUtils(
        instance, provideValidateUtilsProvider.get());
    return instance;
  }

  /**
   * The next four fragment methods set only the preferences helper, with the delete and logout
   * dialogs also getting the dictionary helper.
   */
  private CheckCodeFragment injectCheckCodeFragment(CheckCodeFragment instance) {
    CheckCodeFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private DialogLogoutFragment injectDialogLogoutFragment(DialogLogoutFragment instance) {
    DialogLogoutFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    DialogLogoutFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  private CreateLangProfileFragment injectCreateLangProfileFragment(
      CreateLangProfileFragment instance) {
    CreateLangProfileFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private EditLanguageProfileFragment injectEditLanguageProfileFragment(
      EditLanguageProfileFragment instance) {
    EditLanguageProfileFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private EnterPasswordFragment injectEnterPasswordFragment(EnterPasswordFragment instance) {
    EnterPasswordFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets both sync helpers, ClearDBHelper and preferences. It is the second and last reader of
   * ClearDBHelper.
   */
  private FirstLoadingFragment injectFirstLoadingFragment(FirstLoadingFragment instance) {
    FirstLoadingFragment_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    FirstLoadingFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    FirstLoadingFragment_MembersInjector.injectClearDBHelper(
        instance, provideClearDBHelperProvider.get());
    FirstLoadingFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets the list helper, NewSyncHelper and preferences.
   */
  private EditListFragment injectEditListFragment(EditListFragment instance) {
    EditListFragment_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    EditListFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    EditListFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Superclass part-of-speech member first, then five hearing-specific members. It has no Logger
   * or dictionary helper, unlike injectGuessFragment.
   */
  private GuessHearingFragment injectGuessHearingFragment(GuessHearingFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    GuessHearingFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    GuessHearingFragment_MembersInjector.injectAdsHelper(
        instance, provideAdsHelperProvider.get());
    GuessHearingFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    GuessHearingFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    GuessHearingFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Makes fifteen setter calls from fourteen providers. The card-list and memo-list members share
   * one MemoListDBHelper, and the CardCountHelper set here has its own members only if it was
   * injected separately.
   */
  private SyncHelper injectSyncHelper(SyncHelper instance) {
    SyncHelper_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    SyncHelper_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    SyncHelper_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    SyncHelper_MembersInjector.injectProductDBHelper(
        instance, provideProductDBHelperProvider.get());
    SyncHelper_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    SyncHelper_MembersInjector.injectCardListHelper(
        instance, provideMemoListDBHelperProvider.get());
    SyncHelper_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    SyncHelper_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    SyncHelper_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    SyncHelper_MembersInjector.injectStatisticsDBHelper(
        instance, provideStatisticsDBHelperProvider.get());
    SyncHelper_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    SyncHelper_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    SyncHelper_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    SyncHelper_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    SyncHelper_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  /**
   * Same fifteen members as injectSyncHelper plus AdsHelper, giving sixteen setters from fifteen
   * providers. The two list members again share one MemoListDBHelper.
   */
  private NewSyncHelper injectNewSyncHelper(NewSyncHelper instance) {
    NewSyncHelper_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    NewSyncHelper_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    NewSyncHelper_MembersInjector.injectProductDBHelper(
        instance, provideProductDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    NewSyncHelper_MembersInjector.injectCardListHelper(
        instance, provideMemoListDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectStatisticsDBHelper(
        instance, provideStatisticsDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    NewSyncHelper_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    NewSyncHelper_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    NewSyncHelper_MembersInjector.injectAdsHelper(
        instance, provideAdsHelperProvider.get());
    NewSyncHelper_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  /**
   * Fills the four DB helpers the card counter reads. Calling it on the singleton from
   * cardCountHelperProvider makes every holder of that object see the filled members.
   */
  private CardCountHelper injectCardCountHelper(CardCountHelper instance) {
    CardCountHelper_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    CardCountHelper_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    CardCountHelper_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    CardCountHelper_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Supplies the LangProfileDBHelper singleton to the MemoListDBHelper passed in. This is the only
   * member this component sets on it.
   */
  private MemoListDBHelper injectMemoListDBHelper(MemoListDBHelper instance) {
    MemoListDBHelper_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Gives CardToListDBHelper the MemoListDBHelper singleton. If that list helper has not itself
   * been injected, its profile member stays unset.
   */
  private CardToListDBHelper injectCardToListDBHelper(CardToListDBHelper instance) {
    CardToListDBHelper_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    CardToListDBHelper_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    return instance;
  }

  /**
   * Gets preferences, language helper, NewSyncHelper and Retrofit.
   */
  private UpdatesAndLanguageFragment injectUpdatesAndLanguageFragment(
      UpdatesAndLanguageFragment instance) {
    UpdatesAndLanguageFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    UpdatesAndLanguageFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    UpdatesAndLanguageFragment_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    UpdatesAndLanguageFragment_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    return instance;
  }

  /**
   * Superclass part-of-speech member first, then four hearing members, matching the listening
   * guess fragment except for AdsHelper.
   */
  private LearnHearingFragment injectLearnHearingFragment(LearnHearingFragment instance) {
    BaseCardFragment_MembersInjector.injectPartOfSpeechDBHelper(
        instance, providePartOfSpeechDBHelperProvider.get());
    LearnHearingFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    LearnHearingFragment_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    LearnHearingFragment_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    LearnHearingFragment_MembersInjector.injectLanguageDBHelper(
        instance, provideLanguageDBHelperProvider.get());
    return instance;
  }

  /**
   * Gets four members, including the billing processor shared with the account and list download
   * screens.
   */
  private ChangeSubscriptionDialog injectChangeSubscriptionDialog(
      ChangeSubscriptionDialog instance) {
    ChangeSubscriptionDialog_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    ChangeSubscriptionDialog_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    ChangeSubscriptionDialog_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    ChangeSubscriptionDialog_MembersInjector.injectBillingProcessor(
        instance, provideInAppBillingProcessorProvider.get());
    return instance;
  }

  /**
   * Ten setter calls from nine providers. The two list members share one MemoListDBHelper, as in
   * the other card presenters.
   */
  private LearnHearingPresenter injectLearnHearingPresenter(LearnHearingPresenter instance) {
    LearnHearingPresenter_MembersInjector.injectMemoCardDBHelper(
        instance, provideMemoCardDBHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectCardToListDBHelper(
        instance, provideCardToListDBHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectLangProfileDBHelper(
        instance, provideLangProfileHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectCardListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectMemoListDBHelper(
        instance, provideMemoListDBHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectSyncHelper(
        instance, provideSyncHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectCardCountHelper(
        instance, cardCountHelperProvider.get());
    LearnHearingPresenter_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets NewSyncHelper, the receipt helper, Retrofit, JsonHelper and the dictionary helper.
   */
  private ChangeSubscritionPresenter injectChangeSubscritionPresenter(
      ChangeSubscritionPresenter instance) {
    ChangeSubscritionPresenter_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    ChangeSubscritionPresenter_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    ChangeSubscritionPresenter_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    ChangeSubscritionPresenter_MembersInjector.injectJsonHelper(
        instance, provideJsonHelperProvider.get());
    ChangeSubscritionPresenter_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets the receipt helper and the billing processor.
   */
  private RenewableSubscriptionAgreementDialog injectRenewableSubscriptionAgreementDialog(
      RenewableSubscriptionAgreementDialog instance) {
    RenewableSubscriptionAgreementDialog_MembersInjector.injectMarketReceiptDBHelper(
        instance, provideMarketReceiptDBHelperProvider.get());
    RenewableSubscriptionAgreementDialog_MembersInjector.injectBillingProcessor(
        instance, provideInAppBillingProcessorProvider.get());
    return instance;
  }

  /**
   * Gets preferences and NewSyncHelper.
   */
  private YouHaveRenewableSubscriptionDialog injectYouHaveRenewableSubscriptionDialog(
      YouHaveRenewableSubscriptionDialog instance) {
    YouHaveRenewableSubscriptionDialog_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    YouHaveRenewableSubscriptionDialog_MembersInjector.injectNewSyncHelper(
        instance, provideNewSyncHelperProvider.get());
    return instance;
  }

  /**
   * Gets preferences and the dictionary helper.
   */
  private MySubscriptionDialog injectMySubscriptionDialog(MySubscriptionDialog instance) {
    MySubscriptionDialog_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    MySubscriptionDialog_MembersInjector.injectDictionaryHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Gets the action, preferences and ads helpers. It is the only dialog holding AdsHelper.
   */
  private ListenSettingsDialogFragment injectListenSettingsDialogFragment(
      ListenSettingsDialogFragment instance) {
    ListenSettingsDialogFragment_MembersInjector.injectActionDBHelper(
        instance, provideActionDBHelperProvider.get());
    ListenSettingsDialogFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    ListenSettingsDialogFragment_MembersInjector.injectAdsHelper(
        instance, provideAdsHelperProvider.get());
    return instance;
  }

  /**
   * The remaining dialog injectors set only the preferences helper, except
   * CardPreviewDialogFragment, which gets Retrofit, and the delete-account dialog, which also gets
   * the dictionary helper.
   */
  private EndSubscriptionDialog injectEndSubscriptionDialog(EndSubscriptionDialog instance) {
    EndSubscriptionDialog_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private LearnInfoDialogFragment injectLearnInfoDialogFragment(
      LearnInfoDialogFragment instance) {
    LearnInfoDialogFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  /**
   * Gets only Retrofit, so opening a card preview may be what first builds the network chain.
   */
  private CardPreviewDialogFragment injectCardPreviewDialogFragment(
      CardPreviewDialogFragment instance) {
    CardPreviewDialogFragment_MembersInjector.injectRetrofit(
        instance, provideRetrofitProvider.get());
    return instance;
  }

  private SaveCardsLimitDialogFragment injectSaveCardsLimitDialogFragment(
      SaveCardsLimitDialogFragment instance) {
    SaveCardsLimitDialogFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private ShowCardsAutoPlayDialogFragment injectShowCardsAutoPlayDialogFragment(
      ShowCardsAutoPlayDialogFragment instance) {
    ShowCardsAutoPlayDialogFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    return instance;
  }

  private DialogDeleteAccountFragment injectDialogDeleteAccountFragment(
      DialogDeleteAccountFragment instance) {
    DialogDeleteAccountFragment_MembersInjector.injectSharedPreferencesHelper(
        instance, provideSharePreferenceHelperProvider.get());
    DialogDeleteAccountFragment_MembersInjector.injectDictionaryDbHelper(
        instance, provideDictionaryHelperProvider.get());
    return instance;
  }

  /**
   * Collects the six module objects before a component exists. It holds no providers itself, and
   * the constructor reads its fields directly.
   */
  public static final class Builder {
    /**
     * Required: build() throws if this is still null, since the Application, Logger, sync helpers,
     * card counter and billing processor all come from it.
     */
    private AppModule appModule;

    /**
     * Required as well; it supplies Gson, the cache, the client and Retrofit.
     */
    private NetModule netModule;

    /**
     * Optional: build() creates a default DataStoreModule when none was set.
     */
    private DataStoreModule dataStoreModule;

    private JsonModule jsonModule;

    private UIModule uIModule;

    private ValidateModule validateModule;

    /**
     * Private so callers must go through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Checks run in a fixed order, defaulting the DataStore module before checking appModule, and
     * the UI module before checking netModule. A failed build can therefore leave some defaults
     * stored. Calling build() again after setting the missing module reuses those defaults.
     */
    public AppComponent build() {
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      // The message carries the canonical class name, for example
      // "ru.landeno.memoword.module.AppModule must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults the UI module only if absent, so one passed in through the setter is kept.
      if (uIModule == null) {
        this.uIModule = new UIModule();
      }
      // Example: builder().appModule(a).build() fills the data-store and UI defaults, then throws
      // here with the message "ru.landeno.memoword.module.NetModule must be set" before JSON or
      // validation defaults are created.
      if (netModule == null) {
        throw new IllegalStateException(NetModule.class.getCanonicalName() + " must be set");
      }
      if (jsonModule == null) {
        this.jsonModule = new JsonModule();
      }
      if (validateModule == null) {
        this.validateModule = new ValidateModule();
      }
      // Passes the builder itself. Calling build() twice yields two components whose module
      // objects are shared but whose singletons are separate, one set per component.
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null cannot be stored. For an
     * optional module, skip the setter to get the default; for this one, skipping leads to the
     * IllegalStateException in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same null rejection as the other setters. Returning this lets calls chain before build().
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Replaces the default DataStoreModule. Every DB helper and preference provider will then be
     * built through the supplied module.
     */
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    /**
     * A JsonModule set here is used instead of the default created in build().
     */
    public Builder jsonModule(JsonModule jsonModule) {
      this.jsonModule = Preconditions.checkNotNull(jsonModule);
      return this;
    }

    /**
     * A UIModule set here replaces the default that build() would otherwise create.
     */
    public Builder uIModule(UIModule uIModule) {
      this.uIModule = Preconditions.checkNotNull(uIModule);
      return this;
    }

    /**
     * A ValidateModule set here replaces the default that build() would otherwise create.
     */
    public Builder validateModule(ValidateModule validateModule) {
      this.validateModule = Preconditions.checkNotNull(validateModule);
      return this;
    }
  }
}
