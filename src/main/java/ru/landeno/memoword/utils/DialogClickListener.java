/*
 * Single-method callback that is handed an AlertDialog when its click fires.
 */
package ru.landeno.memoword.utils;

import androidx.appcompat.app.AlertDialog;

public interface DialogClickListener {
    void onClick(AlertDialog dialog);
}
