package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.presenterinterface.SaveCardsWarningView;
import ru.landeno.memoword.utils.MemoFragmentListener;

/**
 * Offers a user without an e-mail to add one so the cards are kept; the listener opens the e-mail
 * dialog.
 */
public class SaveCardsWarningDialogFragment extends MvpAppCompatDialogFragment implements SaveCardsWarningView {

    private MemoFragmentListener memoFragmentListener;

    public static SaveCardsWarningDialogFragment newInstance() {
        return new SaveCardsWarningDialogFragment();
    }

    public void setMemoFragmentListener(MemoFragmentListener memoFragmentListener) {
        this.memoFragmentListener = memoFragmentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_cards_warning, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.oks_button).setOnClickListener(v -> {
            dismiss();
            // The listener is held in a field only, so it is gone after the system recreates the
            // dialog; the button then just closes it.
            if (memoFragmentListener != null) {
                memoFragmentListener.saveCardInterface();
            }
        });
        return view;
    }
}
