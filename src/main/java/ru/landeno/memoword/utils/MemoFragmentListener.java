/*
 * Single-method callback contract; callers hold only this type and leave the saving behaviour to
 * each implementer.
 */
package ru.landeno.memoword.utils;

public interface MemoFragmentListener {

    void saveCardInterface();
}
