/*
 * Supplies a bare dialog fragment whose whole content is the loading_dialog layout, drawn in the
 * TransparentWindow style without a title.
 */
package ru.landeno.memoword.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import ru.landeno.memoword.R;

/**
 * Waiting dialog: a progress bar on a transparent window, shown while a request or sync runs.
 */
public class LoadingFragment extends AppCompatDialogFragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes before that point
        // in the fragment's life.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_dialog, container, false);
    }
}
