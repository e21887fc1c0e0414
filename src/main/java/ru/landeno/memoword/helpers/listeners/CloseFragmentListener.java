/*
 * Callback with a single method, called to close a fragment.
 */
package ru.landeno.memoword.helpers.listeners;

public interface CloseFragmentListener {

    void closeFragment();
}
