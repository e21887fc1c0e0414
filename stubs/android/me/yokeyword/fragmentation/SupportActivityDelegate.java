/*
 * Replacement for an outside library (Fragmentation, me.yokeyword.fragmentation) that can't be had
 * here. It holds only the members this project uses.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragment navigation of an activity on its support FragmentManager: a root fragment in a
 * container, fragments started on top of it with a back-stack entry each, and back presses that
 * go to the visible fragment first.
 */
public class SupportActivityDelegate {

    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private FragmentAnimator mFragmentAnimator;
    private int mContainerId;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new IllegalArgumentException("ISupportActivity must be a FragmentActivity");
        }
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        mFragmentAnimator = mSupport.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Nothing is left to set up once the activity has been created.
    }

    public void onDestroy() {
        // Actions still queued check that the manager is not destroyed before they run.
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    /**
     * Touches are never held back: transactions here are short and run on the main thread.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /**
     * The default: no animations.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    /**
     * Offers the press to the visible fragment; when it does not consume it, to the activity's
     * onBackPressedSupport.
     */
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> {
            Fragment active = TransactionDelegate.visibleFragment(fm, 0);
            if (active != null && ((ISupportFragment) active).onBackPressedSupport()) {
                return;
            }
            mSupport.onBackPressedSupport();
        });
    }

    /**
     * Pops the top fragment; on the root (one entry or none) finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> TransactionDelegate.start(fm, containerId, toFragment, null));
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> {
            Class<?> toClass = toFragment.getClass();
            if (launchMode == ISupportFragment.SINGLETOP) {
                ISupportFragment top = SupportHelper.getTopFragment(fm);
                if (top != null && top.getClass() == toClass) {
                    return;
                }
            } else if (launchMode == ISupportFragment.SINGLETASK) {
                if (fm.findFragmentByTag(toClass.getName()) != null) {
                    TransactionDelegate.popTo(fm, toClass, false);
                    return;
                }
            }
            TransactionDelegate.start(fm, containerId(fm), toFragment, mFragmentAnimator);
        });
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> {
            TransactionDelegate.popTo(fm, targetFragmentClass, includeTargetFragment);
            TransactionDelegate.start(fm, containerId(fm), toFragment, mFragmentAnimator);
        });
    }

    public void pop() {
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> TransactionDelegate.pop(fm));
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        FragmentManager fm = getFragmentManager();
        TransactionDelegate.enqueue(fm, () -> {
            TransactionDelegate.popTo(fm, targetFragmentClass, includeTargetFragment);
            if (afterPopTransactionRunnable != null) {
                afterPopTransactionRunnable.run();
            }
        });
    }

    /**
     * popAnim is not played: pops here take the animations the starts were given.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    private FragmentManager getFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    /**
     * The root's container, or that of the top fragment when no root was loaded here.
     */
    private int containerId(FragmentManager fm) {
        if (mContainerId != 0) {
            return mContainerId;
        }
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        return top == null ? 0 : ((Fragment) top).getId();
    }
}
