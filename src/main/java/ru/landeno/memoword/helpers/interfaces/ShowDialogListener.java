package ru.landeno.memoword.helpers.interfaces;

import moxy.MvpAppCompatDialogFragment;

/**
 * Use when module need to notify App about dialog showing or it's fragment.
 */
public interface ShowDialogListener {

    void showDialog(MvpAppCompatDialogFragment fragment);

    void showSubscriptionDialog(MvpAppCompatDialogFragment fragment);

    void showChangeEmailDialog(MvpAppCompatDialogFragment fragment);

    /**
     * Takes no fragment, unlike the other methods, so the implementer builds this dialog itself.
     */
    void showRequireConsentDialog();
}
