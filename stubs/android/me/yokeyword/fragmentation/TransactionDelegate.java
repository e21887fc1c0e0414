/*
 * Replacement for an outside library (Fragmentation, me.yokeyword.fragmentation) that can't be had
 * here. It holds only the members this project uses.
 */
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * The transactions behind both delegates. A fragment is added under its class name as tag, and
 * each start is one back-stack entry of that name, so a pop reverses it and popTo finds a class by
 * its entry. The started fragment hides the visible one below it.
 *
 * Every action is posted to the main thread and first runs the manager's pending transactions, so
 * actions run in the order they were asked for, each on the state the ones before it left, and
 * never inside a running transaction (a fragment may navigate from its own lifecycle callbacks).
 */
final class TransactionDelegate {

    private TransactionDelegate() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void enqueue(FragmentManager fm, Runnable action) {
        post(() -> {
            if (fm.isDestroyed()) {
                return;
            }
            fm.executePendingTransactions();
            action.run();
        });
    }

    /**
     * Adds the fragment on top of the visible one in the container; must run inside an action.
     */
    static void start(FragmentManager fm, int containerId, ISupportFragment toFragment, FragmentAnimator animator) {
        Fragment to = (Fragment) toFragment;
        if (to.isAdded()) {
            // Already in the stack: adding it twice would fail.
            return;
        }
        String tag = to.getClass().getName();
        Fragment from = visibleFragment(fm, containerId);
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, to, tag);
        if (from != null && from != to) {
            ft.hide(from);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the top entry; must run inside an action. After the state is saved nothing is popped.
     */
    static void pop(FragmentManager fm) {
        if (!fm.isStateSaved() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Pops the entries above the newest one of the class, and that one too when inclusive; nothing
     * when the class has no entry. Must run inside an action.
     */
    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (!fm.isStateSaved()) {
            fm.popBackStackImmediate(targetFragmentClass.getName(),
                    includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    /**
     * The topmost shown ISupportFragment in the container (any container for 0), or null.
     */
    static Fragment visibleFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isHidden()
                    && (containerId == 0 || fragment.getId() == containerId)) {
                return fragment;
            }
        }
        return null;
    }
}
