/*
 * Lists the calls a presenter makes on the language-profile creation screen: messages, navigation,
 * title and edit-field setup, dialogs and the keyboard.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface CreateLanguageProfileInterface extends MvpView {
    void showMessage(String message);

    void showBaseActivity();

    void setTitles(boolean base);

    void setEditLangs();

    void setEditInfo(int duration, int ans, int qst, String prof);

    void showExistDialog();

    void hideKeyboard();

    void dissmissDialog();
}
