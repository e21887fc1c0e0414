/*
 * Declares the no-argument methods show and dissmis, spelled as they stand.
 */
package ru.landeno.memoword.utils;

public interface DialogListener {
    void show();
    void dissmis();
}
