/*
 * Shows one of two explanatory texts, chosen by the flag passed to newInstance, plus an OK button
 * that closes the dialog. The flag travels in the arguments, so it is read again each time the
 * view is created.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;

/**
 * Explains a set-download limit: with true, the daily limit of premium sets of a partner
 * subscription; with false, the one free set of the trial (shown before the first download).
 */
public class FreeSetsDialogFragment extends MvpAppCompatDialogFragment {

    private static final String DAY_LIMIT_KEY = "is_day_limit";

    public static FreeSetsDialogFragment newInstance(boolean isDayLimit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(DAY_LIMIT_KEY, isDayLimit);
        FreeSetsDialogFragment fragment = new FreeSetsDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_free_sets, container, false);
        // Missing arguments or a missing key read as false, which selects the trial-set text.
        boolean isDayLimit = getArguments() != null && getArguments().getBoolean(DAY_LIMIT_KEY);
        // The two visibilities are always opposite, so exactly one text shows: true shows
        // day_limit_text, and false shows trial_set_text.
        view.findViewById(R.id.day_limit_text).setVisibility(isDayLimit ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.trial_set_text).setVisibility(isDayLimit ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.oks_button).setOnClickListener(v -> dismiss());
        return view;
    }
}
