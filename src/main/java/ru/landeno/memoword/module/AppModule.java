/*
 * Supplies the app's shared objects to Dagger: the Application given at construction, a logger,
 * two sync helpers, a card count helper, the screen presenters and a billing processor. Every
 * method is marked @Singleton, so in a singleton-scoped component each runs at most once and its
 * result is reused. Several presenters are built around fragments that are created here, at the
 * moment the presenter is first provided, not when the fragment is shown.
 */
package ru.landeno.memoword.module;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.presenter.AccountPresenter;
import ru.landeno.memoword.presenter.BaseActivityPresenter;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenter.GuessPresenter;
import ru.landeno.memoword.presenter.LanguageProfilesPresenter;
import ru.landeno.memoword.presenter.LearnPresenter;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter;
import ru.landeno.memoword.presenter.MemowordPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenter.ResultPresenter;
import ru.landeno.memoword.ui.fragment.AccountFragment;
import ru.landeno.memoword.ui.fragment.CreateLangProfileFragment;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.utils.Logger;

@dagger.Module
public class AppModule {

    /**
     * Set only by the constructor and read by provideApplication and provideInAppBillingProcessor,
     * so the module must be built with a non-null Application before either binding is requested.
     */
    Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    /**
     * Returns the very object passed to the constructor, so injecting Application yields that
     * instance rather than a new one.
     */
    @Provides @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides @Singleton
    Logger provideLogger() {
        return new Logger();
    }

    /**
     * SyncHelper and NewSyncHelper are separate bindings, each with its own instance; asking for
     * one never yields the other.
     */
    @Provides
    @Singleton
    SyncHelper provideSyncHelper() {
        return new SyncHelper();
    }

    @Provides
    @Singleton
    NewSyncHelper provideNewSyncHelper() {
        return new NewSyncHelper();
    }

    @Provides @Singleton
    CardCountHelper cardCountHelper() {
        return new CardCountHelper();
    }

    /**
     * Creates three fragments up front and hands all of them to one presenter; the edit fragment
     * is created with a null argument at this point.
     */
    @Provides @Singleton
    CreateLanguageProfilePresenter provideCreateLanguageProfilePresenter(){
        return new CreateLanguageProfilePresenter(FirstCreateLanguageProfileFragment.newInstance(),
                CreateLangProfileFragment.newInstance(),EditLanguageProfileFragment.newInstance(null));
    }

    @Provides @Singleton
    LanguageProfilesPresenter provideLanguageProfilesPresenter() {
        return new LanguageProfilesPresenter(LanguageProfilesFragment.newInstance());
    }

    /**
     * Both newInstance arguments are null here, so the fragment gets no initial values from this
     * module.
     */
    @Provides @Singleton
    MemowordPresenter provideMemowordPresenter() {
        return new MemowordPresenter(MemowordFragment.newInstance(null, null));
    }

    @Provides @Singleton
    LearnPresenter provideLearnPresenter() {
        return new LearnPresenter();
    }

    @Provides @Singleton
    GuessPresenter providesGuessPresenter() {
        return new GuessPresenter();
    }

    /**
     * Passes false to AccountFragment.newInstance; the extra parentheses around the call change
     * nothing.
     */
    @Provides @Singleton
    AccountPresenter provideAccountPresenter() {
        return new AccountPresenter((AccountFragment.newInstance(false)));
    }

    @Provides @Singleton
    ListsToDownloadPresenter provideListsToDownloadPresenter() {
        return new ListsToDownloadPresenter(ListsToDownloadFragment.newInstance());
    }

    @Provides @Singleton
    BaseActivityPresenter providesBaseActivityPresenter() {
        return new BaseActivityPresenter();
    }

    @Provides @Singleton
    ResultPresenter providesResultPresenter() {
        return new ResultPresenter();
    }

    @Provides @Singleton
    RememberPresenter providesRememberPresenter() {
        return new RememberPresenter();
    }

    /**
     * The only provider that uses module state: it builds the billing processor from the
     * Application given to the constructor.
     */
    @Provides @Singleton
    InAppBillingProcessor provideInAppBillingProcessor() {
        return new InAppBillingProcessor(mApplication);

    }

}
