package ru.landeno.memoword.helpers.interfaces;

/**
 * Local purchase service callback
 */
public interface ILocalPurchase {

    /**
     * Called once the local purchase completes; onFailure reports that it did not.
     */
    void onSuccess();

    void onFailure();
}
