/*
 * Callback for showing a fragment. The second overload adds a screenPop flag, whose effect is left
 * to the implementer.
 */
package ru.landeno.memoword.presenterinterface;

import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

public interface ShowFragmentListener {

    void showFragment(BaseSupportFragment fragment);

    void showFragment(BaseSupportFragment fragment, boolean screenPop);
}
