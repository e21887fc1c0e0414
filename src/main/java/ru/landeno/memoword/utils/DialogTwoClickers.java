/*
 * Two callbacks, each handed the AlertDialog, for a first and a second action.
 */
package ru.landeno.memoword.utils;

import androidx.appcompat.app.AlertDialog;

public interface DialogTwoClickers {
    void onClickFirst(AlertDialog dialog);
    void onClickSecond(AlertDialog dialog);
}
