/*
 * Callback with the three choices for a card that already exists; each receives the dialog it came
 * from.
 */
package ru.landeno.memoword.utils;

import androidx.appcompat.app.AlertDialog;

public interface AlreadyAddedCardListener {
    void onClearThisCardClick(AlertDialog dialog);

    void onDeleteOldCartClick(AlertDialog dialog);

    void onSaveBothCardsClick(AlertDialog dialog);
}
