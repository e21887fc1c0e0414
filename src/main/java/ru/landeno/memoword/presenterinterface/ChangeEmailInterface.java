package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

/**
 * Interface for changing and checking email.
 *
 * This View solves the following problems:
 * - starting the email address change;
 * - progress bar for displaying that the email is changing;
 * - email confirmation dialog;
 * - messages shown to the user.
 *
 * @see moxy.MvpView
 * @see ChangeEmailInterface$$State
 */
public interface ChangeEmailInterface extends MvpView {
    /**
     * Every call is recorded by ChangeEmailInterface$$State and replayed to views that attach
     * later.
     */
    void startChange();

    void showMessage(String message);

    /**
     * Overload that takes a resource id. It is recorded separately from the String overload.
     */
    void showMessage(int messageResId);

    void showLoadingDialog(boolean isVisible);

    void showCheckCodeDialog(String email);
}
