/*
 * Declares the password screen's view calls: a message given by resource id or by text, and the
 * success or denied outcome.
 */
package ru.landeno.memoword.presenterinterface;

import androidx.annotation.StringRes;

import moxy.MvpView;

public interface PasswordActivityInterface extends MvpView {
    void showMessage(@StringRes final int message);

    void showMessage(final String message);

    void success();

    void denied();
}
