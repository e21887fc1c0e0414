/*
 * Builds display rows for the language profiles off the main thread and hands them to the fragment
 * on the main thread. Each profile's source and target language ids are looked up to get names.
 * Results go straight to the stored fragment reference, not through the view state. onDestroy
 * cancels the pending work before dropping that reference.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.viewmodel.LanguageProfileViewModel;
import ru.landeno.memoword.presenterinterface.LanguageProfilesInterface;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment;

@InjectViewState
public class LanguageProfilesPresenter extends MvpPresenter<LanguageProfilesInterface> {

    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    /**
     * Set by the constructor, replaced by attachView and set to null in onDestroy;
     * getLanguageProfiles delivers its rows through this reference.
     */
    private LanguageProfilesFragment languageProfilesFragment;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * The presenter outlives a recreated screen, so the results go to the fragment attached now.
     */
    @Override
    public void attachView(LanguageProfilesInterface view) {
        super.attachView(view);
        if (view instanceof LanguageProfilesFragment) {
            languageProfilesFragment = (LanguageProfilesFragment) view;
        }
    }

    /**
     * Injects the helpers before storing the fragment, so getLanguageProfiles can use them right
     * away.
     */
    public LanguageProfilesPresenter(LanguageProfilesFragment languageProfilesFragment) {
        Memoword.getInstance().getmAppComponent().inject(this);
        this.languageProfilesFragment = languageProfilesFragment;
    }

    /**
     * If any step throws, the error is logged and the rows built so far are returned, so the
     * fragment can receive a partial list; it never receives an error.
     */
    public void getLanguageProfiles() {
        disposables.add(Observable
                .fromCallable(new Callable<List<LanguageProfileViewModel>>() {
                    @Override
                    public List<LanguageProfileViewModel> call() throws Exception {
                        List<LanguageProfileViewModel> list = new ArrayList<>();

                        try {
                            LanguageProfileViewModel languageProfileViewModel;
                            List<LangProfileModel> languageProfiles = langProfileDBHelper.getLanguageProfiles(true);
                            for (LangProfileModel language : languageProfiles) {
                                languageProfileViewModel = new LanguageProfileViewModel();
                                LanguageModel fromLanguage = languageDBHelper.getLanguageById(language.getLanguageFromId());
                                LanguageModel toLanguage = languageDBHelper.getLanguageById(language.getLanguageToId());
                                languageProfileViewModel.setLanguageProfileId(language.getLanguageProfileId());

                                // When the language lookup returns null, the numeric id is shown
                                // as the name, so a missing language with id 3 appears as "3".
                                languageProfileViewModel.setLanguageFromName(fromLanguage != null
                                        ? fromLanguage.getFullName()
                                        : Integer.toString(language.getLanguageFromId()));

                                languageProfileViewModel.setLanguageToName(toLanguage != null
                                        ? toLanguage.getFullName()
                                        : Integer.toString(language.getLanguageToId()));

                                languageProfileViewModel.setFullName(language.getFullName());
                                languageProfileViewModel.setDefault(language.isDefault());
                                // The cards count comes from the profile's total, and the words
                                // and phrases counts from their separate totals.
                                languageProfileViewModel.setCardsCount(language.getTotalCountWords());
                                languageProfileViewModel.setWordsCount(language.getCountWords());
                                languageProfileViewModel.setPhrasesCount(language.getCountPhrases());
                                list.add(languageProfileViewModel);
                            }

                        } catch (Exception ex) {
                            Log.e("DBGetLanguageProfiles", ex.getMessage());
                        }

                        return list;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<List<LanguageProfileViewModel>>() {
                    @Override
                    public void accept(List<LanguageProfileViewModel> list) throws Exception {
                        languageProfilesFragment.updateAdapter(list);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Clearing before setting the field to null cancels a pending result, so accept never runs
        // against a null fragment; clear also leaves the container usable.
        disposables.clear();
        languageProfilesFragment = null;
        super.onDestroy();
    }
}
