/*
 * Declares the login screen's view methods without a @StateStrategyType annotation;
 * LoginInterface$$State gives each of them AddToEndStrategy.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface LoginInterface extends MvpView {
    void showMessage(int error);

    void showMessage(String message);

    void onLogin();

    void onConfirm(String email);

    void showIntroActivity();

    void showBaseActivity();

    void finishWithPromoCode(boolean success);

    void showNoInternet(int code);

    void showLoader();

    void dissmisLoader();
}
