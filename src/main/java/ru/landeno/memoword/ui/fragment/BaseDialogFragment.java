/*
 * A Moxy dialog-fragment base that can flash a short animated arrow dialog and offers an empty
 * sync-complete hook. showPathArrow shows the dialog, starts its image animation and dismisses it
 * when a one-second timer ends.
 */
package ru.landeno.memoword.ui.fragment;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.utils.OwnShowListener;

public class BaseDialogFragment extends MvpAppCompatDialogFragment {


    public void showPathArrow() {

        AlertDialog arrowDialog = new AlertDialog.Builder(getActivity()).create();
        arrowDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.arrow_success, null);
        arrowDialog.setView(dialogView);
        arrowDialog.setOnShowListener(new OwnShowListener(arrowDialog));

        // The image's drawable must be Animatable, or the cast that starts it throws. It is
        // started only after show.
        ImageView imageAnimation = (ImageView) dialogView.findViewById(R.id.imageView);
        arrowDialog.show();
        ((Animatable) imageAnimation.getDrawable()).start();

        // Total and interval are both 1000 ms. Only onFinish acts, dismissing the dialog about a
        // second after it appears.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                arrowDialog.dismiss();
            }
        }.start();
    }

    /**
     * Does nothing here; subclasses can override it to react when a sync completes.
     */
    public void onSyncComplete() {

    }

}
