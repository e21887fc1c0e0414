/*
 * Runs the card-learning screen: a ViewPager of memo cards backed by the static SavedData store,
 * plus two arrow zones that mark the current card as known or as one to repeat more often.
 * initData loads the cards from LearnPresenter into SavedData once, and because that state is
 * static it outlives the fragment until reloadCurrentFragment clears it. Every page change saves
 * the position, logs a viewing action, recolours the arrows and, when the page index equals the
 * card count, ends the round by dropping memorized cards and optionally shuffling the rest; an
 * empty list ends the session. Auto-flip, auto-advance and text-to-speech playback depend on the
 * subscription check, and the ad banner follows the fragment's visibility.
 */
package ru.landeno.memoword.ui.fragment;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SimpleSwipeSwitchListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ISupportFragment;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.LearnAdapter;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenter.LearnPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.presenterinterface.LearnInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.select_set_dialog.SelectSetDialog;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.CustomScroller;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.SubsChecker;
import ru.landeno.memoword.utils.UIUtils;

import timber.log.Timber;

public class LearnFragment extends BaseCardFragment implements LearnInterface, EditNoteCallerInterface, EditCardCallerInterface, TextToSpeech.OnInitListener {

    public static final String TAG = "LearnFragment";
    private final static String ARG_IS_FROM_OTHER_VIEW = "LearnFragment.isFromOtherView";

    @BindView(R.id.current_card_holder)
    View currentCardHolder;
    /**
     * Created in onViewCreated and cleared in onDestroy; it holds the goNext timer and the fade-in
     * subscriptions made at round ends.
     */
    CompositeDisposable mDisp;
    @BindView(R.id.full_arrow)
    LinearLayout full_arrow;
    @BindView(R.id.left_arrow)
    ImageView left_arrow;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.current_card_text)
    CustomTextView countCardView;
    @BindView(R.id.image_lck)
    View imageLck;

    @BindView(R.id.up_holder)
    View holderUp;

    @BindView(R.id.bottom_arrows)
    ConstraintLayout bottomArrows;

    @BindView(R.id.down_arrow)
    ImageView down_arrow;

    @BindView(R.id.up_arrow)
    ImageView up_arrow;

    @BindView(R.id.up_text)
    CustomTextView up_text;

    @BindView(R.id.up_cancel_status_text)
    CustomTextView up_cancel_status_text;

    @BindView(R.id.down_cancel_status_text)
    CustomTextView down_cancel_status_text;

    @BindView(R.id.down_text)
    CustomTextView down_text;

    @BindView(R.id.up_text_description)
    CustomTextView up_text_description;

    @BindView(R.id.down_text_description)
    CustomTextView down_text_description;

    @BindView(R.id.learn_card_info)
    ImageView learnCardInfo;

    @BindView(R.id.notification_icon)
    View notificationIcon;

    @BindView(R.id.swipe_menu_layout)
    SwipeMenuLayout swipeMenu;

    @BindView(R.id.autocard_indicator)
    ImageView autocardIndicator;
    @BindView(R.id.sound_indicator)
    ImageView soundIndicator;
    @BindView(R.id.ic_autocard)
    ImageView icAutocard;
    @BindView(R.id.ic_listen)
    ImageView icListen;

    /**
     * Count reported to the base class through GetLearnCountCards; it starts at 1 and is reset to
     * the unique card count when a session finishes.
     */
    private int learningCards = 1;
    protected boolean isRepeatDifficultCards;

    private SubscriptionType subscriptionType;
    /**
     * Set to the top fragment when this one is hidden, so onHiddenChanged can tell on re-show
     * whether the modes screen was opened in the meantime.
     */
    ISupportFragment topFragment;
    private boolean isFromOtherView = false;
    /**
     * Duration in milliseconds handed to the CustomScroller that goNext installs into the
     * ViewPager.
     */
    private final int mDurationScroll = 1000;
    /**
     * Time of the last ACTION_DOWN on the bottom arrows, used only to log how long the press
     * lasted.
     */
    long timeSaver = 0L;
    /**
     * Y coordinates of the last down and up touch events, shared by both arrow zones; comparing
     * them decides whether a gesture was a tap, an upward drag or a downward drag.
     */
    float arrowYDown;
    float arrowYUp;


    @Override
    protected int GetLearnCountCards() {
        return getLearningCards();
    }

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.LEARNING;
    }

    public int getLearningCards() {
        return this.learningCards;
    }

    public void setLearningCards(int learningCards) {
        this.learningCards = learningCards;
    }

    /**
     * Moxy calls this through the generated binder to create the presenter that is then stored in
     * learnPresenter.
     */
    @ProvidePresenter
    LearnPresenter provideLearnPresenter() {
        return new LearnPresenter();
    }


    @InjectPresenter
    LearnPresenter learnPresenter;

    private LearnAdapter adapter;


    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;                  // общие настройки

    @Inject
    LangProfileDBHelper langProfileDBHelper;                          // выбранный язык
    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @BindView(R.id.learned_holder)
    View learnedHolder;

    @BindView(R.id.learned_text)
    CustomTextView learnedView;

    @BindView(R.id.learn_title)
    CustomTextView learn_title;

    private ShowFragmentListener showFragmentListener;

    @Inject
    AdsHelper adsHelper;

    @Inject
    Logger logger;

    public static LearnFragment newInstance() {

        return new LearnFragment();
    }

    /**
     * The flag goes into the arguments so that onLazyInitView can read it later and pass it on to
     * the presenter.
     */
    public static LearnFragment newInstance(boolean isFromOtherView) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FROM_OTHER_VIEW, isFromOtherView);

        LearnFragment fragment = new LearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int greenColor;
    private int redColor;

    /**
     * Dependencies are injected before anything else runs, because the subscription type is read
     * from the injected preferences right afterwards. The value is cached once here; checkSubs
     * reads it again on every call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Memoword.getInstance().getmAppComponent().inject(this);

        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
    }

    /**
     * True while the edit screen opened by showEditDialog is on top, so onPause and
     * onHiddenChanged leave the banner alone; onResume resets it.
     */
    private boolean isShowingEditScreen = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("LearnFragment", "OnResume");
        isShowingEditScreen = false;
        if (subscriptionType.isAds()) {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showBanner();
                Log.d("LearnFragment", "Showing ads");
            }
        }
    }

    /**
     * On re-show the banner returns (ad subscriptions only, and not while editing). If the
     * fragment on top at hide time was NewRememberingModesFragment, the learning settings may have
     * changed, so the screen is rebuilt.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("LearnFragment", "onHiddenChanged: " + hidden);
        if (hidden == false) {
            if (subscriptionType.isAds()) {
                if (getActivity() != null) {
                    if (!isShowingEditScreen) {
                        ((BaseActivity) getActivity()).showBanner();
                    }
                }
            }
        }

        if (hidden) {
            topFragment = getTopFragment();

        } else {
            if (topFragment instanceof NewRememberingModesFragment) {
                reloadCurrentFragment();
            }

        }
        super.onHiddenChanged(hidden);
    }





    /**
     * Hides the banner for ad subscriptions, except when the pause was caused by opening the edit
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("LearnFragment", "OnPause");
        if (subscriptionType.isAds()) {
            if (getActivity() != null) {
                if (isShowingEditScreen == false) {
                    ((BaseActivity) getActivity()).hideBanner();
                    Log.d("LearnFragment", "Hiding ads");
                } else {
                    Log.d("LearnFragment", "Not hiding ads: showing edit screen");
                }
            }
        }

    }



    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("LearnFragment", "OnDetach");
    }


    /**
     * Main-thread handler that carries the auto-swipe chain; removeCallbacksAndMessages(null) on
     * it cancels every pending step.
     */
    private Handler handler = new Handler();

    /**
     * Cache for needShowSpeakBtns; set back to null in onCreateView so a new view looks up the
     * target language again.
     */
    private LanguageModel cachedLangModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_card_fragment, container, false);
        ButterKnife.bind(this, view);
        cachedLangModel = null;
        Log.d("LearnFragment", "onCreateView()");

        return view;
    }

    /**
     * Swaps the ViewPager's private mScroller for a CustomScroller lasting mDurationScroll ms,
     * which slows the page animation; if reflection fails, the default scroller stays. Then, 500
     * ms later on the main thread, it moves one page forward unless the pager is already on its
     * last page (index count - 1).
     */
    public void goNext() {

        try {

            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            CustomScroller scroller = new CustomScroller(viewPager.getContext(), mDurationScroll);
            mScroller.set(viewPager, scroller);

        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }


        mDisp.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map((aLong) -> {
                    if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                    return true;
                }).subscribe());
    }

    /**
     * Shows a one-time explanation the first time the user swipes up; it returns true only on that
     * first call, after the preference flag has been cleared, and false afterwards.
     */
    public boolean onSwipeUp() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_swipe_up", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_swipe_up", false);
            DialogInterface.OnDismissListener listener = dialog -> {

            };
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.dialog_first_swipe_up_1, R.string.dialog_first_swipe_up_2, R.drawable.ic_exclamation);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same one-time pattern as onSwipeUp, using its own preference key and texts for the
     * downward swipe.
     */
    public boolean onSwipeDown() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_swipe_down", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_swipe_down", false);
            DialogInterface.OnDismissListener listener = dialog -> {

            };
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.dialog_first_swipe_down_1, R.string.dialog_first_swipe_down_2, R.drawable.ic_exclamation);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds the pager field declared in the base class and creates the disposable container;
     * onLazyInitView relies on both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (CustomViewPager) view.findViewById(R.id.hicvp_new);
        viewPager.setAllowedSwipeDirection(Const.SwipeDirection.all);
        mDisp = new CompositeDisposable();

        viewPager.setScrollDurationFactor(1.2);


    }

    /**
     * Lazy initialisation (fragmentation library) that wires the whole screen; initData has to
     * fill SavedData before the adapter is set and before the saved page is restored.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.d("LearnFragment", "onLazyInit");
        if (getArguments() != null) {
            // The argument is consumed and set back to false, so it only affects the first
            // initialisation of this arguments bundle.
            isFromOtherView = getArguments().getBoolean(ARG_IS_FROM_OTHER_VIEW, false);
            getArguments().putBoolean(ARG_IS_FROM_OTHER_VIEW, false);
        } else {
            isFromOtherView = false;
        }
        learnPresenter.setFromOtherView(isFromOtherView);
        // Keeps a stale saved position in range; position == size is still allowed because that
        // index stands for the end-of-round page.
        if (SavedData.hasData() && SavedData.position > SavedData.map.size()) {
            SavedData.position = 0;
        }

        // -1 means no position has been saved yet, so the pager's current item is used.
        if (SavedData.position == -1) {
            SavedData.position = getCurrentItem();
        }
        // Asks the system to check TTS data; the result arrives in onActivityResult with request
        // code 0, which then creates repeatTTSLearn.
        startTextToSpeech();

        redColor = getResources().getColor(R.color.corner_red);
        greenColor = getResources().getColor(R.color.dark_green);

        // Clears RememberFragment.LastModeType and leaves the screen.
        full_arrow.setOnClickListener(view1 -> {
            RememberFragment.LastModeType = null;
            pop();
        });

        initData();
        if (SavedData.position == -1) {
            SavedData.position = getCurrentItem();
        }


        adapter = new LearnAdapter(this, getContext());
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // While a scroll is in progress it keeps setting the pager to SavedData.position
            // whenever that lies between 1 and size - 1.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("LearnFragment", "onPageScrollChanged  pos = " + SavedData.position);
                if (SavedData.position > 0 && SavedData.position < SavedData.map.size()) {
                    viewPager.setCurrentItem(SavedData.position);
                }

            }

            // Order matters here: setPosition may end the round and rebuild the list before the
            // counter is refreshed, the auto-swipe chain is restarted for the new card, and speech
            // of the to-side text is delayed 500 ms and re-checked against the possibly changed
            // list.
            @Override
            public void onPageSelected(int position) {
                setPosition(position);
                swipeMenu.smoothCloseEndMenu();

                learnPresenter.countCards();

                autoSwipe(isAutoSwipe);


                if (isAutoplay) {
                    viewPager.postDelayed(() -> {
                        Log.d("LearnFragment", "onPageSelected: SavedData.position = " + SavedData.position);
                        if (repeatTTSLearn != null && SavedData.hasData() && SavedData.position < SavedData.map.size())
                            repeatTTSLearn.speak(SavedData.map.get(SavedData.position).getTextTo(), TextToSpeech.QUEUE_FLUSH, null);
                    }, 500);

                }

            }

            // When scrolling stops at position 0 (for example right after a round reset), pending
            // adapter callbacks are cleared and the adapter is set again on the next frame so the
            // pages are rebuilt from the refilled list.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && SavedData.position == 0) {


                    adapter.clearRunnableCallbacks();
                    viewPager.post(() -> {
                        viewPager.setAdapter(adapter);
                    });


                    if (isAutoplay)
                        viewPager.postDelayed(() -> {
                            Log.d("LearnFragment", "onPageScrollChanged  pos = " + SavedData.position);
                            if (repeatTTSLearn != null && SavedData.hasData() && SavedData.position > 0 && SavedData.position < SavedData.map.size())
                                repeatTTSLearn.speak(SavedData.map.get(SavedData.position).getTextTo(), TextToSpeech.QUEUE_FLUSH, null);
                        }, 500);

                }
            }
        });

        // Moves one page forward, bounded by the last page; the preceding call may show a one-time
        // hint first.
        right_arrow.setOnClickListener((View v) -> {
            onLeftArrowClick();

            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

        left_arrow.setOnClickListener((View v) -> {
            onRightArrowClick();
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });


        // Top zone for marking a card as known. A tap hands the card to adapter.onSwipeTop. An
        // upward drag does so only for a card not yet memorized, and a downward drag only for a
        // memorized one; a drag in the wrong direction plays the R.raw.second sound. Example: down
        // at y=300, up at y=120 on an unmemorized card gives an upward drag, so onSwipeTop runs.
        holderUp.setOnTouchListener((v, event) -> {

            // With no cards the event is not consumed, which also keeps the get() calls below from
            // running on an empty list.
            if (SavedData.map == null || SavedData.map.isEmpty())
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    arrowYDown = event.getY();
                    // ACTION_DOWN must be consumed, otherwise the view would not receive the
                    // matching ACTION_UP.
                    return true;
                }
                case MotionEvent.ACTION_UP: {


                    arrowYUp = event.getY();
                    MemoCardModel card = SavedData.map.get(SavedData.position);
                    Log.d("arrowSwipe", "arrowYUp: " + arrowYUp + " arrowYDown: " + arrowYDown);
                    if (arrowYUp > arrowYDown) {
                        Log.d("arrowSwipe", "swipe to bottom");
                        if (!card.isMemorized()) {
                            vibratorAndSound(false);
                        } else {
                            adapter.onSwipeTop(card, SavedData.position);
                        }

                        return true;
                    } else if (arrowYUp == arrowYDown) {

                        adapter.onSwipeTop(card, SavedData.position);

                        return true;
                    } else if (arrowYUp < arrowYDown) {
                        Log.d("arrowSwipe", "swipe to top");

                        if (!card.isMemorized()) {
                            adapter.onSwipeTop(card, SavedData.position);
                        } else {
                            vibratorAndSound(false);
                        }

                        return true;
                    }

                }
            }

            return false;
        });

        // Bottom zone for cards to repeat more often, mirroring the top zone on isRepeatMoreOften.
        // A downward drag or a tap reaches onSwipeBottom for a card not yet marked difficult; an
        // upward drag reaches it only for a card already marked; any other combination plays the
        // rejection sound.
        bottomArrows.setOnTouchListener((v, event) -> {

            if (SavedData.map == null || SavedData.map.isEmpty())
                return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    timeSaver = System.currentTimeMillis();
                    arrowYDown = event.getY();
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    arrowYUp = event.getY();
                    Log.d("LearnFragment", "diff = " + (System.currentTimeMillis() - timeSaver));
                    MemoCardModel card = SavedData.map.get(SavedData.position);
                    if (arrowYUp < arrowYDown) {

                        if (!card.isRepeatMoreOften()) {
                            vibratorAndSound(false);
                        } else {
                            adapter.onSwipeBottom(card, SavedData.position);
                        }
                        return true;
                    } else if (arrowYUp == arrowYDown) {

                        adapter.onSwipeBottom(card, SavedData.position);

                        return true;
                    } else {
                        if (!card.isRepeatMoreOften()) {
                            adapter.onSwipeBottom(card, SavedData.position);
                        } else {
                            vibratorAndSound(false);
                        }

                        return true;
                    }
                }
            }

            return false;
        });
        View.OnClickListener holderUpOnClickListener = (v) -> {
            Log.d("LearnFragment", "top button click ");
            MemoCardModel card = SavedData.map.get(SavedData.position);
            adapter.onSwipeTop(card, SavedData.position);

        };

        // Runs only when the touch listener does not consume the event; a failing lookup, such as
        // on an empty list, is logged through Timber and not thrown.
        holderUp.setOnClickListener((v) -> {
            try {
                adapter.onSwipeTop(SavedData.map.get(SavedData.position), SavedData.position);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }

        });
        bottomArrows.setOnClickListener((v) -> adapter.onSwipeBottom(SavedData.map.get(SavedData.position), SavedData.position));


        // Restores the page saved in the shared store, for example after the fragment was
        // recreated.
        if (SavedData.hasData()) {
            viewPager.setCurrentItem(SavedData.position);
        }

        setTitleCount();

        if (SavedData.map != null && SavedData.map.size() > 0) {
            chooseColor(SavedData.map.get(0));
        }

        // The key is read with the helper's own default; after the first display the flag is
        // cleared so the showcase animation runs once.
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_show_learn_showcase")) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_show_learn_showcase", false);

            showcase();


        }

        learnCardInfo.setOnClickListener((v) -> LearnInfoDialogFragment.newInstance("Learn_Info").show(getChildFragmentManager(), "learInfoDialog"));

        // Opening the end menu once marks the auto feature as seen and hides its notification dot
        // for good.
        swipeMenu.setSwipeListener(new SimpleSwipeSwitchListener() {
            @Override
            public void endMenuOpened(SwipeMenuLayout layout) {
                super.endMenuOpened(layout);
                sharedPreferencesHelper.saveBooleanValueByKey("ALREADY_VIEWED_NEW_FEATURE_AUTO", true);
                notificationIcon.setVisibility(View.GONE);
            }

            @Override
            public void beginMenuOpened(SwipeMenuLayout layout) {
                super.endMenuOpened(layout);

            }
        });

        if (sharedPreferencesHelper.getBooleanValueByKey("ALREADY_VIEWED_NEW_FEATURE_AUTO", false)) {
            notificationIcon.setVisibility(View.GONE);
        } else {
            notificationIcon.setVisibility(View.VISIBLE);
        }

        // The lock icon reflects the subscription state stored in preferences at this moment,
        // which checkSubs also refreshes later.
        boolean isSubLimited = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL) == SubscriptionType.LIMITED;
        if (isSubLimited) {
            imageLck.setVisibility(View.VISIBLE);
        } else {
            imageLck.setVisibility(View.GONE);
        }

    }


    /**
     * Auto-flip/advance and auto-speech switches; they are toggled by the menu buttons and read on
     * every page change.
     */
    private boolean isAutoSwipe = false;
    private boolean isAutoplay = false;


    @OnClick(R.id.up_of_settings)
    public void onAutoMenuClick() {
        swipeMenu.smoothOpenEndMenu();
    }

    /**
     * The on/off state is kept in the indicator's tag, where null counts as off. Turning it off
     * also restores the normal scroll speed factor of 1.2, since the auto chain may have left it
     * at 10. The new state then restarts or cancels the chain through autoSwipe.
     */
    @OnClick(R.id.autocard)
    public void onClickAutocard() {

        if (false == checkSubs()) {
            return;
        }

        boolean wasEnabeld = false;
        if (autocardIndicator.getTag() != null) {
            wasEnabeld = (boolean) autocardIndicator.getTag();
        }
        if (wasEnabeld) {
            isAutoSwipe = false;
            viewPager.setScrollDurationFactor(1.2);
            autocardIndicator.setTag(false);
            autocardIndicator.setImageTintList(ColorStateList.valueOf(Color.parseColor("#c3d1d7")));
            icAutocard.setImageResource(R.drawable.ic_autocard);
        } else {
            isAutoSwipe = true;
            autocardIndicator.setTag(true);
            autocardIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.yellow_app)));
            icAutocard.setImageResource(R.drawable.autocardact);
        }

        autoSwipe(isAutoSwipe);

    }


    /**
     * Every call first cancels all pending steps, so a page change or a toggle restarts the
     * timing. When active and allowed by the subscription, it waits 2 s, flips the current card,
     * waits 2 s after the flip finishes, then advances with a scroll factor of 10 through the
     * right arrow's click handler, and after another 2 s restores 1.2. The page change started by
     * that click calls autoSwipe again, which keeps the loop going card by card.
     */
    private void autoSwipe(boolean isAutoSwipe) {

        handler.removeCallbacksAndMessages(null);
        if (isAutoSwipe == false)
            return;

        if (checkSubs() == false) {
            return;
        }

        // flip the current card, then move to the next one with a slow scroll
        handler.postDelayed(() -> {

            adapter.flipCard(viewPager.getCurrentItem(), () -> {
                handler.postDelayed(() -> {

                    viewPager.setScrollDurationFactor(10);
                    right_arrow.callOnClick();

                    handler.postDelayed(() -> {
                        viewPager.setScrollDurationFactor(1.2);
                    }, 2000);

                }, 2000);
            });


        }, 2000);
    }


    /**
     * Requires a passing subscription check and, when TTS cannot voice the target language, shows
     * a warning and leaves the state unchanged. Otherwise it toggles isAutoplay using the same
     * tag-based state as the autocard switch.
     */
    @OnClick(R.id.ic_listen)
    public void onClickSound() {

        if (false == checkSubs()) {
            return;
        }

        if (showWarningDialogIfNeeded()) {
            return;
        }

        boolean wasEnabeld = false;
        if (soundIndicator.getTag() != null) {
            wasEnabeld = (boolean) soundIndicator.getTag();
        }
        if (wasEnabeld) {
            isAutoplay = false;
            soundIndicator.setTag(false);
            soundIndicator.setImageTintList(ColorStateList.valueOf(Color.parseColor("#c3d1d7")));
            icListen.setImageResource(R.drawable.dinamik);
        } else {
            isAutoplay = true;
            soundIndicator.setTag(true);
            soundIndicator.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.yellow_app)));
            icListen.setImageResource(R.drawable.dinamikakt);
        }
    }

    /**
     * Reads the subscription type from preferences each time, updates the lock icon to match, and
     * returns SubsChecker's verdict, which may involve the fragment manager.
     */
    private boolean checkSubs() {
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        boolean isSubLimited = subscriptionType == SubscriptionType.LIMITED;

        if (isSubLimited) {
            imageLck.setVisibility(View.VISIBLE);
        } else {
            imageLck.setVisibility(View.GONE);
        }

        return SubsChecker.check(subscriptionType, getFragmentManager());
    }


    /**
     * After the adapter's showcase flip of card 0, the pager is scrolled to 35% of its width, held
     * there, and scrolled back over 1600 ms; a 1000 px wide pager moves to 350 px. The isAdded
     * check stops updates after the fragment is detached.
     */
    private void showcase() {
        adapter.flipcardShowcase(0, () -> {
            final int scrollValue = (int) (viewPager.getMeasuredWidth() * 0.35);
            ValueAnimator scrollAnimator = ValueAnimator.ofInt(0, scrollValue, scrollValue, scrollValue, 0);
            scrollAnimator.setDuration(1600);
            scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scrollAnimator.addUpdateListener(animation -> {
                if (isAdded())
                    viewPager.scrollTo((Integer) animation.getAnimatedValue(), 0);
            });
            scrollAnimator.start();

        });

    }


    /**
     * Plays R.raw.first when isRight is true and R.raw.second otherwise, on a new thread; each
     * player stops and releases itself when playback completes. Nothing is played once the context
     * is gone.
     */
    public void vibratorAndSound(boolean isRight) {

        if (isRight) {
            Thread soundThread = new Thread(() -> {
                if (getContext() != null) {
                    MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.first);
                    mp.setLooping(false);
                    mp.setOnPreparedListener(MediaPlayer::start);
                    mp.setOnCompletionListener(mp1 -> {
                        mp1.stop();
                        mp1.release();
                    });
                    mp.start();
                }

            });
            soundThread.start();
        } else {

            Thread soundThread = new Thread(() -> {
                if (getContext() != null) {
                    MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.second);
                    mp.setLooping(false);
                    mp.setOnPreparedListener(MediaPlayer::start);
                    mp.setOnCompletionListener(mp1 -> {
                        mp1.stop();
                        mp1.release();
                    });
                    mp.start();
                }
            });
            soundThread.start();
        }
    }

    /**
     * Goes backwards so that removing an entry does not shift the indices still to be visited.
     */
    private void removeLearnCards() {

        for (int i = SavedData.map.size() - 1; i >= 0; i--) {
            if (SavedData.map.get(i).isMemorized()) SavedData.map.remove(i);
        }
    }


    /**
     * Shuffles the shared list in place only when the presenter's shuffle setting is on.
     */
    private void shuffleAll() {
        if (learnPresenter.isShuffleCards()) {
            Collections.shuffle(SavedData.map);
        }
    }

    private void addDifficul() {


    }

    /**
     * Round-end refill: drops memorized cards and optionally shuffles the rest. If nothing is
     * left, the session ends: the learning count returns to the unique card total,
     * RememberPresenter's cached list and settings hash are reset, the congratulations dialog is
     * shown, and stored learn data for this mode is cleared.
     */
    private void refillCardsListOnRoundEnd() {
        removeLearnCards();
        addDifficul();
        shuffleAll();

        if (SavedData.map.size() == 0) {
            setLearningCards(SavedData.uniqueCountOfCards);
            RememberPresenter.settingsHashCode = 0;
            RememberPresenter.savedCardsList = null;

            showCongratulationsDialog(false);

            ClearDBHelper.clearLearnData(RememberModeType.Learn);

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * An already empty list takes the finishing path at once. The mode cases otherwise refill
     * alike, and COMPLEX_MODE also remaps round numbers: setPosition sets round 4 back to 0, and 0
     * % 4 == 0 here turns it into 2, so rounds 0 and 1 happen once and after that only 2 and 3
     * alternate.
     */
    private void refillCardsList() {

        if (SavedData.map.size() == 0) {
            setLearningCards(SavedData.uniqueCountOfCards);
            RememberPresenter.settingsHashCode = 0;
            RememberPresenter.savedCardsList = null;

            showCongratulationsDialog(false);

            ClearDBHelper.clearLearnData(RememberModeType.Learn);

            adapter.notifyDataSetChanged();
            return;
        }

        switch (RememberFragment.cardMode) {
            case BASE_MODE:
            case LEARNING_MODE:
                refillCardsListOnRoundEnd();
                break;
            case MIX_MODE:
                refillCardsListOnRoundEnd();
                break;
            case COMPLEX_MODE:
                refillCardsListOnRoundEnd();
                if (SavedData.round % 4 == 0) {
                    SavedData.round = 2;
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows an EmptyFragment dialog tagged loading and registers it through addDialog; the
     * caller's listener runs on dismiss. Nothing happens without an activity.
     */
    private void showDialog(DialogInterface.OnDismissListener dismissListener) {

        if (getActivity() == null)
            return;

        EmptyFragment dialog = EmptyFragment.newInstance();
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
        addDialog(dialog);
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * Saves the position and logs a VIEWING action. A page index equal to the card count marks the
     * end of a round: the round number goes up (COMPLEX_MODE goes past 3 back to 0), position 0 is
     * saved without logging, the pager returns to the start, and the list is refilled. The pager
     * fades out and fades back in only when the adapter's first instantiation event after that is
     * for page 0.
     */
    private void setPosition(int myPosition) {
        savePosition(myPosition, true);
        int position = myPosition;

        if (myPosition == SavedData.map.size()) {
            SavedData.round++;
            if (RememberFragment.cardMode == CardModes.COMPLEX_MODE && SavedData.round > 3) {
                SavedData.round = 0;
            }
            savePosition(0, false);
            viewPager.setCurrentItem(0, true);

            refillCardsList();

            viewPager.animate().alpha(0f).setDuration(100).start();
            mDisp.add(adapter.onCardInstantiatedSubject
                    .take(1)
                    .filter(it -> it == 0)
                    .subscribe(dummy -> viewPager.animate().alpha(1f).setDuration(100).start()));

            position = 0;
        }

        if (SavedData.hasData()) {
            chooseColor(SavedData.map.get(getPosition(position)));
        }
        setTitleCount();
    }

    /**
     * Maps the end-of-round index (equal to size) to 0, so chooseColor always receives an existing
     * card.
     */
    private int getPosition(int position) {
        if (position == SavedData.map.size())
            return 0;
        return position;
    }

    /**
     * Loads the session only when the shared list is null; otherwise the existing SavedData is
     * reused unchanged. Two early exits exist: the presenter reports an empty set (leave the
     * screen and show an info dialog that presses back on dismiss), or the fetched list is null or
     * empty (show the loading dialog and pop when it closes). Each loaded card then receives its
     * known and difficult flags from the id lists.
     */
    private void initData() {
        if (SavedData.map == null) {
            Log.d("LearnFragment", "initData() -> LearnFragment.SavedData.map == null");
            learnPresenter.setFromOtherView(isFromOtherView);
            SavedData.clearFields();
            List<MemoCardModel> list = learnPresenter.getCards(true, true);
            learnPresenter.setCards(list);

            if (learnPresenter.isListEmpty()) {
                pop();
                DialogInterface.OnDismissListener listener = dialog -> {
                    if (this.isAdded())
                        getActivity().onBackPressed();
                };
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.set_is_empty, 0);
                return;
            }

            if (list == null || list.isEmpty()) {
                DialogInterface.OnDismissListener listener = dialog -> {
                    pop();
                };

                showDialog(listener);

                RememberFragment.LastModeType = null;
                return;
            }
            RememberFragment.cardMode = learnPresenter.getCardMode();
            isRepeatDifficultCards = learnPresenter.isRepeatDifficultCards();
            SavedData.difficultCardIds = learnPresenter.getDifficultCardIds();
            SavedData.knownCardIds = learnPresenter.getKnownCardIds();




            SavedData.uniqueCountOfCards = learnPresenter.getUniqueCountOfCards();

            SavedData.map = new ArrayList<>();
            for (MemoCardModel model : list) {
                model.setRepeatMoreOften(SavedData.difficultCardIds.contains(model.getMemoCardId()));
                model.setMemorized(SavedData.knownCardIds.contains(model.getMemoCardId()));
                SavedData.map.add(model);
            }
        } else {
            Log.d("LearnFragment", "initData() -> LearnFragment.SavedData.map != null");
        }
    }

    /**
     * Depends on the pager bound in onViewCreated.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Positions at or past the list size, such as the end-of-round page, are ignored. When
     * needSaveToDb is true, a VIEWING action for that card in LEARNING mode is written through the
     * presenter.
     */
    public void savePosition(int position, boolean needSaveToDb) {
        if (position < SavedData.map.size()) {
            SavedData.position = position;
            if (needSaveToDb) {
                MemoCardModel memoCardModel = SavedData.map.get(position);
                String memoCardId = memoCardModel.getMemoCardId();
                learnPresenter.writeActionToDb(memoCardId, null, ActionTypes.VIEWING, LearnModes.LEARNING);
            }
        }
    }

    /**
     * Shows position + 1 out of the list size (position 4 of 10 cards shows 5/10) and learned ids
     * out of the unique card count. Any exception, for example while the lists are still null, is
     * swallowed and the labels stay as they were.
     */
    public void setTitleCount() {
        try {
            String count = (SavedData.position + 1) + "/" + SavedData.map.size();
            countCardView.setText(count);

            count = SavedData.learnedCardIds.size() + "/" + SavedData.uniqueCountOfCards;
            learnedView.setText(count);
        } catch (Throwable ed) {
        }
    }

    /**
     * Known takes priority over difficult: a card with both flags gets the known styling, which is
     * a green top arrow flipped 180 degrees with bold text.
     */
    public void chooseColor(MemoCardModel card) {

        if (card.isMemorized()) {
            setColorForArrows(greenColor, Color.GRAY, true, false);

        } else if (card.isRepeatMoreOften()) {
            setColorForArrows(Color.GRAY, redColor, false, true);

        } else {
            setColorForArrows(Color.GRAY, Color.GRAY, false, false);
        }
    }

    //Изменяем цвет текста у стрелок и визуальное состояния стрелок
    private void setColorForArrows(int upColor, int downColor, boolean upArrowCase, boolean downArrowCase) {

        //верхняя стрелка
        up_text.setVisibility(upArrowCase ? View.GONE : View.VISIBLE);
        up_cancel_status_text.setVisibility(upArrowCase ? View.VISIBLE : View.GONE);
        up_arrow.setRotation(upArrowCase ? 180 : 0);
        up_text_description.setTextColor(upColor);
        up_text_description.setTypeface(null, upArrowCase ? Typeface.BOLD : Typeface.NORMAL);

        //нижняя стрелка
        down_text.setVisibility(downArrowCase ? View.GONE : View.VISIBLE);
        down_cancel_status_text.setVisibility(downArrowCase ? View.VISIBLE : View.GONE);
        down_arrow.setRotation(downArrowCase ? 180 : 0);
        down_text_description.setTextColor(downColor);
        down_text_description.setTypeface(null, downArrowCase ? Typeface.BOLD : Typeface.NORMAL);

    }

    /**
     * Card whose note dialog is open; setNote writes to it and then resets it to null.
     */
    MemoCardModel cardToUpdateNote;

    /**
     * Does nothing unless all four shared collections exist. The id is added to the known and
     * learned lists without duplicates and removed from the difficult list; then the passed model
     * and every list entry with the same id are flagged, because the model may be a different
     * object from the one in the list. The presenter saves the change last.
     */
    public void updateCardWithIKnowList(MemoCardModel model) {
        if (SavedData.difficultCardIds == null) return;
        if (SavedData.map == null) return;
        if (SavedData.knownCardIds == null) return;
        if (SavedData.learnedCardIds == null) return;
        if (!SavedData.knownCardIds.contains(model.getMemoCardId()))
            SavedData.knownCardIds.add(model.getMemoCardId());

        if (!SavedData.learnedCardIds.contains(model.getMemoCardId()))
            SavedData.learnedCardIds.add(model.getMemoCardId());

        SavedData.difficultCardIds.remove(model.getMemoCardId());

        model.setRepeatMoreOften(false);
        model.setMemorized(true);
        for (MemoCardModel card : SavedData.map) {
            if (card.getMemoCardId().equals(model.getMemoCardId())) {
                card.setRepeatMoreOften(false);
                card.setMemorized(true);
            }
        }


        learnPresenter.updateCardWithIKnowList(model.getMemoCardId());
    }

    /**
     * Reverse of updateCardWithIKnowList: the id is moved to the difficult list (no duplicates)
     * and removed from the known and learned lists, saved through the presenter, and every entry
     * with that id is flagged as repeat-more-often and not memorized.
     */
    public void updateCardWithRepeatList(MemoCardModel model) {
        if (SavedData.knownCardIds == null) return;
        if (SavedData.learnedCardIds == null) return;
        if (SavedData.map == null) return;

        if (!SavedData.difficultCardIds.contains(model.getMemoCardId())) {
            SavedData.difficultCardIds.add(model.getMemoCardId());
        }
        SavedData.knownCardIds.remove(model.getMemoCardId());
        SavedData.learnedCardIds.remove(model.getMemoCardId());

        learnPresenter.updateCardWithDifficultList(model.getMemoCardId());

        model.setRepeatMoreOften(true);
        model.setMemorized(false);
        for (MemoCardModel card : SavedData.map) {
            if (card.getMemoCardId().equals(model.getMemoCardId())) {
                card.setRepeatMoreOften(true);
                card.setMemorized(false);
            }
        }
    }

    /**
     * Takes the known mark off this id in the shared lists, the presenter and every list entry,
     * then redraws the arrows and counters for the card.
     */
    public void revertCardFromIKnowList(MemoCardModel model) {

        SavedData.knownCardIds.remove(model.getMemoCardId());
        SavedData.learnedCardIds.remove(model.getMemoCardId());
        learnPresenter.revertCardFromIKnowList(model);

        model.setMemorized(false);
        for (MemoCardModel card : SavedData.map) {
            if (card.getMemoCardId().equals(model.getMemoCardId())) {
                card.setMemorized(false);
            }
        }
        chooseColor(model);
        setTitleCount();
    }

    /**
     * Removes only the difficult mark; the known state stays as it is. The arrows and counters are
     * redrawn afterwards.
     */
    public void revertCardFromDifficultList(MemoCardModel model) {
        SavedData.difficultCardIds.remove(model.getMemoCardId());
        learnPresenter.revertCardFromDifficultList(model);

        model.setRepeatMoreOften(false);
        for (MemoCardModel card : SavedData.map) {
            if (card.getMemoCardId().equals(model.getMemoCardId())) {
                card.setRepeatMoreOften(false);
            }
        }
        chooseColor(model);
        setTitleCount();
    }

    @Override
    public void removeCard(MemoCardModel model) {
    }


    /**
     * The flag is set before navigating so that the following onPause keeps the banner visible; if
     * navigation throws, the flag is cleared again.
     */
    @Override
    public void showEditDialog(MemoCardModel card) {
        try {
            isShowingEditScreen = true;
            startWithPopTo(MemowordFragment.newInstance(card.getMemoCardId(), this), getClass(), false);
        } catch (Exception e) {
            e.printStackTrace();
            isShowingEditScreen = false;
        }
    }

    //To change card's data without reloading
    @Override
    public void setCard(MemoCardModel card) {
        adapter.updateCard(card);
    }

    /**
     * Stores the card so that the InfoFragment's setNote callback knows which card receives the
     * edited note.
     */
    @Override
    public void showNoteDialog(MemoCardModel model) {
        cardToUpdateNote = model;
        InfoFragment infoFragment = InfoFragment.newInstance(this, model.getTextFrom(), model.getNote());
        infoFragment.show(requireActivity().getSupportFragmentManager().beginTransaction(), "info");
        addDialog(infoFragment);
    }

    /**
     * Saves the note to the database and refreshes the page in place. A call with no pending card
     * does nothing.
     */
    @Override
    public void setNote(String note) {
        if (cardToUpdateNote != null) {
            cardToUpdateNote.setNote(note);
            memoCardDBHelper.update(cardToUpdateNote);
            adapter.updateCard(cardToUpdateNote);
            cardToUpdateNote = null;
        }
    }

    /**
     * Created in onActivityResult once the TTS data check passes and shut down in onDestroy; stays
     * null while TTS is unavailable.
     */
    TextToSpeech repeatTTSLearn = null;

    /**
     * Decides whether a side of the card is spoken, based on the card mode, the side (isTextFrom)
     * and whether a swipe triggered it; newlines become spaces first. LEARNING_MODE speaks only
     * the to side and BASE_MODE only the from side. MIX_MODE depends on round parity: on a swipe
     * the from side is spoken in even rounds and the to side in odd rounds, and without a swipe
     * the other way round. COMPLEX_MODE speaks the from side in round 0, the to side in round 1,
     * and follows the MIX rule in rounds 2 and 3.
     */
    public void speak(String message, boolean isTextFrom, boolean isSwipe) {

        Timber.d("speak() message=" + message);

        if (RememberFragment.cardMode != null) {
            if (repeatTTSLearn != null) {
                message = message.replaceAll("\n", " ");
                switch (RememberFragment.cardMode) {
                    case LEARNING_MODE:
                        if (!isTextFrom) {
                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                        }
                        break;
                    case BASE_MODE:
                        if (isTextFrom) {
                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                        }
                        break;

                    case MIX_MODE:
                        if (isSwipe) {
                            if (isTextFrom) {
                                if (SavedData.round % 2 == 0) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            } else {
                                if (SavedData.round % 2 != 0) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } else {
                            if (isTextFrom) {
                                if (SavedData.round % 2 != 0) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            } else {
                                if (SavedData.round % 2 == 0) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        }
                        break;

                    case COMPLEX_MODE:
                        switch (SavedData.round) {
                            case 0: {
                                if (isTextFrom) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                                break;
                            }
                            case 1: {
                                if (!isTextFrom) {
                                    repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                }
                                break;
                            }
                            case 2:
                            case 3: {
                                if (isSwipe) {
                                    if (isTextFrom) {
                                        if (SavedData.round % 2 == 0) {
                                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    } else {
                                        if (SavedData.round % 2 != 0) {
                                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                } else {
                                    if (isTextFrom) {
                                        if (SavedData.round % 2 != 0) {
                                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    } else {
                                        if (SavedData.round % 2 == 0) {
                                            repeatTTSLearn.speak(message, TextToSpeech.QUEUE_FLUSH, null);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }



    /**
     * Turns the current profile's from-language into a Locale through LocaleUtility; returns null
     * when there is no current profile.
     */
    public Locale tet() {
        LangProfileModel langModel = langProfileDBHelper.getCurrentProfile();
        if (langModel == null) return null;
        LanguageModel lang = languageDBHelper.getLanguageById(langModel.getLanguageFromId());
        String localeStr = lang.getIsoCode();

        Locale locale = LocaleUtility.getLocal(localeStr);
        return locale;

    }

    /**
     * Same lookup as tet, but returns the raw ISO code string.
     */
    public String tetIso() {
        LangProfileModel langModel = langProfileDBHelper.getCurrentProfile();
        if (langModel == null) return null;
        LanguageModel lang = languageDBHelper.getLanguageById(langModel.getLanguageFromId());
        String localeStr = lang.getIsoCode();

        return localeStr;

    }

    /**
     * Language model for the current profile's to-language, or null when there is no current
     * profile.
     */
    private LanguageModel getLangToModel() {
        LangProfileModel langModel = langProfileDBHelper.getCurrentProfile();
        if (langModel == null) return null;
        LanguageModel lang = languageDBHelper.getLanguageById(langModel.getLanguageToId());
        return lang;

    }

    /**
     * Locale of the to-language, or null when it cannot be found.
     */
    public Locale tat() {
        LanguageModel lang = getLangToModel();
        if (lang == null) return null;
        String localeStr = lang.getIsoCode();

        Locale locale = LocaleUtility.getLocal(localeStr);
        return locale;

    }

    public String tatIso() {
        LanguageModel lang = getLangToModel();
        if (lang == null) return null;
        String localeStr = lang.getIsoCode();
        return localeStr;
    }


    /**
     * On a successful engine start the to-language is applied: API 21 and later use the ISO code
     * through Locale.forLanguageTag, older versions (or a missing code) use the Locale from tat.
     * On failure no language is set.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale localeTo = tat();
            tet();
            String iso = tatIso();
            tetIso();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && iso != null) {
                Log.d("LANGUAGE", "localeStr learn lang " + iso);
                repeatTTSLearn.setLanguage(Locale.forLanguageTag(iso));
            } else if (localeTo != null) {
                Log.d("LANGUAGE", "localeStr learn " + localeTo.getDisplayLanguage());
                repeatTTSLearn.setLanguage(localeTo);
            }
        }
    }

    /**
     * Looks up the to-language only once per view and asks LangsToSpeech whether the current
     * engine can voice it.
     */
    public boolean needShowSpeakBtns() {
        if (cachedLangModel == null) {
            cachedLangModel = getLangToModel();
        }

        return LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, cachedLangModel);
    }

    /**
     * Shows the voice warning when a to-language exists, is flagged by isVoiceAnd, and fails the
     * older availability check; the settings choice opens the voice info dialog. Returns true so
     * that the caller stops.
     */
    public boolean showWarningDialogIfNeeded() {

        LanguageModel langToModel = getLangToModel();
        if (langToModel != null && false == LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn, langToModel) && langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(), new SubCheckerDialog.VoiceWarningListener() {
                @Override
                public void onOkClick() {

                }

                @Override
                public void onGoToSettings() {
                    LearnInfoDialogFragment.newInstance("Voice_info").show(getChildFragmentManager(), "VoiceInfoDialog");
                }
            });
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Request code TTS", "code: " + requestCode);
        // Request code 0 matches the check started in startTextToSpeech. If voice data passes, the
        // engine is created with this fragment as its init listener. Otherwise the install-data
        // activity is started, but only when some app can handle that intent.
        if (requestCode == 0) {    //проверка доступности TTS (text-to-speech)
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                repeatTTSLearn = new TextToSpeech(getContext(), this);
            } else {
                if (getActivity() != null) {
                    PackageManager pm = getActivity().getPackageManager();
                    Intent installTTSIntent = new Intent();
                    installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    if (pm.resolveActivity(installTTSIntent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        startActivity(installTTSIntent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels pending auto-swipe steps, releases the TTS engine and disposes the Rx subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (repeatTTSLearn != null) {
            repeatTTSLearn.stop();
            repeatTTSLearn.shutdown();
        }
        mDisp.clear();
    }

    /**
     * If no activity handles the TTS check, only an error is logged and repeatTTSLearn stays null.
     */
    private void startTextToSpeech() {
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkIntent, 0);
        } catch (ActivityNotFoundException e) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + e.fillInStackTrace());
        }
    }

    /**
     * Static session state shared by every LearnFragment instance, so a recreated fragment
     * continues the same round. initData fills it only while map is null, and clearFields (called
     * by reloadCurrentFragment) starts a new session.
     */
    public static class SavedData {

        /**
         * Cards of the current round in display order; memorized cards are removed at round end.
         */
        public static ArrayList<MemoCardModel> map;
        /**
         * Index of the current card; -1 means not set yet.
         */
        public static int position = -1;
        public static int uniqueCountOfCards;
        /**
         * Round counter that drives the speech rules in speak; COMPLEX_MODE keeps it within 0 to
         * 3.
         */
        public static int round;
        public static List<String> difficultCardIds;
        public static List<String> knownCardIds;
        public static List<String> learnedCardIds;

        /**
         * Setting map to null is what makes the next initData reload from the presenter.
         * difficultCardIds stays null until initData assigns the presenter's list, while the known
         * and learned lists start empty.
         */
        public static void clearFields() {
            map = null;


            difficultCardIds = null;
            knownCardIds = new ArrayList<>();
            learnedCardIds = new ArrayList<>();

            position = -1;
            uniqueCountOfCards = 0;
            round = 0;
        }

        /**
         * True only for a non-null, non-empty card list.
         */
        public static boolean hasData() {
            return map != null && map.size() > 0;
        }

    }

    @OnClick(R.id.current_card_holder)
    void onCurrentCardHolderClick() {

        DialogInterface.OnDismissListener listener = dialog -> {
            return;
        };
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.popup_64_text, 0, R.drawable.ic_exclamation);
    }

    @OnClick(R.id.learned_holder)
    void onLearnedHolderClick() {

        DialogInterface.OnDismissListener listener = dialog -> {
            return;
        };
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.pop_65_main, R.string.pop_65_secondary, R.drawable.ic_exclamation);
    }

    /**
     * The first press shows an explanation dialog whose action opens the preview; later presses
     * open the preview directly.
     */
    @OnClick(R.id.update_list)
    void onUpdateListClick() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_update_list", true)) {

            sharedPreferencesHelper.saveBooleanValueByKey("is_first_update_list", false);
            AlertDialog dialog = SubCheckerDialog.getDialogFirstUpdateClick(getContext(), this::showPreviewInfoAboutSelectedSets, false);
            dialog.show();
            addDialog(dialog);
        } else {
            Log.d("LearnFragment", "onUpdateListClick");
            showPreviewInfoAboutSelectedSets();
        }

    }

    /**
     * One-time hint controlled by its own preference key; after the first display it is never
     * shown again.
     */
    private void onLeftArrowClick() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_left", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_left", false);
            DialogInterface.OnDismissListener listener = dialog -> {

                return;
            };
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.popup_69_text_1, R.string.popup_69_text_2, R.drawable.ic_exclamation);
        }
    }

    private void onRightArrowClick() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_right", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_right", false);
            DialogInterface.OnDismissListener listener = dialog -> {

                return;
            };
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.popup_69_text_1, R.string.popup_69_text_2, R.drawable.ic_exclamation);

        }
    }

    /**
     * Clears the shared session, then replaces this fragment with a new LearnFragment whose
     * initData loads the cards again. Any failure is ignored.
     */
    void reloadCurrentFragment() {

        try {
            SavedData.clearFields();

            Log.d("LearnFragment", "reloadCurrentFragment() -> map=" + SavedData.map);
            startWithPop(new LearnFragment());
        } catch (Throwable t) {

        }

    }

    /**
     * If the selected sets contain no words, only an info dialog is shown. Otherwise a
     * non-cancelable preview dialog lists the counts, card mode, shuffle state and set names.
     * Every exit rebuilds the screen, either directly or after the set selector's callback, except
     * the two settings icons: they open NewRememberingModesFragment, and returning from it
     * triggers the reload in onHiddenChanged.
     */
    public void showPreviewInfoAboutSelectedSets() {
        PreviewInfoSelectedSetDO preview = learnPresenter.getPreviewInfoAboutSelectedSet();
        if (preview.getAllWordsInGeneralCount() == 0) {

            DialogInterface.OnDismissListener listener = dialog -> dialog.dismiss();
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), listener, R.string.set_is_empty, 0);

            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_preview_about_sets, null);
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        LinearLayout button_learning = dialogView.findViewById(R.id.save_btn);
        CustomTextView information_about_sets = dialogView.findViewById(R.id.general_info_text_view);
        LinearLayout value_from_same_set_holder = dialogView.findViewById(R.id.value_from_same_set_holder);
        FrameLayout measure_layout = dialogView.findViewById(R.id.measure_layout);
        ConstraintLayout dialog_holder = dialogView.findViewById(R.id.dialog_holder);
        ImageView close_btn = dialogView.findViewById(R.id.close_btn);
        RecyclerView sets_recycler_view = dialogView.findViewById(R.id.sets_recycler_view);
        TextView switching_several_sets_text_view = dialogView.findViewById(R.id.displaying_sides_mode_text_view);
        TextView random_mode_text_view = dialogView.findViewById(R.id.shuffle_mode_text_view);
        PreviewAboutDetailsView preview_about_details_view = dialogView.findViewById(R.id.preview_about_details_view);
        CustomTextView title = dialogView.findViewById(R.id.title);
        ImageView image_view_from_sets_settings = dialogView.findViewById(R.id.image_view_from_sets_settings);
        ImageView image_view_from_sets_settings_two = dialogView.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView image_view_sostav_settings = dialogView.findViewById(R.id.image_view_sostav_settings);
        CustomTextView text_view_button_title = dialogView.findViewById(R.id.text_view_button_title);
        View view3 = dialogView.findViewById(R.id.view3);

        // Runs after layout, when heights are known. If the content is shorter than the dialog,
        // the list wraps its content and view3 is left unconstrained at the bottom. Otherwise the
        // list height becomes 0 (match constraints) and view3 is pinned to the dialog bottom, so
        // the list scrolls inside the available space.
        dialog_holder.post(() -> {
            int dialogHeight = dialog_holder.getHeight();
            int valueHeight = measure_layout.getHeight();
            ConstraintLayout.LayoutParams view3_params = (ConstraintLayout.LayoutParams) view3.getLayoutParams();

            if (valueHeight < dialogHeight) {
                sets_recycler_view.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                view3_params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                view3.setLayoutParams(view3_params);

            } else {
                sets_recycler_view.getLayoutParams().height = 0;
                view3_params.bottomToBottom = dialog_holder.getId();
                view3.setLayoutParams(view3_params);

            }
        });

        title.setText(getString(R.string.learn));
        preview_about_details_view.setDetails(preview.getKnownWordsCount(),
                preview.getDifficultWordsCount(),
                preview.getAllWordsCount(),
                preview.getAllPhrasesCount());
        information_about_sets.setText(String.valueOf(preview.getAllWordsInGeneralCount()));
        value_from_same_set_holder.setVisibility(View.GONE);

        switching_several_sets_text_view.setText(getCardModeName(preview.getCardMode()));
        random_mode_text_view.setText(preview.isShuffleEnabled() ? getString(R.string.enabled) : getString(R.string.disabled));
        text_view_button_title.setText(getString(R.string.to_learn));

        PreviewInfoSetsAdapter adapater = new PreviewInfoSetsAdapter();
        adapater.setValues(preview.getMemoListNames());
        sets_recycler_view.setAdapter(adapater);
        sets_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));

        button_learning.setOnClickListener(view -> {

            reloadCurrentFragment();
            dialog.dismiss();
        });
        close_btn.setOnClickListener(view -> {
            reloadCurrentFragment();
            dialog.dismiss();

        });
        image_view_from_sets_settings.setOnClickListener(view -> {
            SelectSetDialog selectSetDialog = new SelectSetDialog(this, subscriptionType, () -> {
                reloadCurrentFragment();
                return null;
            });
            selectSetDialog.show();
            dialog.dismiss();
        });
        image_view_from_sets_settings_two.setOnClickListener(view -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });
        image_view_sostav_settings.setOnClickListener(view -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Works on a copy of RememberFragment.SelectedListIds, so unsaved ticks do not change it.
     * Apply takes the selected lists whose product id equals 8 and passes the first (or null) to
     * checkSubsAndProductId; only if that passes is the selection committed, the cached card list
     * and learn data cleared, and the screen reloaded.
     */
    @Deprecated
    private void showSelectionOfListDialog() {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_selection_of_list, null);
        dialog.setView(dialogView);

        dialog.setOnShowListener(new OwnShowListener(dialog));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));

        ImageView close_btn = dialogView.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(view -> dialog.dismiss());

        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
        LinearLayoutManager man = new LinearLayoutManager(getContext());

        List<String> selectedIds = new ArrayList<>(RememberFragment.SelectedListIds);

        SelectRememberListAdapter adapter = new SelectRememberListAdapter(RememberFragment.listsForSelect, selectedIds);
        recyclerView.setLayoutManager(man);
        recyclerView.setAdapter(adapter);

        LinearLayout apply_btn = dialogView.findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener((v) -> {

            List<MemoListModel> list = new ArrayList<>();
            for (MemoListModel memoListModel : RememberFragment.listsForSelect) {
                if (!selectedIds.contains(memoListModel.getMemoListId())) {
                    continue;
                }
                if (memoListModel.getProductId() != null && memoListModel.getProductId().equals(8)) {
                    list.add(memoListModel);
                }
            }

            if (!checkSubsAndProductId(subscriptionType, list.isEmpty() ? null : list.get(0)))
                return;

            RememberFragment.SelectedListIds.clear();
            RememberFragment.SelectedListIds.addAll(selectedIds);
            RememberFragment.cardModelList = null;

            ClearDBHelper.clearLearnData();
            reloadCurrentFragment();

            dialog.dismiss();
        });

        AutoCompleteTextView autoCompleteTextView = dialogView.findViewById(R.id.search_edit);

        // The filter runs on every change and again after the edit, using the field's current
        // text.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(autoCompleteTextView.getText());
            }
        });

        // Enter on key release hides the keyboard and runs the filter again; the event is not
        // consumed.
        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        hideSoftInput();
                        adapter.getFilter().filter(autoCompleteTextView.getText());
                    }
                }
                return false;
            }
        });

        dialog.show();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        dialog.getWindow().setLayout(width, height);

    }

    /**
     * Maps card mode values 1 to 4 to their display strings; any other value gives an empty
     * string.
     */
    public String getCardModeName(CardModes cardModes) {
        switch (cardModes.getValue()) {
            case 1:
                return getString(R.string.first_base_lng);
            case 2:
                return getString(R.string.first_learning_lng);
            case 3:
                return getString(R.string.mix_lng);
            case 4:
                return getString(R.string.comlex);
            default:
                return "";
        }
    }

    public void setShowFragmentListener(ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    @OnClick(2131231772)
    public void onMenuViewRightClick() {
    }

}
