/*
 * Dagger 2 component that fills the injectable members of the app's activities, services,
 * adapters, helpers, presenters, fragments, dialogs and utilities from the bindings in the six
 * listed modules. Dagger generates the implementation at compile time, named DaggerAppComponent by
 * its usual convention. Each inject method takes one object that already exists and sets its
 * injectable fields and methods. A binding is resolved only when a target asks for it, so one
 * component instance serves every target. An object's injected fields keep their default values
 * until it has been passed to the matching inject method, so that call must come before the fields
 * are read.
 */
package ru.landeno.memoword.component;

import dagger.Component;

import javax.inject.Singleton;

import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.MemoWordService;
import ru.landeno.memoword.MyFirebaseInstanceIDService;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.adapter.GuessAdapter;
import ru.landeno.memoword.adapter.GuessHearingAdapter;
import ru.landeno.memoword.adapter.IntroScreenAdapter;
import ru.landeno.memoword.adapter.LearnAdapter;
import ru.landeno.memoword.adapter.LearnHearingAdapter;
import ru.landeno.memoword.adapter.ListsToDownloadAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.adapter.SelectionOfListAdapter;
import ru.landeno.memoword.adapter.WriteAdapter;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LocalPurchaseHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.module.AppModule;
import ru.landeno.memoword.module.DataStoreModule;
import ru.landeno.memoword.module.JsonModule;
import ru.landeno.memoword.module.NetModule;
import ru.landeno.memoword.module.UIModule;
import ru.landeno.memoword.module.ValidateModule;
import ru.landeno.memoword.presenter.AccountPresenter;
import ru.landeno.memoword.presenter.BaseActivityPresenter;
import ru.landeno.memoword.presenter.ChangeEmailPresenter;
import ru.landeno.memoword.presenter.ChangeSubscritionPresenter;
import ru.landeno.memoword.presenter.CheckCodePresenter;
import ru.landeno.memoword.presenter.ChooseSubscriptionTypePresenter;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenter.EndSubscriptionDialogPresenter;
import ru.landeno.memoword.presenter.FreeSubscriptionDialogPresenter;
import ru.landeno.memoword.presenter.FreeVersionPresenter;
import ru.landeno.memoword.presenter.GuessHearingPresenter;
import ru.landeno.memoword.presenter.GuessPresenter;
import ru.landeno.memoword.presenter.HowToWorkPresenter;
import ru.landeno.memoword.presenter.LanguageProfilesPresenter;
import ru.landeno.memoword.presenter.LearnHearingPresenter;
import ru.landeno.memoword.presenter.LearnPresenter;
import ru.landeno.memoword.presenter.ListDetailedPresenter;
import ru.landeno.memoword.presenter.ListsPresenter;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter;
import ru.landeno.memoword.presenter.LoginPresenter;
import ru.landeno.memoword.presenter.MemowordPresenter;
import ru.landeno.memoword.presenter.MySubscriptionPresenter;
import ru.landeno.memoword.presenter.PasswordActivityPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenter.RenewableSubscriptionPresenter;
import ru.landeno.memoword.presenter.ResultPresenter;
import ru.landeno.memoword.presenter.RevalidatePresenter;
import ru.landeno.memoword.presenter.SplashPresenter;
import ru.landeno.memoword.presenter.UploadVocabularyPresenter;
import ru.landeno.memoword.presenter.WritePresenter;
import ru.landeno.memoword.presenter.intro.IntroPresenterThree;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.CheckActivity;
import ru.landeno.memoword.ui.IntroActivity;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.ui.PasswordActivity;
import ru.landeno.memoword.ui.fragment.AccountFragment;
import ru.landeno.memoword.ui.fragment.BaseCardFragment;
import ru.landeno.memoword.ui.fragment.ChangeEmailFragment;
import ru.landeno.memoword.ui.fragment.CheckCodeFragment;
import ru.landeno.memoword.ui.fragment.CongratulationsFragment;
import ru.landeno.memoword.ui.fragment.CreateLangProfileFragment;
import ru.landeno.memoword.ui.fragment.DialogDeleteAccountFragment;
import ru.landeno.memoword.ui.fragment.DialogLogoutFragment;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.EditListFragment;
import ru.landeno.memoword.ui.fragment.EmptyFragment;
import ru.landeno.memoword.ui.fragment.EnterPasswordFragment;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.FirstLoadingFragment;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.InfoFragment;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnInfoDialogFragment;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.NewRememberingModesFragment;
import ru.landeno.memoword.ui.fragment.PersonalPlanFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.ResultFragment;
import ru.landeno.memoword.ui.fragment.SettingsFragment;
import ru.landeno.memoword.ui.fragment.ShowCardsAutoPlayDialogFragment;
import ru.landeno.memoword.ui.fragment.TutorialAndCommunicationFragment;
import ru.landeno.memoword.ui.fragment.UpdatesAndLanguageFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChooseSubscriptionTypeDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.EndSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.HearingIsComingDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ListenSettingsDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.MySubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.RenewableSubscriptionAgreementDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.SaveCardsLimitDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.YouHaveRenewableSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentOne;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentThree;
import ru.landeno.memoword.ui.fragment.intro.IntroFragmentTwo;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

@Singleton
@Component(modules = {AppModule.class, NetModule.class, DataStoreModule.class, JsonModule.class, UIModule.class, ValidateModule.class})
public interface AppComponent {

    // Members injection is used because instances are not created by Dagger. Objects built by the
    // platform or by a plain constructor call can only receive their dependencies when they are
    // handed to an inject method.
    void inject(MainActivity target);

    // Each target type needs its own overload. Dagger generates injection code for the exact
    // parameter type, and two methods with the same parameter type would not compile.
    void inject(MemoWordService target);

    void inject(MyFirebaseInstanceIDService target);

    void inject(NotifyReceiver target);

    // Adapters are ordinary objects, so an adapter created with new gets nothing injected until it
    // is passed here. Each new adapter instance needs its own call, because injecting one instance
    // never fills another.
    void inject(GuessAdapter target);

    void inject(GuessHearingAdapter target);

    void inject(IntroScreenAdapter target);

    void inject(LearnAdapter target);

    void inject(LearnHearingAdapter target);

    void inject(ListsToDownloadAdapter target);

    void inject(SelectRememberListAdapter target);

    void inject(SelectionOfListAdapter target);

    void inject(WriteAdapter target);

    // Every non-private field marked @Inject in these helpers must have a binding in the
    // component's modules. A missing binding fails the build when the component is generated, not
    // at runtime. Private fields cannot be injected by Dagger.
    void inject(CardCountHelper target);

    void inject(CardToListDBHelper target);

    void inject(LocalPurchaseHelper target);

    void inject(MemoListDBHelper target);

    void inject(NewSyncHelper target);

    void inject(SyncHelper target);

    // Presenter fields are filled only when this is called. A presenter that reads an injected
    // field before its inject call sees null for object references and zero or false for
    // primitives.
    void inject(AccountPresenter target);

    void inject(BaseActivityPresenter target);

    void inject(ChangeEmailPresenter target);

    void inject(ChangeSubscritionPresenter target);

    void inject(CheckCodePresenter target);

    void inject(ChooseSubscriptionTypePresenter target);

    void inject(CreateLanguageProfilePresenter target);

    void inject(EndSubscriptionDialogPresenter target);

    void inject(FreeSubscriptionDialogPresenter target);

    void inject(FreeVersionPresenter target);

    void inject(GuessHearingPresenter target);

    void inject(GuessPresenter target);

    void inject(HowToWorkPresenter target);

    void inject(LanguageProfilesPresenter target);

    void inject(LearnHearingPresenter target);

    void inject(LearnPresenter target);

    void inject(ListDetailedPresenter target);

    void inject(ListsPresenter target);

    void inject(ListsToDownloadPresenter target);

    void inject(LoginPresenter target);

    void inject(MemowordPresenter target);

    void inject(MySubscriptionPresenter target);

    void inject(PasswordActivityPresenter target);

    void inject(RememberPresenter target);

    void inject(RenewableSubscriptionPresenter target);

    void inject(ResultPresenter target);

    void inject(RevalidatePresenter target);

    void inject(SplashPresenter target);

    void inject(UploadVocabularyPresenter target);

    void inject(WritePresenter target);

    void inject(IntroPresenterThree target);

    // Java picks the overload from the argument's static type. A subclass instance passed through
    // a variable of type BaseActivity, for example `this` inside BaseActivity, gets only the
    // fields declared in BaseActivity and its superclasses. A subclass that declares its own
    // injected fields must be passed through its own overload to have those fields set.
    void inject(BaseActivity target);

    void inject(CheckActivity target);

    void inject(IntroActivity target);

    void inject(LoginActivity target);

    void inject(PasswordActivity target);

    void inject(AccountFragment target);

    // The same static-type rule applies here. A fragment that extends this class but is passed as
    // BaseCardFragment gets only the base class's injected fields. Its own @Inject fields stay
    // unset unless it has an overload of its own.
    void inject(BaseCardFragment target);

    void inject(ChangeEmailFragment target);

    void inject(CheckCodeFragment target);

    void inject(CongratulationsFragment target);

    void inject(CreateLangProfileFragment target);

    void inject(DialogDeleteAccountFragment target);

    void inject(DialogLogoutFragment target);

    void inject(EditLanguageProfileFragment target);

    void inject(EditListFragment target);

    void inject(EmptyFragment target);

    void inject(EnterPasswordFragment target);

    void inject(FirstCreateLanguageProfileFragment target);

    void inject(FirstLoadingFragment target);

    void inject(GuessFragment target);

    void inject(GuessHearingFragment target);

    // Adding an injected class means adding an overload to this list. Otherwise no method here
    // matches its exact type, and only a supertype overload, if one exists, would be chosen, which
    // skips the subclass's fields.
    void inject(InfoFragment target);

    void inject(LanguageProfilesFragment target);

    void inject(LearnFragment target);

    void inject(LearnHearingFragment target);

    void inject(LearnInfoDialogFragment target);

    void inject(ListDetailedFragment target);

    void inject(ListsFragment target);

    void inject(ListsToDownloadFragment target);

    void inject(LoadingFragment target);

    void inject(MemowordFragment target);

    void inject(NewRememberingModesFragment target);

    void inject(PersonalPlanFragment target);

    void inject(RememberFragment target);

    void inject(ResultFragment target);

    void inject(SettingsFragment target);

    void inject(ShowCardsAutoPlayDialogFragment target);

    void inject(TutorialAndCommunicationFragment target);

    void inject(UpdatesAndLanguageFragment target);

    void inject(WriteFragment target);

    // Injection fills only the instance passed in. Any new instance of one of these dialogs,
    // including one the platform recreates on its own, must be passed here again before it uses
    // its injected members.
    void inject(CardPreviewDialogFragment target);

    void inject(ChangeSubscriptionDialog target);

    void inject(ChooseSubscriptionTypeDialog target);

    void inject(EndSubscriptionDialog target);

    void inject(HearingIsComingDialogFragment target);

    void inject(ListenSettingsDialogFragment target);

    void inject(MySubscriptionDialog target);

    void inject(RenewableSubscriptionAgreementDialog target);

    void inject(SaveCardsLimitDialogFragment target);

    void inject(YouHaveRenewableSubscriptionDialog target);

    // The three intro fragments each have their own overload even if they share a parent type, so
    // that each one's own injected fields are set.
    void inject(IntroFragmentOne target);

    void inject(IntroFragmentThree target);

    void inject(IntroFragmentTwo target);

    // These utilities receive the same scoped instances as the UI classes above when the same
    // component instance injects them. A utility and a presenter asking for one @Singleton binding
    // therefore share a single object.
    void inject(DateHelper target);

    void inject(PingRequestHelper target);

    // Like every method here, this returns nothing and changes the given object in place. Injected
    // values come from the modules' bindings at the moment of the call, so later changes to an
    // unscoped binding's source are not seen unless inject is called again.
    void inject(HeaderRequestHelper target);
}
