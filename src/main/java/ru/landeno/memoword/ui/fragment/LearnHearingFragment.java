/*
 * Runs the learn-by-ear card session. A ViewPager shows the cards held in the static SavedData,
 * text-to-speech reads a closed card's target-language text aloud, and the upper and lower arrow
 * zones mark cards as memorized or difficult. initData fills SavedData from the presenter only
 * once, so later fragment instances resume the same deck and position. Each accepted page change
 * goes through setPosition, which records a viewing action, recolors the status arrows and updates
 * the counters. Landing on the index one past the last card ends a round: memorized cards are
 * dropped, the rest are reshuffled and the session restarts at the first card.
 */
package ru.landeno.memoword.ui.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.LearnHearingAdapter;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.listeners.LimitExhaustedListener;
import ru.landeno.memoword.helpers.listeners.OpenNewFragmentInterface;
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
import ru.landeno.memoword.presenter.LearnHearingPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.presenterinterface.LearnHearingInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;
import ru.landeno.memoword.ui.select_set_dialog.SelectSetDialog;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.CustomScroller;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

/**
 * Serves as its own text-to-speech init and utterance listener, as the callback target for the
 * note and edit screens it opens, and as the navigation listener for the limit dialog.
 */
public class LearnHearingFragment extends BaseCardFragment implements LearnHearingInterface, TextToSpeech.OnInitListener, EditNoteCallerInterface, EditCardCallerInterface, TextToSpeech.OnUtteranceCompletedListener, LimitExhaustedListener, OpenNewFragmentInterface {
    @BindView(R.id.learned_text)
    CustomTextView learnedView;
    @BindView(R.id.current_card_text)
    CustomTextView countCardView;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.learn_hearing_card_info)
    ImageView learnHearingCardInfo;
    @BindView(R.id.bottom_arrows)
    ConstraintLayout bottomArrows;
    @BindView(R.id.up_holder)
    ViewGroup holderUp;
    @BindView(R.id.full_arrow)
    ViewGroup full_arrow;
    @BindView(R.id.left_arrow)
    ImageView left_arrow;
    @BindView(R.id.up_arrow)
    ImageView up_arrow;
    @BindView(R.id.up_text)
    CustomTextView up_text;
    @BindView(R.id.up_cancel_status_text)
    CustomTextView up_cancel_status_text;
    @BindView(R.id.up_text_description)
    CustomTextView up_text_description;
    @BindView(R.id.down_arrow)
    ImageView down_arrow;
    @BindView(R.id.down_text)
    CustomTextView down_text;
    @BindView(R.id.down_cancel_status_text)
    CustomTextView down_cancel_status_text;
    @BindView(R.id.down_text_description)
    CustomTextView down_text_description;

    @InjectPresenter
    LearnHearingPresenter learnHearingPresenter;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;

    public static boolean limitDialogShowing = false;

    /**
     * Holds the timer from goNext and the fade-in subscription from setPosition; it is created in
     * onViewCreated and cleared in onDestroy.
     */
    CompositeDisposable mDisp;
    private ShowFragmentListener showFragmentListener;
    public static final String TAG = "LearnHearingFragment";
    private static final String ARG_IS_FROM_OTHER_VIEW = "LearnHearingFragment.isFromOtherView";
    private boolean isFromOtherView = false;

    /**
     * Speech engine that is recreated on each lazy init; it cannot speak until onInit reports
     * success.
     */
    TextToSpeech repeatTTSLearn = null;
    protected boolean isRepeatDifficultCards;

    private LearnHearingAdapter adapter;

    private Handler mHandler;

    /**
     * Y coordinates of the last touch down and touch up, shared by the upper and lower arrow touch
     * listeners to tell a tap from a drag up or down.
     */
    float arrowYDown;
    float arrowYUp;

    private int redColor;
    private int greenColor;
    private int greyColor;

    /**
     * Page-change animation length in milliseconds, handed to the custom scroller in goNext.
     */
    private final int mDurationScroll = 1000;
    /**
     * True while the edit screen opened by showEditDialog covers this fragment, so that onPause
     * and onHiddenChanged leave the ad banner alone.
     */
    private boolean isShowingEditScreen = false;

    @Override
    public void removeCard(MemoCardModel itemCard) {
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        Log.i("speak", "complete: " + utteranceId);
    }

    @Override
    public void limitReached() {
        Log.d("limit", "limitReached()");
    }

    @Override
    public void openWithPop(BaseFragment fragment) {
        Log.d("openListener", "openWithPop");
        // Navigation requested by the limit dialog replaces this fragment with the given one.
        startWithPop(fragment);
    }

    /**
     * Session state kept in static fields, so it outlives this fragment instance and a new
     * instance resumes the same deck. clearFields resets it, and reloadCurrentFragment relies on
     * that to force a fresh load. position stays -1 until a page has been selected.
     */
    public static class SavedData {
        /**
         * The deck in display order. Status changes update every entry whose card id matches, so
         * repeated entries stay in step.
         */
        public static ArrayList<MemoCardModel> map;
        public static List<String> difficultCardIds;
        public static List<String> knownCardIds;
        public static List<String> learnedCardIds;
        public static int position = -1;
        public static int uniqueCountOfCards;
        public static int round;

        /**
         * Leaves difficultCardIds null while the known and learned lists become empty lists;
         * initData fills difficultCardIds again from the presenter.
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
         * Counts only a deck that is non-null and non-empty; callers check it before indexing into
         * map.
         */
        public static boolean hasData() {
            return (map != null && map.size() > 0);
        }
    }

    private void initData() {
        // Builds the deck only when none is stored, so a recreated fragment keeps the current
        // session instead of reloading the cards.
        if (SavedData.map == null) {
            Log.d("initData", "LearnHearingFragment.SavedData.map == null");
            learnHearingPresenter.setFromOtherView(isFromOtherView);
            // Clearing first drops leftover counters, such as position and round, from an earlier
            // session before the new cards are loaded.
            SavedData.clearFields();
            List<MemoCardModel> cardList = learnHearingPresenter.getCardsForHearing(true, true);
            learnHearingPresenter.setCards(cardList);

            // If the presenter holds no cards, the fragment leaves and an "empty set" dialog
            // appears. Dismissing that dialog presses back once more, but only while the fragment
            // is still attached.
            if (learnHearingPresenter.isListEmpty()) {
                pop();

                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {
                    if (isAdded()) {
                        getActivity().onBackPressed();
                    }
                }, R.string.set_is_empty, 0);
                return;
            }

            // If getCardsForHearing returned nothing while the presenter's list is not empty, an
            // empty placeholder dialog is shown instead, and the fragment pops when it is
            // dismissed.
            if (cardList == null || cardList.isEmpty()) {
                showDialog(dialog -> {
                    pop();
                });

                RememberFragment.LastModeType = null;

                return;
            }

            RememberFragment.cardMode = learnHearingPresenter.getCardMode();
            isRepeatDifficultCards = learnHearingPresenter.isRepeatDifficultCards();
            SavedData.difficultCardIds = learnHearingPresenter.getDifficultCardIds();
            SavedData.knownCardIds = learnHearingPresenter.getKnownCardIds();
            SavedData.uniqueCountOfCards = learnHearingPresenter.getUniqueCountOfCards();
            SavedData.map = new ArrayList<>();
            // Each card takes its difficult and memorized flags from whether its id is in the
            // presenter's id lists, so the arrow colors match the stored status from the start.
            for (MemoCardModel memoCardModel : cardList) {
                memoCardModel.setRepeatMoreOften(SavedData.difficultCardIds.contains(memoCardModel.getMemoCardId()));
                memoCardModel.setMemorized(SavedData.knownCardIds.contains(memoCardModel.getMemoCardId()));

                SavedData.map.add(memoCardModel);
            }
        } else {
            Log.d("initData", "LearnHearingFragment.SavedData.map != null");
        }
    }

    private void addDifficul() {
    }

    /**
     * Set to uniqueCountOfCards when a round leaves the deck empty; it starts at 1.
     */
    private int learningCards = 1;

    private LimitReachedDialogFragment limitReachedDialogFragment;
    private SubscriptionType subscriptionType;

    public LearnHearingFragment() {
    }

    /**
     * onLazyInitView reads the flag and then resets it, so it applies once per argument bundle.
     */
    public static LearnHearingFragment newInstance(boolean isFromOtherView) {
        LearnHearingFragment fragment = new LearnHearingFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FROM_OTHER_VIEW, isFromOtherView);
        fragment.setArguments(args);
        return fragment;
    }

    public static LearnHearingFragment newInstance() {
        LearnHearingFragment fragment = new LearnHearingFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LearnHearingFragment androidFragment = null;
        if (savedInstanceState != null) {
            // When the fragment is restored, injection targets the fragment instance stored under
            // TAG in the saved state if the manager returns one; otherwise it targets this
            // instance.
            androidFragment = (LearnHearingFragment) getFragmentManager().getFragment(savedInstanceState, TAG);
        }
        Memoword.getInstance().getmAppComponent().inject(androidFragment == null ? this : androidFragment);

        // Falls back to TRIAL when no subscription type is stored. The value drives the ad banner
        // and the lock icon in the preview dialog.
        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        // The limit dialog must exist before any page change, because onPageSelected checks
        // isAdded on it.
        createLimitDialogFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.hicvp_new);
        viewPager.setAllowedSwipeDirection(Const.SwipeDirection.all);
        // Each view gets a fresh disposable container, and clearing the cached language makes
        // needShowSpeakBtns read the target language again.
        mDisp = new CompositeDisposable();

        cachedLangModel = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_hearing, container, false);
        ButterKnife.bind(this, view);
        mHandler = new Handler(Looper.getMainLooper());

        redColor = getResources().getColor(R.color.corner_red);
        greenColor = getResources().getColor(R.color.dark_green);
        greyColor = getResources().getColor(R.color.label_sample_answer_background);

        return view;
    }

    /**
     * Builds the session when the fragment is first shown. It reads the origin flag, starts
     * text-to-speech, loads the deck through initData, attaches the pager adapter and wires the
     * arrow gestures, then restores the saved page.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.d("onLazyInit", "LearnHearingFragment");

        if (getArguments() != null) {
            isFromOtherView = getArguments().getBoolean(ARG_IS_FROM_OTHER_VIEW, false);
            // Resetting the argument means a later lazy init of this same fragment treats it as
            // not opened from another view.
            getArguments().putBoolean(ARG_IS_FROM_OTHER_VIEW, false);
        }else {
            isFromOtherView = false;
        }
        learnHearingPresenter.setFromOtherView(isFromOtherView);

        // If the stored position lies beyond the deck, for example after the deck shrank at a
        // round end, the session restarts at 0.
        if (SavedData.hasData() && SavedData.position > SavedData.map.size()) {
            SavedData.position = 0;
        }
        redColor = getResources().getColor(R.color.corner_red);
        greenColor = getResources().getColor(R.color.dark_green);
        // The full arrow closes the session and clears the remembered mode type.
        full_arrow.setOnClickListener(v -> {
            RememberFragment.LastModeType = null;
            pop();
        });

        // Any earlier engine is shut down before a new one is made, so only one engine per
        // fragment is live; onInit runs once the new one is ready.
        if (repeatTTSLearn != null) repeatTTSLearn.shutdown();
        repeatTTSLearn = new TextToSpeech(getContext(), this);

        isRepeatDifficultCards = learnHearingPresenter.isRepeatDifficultCards();

        // initData runs before the adapter is created and before the pager is moved to
        // SavedData.position further down.
        initData();

        adapter = new LearnHearingAdapter(this, getContext());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On every scroll frame the pager is pinned back to SavedData.position, which is
                // the index last accepted by onPageSelected.
                viewPager.setCurrentItem(SavedData.position);
            }

            @Override
            public void onPageSelected(int position) {
                // While the presenter reports the viewing limit as used up, every page except the
                // first opens the limit dialog and the position is not saved, so the session does
                // not advance. A fresh dialog instance is created just before each show, and it is
                // shown only if the current one is neither added nor visible.
                boolean canOpen = learnHearingPresenter.checkIfShowingAvailable();
                if (!canOpen && position != 0) {
                    Log.d("dialogTest", "position changed");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                    if (!limitReachedDialogFragment.isAdded() && !limitReachedDialogFragment.isVisible()) {
                        try {
                            Log.d("dialogTest", "add");
                            createLimitDialogFragment();
                            limitReachedDialogFragment.show(fragmentTransaction, "LimitReachedDialogFragment");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Records the view of this card, or starts a new round when the index is one past
                // the last card.
                LearnHearingFragment.this.setPosition(position);

                // Counts every accepted page change of the session in shared preferences.
                int sessionViewsAmount = sharedPreferencesHelper.getIntValueByKey("session_card_views_learn_hearing");
                sessionViewsAmount++;
                sharedPreferencesHelper.saveIntValueByKey("session_card_views_learn_hearing", sessionViewsAmount);

                Log.d("itemPosition", "pos: " + position);
                try {
                    // The index one past the last card has no card of its own, and setPosition has
                    // already moved the pager to page 0.
                    if (!(position < SavedData.map.size()))
                        return;
                    MemoCardModel clickedCard = SavedData.map.get(position);
                    // A closed card is read aloud when its page arrives. Exceptions from the deck
                    // or the adapter are ignored.
                    if (clickedCard.isClosed()) {
                        LearnHearingFragment.this.speak(clickedCard.getTextTo());
                    }
                    adapter.updateDynamicVisibility(clickedCard);
                } catch (Exception e) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("stateTest", "" + state);
                // Once scrolling stops on the first page, pending adapter callbacks are dropped
                // and the adapter is set again on the next frame, which rebuilds the pages after a
                // round restart.
                if (state == ViewPager.SCROLL_STATE_IDLE && SavedData.position == 0) {
                    adapter.clearRunnableCallbacks();
                    viewPager.post(() -> viewPager.setAdapter(adapter));
                }
            }
        });

        // Shows the one-time arrow hint, then animates one page forward unless the adapter's last
        // page is already showing.
        right_arrow.setOnClickListener(view -> {
            onLeftArrowClick();
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });

        // Shows the one-time arrow hint, then animates one page back unless the first page is
        // already showing.
        left_arrow.setOnClickListener(view -> {
            onRightArrowClick();
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });

        // Upper arrow zone. Returning true on ACTION_DOWN keeps the gesture, so ACTION_UP also
        // arrives here. Screen Y grows downward. Example: down at 200 and up at 120 is a drag up;
        // for a card that is not memorized it calls onSwipeTop, and for a memorized card it plays
        // the second sound instead. A drag down works the other way round, and a tap with equal Y
        // always calls onSwipeTop.
        holderUp.setOnTouchListener((view, motionEvent) -> {
            if (SavedData.map == null || SavedData.map.isEmpty()) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    arrowYDown = motionEvent.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    arrowYUp = motionEvent.getY();
                    // A position of -1, before any page was selected, falls back to the first
                    // card.
                    MemoCardModel currentCard = SavedData.map.get(Math.max(SavedData.position, 0));
                    Log.d("arrowSwipe", "arrowYUp: " + arrowYUp + " arrowYDown: " + arrowYDown);
                    if (arrowYUp > arrowYDown) {
                        Log.d("arrowSwipe", "swipe to bottom");
                        if (!currentCard.isMemorized()) {
                            vibratorAndSound(false);
                        } else {
                            adapter.onSwipeTop(currentCard, SavedData.position);
                        }
                        return true;
                    } else {
                        if (arrowYUp == arrowYDown) {
                            adapter.onSwipeTop(currentCard, SavedData.position);
                            return true;
                        } else {
                            Log.d("arrowSwipe", "swipe to top");
                            if (!currentCard.isMemorized()) {
                                adapter.onSwipeTop(currentCard, SavedData.position);
                            } else {
                                vibratorAndSound(false);
                            }
                            return true;
                        }
                    }

                default:
                    return false;
            }
        });

        // Lower arrow zone, the mirror of the upper one for the difficult flag. A drag up calls
        // onSwipeBottom only when the card is already marked difficult, and a drag down only when
        // it is not; a tap always calls it, and the other cases play the second sound. Example:
        // down at 100 and up at 180 on a card not marked difficult calls onSwipeBottom.
        bottomArrows.setOnTouchListener((view, motionEvent) -> {
            if (SavedData.map == null || SavedData.map.isEmpty()) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    arrowYDown = motionEvent.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    arrowYUp = motionEvent.getY();
                    MemoCardModel currentCard = SavedData.map.get(Math.max(SavedData.position, 0));
                    if (arrowYUp < arrowYDown) {
                        if (currentCard.isRepeatMoreOften()) {
                            adapter.onSwipeBottom(currentCard, SavedData.position);
                        } else {
                            vibratorAndSound(false);
                        }
                        return true;
                    } else {
                        if (arrowYUp == arrowYDown) {
                            adapter.onSwipeBottom(currentCard, SavedData.position);
                            return true;
                        } else {
                            if (currentCard.isRepeatMoreOften()) {
                                vibratorAndSound(false);
                            } else {
                                adapter.onSwipeBottom(currentCard, SavedData.position);
                            }
                            return true;
                        }
                    }
                default:
                    return false;
            }
        });


        View.OnClickListener upClickListener = l -> {
            Log.d("arrowSwipe", "top button click");
            MemoCardModel currentCard = SavedData.map.get(Math.max(SavedData.position, 0));
            adapter.onSwipeTop(currentCard, SavedData.position);
        };

        holderUp.setOnClickListener(l -> adapter.onSwipeTop(SavedData.map.get(Math.max(SavedData.position, 0)), SavedData.position));

        bottomArrows.setOnClickListener(l -> adapter.onSwipeBottom(SavedData.map.get(Math.max(SavedData.position, 0)), SavedData.position));

        if (SavedData.hasData()) {
            // Returns the pager to the saved page when a deck exists.
            viewPager.setCurrentItem(SavedData.position);
        }
        setTitleCount();
        // The arrow colors start from card 0; setPosition recolors them on the next page change.
        if (SavedData.map != null && SavedData.map.size() > 0) {
            chooseColor(SavedData.map.get(0));
        }

        //showcase or tutorial
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_show_learn_showcase")) {
            // The tutorial runs only once, because its flag is cleared before it starts.
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_show_learn_showcase", false);
            showcase();
        }


        learnHearingCardInfo.setOnClickListener(v -> {
            // The info icon opens the learn-by-ear explanation dialog.
            LearnInfoDialogFragment dialog = LearnInfoDialogFragment.newInstance("LearnByEar_Info");
            dialog.show(getChildFragmentManager(), "learInfoDialog");
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("devuser-learnscreen", "OnResume");
        // Returning to this screen ends the edit-screen state and shows the banner for
        // subscription types that carry ads.
        isShowingEditScreen = false;
        if (subscriptionType.isAds() && getActivity() != null) {
            ((BaseActivity) getActivity()).showBanner();
            Log.d("devuser-learnscreen", "Showing ads");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("devuser-learnscreen", "onHiddenChanged: " + hidden);
        // The banner comes back when the fragment is unhidden, unless the edit screen still covers
        // it.
        if (!hidden && subscriptionType.isAds() && getActivity() != null && !isShowingEditScreen) {
            ((BaseActivity) getActivity()).showBanner();
        }
        // The preview dialog's mode buttons set this tag, so coming back from the modes screen
        // reloads the session from scratch.
        if (hidden == false && NewRememberingModesFragment.TAGForGoingBack == "RememberFragment") {
            reloadCurrentFragment();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("devuser-learnscreen", "OnPause");
        if (subscriptionType.isAds() && getActivity() != null) {
            // The banner stays up while the edit screen is open, so it is not hidden and shown
            // again around that navigation.
            if (!isShowingEditScreen) {
                ((BaseActivity) getActivity()).hideBanner();
                Log.d("devuser-learnscreen", "Hiding ads");
            } else {
                Log.d("devuser-learnscreen", "Not hiding ads: showing edit screen");
            }

        }
    }

    public void setShowFragmentListener(ShowFragmentListener listener) {
        this.showFragmentListener = listener;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void speak(String word) {
        Log.d("LearnHearingFragment", "speak() -> " + word);
        // Newlines become spaces, and the cleaned text also serves as the utterance id that
        // onUtteranceCompleted logs. QUEUE_FLUSH drops whatever the engine is still saying, so a
        // new card cuts off the previous one. This needs repeatTTSLearn to exist.
        String newWord = word.replaceAll("\n", " ");
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, newWord);
        repeatTTSLearn.speak(newWord, TextToSpeech.QUEUE_FLUSH, params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any speech and frees the engine, then drops the pending timer and fade-in
        // subscriptions.
        if (repeatTTSLearn != null) {
            repeatTTSLearn.stop();
            repeatTTSLearn.shutdown();
        }

        mDisp.clear();
    }

    /**
     * Undoes the memorized status. The id leaves both the known and learned lists, the presenter
     * reverts its stored status, and every deck entry with that id is unflagged before the arrows
     * and the learned counter are refreshed.
     */
    public void revertCardFromIKnowList(MemoCardModel card) {
        SavedData.knownCardIds.remove(card.getMemoCardId());
        SavedData.learnedCardIds.remove(card.getMemoCardId());
        learnHearingPresenter.revertCardFromIKnowList(card);
        card.setMemorized(false);
        for (MemoCardModel m : SavedData.map) {
            if (m.getMemoCardId().equals(card.getMemoCardId())) {
                m.setMemorized(false);
            }
        }
        chooseColor(card);
        setTitleCount();
    }

    /**
     * Undoes the difficult status in SavedData, in the presenter and on every deck entry with that
     * id, then refreshes the arrows and counters.
     */
    public void revertCardFromDifficultList(MemoCardModel card) {
        SavedData.difficultCardIds.remove(card.getMemoCardId());
        learnHearingPresenter.revertCardFromDifficultList(card);
        card.setRepeatMoreOften(false);
        for (MemoCardModel m : SavedData.map) {
            if (m.getMemoCardId().equals(card.getMemoCardId())) {
                m.setRepeatMoreOften(false);
            }
        }
        chooseColor(card);
        setTitleCount();
    }

    //  sound on swipe
    public void vibratorAndSound(boolean sound) {

        // Plays R.raw.first when sound is true and R.raw.second otherwise, each from a new thread.
        // The player stops and releases itself on completion, and nothing plays once the fragment
        // is detached.
        if (sound) {
            Thread t = new Thread(() -> {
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
            t.start();
        } else {
            Thread t = new Thread(() -> {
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
            t.start();
        }
    }

    public void updateCardWithIKnowList(MemoCardModel card) {
        // Does nothing until initData has filled every list.
        if (SavedData.difficultCardIds == null || SavedData.map == null || SavedData.knownCardIds == null || SavedData.learnedCardIds == null) {
            return;
        }
        // Ids are added to the known and learned lists only when absent, so repeated calls do not
        // inflate the learned counter.
        if (!SavedData.knownCardIds.contains(card.getMemoCardId())) {
            SavedData.knownCardIds.add(card.getMemoCardId());
        }
        if (!SavedData.learnedCardIds.contains(card.getMemoCardId())) {
            SavedData.learnedCardIds.add(card.getMemoCardId());
        }
        // A memorized card cannot stay difficult, so the difficult list and flag are cleared here.
        SavedData.difficultCardIds.remove(card.getMemoCardId());
        card.setRepeatMoreOften(false);
        card.setMemorized(true);
        for (MemoCardModel m : SavedData.map) {
            if (m.getMemoCardId().equals(card.getMemoCardId())) {
                m.setRepeatMoreOften(false);
                m.setMemorized(true);
            }
        }
        learnHearingPresenter.updateCardWithIKnowList(card.getMemoCardId());
    }

    /**
     * Marks a card difficult. Its id joins the difficult list once and leaves the known and
     * learned lists, the presenter stores the change, and every deck entry with that id gets the
     * matching flags. Unlike the revert methods, it does not refresh the colors or counters
     * itself.
     */
    public void updateCardWithRepeatList(MemoCardModel card) {
        if (SavedData.knownCardIds == null || SavedData.learnedCardIds == null || SavedData.map == null) return;
        if (!SavedData.difficultCardIds.contains(card.getMemoCardId())) {
            SavedData.difficultCardIds.add(card.getMemoCardId());
        }
        SavedData.knownCardIds.remove(card.getMemoCardId());
        SavedData.learnedCardIds.remove(card.getMemoCardId());
        learnHearingPresenter.updateCardWithDifficultList(card.getMemoCardId());
        card.setRepeatMoreOften(true);
        card.setMemorized(false);
        for (MemoCardModel m : SavedData.map) {
            if (m.getMemoCardId().equals(card.getMemoCardId())) {
                m.setRepeatMoreOften(true);
                m.setMemorized(false);
            }
        }
    }

    public void chooseColor(MemoCardModel card) {
        // Memorized is checked first, so a card with both flags shows a green upper arrow. A
        // difficult card shows a red lower arrow, and any other card shows both arrows grey.
        if (card.isMemorized()) {
            setColorForArrows(greenColor, Color.GRAY, true, false);
        } else {
            if (card.isRepeatMoreOften()) {
                setColorForArrows(Color.GRAY, redColor, false, true);
            } else {
                setColorForArrows(Color.GRAY, Color.GRAY, false, false);
            }
        }
    }

    /**
     * When a status is active, its arrow turns 180 degrees, the action text is swapped for the
     * cancel text, and the description becomes bold; in Android's Typeface styles, 1 is bold and 0
     * is normal.
     */
    private void setColorForArrows(int upColor, int downColor, boolean isMemorized, boolean isRepeatMoreOften) {
        int DOWN = 1;
        int MIDDLE = 0;

        up_text.setVisibility(isMemorized ? View.GONE : View.VISIBLE);
        up_cancel_status_text.setVisibility(isMemorized ? View.VISIBLE : View.GONE);
        up_arrow.setRotation(isMemorized ? 180 : 0);
        up_text_description.setTextColor(upColor);
        up_text_description.setTypeface(null, isMemorized ? DOWN : MIDDLE);

        down_text.setVisibility(isRepeatMoreOften ? View.GONE : View.VISIBLE);
        down_cancel_status_text.setVisibility(isRepeatMoreOften ? View.VISIBLE : View.GONE);
        down_arrow.setRotation(isRepeatMoreOften != true ? 0 : 180);
        down_text_description.setTextColor(downColor);
        down_text_description.setTypeface(null, isRepeatMoreOften != true ? MIDDLE : DOWN);
    }

    /**
     * Returns true only on the very first call, after showing the one-time swipe-up hint. The
     * preference defaults to true, so a fresh install counts as the first time.
     */
    public boolean onSwipeUp() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_swipe_up", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_swipe_up", false);
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

            }, R.string.dialog_first_swipe_up_1, R.string.dialog_first_swipe_up_2, R.drawable.ic_exclamation);
            return true;
        }

        return false;
    }

    /**
     * Returns true only on the very first call, after showing the one-time swipe-down hint.
     */
    public boolean onSwipeDown() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_swipe_down", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_swipe_down", false);
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

            }, R.string.dialog_first_swipe_down_1, R.string.dialog_first_swipe_down_2, R.drawable.ic_exclamation);
            return true;
        }

        return false;
    }

    public void goNext() {
        Log.d("goNext", "goNext()");
        // setting new scroller for custom speed
        try {
            // Replaces the pager's private scroller through reflection with one lasting
            // mDurationScroll milliseconds. If the field is missing or inaccessible, the default
            // scroller stays.
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            CustomScroller customScroller = new CustomScroller(viewPager.getContext(), mDurationScroll);
            scroller.set(viewPager, customScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {

        }

        // After a 500 ms pause, on the main thread, moves one page forward unless the last page is
        // already showing. The subscription is held in mDisp so that onDestroy cancels it.
        mDisp.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(x -> {
                    if (viewPager.getCurrentItem() < adapter.getCount() - 1) {

                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

                    }
                    return true;
                })
                .subscribe());

    }

    @Override
    public void showEditDialog(MemoCardModel card) {
        try {
            // The flag is set before navigating so that onPause keeps the banner up, and it is
            // reset if the navigation throws.
            isShowingEditScreen = true;
            startWithPopTo(MemowordFragment.newInstance(card.getMemoCardId(), this), this.getClass(), false);
        }catch (Exception e) {
            e.printStackTrace();
            isShowingEditScreen = false;
        }
    }

    @Override
    public void setCard(MemoCardModel card) {
        adapter.updateCard(card);
    }

    /**
     * The card whose note dialog is open; showNoteDialog sets it, and setNote consumes and clears
     * it.
     */
    MemoCardModel cardToUpdateNote;


    @Override
    public void showNoteDialog(MemoCardModel card) {
        cardToUpdateNote = card;
        InfoFragment infoFragment = InfoFragment.newInstance(this, card.getTextFrom(), card.getNote());
        infoFragment.show(this.requireActivity().getSupportFragmentManager().beginTransaction(), "info");
        addDialog(infoFragment);
    }

    @Override
    public void setNote(String note) {
        // Saves the note only when a note dialog was opened, writes the card through the card
        // helper and refreshes its page. Clearing the field turns a second call without a new
        // dialog into a no-op.
        if (cardToUpdateNote != null) {
            cardToUpdateNote.setNote(note);
            memoCardDBHelper.update(cardToUpdateNote);
            adapter.updateCard(cardToUpdateNote);
            cardToUpdateNote = null;
        }
    }


    private void setPosition(int position) {
        // Saves the selected index along with a VIEWING action. For the index one past the last
        // card this call does nothing, because savePosition ignores indices that are not below the
        // deck size.
        savePosition(position, true);

        // A round ends here. Example with 5 cards: index 5 raises round by one, saves position 0
        // without an action and jumps the pager back. refillCardsList then runs synchronously
        // inside subscribe, before the first card is read aloud if it is closed.
        if (position == SavedData.map.size()) {
            SavedData.round++;
            savePosition(0, false);
            viewPager.setCurrentItem(0, true);

            Completable.fromAction(this::refillCardsList).doOnComplete(() -> {
                try {
                    if (SavedData.map.get(0).isClosed()) {
                        LearnHearingFragment.this.speak(SavedData.map.get(0).getTextTo());
                    }
                } catch (Exception ignore) {
                }
            }).subscribe();

            // The pager fades out over 100 ms while the pages rebuild. It fades back in when the
            // adapter's first instantiation after this point is page 0.
            viewPager.animate()
                    .alpha(0f)
                    .setDuration(100)
                    .start();

            mDisp.add(adapter.onCardInstantiatedSubject.take(1).filter(index -> index == 0).subscribe(o -> viewPager.animate()
                    .alpha(1f)
                    .setDuration(100)
                    .start()));
            position = 0;
        }

        // Recoloring is skipped when the round end emptied the deck.
        if (SavedData.hasData()) {
            chooseColor(SavedData.map.get(getPosition(position)));
        }

        setTitleCount();
    }

    private void onLeftArrowClick() {
        // A one-time hint stored under its own preference key; it shows the same texts as
        // onRightArrowClick.
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_left", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_left", false);
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

            }, R.string.popup_69_text_1, R.string.popup_69_text_2, R.drawable.ic_exclamation);
        }
    }

    private void onRightArrowClick() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_right", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_right", false);

            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

            }, R.string.popup_69_text_1, R.string.popup_69_text_2, R.drawable.ic_exclamation);
        }
    }

    public void setTitleCount() {
        try {
            // The integers are added before the string join, so position 2 in a deck of 10 gives
            // "3/10" and position -1 gives "0/10". The learned text is the learned ids over the
            // unique cards. Any failure, such as a null deck before initData, leaves the texts as
            // they were.
            String count = 1 + SavedData.position + "/" + SavedData.map.size();
            countCardView.setText(count);

            String learnedCount = SavedData.learnedCardIds.size() + "/" + SavedData.uniqueCountOfCards;
            learnedView.setText(learnedCount);
        } catch (Throwable ignored) {
        }
    }

    private void showcase() {
        // After the adapter's flip demo on card 0, the pager scrolls right by 35% of its width and
        // back over 1600 ms, and the repeated middle value holds it there. Example: a width of
        // 1000 px gives the keyframes 0, 350, 350, 350, 0. Frames are skipped once the fragment is
        // detached.
        adapter.flipcardShowcase(0, () -> {
            int swipeTo = (int) (viewPager.getMeasuredWidth() * 0.35d);
            ValueAnimator moveRight = ValueAnimator.ofInt(0, swipeTo, swipeTo, swipeTo, 0);
            moveRight.setDuration(1600);
            moveRight.setInterpolator(new AccelerateDecelerateInterpolator());
            moveRight.addUpdateListener(valueAnimator -> {
                if (isAdded())
                    viewPager.scrollTo((Integer) valueAnimator.getAnimatedValue(), 0);
            });
            moveRight.start();
        });
    }

    /**
     * Shows an empty placeholder dialog through the activity's fragment manager, registers it with
     * addDialog and runs the listener when it is dismissed. Nothing happens without an activity.
     */
    private void showDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (getActivity() == null) {
            return;
        }
        EmptyFragment loadingDialog = EmptyFragment.newInstance();
        loadingDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
        addDialog(loadingDialog);
        loadingDialog.setOnDismissListener(onDismissListener);
    }


    @Override
    public void onInit(int status) {
        // On success, sets the completion listener and the speech language, then reads the current
        // card aloud if it is closed.
        if (status == TextToSpeech.SUCCESS) {
            Log.d("speak", "initialization success");
            repeatTTSLearn.setOnUtteranceCompletedListener(this);

            final Locale toLocale = tat();
            final Locale fromLocale = tet();
            final String languageTo = tatIso();
            String languageFrom = tetIso();

            // From Lollipop on, the target language's ISO tag is parsed with
            // Locale.forLanguageTag; earlier versions use the Locale from LocaleUtility when one
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && languageTo != null) {
                Log.d("LANGUAGE", "localeStr learn lang " + languageTo);
                Log.d("speak", "set language if >= Build.VERSION_CODES.LOLLIPOP ");

                Locale locale = Locale.forLanguageTag(languageTo);
                repeatTTSLearn.setLanguage(locale);
            }else if (toLocale != null) {
                Log.d("LANGUAGE", "localeStr learn " + toLocale.getDisplayLanguage());
                Log.d("speak", "set language");
                repeatTTSLearn.setLanguage(toLocale);
            }


            if (!SavedData.hasData()) {
                return;
            }
            // A position of -1 means no page has been selected yet, so the first card is read
            // instead.
            if (SavedData.position >= 0) {
                if (SavedData.map.get(SavedData.position).isClosed()) {
                    speak(SavedData.map.get(SavedData.position).getTextTo());
                }
            } else {
                if (SavedData.map.get(0).isClosed()) {
                    speak(SavedData.map.get(0).getTextTo());
                }
            }
        }
    }

    /**
     * Target language model cached per view; onViewCreated resets it.
     */
    private LanguageModel cachedLangModel = null;

    /**
     * Asks LangsToSpeech whether the current engine can speak the cached target language.
     */
    public boolean needShowSpeakBtns() {
        if (cachedLangModel == null) {
            cachedLangModel = getLangToModel();
        }
        return LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, cachedLangModel);
    }

    public boolean showWarningDialogIfNeeded() {
        LanguageModel langToModel = getLangToModel();
        // Shows the voice warning only for a known target language that the older availability
        // check rejects and whose model has isVoiceAnd set. Returns whether the warning was shown,
        // and "go to settings" opens the voice info dialog.
        if (langToModel != null && !LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn, langToModel) && langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(), new SubCheckerDialog.VoiceWarningListener() {
                @Override
                public void onGoToSettings() {
                    LearnInfoDialogFragment voiceDialog = LearnInfoDialogFragment.newInstance("Voice_info");
                    voiceDialog.show(getChildFragmentManager(), "VoiceInfoDialog");
                }

                @Override
                public void onOkClick() {

                }
            });
            return true;
        }
        return false;
    }

    @Nullable
    public Locale tet() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) {
            return null;
        }
        LanguageModel languageModel = languageDBHelper.getLanguageById(langProfileModel.getLanguageFromId());
        return LocaleUtility.getLocal(languageModel.getIsoCode());
    }

    @Nullable
    public String tetIso() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) {
            return null;
        }
        LanguageModel languageModel = languageDBHelper.getLanguageById(langProfileModel.getLanguageFromId());
        return languageModel.getIsoCode();
    }

    @Nullable
    private LanguageModel getLangToModel() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) {
            return null;
        }
        return languageDBHelper.getLanguageById(langProfileModel.getLanguageToId());
    }

    @Nullable
    public Locale tat() {
        LanguageModel languageModel = getLangToModel();
        if (languageModel == null) {
            return null;
        }
        return LocaleUtility.getLocal(languageModel.getIsoCode());
    }

    @Nullable
    public String tatIso() {
        LanguageModel languageModel = getLangToModel();
        if (languageModel == null) {
            return null;
        }
        return languageModel.getIsoCode();
    }

    public void savePosition(int pos, boolean writeAction) {
        // Indices that are not below the deck size are ignored, which makes the past-the-end page
        // a no-op here. With writeAction, the card's view is recorded as a VIEWING action in
        // LEARNING_HEAR mode.
        if (pos < SavedData.map.size()) {
            SavedData.position = pos;
            if (writeAction) {
                String cardId = SavedData.map.get(pos).getMemoCardId();
                learnHearingPresenter.writeActionToDb(cardId, null, ActionTypes.VIEWING, LearnModes.LEARNING_HEAR);

            }
        }
    }

    /**
     * Removes memorized cards, shuffles the rest when the presenter's shuffle setting is on, and
     * closes every card so each one is heard again.
     */
    private void refillCardsListOnRoundEnd() {
        removeLearnCards();
        addDifficul();
        shuffleAll();
        for (MemoCardModel card : SavedData.map) {
            card.setClosed(true);
        }

        // Nothing left means the session is finished. learningCards takes the unique count, the
        // static hearing and auto-play caches in RememberPresenter are reset, the congratulations
        // dialog appears, the stored learn-by-ear data is cleared and the pages are refreshed.
        if (SavedData.map.size() == 0) {
            setLearningCards(SavedData.uniqueCountOfCards);
            RememberPresenter.settingsHashCodeHearing = 0;
            RememberPresenter.savedCardsHearingList = new ArrayList<>();
            RememberPresenter.settingsHashCodeAutoPlay = 0;
            RememberPresenter.savedCardsAutoPlayList = new ArrayList<>();
            showCongratulationsDialogHearing(false);
            ClearDBHelper.clearLearnData(RememberModeType.LearnHearing);
            adapter.notifyDataSetChanged();
        }

    }

    private void refillCardsList() {
        // Runs the finish steps directly when the deck is already empty; otherwise every mode
        // refills the deck the same way.
        if (SavedData.map.size() == 0) {
            setLearningCards(SavedData.uniqueCountOfCards);
            RememberPresenter.settingsHashCodeHearing = 0;
            RememberPresenter.savedCardsHearingList = new ArrayList<>();
            RememberPresenter.settingsHashCodeAutoPlay = 0;
            RememberPresenter.savedCardsAutoPlayList = new ArrayList<>();
            showCongratulationsDialogHearing(false);
            ClearDBHelper.clearLearnData(RememberModeType.LearnHearing);
            adapter.notifyDataSetChanged();
            return;
        }
        switch (RememberFragment.cardMode) {
            case LEARNING_MODE:
                refillCardsListOnRoundEnd();
                break;
            case BASE_MODE:
                refillCardsListOnRoundEnd();
                break;
            case MIX_MODE:
                refillCardsListOnRoundEnd();
                break;
            case COMPLEX_MODE:
                refillCardsListOnRoundEnd();
                // In COMPLEX_MODE, a round counter that reaches a multiple of 4 goes back to 2.
                // Because setPosition adds 1 before each refill, the counter runs 1, 2, 3, then 4
                // becomes 2, and afterwards it cycles between 2 and 3.
                if (SavedData.round % 4 == 0) {
                    SavedData.round = 2;
                }
                break;
            default:
                refillCardsListOnRoundEnd();
                break;
        }
        adapter.notifyDataSetChanged();
    }


    private int getPosition(int position) {
        // Maps the past-the-end index to 0 and returns any other index unchanged.
        return position == SavedData.map.size() ? 0 : position;
    }

    private void removeLearnCards() {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = SavedData.map.size() - 1; i >= 0; i--) {
            if (SavedData.map.get(i).isMemorized()) {
                SavedData.map.remove(i);
            }
        }
    }

    private void shuffleAll() {
        if (learnHearingPresenter.isShuffleCards()) {
            Collections.shuffle(SavedData.map);
        }
    }

    /**
     * Number of cards reported as being learned; it is set to the unique count when a round
     * empties the deck.
     */
    public void setLearningCards(int learningCards) {
        this.learningCards = learningCards;
    }

    public int getLearningCards() {
        return learningCards;
    }

    @OnClick(R.id.update_list)
    void onUpdateListClick() {
        // The first click shows an explanation dialog whose action opens the preview; later clicks
        // open the preview directly.
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_update_list", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_update_list", false);
            AlertDialog dialog = SubCheckerDialog.getDialogFirstUpdateClick(getContext(), this::showPreviewInfoAboutSelectedSets, false);
            dialog.show();
            addDialog(dialog);
        } else {
            showPreviewInfoAboutSelectedSets();
        }
    }

    public void showPreviewInfoAboutSelectedSets() {
        // Shows the learn-by-ear preview of the selected sets: the known, difficult, word and
        // phrase counts, the set names and the shuffle state. If the selection holds no words at
        // all, only the "set is empty" dialog appears.
        final PreviewInfoSelectedSetDO previewInfoSelectedSetDO = learnHearingPresenter.getPreviewInfoAboutSelectedSet();

        if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> dialog.dismiss(), R.string.set_is_empty, 0);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets_hearing, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout saveBtn = view.findViewById(R.id.save_btn);

        CustomTextView generalInfoView = view.findViewById(R.id.general_info_text_view);

        LinearLayout sameSetHolder = view.findViewById(R.id.value_from_same_set_holder);
        FrameLayout measureLayout = view.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = view.findViewById(R.id.dialog_holder);

        ImageView closeBtn = view.findViewById(R.id.close_btn);
        RecyclerView setsRecyclerView = view.findViewById(R.id.sets_recycler_view);

        TextView sidesModeText = view.findViewById(R.id.displaying_sides_mode_text_view);
        TextView shuffleModeText = view.findViewById(R.id.shuffle_mode_text_view);

        PreviewAboutDetailsView aboutDetailsView = view.findViewById(R.id.preview_about_details_view);
        CustomTextView titleView = view.findViewById(R.id.title);
        ImageView titleBtn = view.findViewById(R.id.image_view_from_sets_settings);
        ImageView titleBtn2 = view.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView titleBtn3 = view.findViewById(R.id.image_view_sostav_settings);

        CustomTextView textViewTitleButton = view.findViewById(R.id.text_view_button_title);
        View view3 = view.findViewById(R.id.view3);

        ImageView lockStateImage = view.findViewById(R.id.lock_choose_image_view);
        // The lock icon appears only for the LIMITED subscription type.
        if (subscriptionType == SubscriptionType.LIMITED) {
            lockStateImage.setVisibility(View.VISIBLE);
        }
        // After layout, short content lets the set list wrap and frees view3's bottom constraint.
        // Taller content gives the list a height of 0 and pins view3 to the holder's bottom, so
        // the list takes only the space the constraints leave.
        dialogHolder.post(() -> {
            int holderHeight = dialogHolder.getHeight();
            int mesureHeight = measureLayout.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view3.getLayoutParams();

            if (mesureHeight < holderHeight) {
                ViewGroup.LayoutParams params = setsRecyclerView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                view3.setLayoutParams(layoutParams);

            } else {
                final ViewGroup.LayoutParams params = setsRecyclerView.getLayoutParams();
                params.height = 0;
                layoutParams.bottomToBottom = dialogHolder.getId();
                view3.setLayoutParams(layoutParams);
            }
        });
        titleView.setText(getString(R.string.learn));
        aboutDetailsView.setDetails(previewInfoSelectedSetDO.getKnownWordsCount(), previewInfoSelectedSetDO.getDifficultWordsCount(), previewInfoSelectedSetDO.getAllWordsCount(), previewInfoSelectedSetDO.getAllPhrasesCount());

        generalInfoView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));
        sameSetHolder.setVisibility(View.GONE);
        sidesModeText.setText(getString(R.string.complex_display_algorithm));
        shuffleModeText.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ? R.string.enabled : R.string.disabled));
        textViewTitleButton.setText(getString(R.string.to_learn));

        final PreviewInfoSetsAdapter adapter = new PreviewInfoSetsAdapter();
        adapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
        setsRecyclerView.setAdapter(adapter);
        setsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both the save and the close buttons reload the session from scratch before closing the
        // dialog.
        saveBtn.setOnClickListener(view1 -> {
            reloadCurrentFragment();
            dialog.dismiss();
        });

        closeBtn.setOnClickListener(v -> {
            reloadCurrentFragment();
            dialog.dismiss();
        });
        titleBtn.setOnClickListener(v -> {
            // Changing sets reloads the session once the set dialog reports completion.
            SelectSetDialog ss = new SelectSetDialog(this, subscriptionType, () -> {
                reloadCurrentFragment();
                return null;
            });
            ss.show();
            dialog.dismiss();
        });
        titleBtn2.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            // This tag makes onHiddenChanged reload the session when this fragment is shown again.
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });
        titleBtn3.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    public String getCardModeName(CardModes cm) {
        String modeName = "";
        // Values 1 to 4 map to the four mode names; any other value gives an empty string.
        switch (cm.getValue()) {
            case 1:
                modeName = getString(R.string.first_base_lng);
                break;
            case 2:
                modeName = getString(R.string.first_learning_lng);
                break;
            case 3:
                modeName = getString(R.string.mix_lng);
                break;
            case 4:
                modeName = getString(R.string.comlex);
                break;
        }
        return modeName;
    }

    void reloadCurrentFragment() {
        try {
            // Clearing SavedData makes the new instance's initData load a fresh deck, and that
            // instance replaces this fragment. Errors are swallowed.
            SavedData.clearFields();
            startWithPop(new LearnHearingFragment());
        } catch (Throwable t) {
        }
    }

    @Deprecated
    private void showSelectionOfListDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_of_list, null);
        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));
        ImageView clBtn = view.findViewById(R.id.close_btn);
        clBtn.setOnClickListener(v -> dialog.dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        List selectedIds = new ArrayList<>(RememberFragment.SelectedListIds);
        SelectRememberListAdapter adapter = new SelectRememberListAdapter(RememberFragment.listsForSelect, selectedIds);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        LinearLayout applyBtn = (LinearLayout) view.findViewById(R.id.apply_btn);

        applyBtn.setOnClickListener(v -> {
            // The selected lists with product id 8 are collected, and the first one, or null, goes
            // to the subscription check. Only when that check passes are the new ids stored, the
            // cached card list and learn data cleared, and the session reloaded.
            List<MemoListModel> selectedLists = new ArrayList<>();
            for (MemoListModel listModel : RememberFragment.listsForSelect) {
                if (selectedIds.contains(listModel.getMemoListId()) && listModel.getProductId() != null && listModel.getProductId().equals(8)) {
                    selectedLists.add(listModel);
                }
            }
            if (!checkSubsAndProductId(subscriptionType, selectedLists.isEmpty() ? null : selectedLists.get(0))) {
                return;
            }
            RememberFragment.SelectedListIds.clear();
            RememberFragment.SelectedListIds.addAll(selectedIds);
            RememberFragment.cardModelList = null;
            ClearDBHelper.clearLearnData();
            reloadCurrentFragment();
            dialog.dismiss();
        });

        final AutoCompleteTextView autoCompleteTextView = view.findViewById(R.id.search_edit);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on each text change, and again afterwards with the field's full text.
                adapter.getFilter().filter(charSequence);
            }


            @Override
            public void afterTextChanged(Editable editable) {
                adapter.getFilter().filter(autoCompleteTextView.getText());
            }
        });

        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // If the event is a key-up event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter hides the keyboard and reapplies the filter; returning false lets the
                    // key event continue.
                    hideSoftInput();
                    adapter.getFilter().filter(autoCompleteTextView.getText());
                    return false;
                }
                return false;
            }
        });

        dialog.show();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The window fills the whole display.
        dialog.getWindow().setLayout(width, height);
    }

    @OnClick(R.id.current_card_holder)
    void onCurrentCardHolderClick() {
        // Shows the explanation of the current-card counter.
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

        }, R.string.popup_64_text, 0, R.drawable.ic_exclamation);
    }

    @OnClick(R.id.learned_holder)
    void onLearnedHolderClick() {
        // Shows the explanation of the learned counter.
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {

        }, R.string.pop_65_main, R.string.pop_65_secondary, R.drawable.ic_exclamation);
    }

    public void createLimitDialogFragment() {
        // Makes a fresh limit dialog with pop-up origin 0 and this fragment as its navigation
        // listener, so any navigation it requests arrives through openWithPop. onPageSelected
        // calls this again before each show.
        limitReachedDialogFragment = LimitReachedDialogFragment.newInstance(false, false);

        Bundle bundle = new Bundle();
        bundle.putInt("pop_up_origin", 0);

        limitReachedDialogFragment.setArguments(bundle);
        limitReachedDialogFragment.setOpenNewFragmentInterface(this);
    }
}
