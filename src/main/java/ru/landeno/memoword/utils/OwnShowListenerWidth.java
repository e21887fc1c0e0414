package ru.landeno.memoword.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * The width is limited to MAX_WIDTH_DP on wide screens and the height is set to fill the screen through the window's attributes.
 */
public class OwnShowListenerWidth implements DialogInterface.OnShowListener {
    private static final int MAX_WIDTH_DP = 480;
    Dialog alertDialog;

    public OwnShowListenerWidth(Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Configuration config = alertDialog.getContext().getResources().getConfiguration();

        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();

        int width = (config.screenWidthDp > MAX_WIDTH_DP) ? (int) DimensUtils.dpToPx(alertDialog.getContext().getResources(), MAX_WIDTH_DP) : WindowManager.LayoutParams.MATCH_PARENT;
        p.width = width;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Changes to the attributes object take effect only once they are set back on the window.
        alertDialog.getWindow().setAttributes(p);
    }
}
