/*
 * Shows a dialog with one button that closes it, and forwards the dismissal to an optional outside
 * listener. onCreate injects dependencies and picks a title-less, transparent-window style.
 * onCreateView inflates the layout, binds views and caps the dialog panel at 480 by 850 dp on
 * large screens. onViewCreated then wires the button to dismiss. onDismiss notifies the listener,
 * if any.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.DismissListenerHost;

public class EmptyFragment extends MvpAppCompatDialogFragment implements View.OnClickListener, DismissListenerHost {

    @BindView(R.id.oks_button)
    View okBnt;

    @BindView(R.id.parent_layout)
    LinearLayout vgParent;
    /**
     * Set through setOnDismissListener; it stays null unless a caller sets it, and onDismiss
     * checks for that.
     */
    DialogInterface.OnDismissListener dismissListener;


    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the view exists, so injected members are ready by onCreateView.
        Memoword.getInstance().getmAppComponent().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emty_dialog,container,false);
        // Binding must come before resizeDialog, which reads vgParent.
        ButterKnife.bind(this,view);
        resizeDialog();
        return view;
    }

    /**
     * Each screen side is handled on its own: a 600 dp wide screen gets a 480 dp panel converted
     * to pixels, while a 400 dp wide one gets MATCH_PARENT.
     */
    private void resizeDialog() {
        Configuration configuration = getContext().getResources().getConfiguration();
        int horizontalSize = configuration.screenWidthDp > 480 ? (int) DimensUtils.dpToPx(getContext().getResources(), 480) : ViewGroup.LayoutParams.MATCH_PARENT;
        int verticalSize = configuration.screenHeightDp > 850 ? (int) DimensUtils.dpToPx(getContext().getResources(), 850) : ViewGroup.LayoutParams.MATCH_PARENT;

        // The cast requires vgParent's container in emty_dialog to be a RelativeLayout; any other
        // parent type throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        params.width = horizontalSize;
        params.height = verticalSize;
        vgParent.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okBnt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the OK button has this listener, so other ids are ignored.
        switch (view.getId()){
            case R.id.oks_button:
                dismiss();
                break;
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener runs after the fragment's own dismiss handling and gets the same
        // dialog.
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }
}
