/*
 * Replacement for an outside library (Fragmentation, me.yokeyword.fragmentation) that can't be had
 * here. It holds only the members this project uses.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Navigation from a fragment: it starts fragments in its own container on its own manager, and
 * tells the fragment when it is first shown (onLazyInitView). A fragment that is not added any
 * more navigates nowhere.
 */
public class SupportFragmentDelegate {

    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("ISupportFragment must be a Fragment");
        }
        mSupportF = support;
        mFragment = (Fragment) support;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        if (!mFragment.isHidden()) {
            lazyInit();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden && mFragment.getView() != null) {
            lazyInit();
        }
    }

    public void onDestroyView() {
        mLazyInitDone = false;
    }

    private void lazyInit() {
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            mSupportF.onLazyInitView(mSavedInstanceState);
        }
    }

    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    public void start(ISupportFragment toFragment) {
        startWithPopTo(toFragment, null, false);
    }

    /**
     * Starts the fragment in place of this one.
     */
    public void startWithPop(ISupportFragment toFragment) {
        startWithPopTo(toFragment, mFragment.getClass(), true);
    }

    /**
     * Pops down to the newest fragment of the class (inclusive or not), then starts the fragment.
     * A null class pops nothing.
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (!mFragment.isAdded()) {
            return;
        }
        FragmentManager fm = mFragment.getParentFragmentManager();
        int containerId = mFragment.getId();
        FragmentAnimator animator = getActivity() instanceof ISupportActivity
                ? ((ISupportActivity) getActivity()).getFragmentAnimator() : null;
        TransactionDelegate.enqueue(fm, () -> {
            if (targetFragmentClass != null) {
                TransactionDelegate.popTo(fm, targetFragmentClass, includeTargetFragment);
            }
            TransactionDelegate.start(fm, containerId, toFragment, animator);
        });
    }

    public void pop() {
        if (!mFragment.isAdded()) {
            return;
        }
        FragmentManager fm = mFragment.getParentFragmentManager();
        TransactionDelegate.enqueue(fm, () -> TransactionDelegate.pop(fm));
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (!mFragment.isAdded()) {
            return;
        }
        FragmentManager fm = mFragment.getParentFragmentManager();
        TransactionDelegate.enqueue(fm, () -> TransactionDelegate.popTo(fm, targetFragmentClass, includeTargetFragment));
    }
}
