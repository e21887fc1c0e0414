/*
 * Declares the view contract for the lists-to-download screen; the interface-level
 * @StateStrategyType(SkipStrategy.class) gives SkipStrategy to every method, matching the commands
 * in ListsToDownloadInterface$$State.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.landeno.memoword.model.viewmodel.MemoListViewModel;

@StateStrategyType(SkipStrategy.class)
public interface ListsToDownloadInterface extends MvpView {
    void showLoader();

    void onSyncComplete();

    void showMessage(String message);

    void showMessage(int message);

    void dissmisLoader();

    void backWithReason();

    void setData(List<MemoListViewModel> data);

    /**
     * The proxy class names these two parameters productId and listId.
     */
    void purchaseSuccess(int productIdPref, String productId);

    void localPurchase();

    void performPurchase(String productId);

    void removeFragment();

    void releaseBillingProcessor();
}
