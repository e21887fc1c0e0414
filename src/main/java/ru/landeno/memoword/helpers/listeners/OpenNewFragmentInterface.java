package ru.landeno.memoword.helpers.listeners;

import ru.landeno.memoword.ui.fragment.BaseFragment;

/**
 * Interface for open new base fragment from base fragment that base on it.
 */
public interface OpenNewFragmentInterface {

    /**
     * The receiving host decides how the pop and the open are carried out.
     */
    void openWithPop(BaseFragment fragment);
}
