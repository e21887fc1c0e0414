/*
 * Sets up the first intro screen once Moxy attaches the first view. It shows the bottom text with
 * its icon, recolours part of the text and then the arrow, all through the view state.
 */
package ru.landeno.memoword.presenter.intro;

import java.util.Locale;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import ru.landeno.memoword.presenterinterface.intro.IntroInterface;

@InjectViewState
public class IntroPresenter extends MvpPresenter<IntroInterface> {


    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showTextWithIconOnBottomView(35);
        getViewState().showTextWithIconOnBottomView();
        // The arguments depend on the default locale's language: "ru" gets 33 and 48, and any
        // other language gets 33 and 43.
        if (!Locale.getDefault().getLanguage().equals("ru")) {
            getViewState().changeBackGroundColorOfPartOfText(33, 43);
        } else {
            getViewState().changeBackGroundColorOfPartOfText(33, 48);
        }
        getViewState().changeArrowColor();
    }
}
