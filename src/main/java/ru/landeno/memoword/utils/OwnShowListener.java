/*
 * Sizes a dialog's window when it is shown. On screens wider than 480 dp or taller than 850 dp,
 * that side is capped at the limit converted to pixels; otherwise the side fills the screen.
 */
package ru.landeno.memoword.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;
import android.view.WindowManager;

public class OwnShowListener implements DialogInterface.OnShowListener {
    private static final int MAX_HEIGHT_DP = 850;
    private static final int MAX_WIDTH_DP = 480;
    Dialog alertDialog;

    public OwnShowListener(Dialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reads the dialog given to the constructor, not the dialog parameter.
        Configuration config = alertDialog.getContext().getResources().getConfiguration();

        Log.d("alertDialog", "initial height(dp): " + config.screenHeightDp);
        int width;
        int height;

        // A 600 dp wide screen gets a width of 480 dp in pixels, while a 360 dp wide one gets
        // MATCH_PARENT.
        width = (config.screenWidthDp > MAX_WIDTH_DP) ? (int) DimensUtils.dpToPx(alertDialog.getContext().getResources(), MAX_WIDTH_DP) : WindowManager.LayoutParams.MATCH_PARENT;
        height = (config.screenHeightDp > MAX_HEIGHT_DP) ? (int) DimensUtils.dpToPx(alertDialog.getContext().getResources(), MAX_HEIGHT_DP) : WindowManager.LayoutParams.MATCH_PARENT;

        Log.d("alertDialog", "after measuring height(px): " + height + " after measuring height(dp): " + DimensUtils.dpFromPx(alertDialog.getContext().getResources(), height));

        alertDialog.getWindow().setLayout(width, height);
    }

}
