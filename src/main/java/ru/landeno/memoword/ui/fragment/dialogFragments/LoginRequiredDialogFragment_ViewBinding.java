/*
 * Connects the login-required dialog's cancel and continue buttons to onCancelCkicked and
 * onContinueClicked on the fragment. It keeps both buttons so that unbind can detach their
 * listeners, and nothing is stored in the fragment's fields.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LoginRequiredDialogFragment_ViewBinding implements Unbinder {
    private LoginRequiredDialogFragment target;

    private View view2131296382;
    private View view2131296383;

    public LoginRequiredDialogFragment_ViewBinding(final LoginRequiredDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_button_logout, "method 'onCancelCkicked'");
        view2131296382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelCkicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_button_logout, "method 'onContinueClicked'");
        view2131296383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The first unbind nulls target, so a second call throws here instead of touching the
        // already-cleared button fields and failing on null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131296382.setOnClickListener(null);
        view2131296382 = null;
        view2131296383.setOnClickListener(null);
        view2131296383 = null;
    }
}
