/*
 * Callback with a single method, called to close a subscription dialog.
 */
package ru.landeno.memoword.helpers.listeners;

public interface CloseSubscriptionDialog {

    void closeDialog();
}
