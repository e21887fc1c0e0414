package ru.landeno.memoword.ui.fragment.superbase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;

import moxy.MvpAppCompatFragment;

/**
 * Base for the app's screens, the fragment counterpart of BaseSupportActivity. It ties each
 * fragment to the Fragmentation delegate, keeps the dialogs a screen opens so they can be closed
 * together, and carries the session flag into activities it starts.
 */
public abstract class BaseSupportFragment extends MvpAppCompatFragment implements ISupportFragment {

    protected final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<DialogFragment> dialogFragments = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Runs once per created view, when the screen is first shown. Subclasses set up their views
     * here.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /**
     * Returns true to consume the back press; by default the activity handles it.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * Starts the target fragment in place of this one.
     */
    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    public void pop() {
        mDelegate.pop();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    /**
     * The top fragment of this fragment's manager, or null when this fragment is not added.
     */
    public ISupportFragment getTopFragment() {
        return isAdded() ? SupportHelper.getTopFragment(getParentFragmentManager()) : null;
    }

    /**
     * The fragment below this one in its container, or null.
     */
    public ISupportFragment getPreFragment() {
        if (!isAdded()) {
            return null;
        }
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.getId() == getId()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Public, since other screens' dialogs call it on this fragment.
     */
    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as BaseSupportActivity.addSessionExtras: the started activity joins the open session,
     * and leaving this activity for it does not end the session.
     */
    public Intent addSessionExtras(Intent intent) {
        FragmentActivity activity = requireActivity();
        if (activity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }
        return intent;
    }

    /**
     * Keeps the dialog so that clearDialogs closes it.
     */
    public void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void addDialog(DialogFragment dialogFragment) {
        dialogFragments.add(dialogFragment);
    }

    /**
     * Dismisses every kept dialog that is still open and forgets them all.
     */
    public void clearDialogs() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
        for (DialogFragment dialogFragment : dialogFragments) {
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        dialogFragments.clear();
    }
}
