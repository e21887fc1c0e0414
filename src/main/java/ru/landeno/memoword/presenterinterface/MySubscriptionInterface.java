/*
 * Declares the subscription screen's view calls: fill it from an account info response, toggle a
 * loader, and toggle content visibility.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;

public interface MySubscriptionInterface extends MvpView {
    void fillWithData(AccountInfoResponseModel data);

    void showLoader(boolean state);
    void setContentVisibility(boolean state);
}
