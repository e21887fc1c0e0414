/*
 * Callback with a single method, called once a sync has completed.
 */
package ru.landeno.memoword.helpers.listeners;

public interface SyncCompleteListener {

    void syncComplete();
}
