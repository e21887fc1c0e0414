/*
 * Account deletion entry points: a delete request given a DeleteAccountDialogUiDelegate, plus a
 * boolean connectivity check.
 */
package ru.landeno.memoword.presenterinterface;

public interface DeleteAccountDelegate {
    void deleteAccount(DeleteAccountDialogUiDelegate iUiDelegate);

    boolean checkInternetConnection();
}
