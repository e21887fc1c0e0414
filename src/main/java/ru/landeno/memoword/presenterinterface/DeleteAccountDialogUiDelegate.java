/*
 * Two callbacks: one ends the account deletion process, the other takes an error message to show.
 */
package ru.landeno.memoword.presenterinterface;

public interface DeleteAccountDialogUiDelegate {
    void finishDeleteAccountProcess();

    void showErrorMessage(String message);
}
