/*
 * Drives the third intro screen. Building it injects the dictionary helper and clears the stored
 * settings. The first view attach then sets up the text, its highlighted span and the arrow, and a
 * tap on yes asks the view to open the base activity.
 */
package ru.landeno.memoword.presenter.intro;

import java.util.Locale;

import javax.inject.Inject;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.presenterinterface.intro.IntroInterface;

@InjectViewState
public class IntroPresenterThree extends MvpPresenter<IntroInterface> {

    @Inject
    DictionaryDbHelper dictionaryHelper;

    public IntroPresenterThree() {
        // Injection has to run first, because dictionaryHelper is still null until this call fills
        // it.
        Memoword.getInstance().getmAppComponent().inject(this);
        dictionaryHelper.clearSettings();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showTextWithIconOnBottomView(35);
        getViewState().showTextWithIconOnBottomView();
        // The same "ru" check as the other intro screens: "ru" gets 74 and 85, and any other
        // language gets 72 and 81.
        if (!Locale.getDefault().getLanguage().equals("ru")) {
            getViewState().changeBackGroundColorOfPartOfText(72, 81);
        } else {
            getViewState().changeBackGroundColorOfPartOfText(74, 85);
        }
        getViewState().changeArrowColor();
    }

    /**
     * The request goes through the view state, so a view that attaches later can still receive it.
     */
    public void onYesTap() {
        getViewState().showBaseActivity();
    }


}
