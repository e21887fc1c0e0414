/*
 * Shows a congratulations dialog with one OK button, sized to at most 480 by 850 dp, whose text
 * switches to a guest variant when the flag is set. The flag goes both into the field and into the
 * arguments bundle so it survives recreation, and onCreate reads it back before the view is built.
 * The OK button, an outside touch and any dismissal each lead to goToPrevFragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.DimensUtils;

public class CongratulationsFragment extends MvpAppCompatDialogFragment implements View.OnClickListener, View.OnTouchListener
{

    /**
     * Stays false when no arguments are present.
     */
    private boolean isGues = false;

    public static CongratulationsFragment newInstance(boolean isGues)
    {
        CongratulationsFragment f = new CongratulationsFragment();
        f.isGues = isGues;
        Bundle args = new Bundle();
        args.putBoolean("isGues", isGues);
        // The arguments copy is what restores the flag after the system recreates the fragment
        // through the no-argument constructor.
        f.setArguments(args);
        return f;
    }


    public CongratulationsFragment()
    {
        super();
    }

    @BindView(R.id.ok_btn)
    LinearLayout okBnt;
    @BindView(R.id.parent_layout)
    RelativeLayout vgParent;
    @BindView(R.id.success_text)
    CustomTextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reading the arguments here overrides the field, so a recreated instance gets the flag
        // back before onViewCreated uses it.
        if (getArguments() != null) isGues = getArguments().getBoolean("isGues", false);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_congratulations, container, false);
        // Binding must come before resizeDialog, which reads vgParent.
        ButterKnife.bind(this, view);
        resizeDialog();
        return view;
    }

    private void resizeDialog()
    {
        Configuration configuration = getContext().getResources().getConfiguration();

        int width = configuration.screenWidthDp > 480 ?
                (int) DimensUtils.dpToPx(getContext().getResources(), 480) : LinearLayout.LayoutParams.MATCH_PARENT;
        int height = configuration.screenHeightDp > 850 ?
                (int) DimensUtils.dpToPx(getContext().getResources(), 850) : LinearLayout.LayoutParams.MATCH_PARENT;

        // The cast needs vgParent's parent to be a RelativeLayout. On a 360 × 640 dp screen both
        // sizes stay MATCH_PARENT.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        vgParent.setLayoutParams(layoutParams);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        okBnt.setOnClickListener(this);
        // Without the flag the text from the layout stays.
        if (isGues) textView.setText(R.string.dialog_congratulations_guess_success);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ok_btn:
                // dismiss leads to onDismiss, which also calls goToPrevFragment.
                dismiss();
                goToPrevFragment();
                break;
        }
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String s)
    {
        return super.show(fragmentTransaction, s);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        goToPrevFragment();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            dismiss();
            goToPrevFragment();
        }
        // Returning false lets the touch go on to other handlers.
        return false;
    }

    public void goToPrevFragment()
    {
    }


}
