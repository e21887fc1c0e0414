/*
 * Hosts the main screen: a bottom navigation bar whose tabs swap fragments inside
 * R.id.tab_container above a MemowordFragment root, a banner area that can take the bar's place,
 * and the rating, review, loading and subscription dialogs. It is the view for
 * BaseActivityPresenter. Tab taps and lifecycle callbacks call into the presenter, and the
 * presenter-facing work runs through the BaseActivityInterface overrides such as showFragment,
 * showLoading and showRateDialog. onCreate injects dependencies and registers a per-minute
 * receiver that onDestroy unregisters. onResume starts presenter timers, and onPause clears the
 * presenter's disposables. Activity results go first to any open subscription dialog and otherwise
 * to the fragment named by the top back-stack entry.
 */
package ru.landeno.memoword.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ISupportFragment;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.enums.AdSettingType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.presenter.BaseActivityPresenter;
import ru.landeno.memoword.presenterinterface.BaseActivityInterface;
import ru.landeno.memoword.ui.fragment.AccountFragment;
import ru.landeno.memoword.ui.fragment.BaseFragment;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.ImportantInfoDialogFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.FreeSubscriptionDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.RenewableSubscriptionAgreementDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.SubscriptionOfferDialogFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.UIUtils;

public class BaseActivity extends BaseSupportActivity implements BaseActivityInterface {

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Inject
    CustomBackStack customBackStack;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottom_navigation;

    /**
     * Holds tab fragments keyed by bottom-menu item id. It is filled once in onCreate from
     * presenter.getFragment for each of the five tab ids.
     */
    Map<Integer, ISupportFragment> fragmentList = new HashMap<>();
    public static final String CONST_LINK_EMAIL = "support@learn-app.example";

    /**
     * These are mutable statics that every onCreate rewrites to match the locale language, so any
     * code reading them sees the language of the most recently created BaseActivity.
     */
    public static String CONST_LINK_WEBSITE = "http://learn-app.example/";
    public static String CONST_LINK_VIDEO = "http://bit.ly/2mSFRh2";
    public static String CONST_LINK_TUTORIAL = "http://learn-app.example/ru/tutorial.html";
    public static String CONST_LINK_YOUTUBE_VIDEO_1 = "https://www.youtube.com/@example-channel-1";
    public static String CONST_LINK_YOUTUBE_VIDEO_2 = "https://www.youtube.com/@example-channel-2";

    /**
     * The tab ids are the bottom menu's item ids, so they compare directly with
     * MenuItem.getItemId() in the navigation listener and in showFragment(fragment, actionId).
     */
    int MEMOWORD = R.id.action_memoword, REMEMBER = R.id.action_remember, LISTS = R.id.action_list,
            RESULTS = R.id.action_result, SETTINGS = R.id.action_settings;

    /**
     * Holds the most recently built rating dialogs so that closeRateAppDialog and
     * closeRateGooglePlayDialog can dismiss them. Each stays null until its matching show method
     * has run.
     */
    private AlertDialog rateAppdialog;
    private AlertDialog rateInGooglePlayDialog;

    @Inject
    UIUtils uiUtils;

    @Inject
    Logger logger;

    @Inject
    AdsHelper adsHelper;

    @BindView(R.id.bannerViewHolder)
    FrameLayout bannerViewHolder;

    @InjectPresenter
    BaseActivityPresenter presenter;

    /**
     * Keeps only the most recent loading dialog. A second showLoading(true) replaces the
     * reference, so showLoading(false) and onSyncComplete dismiss only that newest one.
     */
    LoadingFragment loadingFragment;

    /**
     * Created by startTimerForOfferPremium during onCreate and unregistered in onDestroy. Both
     * steps must stay paired.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set to true when the activity is opened with the "NOTIFICATION" extra. In that case the
        // Remember tab is shown on top of the root below.
        boolean showRemember = getIntent().getBooleanExtra("NOTIFICATION", false);


        Log.d("BaseActivity", "1");

        setContentView(R.layout.base_activity);


        // Views must be bound and dependencies injected before tabbarClickListener and
        // startTimerForOfferPremium run, because those use bottom_navigation, customBackStack,
        // adsHelper and the presenter.
        ButterKnife.bind(this);

        Memoword.getInstance().getmAppComponent().inject(this);

        checkAppTheme();

        tabbarClickListener();

        // Any language other than "ru" switches the website, video and tutorial links to their
        // English variants. "ru" restores the defaults, since the statics may have been changed by
        // an earlier instance.
        if (!Memoword.getLocaleManager().getLanguage().equals("ru")) {
            CONST_LINK_WEBSITE = "http://learn-app.example/en/";
            CONST_LINK_VIDEO = "http://bit.ly/2P0XbgV";
            CONST_LINK_TUTORIAL = "http://learn-app.example/en/tutorial.html";
        } else {
            CONST_LINK_WEBSITE = "http://learn-app.example/";
            CONST_LINK_VIDEO = "http://bit.ly/2mSFRh2";
            CONST_LINK_TUTORIAL = "http://learn-app.example/ru/tutorial.html";
        }

        // The presenter is available here because Moxy binds @InjectPresenter fields during
        // super.onCreate.
        fragmentList.put(MEMOWORD, presenter.getFragment(MEMOWORD));
        fragmentList.put(REMEMBER, presenter.getFragment(REMEMBER));
        fragmentList.put(LISTS, presenter.getFragment(LISTS));
        fragmentList.put(RESULTS, presenter.getFragment(RESULTS));
        fragmentList.put(SETTINGS, presenter.getFragment(SETTINGS));

        Log.d("BaseActivity", "2");

        // MemowordFragment is the root that both showFragment overloads pop back to. The Remember
        // tab is then checked by hand so the bar matches the fragment started above the root.
        loadRootFragment(R.id.tab_container, MemowordFragment.newInstance(null, null));
        if (showRemember) {
            bottom_navigation.getMenu().findItem(R.id.action_remember).setChecked(true);
            showFragment(presenter.getFragment(REMEMBER));
        }
        // Calls presenter.showPas once, 500 ms after onCreate. No scheduler is given, so the call
        // runs on RxJava's computation scheduler and not on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(timerTick -> {
                    presenter.showPas();
                });

        presenter.saveWorkDay();
        startTimerForOfferPremium();

    }

    /**
     * Writes the support fragment manager's back stack to logcat under "dev-fm", one line per
     * entry with its index, name and breadcrumb title. With no entries it logs only the count, 0.
     */
    private void logBackStackEntries() {
        int numEntries = getSupportFragmentManager().getBackStackEntryCount();
        StringBuilder sb = new StringBuilder("BackStack entries: " + numEntries);
        for (int i = 0; i < numEntries; i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            sb.append("\n\t");
            sb.append("Entry[");
            sb.append(i);
            sb.append("] ");
            sb.append("name=");
            sb.append(entry.getName());
            sb.append(", ");
            sb.append("title=");
            sb.append(entry.getBreadCrumbTitle());
        }
        Log.d("dev-fm", sb.toString());
    }

    /**
     * Each resume restarts the presenter's user-message check, periodic sync, review timer and
     * email-check timer. onPause calls clearDisposable as the counterpart.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.checkUserMessage();
        presenter.startPeriodicSync();
        presenter.startReviewTimer();
        presenter.startCheckEmailTimer();
    }

    /**
     * Counts minutes using the system ACTION_TIME_TICK broadcast, which arrives once per minute
     * while the receiver is registered. When the count reaches the interval and the user is on a
     * LIMITED subscription, it shows the subscription offer dialog.
     */
    private void startTimerForOfferPremium() {

        Log.d("BaseActivity", "startTimerForOfferPremium()");

        // Read once when the receiver is built, so the interval stays fixed until the activity is
        // recreated.
        final int repeatMinutes = adsHelper.getSetting(AdSettingType.BTN_SAVE_CLICK, 10);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        receiver = new BroadcastReceiver() {
            // The counter lives in the anonymous receiver, so each onCreate starts again from 0.
            int tick = 0;

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // One tick per minute
                    tick++;
                    Log.d("BaseActivity", "startTimerForOfferPremium() -> increase tick, tick = " + tick);
                    // Example: with repeatMinutes = 10, the tenth tick matches. For LIMITED, tick
                    // returns to 0, so the offer can come again ten ticks later. For any other
                    // type, tick is left as it is and keeps rising past 10.
                    if (tick == repeatMinutes) {

                        // The subscription type is read at the moment of the match, so a change
                        // made while the timer runs is seen. The third argument, TRIAL, is handed
                        // to the helper.
                        SubscriptionType subsType =
                                (SubscriptionType) sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
                                        SubscriptionType.class, SubscriptionType.TRIAL);
                        if (subsType == SubscriptionType.LIMITED) {
                            Log.d("BaseActivity", "startTimerForOfferPremium() -> showSubscritionOfferDialog()");
                            tick = 0;
                            // The tag lookup keeps a second offer from stacking on one that is
                            // still open. The dialog is shown under the same tag so this check can
                            // find it.
                            if (getSupportFragmentManager().findFragmentByTag("SubscriptionOfferDialogFragment") == null) {
                                // show commits a fragment transaction, which can throw if the
                                // activity state has already been saved. Errors are only logged,
                                // and the receiver keeps ticking.
                                try {
                                    DialogFragment fragment = SubscriptionOfferDialogFragment.newInstance();
                                    fragment.show(getSupportFragmentManager().beginTransaction(), "SubscriptionOfferDialogFragment");

                                } catch (Exception e) {

                                    Log.e("BaseActivity", e.getMessage(), e);
                                }

                            }
                        }
                    }
                } catch (Exception e) {

                    Log.e("BaseActivity", e.getMessage(), e);

                }

            }
        };

        // From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // broadcasts to this receiver. Older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Puts the banner in the navigation bar's place. Repeated calls do nothing while the banner is
     * shown, and being offline hides it instead.
     */
    public void showBanner() {

        if (isBannerShown)
            return;

        // Offline always routes through hideBanner, which also resets isBannerShown, so a later
        // call made while online can show the banner.
        if (!ConnectivityReciever.isConnected()) {
            hideBanner();
            return;
        }

        isBannerShown = true;

        bannerViewHolder.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, keeps the bar's space in the layout while the banner is brought to
        // the front over it.
        bottom_navigation.setVisibility(View.INVISIBLE);
        bannerViewHolder.bringToFront();

    }

    private boolean isBannerShown = false;

    /**
     * Reverses showBanner. The banner becomes GONE and takes no space, and the bar is visible
     * again.
     */
    public void hideBanner() {

        isBannerShown = false;

        bannerViewHolder.setVisibility(View.GONE);

        bottom_navigation.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up tab taps and a long press on the first tab.
     */
    private void tabbarClickListener() {
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            Log.d("BaseActivity", "navigate");
            // The fragment in tab_container is read before any navigation, so the check below sees
            // the screen being left.
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.tab_container);

            // Leaving a Learn or Guess screen through the Remember tab clears
            // RememberFragment.LastModeType.
            if (item.getItemId() == REMEMBER) {
                if (topFragment instanceof LearnFragment
                        || topFragment instanceof GuessFragment) {
                    RememberFragment.LastModeType = null;
                }

            }

            // For Lists, a fragment stored in customBackStack under "downloadListFragment" is
            // shown again if one exists. Otherwise the presenter's Lists fragment is used.
            if (item.getItemId() == R.id.action_list) {
                if (customBackStack.containsValue("downloadListFragment")) {
                    showFragment(customBackStack.getValueByKey("downloadListFragment"));
                } else {
                    showFragment(presenter.getFragment(item.getItemId()));
                }
            } else {
                // The other tabs leave the choice of fragment to the presenter.
                presenter.showFragment(item.getItemId());
            }
            // Returning true tells the bar the selection was handled, so it keeps the item
            // highlighted.
            item.setChecked(true);
            return true;
        });

        // Long press on the first tab opens the lists screen
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            if (menuView.getChildAt(0).getId() == R.id.action_memoword) {
                View iconView = menuView.getChildAt(0);
                iconView.setOnLongClickListener(v -> {
                    showFragment(ListsFragment.newInstance(true));
                    BottomNavigationMenuView menuView1 = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
                    // Checks only the Lists item, so the bar matches the ListsFragment just
                    // started.
                    for (int j = 0; j < menuView1.getChildCount(); j++) {
                        MenuItem item1 = bottom_navigation.getMenu().getItem(j);
                        if (item1.getItemId() == R.id.action_list)
                            item1.setChecked(true);
                    }
                    return true;
                });

            }
        }

    }

    /**
     * Before navigating, clears the dialogs of the current top fragment if it is a BaseFragment.
     */
    @Override
    public void showFragment(BaseSupportFragment fragment) {
        ISupportFragment fr = getTopFragment();
        if (fr instanceof BaseFragment) {
            ((BaseFragment) fr).clearDialogs();
        }
        Log.d("fragmentTest", "BaseActivity showFragment1: " + fragment.getClass().getName());
        // Pops everything above the MemowordFragment root while keeping the root (false), then
        // starts the new fragment. The stack is therefore at most root plus one tab screen after
        // each tab switch.
        startWithPopTo(fragment, ru.landeno.memoword.ui.fragment.MemowordFragment.class, false);
    }

    /**
     * Starts the fragment from the fragment currently in tab_container, popping to that fragment's
     * own class and keeping it. Any failure, such as an empty container or a top fragment that is
     * not a BaseSupportFragment, is caught and printed.
     */
    public void showFragmentFromFragment(BaseSupportFragment fragment) {
        try {
            BaseSupportFragment topFragment = (BaseSupportFragment) getSupportFragmentManager().findFragmentById(R.id.tab_container);
            topFragment.startWithPopTo(fragment, topFragment.getClass(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showFragment(fragment), but first makes actionId the only checked tab. This is
     * for navigation that does not come from a tab tap.
     */
    @Override
    public void showFragment(BaseSupportFragment fragment, int actionId) {
        ISupportFragment fr = getTopFragment();
        if (fr instanceof BaseFragment) {
            ((BaseFragment) fr).clearDialogs();
        }

        // Check only the tab that matches actionId
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottom_navigation.getChildAt(0);
        // Example: with actionId = LISTS, only the Lists item stays checked. An id that matches no
        // item leaves every item unchecked.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            MenuItem item = bottom_navigation.getMenu().getItem(i);
            if (item.getItemId() == actionId)
                item.setChecked(true);
            else
                item.setChecked(false);
        }

        Log.d("fragmentTest", "BaseActivity showFragment2: " + fragment.getClass().getName());
        startWithPopTo(fragment, ru.landeno.memoword.ui.fragment.MemowordFragment.class, false);
    }

    /**
     * Clears the presenter's disposables, which pairs with the timers and sync that onResume
     * starts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.clearDisposable();
    }

    /**
     * The last fragment in the manager's list is taken as the current screen. Backing out of any
     * Learn or Guess variant clears RememberFragment.LastModeType, as the Remember tab does.
     */
    @Override
    public void onBackPressedSupport() {
        Log.d("backPpessed", "onBackPressed");
        if (getSupportFragmentManager().getFragments().size() > 0) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
            if (fragment instanceof LearnFragment
                    || fragment instanceof LearnHearingFragment
                    || fragment instanceof GuessFragment
                    || fragment instanceof GuessHearingFragment) {
                RememberFragment.LastModeType = null;
            }
        }

        // With one entry or none, which is the root alone, the activity finishes instead of
        // popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Shows the given dialog under the tag the caller supplies. That tag is how later
     * findFragmentByTag lookups, such as those in onActivityResult, find it.
     */
    @Override
    public void showDialog(MvpAppCompatDialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager().beginTransaction(), tag);
    }

    @Override
    public void showTextWithIconOnBottomView() {
        uiUtils.disableShiftMode(bottom_navigation);
    }

    /**
     * true creates and shows a new LoadingFragment under "load". false dismisses the stored one,
     * or does nothing if none was ever shown.
     */
    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            loadingFragment = LoadingFragment.newInstance();
            loadingFragment.show(getSupportFragmentManager(), "load");
        } else if (loadingFragment != null) {
            loadingFragment.dismiss();
        }
    }

    /**
     * Routes a result to the first open one of three subscription dialogs, checked in a fixed
     * order. Otherwise it goes to the fragment whose tag equals the top back-stack entry's name,
     * if that fragment is one of the listed screen types.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("purchase", "onActivityResult Base activity");
        // The top entry is the last index, count - 1. For example, with three entries the lookup
        // reads index 2.
        int topFragmentPosition = getSupportFragmentManager().getBackStackEntryCount() - 1;
        FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(topFragmentPosition);

        String topFragmentTag = backStackEntry.getName();

        // The dialogs are matched by tag and win over the top fragment. If a
        // ChangeSubscriptionDialog is open, it alone receives the result even when AccountFragment
        // is on top.
        Fragment topFragment = getSupportFragmentManager().findFragmentByTag(ChangeSubscriptionDialog.TAG);
        if (topFragment instanceof ChangeSubscriptionDialog) {
            ((ChangeSubscriptionDialog) topFragment).onActivityResult(requestCode, resultCode, data);
            return;
        }

        topFragment = getSupportFragmentManager().findFragmentByTag("RenewableSbscrptnDlg");
        if (topFragment instanceof RenewableSubscriptionAgreementDialog) {
            ((RenewableSubscriptionAgreementDialog) topFragment).onActivityResult(requestCode, resultCode, data);
            return;
        }

        topFragment = getSupportFragmentManager().findFragmentByTag("FreeSubscriptionDlgFr");
        if (topFragment instanceof FreeSubscriptionDialogFragment) {
            ((FreeSubscriptionDialogFragment) topFragment).onActivityResult(requestCode, resultCode, data);
            return;
        }

        // fragment stays null when the top entry's fragment is of none of the listed types, and
        // then the result is dropped.
        BaseSupportFragment fragment = null;
        if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof AccountFragment) {
            AccountFragment accountFragment = (AccountFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
            fragment = accountFragment;
            if (accountFragment != null) {
                // AccountFragment has its subscribe-required flag turned off before it receives
                // the result.
                accountFragment.setSubscribeRequired(false);
            }
        }
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof ListsToDownloadFragment)
            fragment = (ListsToDownloadFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof ListsFragment)
            fragment = (ListsFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof MemowordFragment)
            fragment = (MemowordFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof LearnFragment)
            fragment = (LearnFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof GuessFragment)
            fragment = (GuessFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof RememberFragment)
            fragment = (RememberFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof ListDetailedFragment)
            fragment = (ListDetailedFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
        else if (getSupportFragmentManager().findFragmentByTag(topFragmentTag) instanceof WriteFragment)
            fragment = (WriteFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);

        // super.onActivityResult is reached only when a screen fragment matched. Results consumed
        // by a dialog, or matched by nothing, never reach it.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onSyncComplete() {
        if (loadingFragment != null) {
            loadingFragment.dismiss();
        }
    }

    /**
     * Builds the custom rating dialog. Taps on the stars set the rating and open the text box for
     * ratings below 5. "No" or a rating below 1 sends a decline. Ratings 1 to 4 send the rating
     * with the typed description, and 5 moves on to the Google Play prompt.
     */
    @Override
    public void showRateDialog() {
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        rateAppdialog = new AlertDialog.Builder(this).create();
        rateAppdialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_rate, null);

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        ExpandableLayout expandableLayout = (ExpandableLayout) view.findViewById(R.id.description_expandable_layout);
        TextView noButton = (TextView) view.findViewById(R.id.no_button);
        ViewGroup yesButton = (ViewGroup) view.findViewById(R.id.yes_button);

        // A one-element array lets the click lambda assign a value, since captured locals must be
        // effectively final.
        String[] description = {null};

        noButton.setOnClickListener(v -> {
            presenter.sendFeedback(0, "", 1);
            rateAppdialog.dismiss();
        });
        yesButton.setOnClickListener(v -> {
            // <1 = do not want to rate
            if ((int) ratingBar.getRating() < 1) {
                presenter.sendFeedback(0, "", 1);
                rateAppdialog.dismiss();
                // 1-4 = send feedback with the description
            } else if (((int) ratingBar.getRating()) >= 1 && ((int) ratingBar.getRating()) <= 4) {
                EditText editText = (EditText) view.findViewById(R.id.description_edit_text);
                if (editText != null) {
                    description[0] = editText.getText().toString();
                }
                // This branch does not dismiss the dialog. closeRateAppDialog is what closes it
                // afterwards.
                presenter.sendFeedback((int) ratingBar.getRating(), description[0], 2);
                // 5 = show google rate dialog
            } else {
                // The Play dialog is shown before this one is dismissed, and it replaces
                // rateInGooglePlayDialog.
                showRateInGooglePlayDialog();
                rateAppdialog.dismiss();
            }
        });

        // Set the rating from the touch position
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The star count comes from where the finger lifts across the bar's width.
                    // Example: width 500 and x = 230 give (int)(0.46 * 5) + 1 = 3, and x = 0 gives
                    // 1. Every tap therefore rates at least 1, so the "<1" branch applies only
                    // while no tap has raised the rating.
                    int stars = (int) ((event.getX() / ratingBar.getWidth()) * 5) + 1;
                    Log.d("stars", "stars: " + stars);
                    ratingBar.setRating(stars);
                    // < 5 = show edittext
                    if (stars < 5) {
                        expandableLayout.expand();
                    } else {
                        expandableLayout.collapse();
                    }

                    v.setPressed(false);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setPressed(false);
                }
                // Returning true consumes every event, so the RatingBar's own drag handling never
                // runs. The pressed state is set by hand for visual feedback.
                return true;
            }
        });

        rateAppdialog.setView(view);
        rateAppdialog.setOnShowListener(new OwnShowListener(rateAppdialog));
        rateAppdialog.show();
        // The presenter records that the dialog was shown only after show() has run.
        presenter.saveRateDialogShown();
    }

    /**
     * Asks whether to rate on Google Play. Both buttons only report the choice to the presenter
     * and leave the dialog open. closeRateGooglePlayDialog dismisses it.
     */
    @Override
    public void showRateInGooglePlayDialog() {
        rateInGooglePlayDialog = new AlertDialog.Builder(this).create();
        rateInGooglePlayDialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_rate_in_google_play, null);

        TextView noButton = (TextView) view.findViewById(R.id.no_button);
        ViewGroup yesButton = (ViewGroup) view.findViewById(R.id.yes_button);

        noButton.setOnClickListener(v -> {
            presenter.sendFeedback(3);
        });
        yesButton.setOnClickListener(v -> {
            presenter.sendFeedback(4);
        });

        rateInGooglePlayDialog.setView(view);
        rateInGooglePlayDialog.setOnShowListener(new OwnShowListener(rateInGooglePlayDialog));
        rateInGooglePlayDialog.show();
    }

    /**
     * Same as showRateInGooglePlayDialog but with the dialog_rate_in_google_play_base layout. Both
     * write rateInGooglePlayDialog, so a close dismisses whichever was built last.
     */
    @Override
    public void showRateInGooglePlayDialogBase() {
        rateInGooglePlayDialog = new AlertDialog.Builder(this).create();
        rateInGooglePlayDialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_rate_in_google_play_base, null);

        TextView noButton = (TextView) view.findViewById(R.id.no_button);
        ViewGroup yesButton = (ViewGroup) view.findViewById(R.id.yes_button);

        noButton.setOnClickListener(v -> {
            presenter.sendFeedback(3);
        });
        yesButton.setOnClickListener(v -> {
            presenter.sendFeedback(4);
        });

        rateInGooglePlayDialog.setView(view);
        rateInGooglePlayDialog.setOnShowListener(new OwnShowListener(rateInGooglePlayDialog));
        rateInGooglePlayDialog.show();
    }

    /**
     * Marks the message read when the dialog is dismissed, whatever way it is closed.
     */
    @Override
    public void showUserMessage(String userMessage) {
        ImportantInfoDialogFragment fragment = ImportantInfoDialogFragment.newInstance(userMessage);
        fragment.setOnDismissListener(dialog -> presenter.markMessageRead());
        fragment.show(getSupportFragmentManager(), "importantMessage");
    }

    /**
     * Requires that showRateDialog ran first, since rateAppdialog is null until then.
     */
    @Override
    public void closeRateAppDialog() {
        rateAppdialog.dismiss();
    }

    /**
     * Requires that one of the two Google Play prompts was shown first, since the field is null
     * until then.
     */
    @Override
    public void closeRateGooglePlayDialog() {
        rateInGooglePlayDialog.dismiss();
    }

    /**
     * The dialog is kept in a local variable, so only its close button dismisses it. The close
     * methods above cannot reach it.
     */
    @Override
    public void showThankYouForRatingDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_thank_you_for_rating, null);

        ImageView closeButton = view.findViewById(R.id.close_btn);

        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Opens the Play Store app through the market scheme. NO_HISTORY keeps the store out of the
     * back stack, and NEW_DOCUMENT with MULTIPLE_TASK open it in its own task.
     */
    @Override
    public void rateInGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }

    /**
     * Dismisses the dialog tagged "ChooseSubscriptionDlg" if it is attached, and does nothing
     * otherwise.
     */
    public void removeChooseSubscriptionTypeDialog() {
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("ChooseSubscriptionDlg");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Stops the presenter's sync interval and unregisters the minute-tick receiver before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        presenter.clearSyncInterval();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Tries the Play in-app review flow and falls back to the app's own rating dialog on failure
     * or before Lollipop.
     */
    @Override
    public void showGooglePlayReviewRequest() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // The flow's outcome is only logged. The Play API does not report whether the
                    // user reviewed.
                    Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                    flow.addOnCompleteListener(endTask -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                        Log.d("GooglePlayReview", "isSuccessful = " + endTask.isSuccessful() + ", isComplete = " + endTask.isComplete());
                    });
                    // The dialog is marked as shown as soon as the flow is launched, without
                    // waiting for it to finish.
                    presenter.saveRateDialogShown();
                } else {
                    // On failure, the presenter is asked for the custom rating dialog, and the
                    // error goes to Crashlytics.
                    presenter.showRateDialog();
                    Throwable throwable = task.getException();
                    // recordException needs an actual Throwable, so one is made up when the task
                    // reports none.
                    if (throwable == null) {
                        throwable = new Throwable("Google play review failed");
                    }
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                    Log.e("GooglePlayReview", "Error starting google review flow", throwable);
                }
            });
        } else {
            // Devices below Lollipop always get the custom rating dialog.
            presenter.showRateDialog();
        }
    }
}
