/*
 * Lets a host accept the standard dialog dismiss listener from its caller.
 */
package ru.landeno.memoword.utils;

import android.content.DialogInterface;

public interface DismissListenerHost {
    void setOnDismissListener(DialogInterface.OnDismissListener l);
}
