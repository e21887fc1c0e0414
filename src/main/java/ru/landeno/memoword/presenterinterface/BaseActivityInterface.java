package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

/**
 * Interface for displaying fragments and dialogs.
 *
 * This View solves the following problems:
 * - displays/hides progress bar;
 * - displays a fragment;
 * - displays a dialog.
 *
 * @see moxy.MvpView
 * @see BaseActivityInterface$$State
 */
public interface BaseActivityInterface extends MvpView {
    /**
     * Every call is recorded by BaseActivityInterface$$State and replayed to views that attach
     * later, so an implementation may receive the same call again after recreation.
     */
    void showLoading(boolean on);

    /**
     * Each overload is recorded as its own command type, and both use the tag "showFragment".
     */
    void showFragment(BaseSupportFragment fragment, int addBackStackNumber);
    void showFragment(BaseSupportFragment fragment);

    void showDialog(MvpAppCompatDialogFragment dialogFragment, String fragmentTag);

    void showUserMessage(String message);

    void showTextWithIconOnBottomView();

    void onSyncComplete();

    void showRateDialog();

    void showRateInGooglePlayDialog();

    void closeRateAppDialog();

    void closeRateGooglePlayDialog();

    void showThankYouForRatingDialog();

    void rateInGooglePlay();

    void showRateInGooglePlayDialogBase();

    void showGooglePlayReviewRequest();
}
