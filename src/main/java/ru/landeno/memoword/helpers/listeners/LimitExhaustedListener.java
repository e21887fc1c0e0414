/*
 * Callback with a single method, called when a limit is reached.
 */
package ru.landeno.memoword.helpers.listeners;

public interface LimitExhaustedListener {

    void limitReached();
}
