/*
 * Runs a listening quiz. Each ViewPager page holds a card whose textTo is spoken by TextToSpeech
 * in the current profile's "to" language, and the user taps one of up to three answer buttons
 * holding the card itself plus distractors. Session state lives in the static SavedData, so it
 * outlives the fragment instance. initData fills the deck once, setPosition and setOptions build
 * and bind the answers for the current page, and onClick scores taps, records cards through the
 * presenter, and either flips the card or ends with a congratulations dialog. A page-change
 * listener blocks swiping forward past an unanswered card and applies the viewing limit and
 * interstitial ads.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.GuessHearingAdapter;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.listeners.OpenNewFragmentInterface;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.viewmodel.GuessAnswerViewModel;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.presenter.GuessHearingPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.presenterinterface.GuessHearingInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;
import ru.landeno.memoword.ui.select_set_dialog.SelectSetDialog;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class GuessHearingFragment extends BaseCardFragment implements GuessHearingInterface, View.OnClickListener,
        EditCardCallerInterface, EditNoteCallerInterface, TextToSpeech.OnUtteranceCompletedListener,
        TextToSpeech.OnInitListener, OpenNewFragmentInterface {

    @BindView(R.id.guess_hearing_card_info)
    ImageView guessHearingCardInfo;
    @BindView(R.id.full_arrow)
    LinearLayout full_arrow;
    @BindView(R.id.current_card_text)
    CustomTextView countCardView;
    @BindView(R.id.learned_text)
    CustomTextView learnedView;
    @BindView(R.id.answer_label_1)
    View answerLabel1;
    @BindView(R.id.answer_icon_1)
    ImageView answerIcon1;
    @BindView(R.id.answer_text_1)
    CustomTextView answerText1;
    @BindView(R.id.card_answer_1)
    CardView cardAnswer1;
    @BindView(R.id.answer_label_2)
    View answerLabel2;
    @BindView(R.id.answer_icon_2)
    ImageView answerIcon2;
    @BindView(R.id.answer_text_2)
    CustomTextView answerText2;
    @BindView(R.id.card_answer_2)
    CardView cardAnswer2;
    @BindView(R.id.answer_label_3)
    View answerLabel3;
    @BindView(R.id.answer_icon_3)
    ImageView answerIcon3;
    @BindView(R.id.answer_text_3)
    CustomTextView answerText3;
    @BindView(R.id.card_answer_3)
    CardView cardAnswer3;
    @BindView(R.id.hicvp_guess)
    CustomViewPager mViewPager;
    @InjectPresenter
    GuessHearingPresenter guessHearingPresenter;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    AdsHelper adsHelper;

    /**
     * The three answer text views in button order, filled in onCreateView. Index i here matches
     * answer index i in setTextForAnswer and is handed to autoSizeTextViews after each bind.
     */
    List<CustomTextView> answerViews;

    /**
     * Resolved once in onCreateView. Grey is the neutral label color restored by
     * clearColorForAnswers; green and red mark a correct or wrong pick on the matching label and
     * icon.
     */
    private int redColor, greenColor, greyColor;

    private boolean isChooseAnswerDialogShown = false;

    public static boolean limitDialogShowing;

    private final String TAG = "GuessHearingFragment";
    private GuessHearingAdapter adapter;
    /**
     * Pool of candidate answer cards, loaded lazily by the first setAnswersForCard call and reused
     * for every later page of this fragment instance.
     */
    private List<MemoCardModel> allCards;
    private ShowFragmentListener showFragmentListener;
    private Handler mHandler;
    /**
     * Wrong taps on the current page, reset to 0 whenever a new page is accepted. Only a correct
     * answer with this still at 0 moves the card to the I-know list.
     */
    private int guessAttempts;
    /**
     * Card whose note dialog is open. Set by showNoteDialog, then consumed and cleared by setNote.
     */
    MemoCardModel cardToUpdateNote;
    private SubscriptionType subscriptionType;
    private LimitReachedDialogFragment limitReachedDialogFragment;

    /**
     * TTS engine, created in initData and shut down in onDestroy. It stays null until initData
     * runs. The one-argument speak uses it without a null check, so that overload must only be
     * called after initData.
     */
    TextToSpeech repeatTTSLearn = null;
    /**
     * Set while the edit screen is being opened so that onPause leaves the banner visible. Cleared
     * again in onResume.
     */
    private boolean isShowingEditScreen = false;

    @Override
    public void onClick(View view) {
        int indexOfAns = 0;
        switch (view.getId()) {
            case R.id.card_answer_1:
                indexOfAns = 0;
                break;
            case R.id.card_answer_2:
                indexOfAns = 1;
                break;
            case R.id.card_answer_3:
                indexOfAns = 2;
                break;
            default:
                return;
        }
        if (SavedData.position == -1) {
            return;
        }

        final GuessViewModel vm = SavedData.map.get(SavedData.position);
        if (vm.isAnsweredBase()) {
            return;
        }

        // The tap sound is played on a separate thread and skipped if the fragment is already
        // detached. The player releases itself in its completion listener.
        new Thread(() -> {
            if (getContext() == null) return;
            final MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.first);
            mp.setLooping(false);
            mp.setOnPreparedListener(mp1 -> mp1.start());
            mp.setOnCompletionListener(mp12 -> {
                mp12.stop();
                mp12.release();
            });
            mp.start();
        }).start();

        // The chosen index is stored on the model so that bindAnswersOnScreen can repaint the same
        // button green or red when the page is bound again later.
        vm.setAnswerIndex(indexOfAns);
        if (vm.getSelectedAnswer().isCorrect()) {
            setColorForAnswer(indexOfAns, greenColor);
            vm.setCorrectBase(true);
            vm.setAnsweredBase(true);
            SavedData.сorrectAnswersCount++;
            SavedData.correctAnswersCountForDialog++;
            Log.d(TAG, "correctAnswersCountForDialog++ = " + SavedData.correctAnswersCountForDialog);

            setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, false);
            adapter.notifyDataSetChanged();

            // Only a first-try correct answer promotes the card to the I-know list. For example,
            // one wrong tap raises guessAttempts to 1, so a later correct tap still counts toward
            // the score but leaves the card in the repeating list.
            if (guessAttempts == 0) {
                guessHearingPresenter.updateCardWithIKnowList(
                        vm.getCard().getMemoCardId()
                );
            }
        } else {
            // On a wrong pick the card being guessed is added to badAnswerCards once and put in
            // the repeating list. The card whose answer was wrongly chosen is also added and
            // marked repeating, so both confused words come back for review.
            Log.d("badAnswer", "Не угадали");
            guessAttempts++;
            setColorForAnswer(indexOfAns, redColor);
            SavedData.incorrectCount++;
            if (!SavedData.badAnswerCards.contains(vm.getCard())) {
                Log.d("badAnswer", "text: " + vm.getCard().getTextFrom());
                SavedData.badAnswerCards.add(vm.getCard());
                guessHearingPresenter.updateCardWithRepeatingList(
                        vm.getCard().getMemoCardId()
                );
            }
            MemoCardModel learnCard = guessHearingPresenter.getCardById(vm.getSelectedAnswer().getMemoCardId());
            Log.d("badAnswer", "text: " + vm.getCard().getTextFrom());
            SavedData.badAnswerCards.add(learnCard);
            guessHearingPresenter.updateCardWithRepeatingList(
                    vm.getSelectedAnswer().getMemoCardId()
            );

            setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, false);
        }

        // This check runs after both branches, so a wrong tap on the last page also ends the
        // session. For example, with 10 pages and current item 9, 10 - 1 == 9 ends the round; with
        // item 4 and unanswered pages left, the card is flipped instead.
        if (!SavedData.hasUnguessedCards() || SavedData.map.size() - 1 == mViewPager.getCurrentItem()) {
            showCongratulationsDialog(true);
            ClearDBHelper.clearLearnData(RememberModeType.GuessHearing);
            adapter.notifyDataSetChanged();
        } else {
            adapter.flipTheCard(SavedData.position);
            // On the first page the 20 second hint countdown starts. It is cancelled when the user
            // moves to another page.
            if (SavedData.position == 0) {
                launchSwipeCoundown();
            }
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Log.d("speak", "initialization success");

            repeatTTSLearn.setOnUtteranceCompletedListener(this);


            Locale default_locale = this.tat();
            Locale default_locale_from = this.tet();

            String default_locale_iso_code = this.tatIso();
            String default_locale_from_iso_code = this.tetIso();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && default_locale_iso_code != null) {
                Log.d("LANGUAGE", "localeStr learn lang " + default_locale_iso_code);
                repeatTTSLearn.setLanguage(Locale.forLanguageTag(default_locale_iso_code));

            } else {
                if (default_locale != null) {
                    Log.d("LANGUAGE", "localeStr learn " + default_locale.getDisplayLanguage());
                    repeatTTSLearn.setLanguage(default_locale);
                }
            }
            try {
                if (SavedData.position >= 0) {
                    if (SavedData.map.get(SavedData.position).getCard().isClosed()) {
                        speak(SavedData.map.get(SavedData.position).getCard().getTextTo());
                    }
                } else {
                    if (SavedData.map.get(0).getCard().isClosed()) {
                        speak(SavedData.map.get(0).getCard().getTextTo());
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void openWithPop(BaseFragment fragment) {
        startWithPop(fragment);
    }

    /**
     * Static session state shared by every instance of this fragment. map holds the pages in pager
     * order, position is the current page or -1, and uniqueCountOfCards is the denominator of both
     * title counters. round selects which card side is shown in MIX and COMPLEX modes.
     */
    public static class SavedData {
        public static List<GuessViewModel> map = new ArrayList<>();
        public static int position = -1;
        public static int uniqueCountOfCards;
        public static boolean isFromEditCardPage = false;
        public static int round = 0;
        public static int сorrectAnswersCount = 0;
        public static int correctAnswersCountForDialog = 0;
        public static int correctCount = 0;
        public static int incorrectCount = 0;
        public static List<MemoCardModel> cards = new ArrayList<>();


        /**
         * Resets the deck, position, round and correct counter. It leaves badAnswerCards,
         * incorrectCount and correctAnswersCountForDialog untouched; those are reset by
         * clearBadAnswers and initData.
         */
        public static void clearFields() {
            map = new ArrayList<>();
            position = -1;
            uniqueCountOfCards = 0;
            isFromEditCardPage = false;
            round = 0;
            cards = new ArrayList<>();
            сorrectAnswersCount = 0;
            Log.d("GuessHearingFragment", "clearFields() -> correctAnswersCount = " + сorrectAnswersCount);
        }

        /**
         * Called when the congratulations dialog is closed. It replaces the wrong-card list with a
         * new object rather than clearing it, so a list already handed to another screen keeps its
         * contents.
         */
        public static void clearBadAnswers() {
            badAnswerCards = new ArrayList<>();
            сorrectAnswersCount = 0;
            Log.d("GuessHearingFragment", "clearBadAnswers() -> correctAnswersCount = " + сorrectAnswersCount);
            incorrectCount = 0;
        }

        public static boolean hasData() {
            return map != null && map.size() > 0;
        }

        /**
         * True if at least one page is still unanswered. An empty map yields false.
         */
        public static boolean hasUnguessedCards() {
            for (GuessViewModel card : map) {
                if (!card.isAnsweredBase())
                    return true;
            }
            return false;
        }

        public static ArrayList<MemoCardModel> badAnswerCards = new ArrayList<>();
    }

    public static GuessHearingFragment newInstance() {
        GuessHearingFragment fragment = new GuessHearingFragment();
        return fragment;
    }

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.GUESSING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuessHearingFragment preFragment = null;
        if (savedInstanceState != null)
            preFragment = (GuessHearingFragment) getFragmentManager()
                    .getFragment(savedInstanceState, "guessHearingFragment");
        Memoword.getInstance().getmAppComponent().inject(preFragment != null ? preFragment : this);
        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class, SubscriptionType.TRIAL);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guess_hearing, container, false);

        ButterKnife.bind(this, view);
        mHandler = new Handler(Looper.getMainLooper());

        answerViews = new ArrayList<>();
        answerViews.add(answerText1);
        answerViews.add(answerText2);
        answerViews.add(answerText3);

        redColor = getResources().getColor(R.color.corner_red);
        greenColor = getResources().getColor(R.color.dark_green);
        greyColor = getResources().getColor(R.color.label_sample_answer_background);

        createLimitDialog();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved position beyond the deck is reset to the first page. For example, position 12
        // with 10 pages becomes 0.
        if (SavedData.hasData() && SavedData.position > SavedData.map.size()) {
            SavedData.position = 0;
        }
        super.onViewCreated(view, savedInstanceState);

        startTextToSpeech();

        full_arrow.setOnClickListener(v -> {
            RememberFragment.LastModeType = null;
            pop();
        });

        initData();

        adapter = new GuessHearingAdapter(this, getContext());
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging away from an unanswered card by more than 15% of a page is undone. The
                // pager scrolls back, a fake ACTION_UP ends the drag, paging is disabled for 500
                // ms, and the user is told to answer first.
                if (!adapter.isCardAnswered(position)) {
                    //user can swipe only previous card
                    if (Math.abs(positionOffset) > 0.15f) {
                        mViewPager.scrollBy(-positionOffsetPixels, 0);
                        sendMotionEventUp(mViewPager);
                        mViewPager.setPagingEnabled(false);
                        mViewPager.postDelayed(() -> mViewPager.setPagingEnabled(true), 500);
                        showDialogChooseAnswer();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A new page is accepted only while paging is enabled and the move goes backward
                // or the current page is already answered. Any other forward move falls to the
                // else branch and is reverted.
                if (mViewPager.isPagingEnabled() && (position < SavedData.position
                        || adapter.isCardAnswered(SavedData.position))) {

                    // The viewing limit is checked before any state changes. When it is reached,
                    // the limit dialog is shown unless already added, and the pager snaps back on
                    // the next frame.
                    if (!guessHearingPresenter.checkIfShowingAvailable()) {
                        Log.d("limit", "limit reached");
                        if (!limitReachedDialogFragment.isAdded() && !limitReachedDialogFragment.isVisible()) {
                            createLimitDialog();
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            limitReachedDialogFragment.show(ft, "LimitReachedDialogFragment");
                        }
                        mViewPager.post(() -> mViewPager.setCurrentItem(SavedData.position));
                        return;
                    } else {
                        // An interstitial appears only for ad-supported subscriptions, only when
                        // moving forward, only while online, and only when adsHelper reports that
                        // this swipe should show one.
                        if (subscriptionType.isAds() && position >= SavedData.position
                                && getActivity() != null && ConnectivityReciever.isConnected() && adsHelper.onGuessModeCardSwipe()) {
                            showInterstitialAds();
                        }

                        // Commits the page: setPosition writes a VIEWING action and binds new
                        // answers. It also cancels any pending hint, resets the attempt counter,
                        // speaks a closed card and updates the adapter's card interface.
                        GuessHearingFragment.this.setPosition(position);
                        mHandler.removeCallbacks(swipeCountdownRunnable);
                        Log.d("mLog", "when page's number changes");
                        guessAttempts = 0;
                        try {
                            if (position < SavedData.map.size()) {
                                MemoCardModel cardModel = SavedData.map.get(position).getCard();

                                if (cardModel.isClosed())
                                    speak(cardModel.getTextTo());
                                adapter.updacardInterface(cardModel);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // A rejected forward swipe returns to the saved page. A rejected backward move
                    // needs no correction here.
                    if (position > SavedData.position) {
                        mViewPager.setCurrentItem(SavedData.position);
                        showDialogChooseAnswer();
                    }
                }
                // Every page selection is counted in preferences, rejected ones included.
                int cardViews = sharedPreferencesHelper.getIntValueByKey("session_card_views_guess_hearing");
                sharedPreferencesHelper.saveIntValueByKey("session_card_views_guess_hearing", ++cardViews);
                Log.d("santoni7", "onPageSelected: " + position + ", isPagingEnabled: " + mViewPager.isPagingEnabled());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Once scrolling settles on the first page, pending adapter runnables are cleared
                // and the adapter is set again on the next frame, which rebuilds the pages.
                if (state == ViewPager.SCROLL_STATE_IDLE && SavedData.position == 0) {
                    adapter.clearRunnableCallbacks();
                    mViewPager.post(() ->
                            mViewPager.setAdapter(adapter));
                }
                Log.d("santoni7", "onPageScrollStateChanged: " + state);
            }
        });

        cardAnswer1.setOnClickListener(this);
        cardAnswer2.setOnClickListener(this);
        cardAnswer3.setOnClickListener(this);

        // Skipped for an empty deck, because setOptions would read map.get(0) and fail.
        if (SavedData.hasData())
            setOptions(SavedData.position);


        mViewPager.setCurrentItem(SavedData.position);


        // With position -1 the counter reads 0/count until savePosition sets a page.
        setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, true);


        guessHearingCardInfo.setOnClickListener(v -> {
            LearnInfoDialogFragment.newInstance("ChooseByEar_Info").show(getChildFragmentManager(), "learInfoDialog");
        });
    }


    private void initData() {

        if (repeatTTSLearn != null) repeatTTSLearn.shutdown();
        repeatTTSLearn = new TextToSpeech(getContext(), this);
        SavedData.correctAnswersCountForDialog = 0;
        Log.d(TAG, "initData() -> correctAnswersCountForDialog = " + SavedData.correctAnswersCountForDialog);
        if (!SavedData.hasData()) {
            Log.d("GuessHearingFragment", "initData -> clearFields()");
            SavedData.clearFields();
            List<MemoCardModel> cards = guessHearingPresenter.getCardsForHearing(false, true);
            guessHearingPresenter.setCards(cards);
            // An empty card list closes this screen and shows an info dialog whose button backs
            // out of the activity if the fragment is still attached.
            if (guessHearingPresenter.isListEmpty()) {
                pop();
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {
                    if (isAdded())
                        getActivity().onBackPressed();
                }, R.string.set_is_empty, 0);
                return;
            }
            // Fewer than three cards is treated as empty. For example, 2 cards take the else
            // branch, which closes the screen and shows the empty-set dialog.
            if (cards != null && !cards.isEmpty() && cards.size() >= 3) {
                for (MemoCardModel card : cards) {
                    GuessViewModel viewModel = new GuessViewModel();
                    viewModel.setCard(card);
                    viewModel.setAnsweredBase(false);
                    viewModel.setCorrectBase(false);

                    SavedData.map.add(viewModel);
                }

                // savePosition(0, true) opens the first page and writes a VIEWING action for it.
                SavedData.uniqueCountOfCards = guessHearingPresenter.getUniqueCountOfCards();
                savePosition(0, true);
                SavedData.сorrectAnswersCount = 0;
                Log.d(TAG, "initData() -> correctAnswersCount = " + SavedData.сorrectAnswersCount);
            } else {
                pop();
                showDialog();
                RememberFragment.LastModeType = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("santoni7-learnscreen", "OnResume");
        isShowingEditScreen = false;
        if (subscriptionType.isAds() && getActivity() != null) {
            ((BaseActivity) getActivity()).showBanner();
            Log.d("santoni7-learnscreen", "Showing ads");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repeatTTSLearn != null) repeatTTSLearn.shutdown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && subscriptionType.isAds() && getActivity() != null && !isShowingEditScreen) {
            ((BaseActivity) getActivity()).showBanner();
        }
        if (!hidden && NewRememberingModesFragment.TAGForGoingBack == "RememberFragment") {
            reloadCurrentFragment();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("santoni7-learnscreen", "OnPause");
        if (subscriptionType.isAds() && getActivity() != null) {
            if (!isShowingEditScreen) {
                ((BaseActivity) getActivity()).hideBanner();
                Log.d("santoni7-learnscreen", "Hiding ads");
            } else Log.d("santoni7-learnscreen", "Not hiding ads: showing edit screen");
        }
    }

    @Override
    public void removeCard(MemoCardModel card) {

    }

    public void setShowFragmentListener(ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    /**
     * There are two empty-state variants. When only learned cards are shown, an inline dialog
     * explains why; otherwise an EmptyFragment is shown and registered through addDialog. Nothing
     * is shown without an activity.
     */
    private void showDialog() {
        if (getActivity() == null) return;
        AlertDialog dialog;

        if (guessHearingPresenter.isShowOnlyLearnedCardsGuessMode()) {
            dialog = new AlertDialog.Builder(getActivity()).create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guess_empty, null);
            dialog.setView(view);
            dialog.setOnShowListener(new OwnShowListener(dialog));

            view.<LinearLayout>findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            EmptyFragment emptyFragment = EmptyFragment.newInstance();
            emptyFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
            addDialog(emptyFragment);
        }
    }


    /**
     * Request code sent with the voice-data check intent.
     */
    private static int TTS_VOICE_DATA_CHECK_RESULT = 0;

    private void startTextToSpeech() {

        try {
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, TTS_VOICE_DATA_CHECK_RESULT);

        } catch (ActivityNotFoundException e) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + e.fillInStackTrace());
        }

    }

    /**
     * Dispatches a synthetic ACTION_UP at (0,0), with its event time 100 ms after its down time.
     * This ends the drag the pager is tracking after scrollBy has already moved it back.
     */
    void sendMotionEventUp(View v) {
        long upTime = SystemClock.uptimeMillis() + 100;

        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), upTime, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void showDialogChooseAnswer() {
        // Tells the user to answer the current card before moving on.
        if (!isChooseAnswerDialogShown) {
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), null, R.string.dialog_choose_answer_first,
                    0, R.drawable.ic_info_yellow);
        }
    }

    private void showInterstitialAds() {
        // Open dialogs are cleared first so the ad does not stack on top of them.
        if (getActivity() == null) return;

        clearDialogs();

        NativeAdsDialogFragment fragment = NativeAdsDialogFragment.newInstance();
        fragment.show(getFragmentManager(), "native");
        addDialog(fragment);
    }

    public void setPosition(int pos) {
        // Saves the position and writes a view action. pos == map.size() is the end sentinel:
        // savePosition ignores it and no answers are bound.
        savePosition(pos, true);
        if (pos == SavedData.map.size()) return;
        setOptions(pos);
    }

    public void setOptions(int pos) {
        // A position equal to the deck size wraps to page 0. The parity of pos picks the card side
        // in COMPLEX rounds 2 and 3. Unanswered pages get new answers, and flipped cards are
        // reset, on a background thread; answered pages rebind their stored answers and result
        // color.
        if (pos == SavedData.map.size()) pos = 0;
        boolean isEvenPos = pos % 2 == 0;
        GuessViewModel model = SavedData.map.get(pos);
        if (!model.isAnsweredBase()) {
            adapter.resetCardsFlip();
            setAnswersForCard(model)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<GuessViewModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(GuessViewModel vm) {
                            bindAnswersOnScreen(vm, isEvenPos);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the model is bound as it is. If it has no answers yet,
                            // bindAnswersOnScreen only clears the colors.
                            bindAnswersOnScreen(model, isEvenPos);
                            Log.e(TAG, "setAnswersForCard", e);
                        }
                    });
        } else {
            bindAnswersOnScreen(model, isEvenPos);
        }
    }

    private void setColorForAnswer(int indexColor, int color) {
        // Index 0 to 2 selects the answer button; any other index changes nothing.
        switch (indexColor) {
            case 0:
                setColorForAnswer1(color);
                break;
            case 1:
                setColorForAnswer2(color);
                break;
            case 2:
                setColorForAnswer3(color);
                break;
        }
    }

    public void setTitleCount(final int count, int correctCount, boolean isrender) {

        if (!isAdded()) return;
        ResourcesCompat.getColor(getResources(), R.color.span_color, null);
        String countCards = SavedData.position + 1 + "/" + count;
        countCardView.setText(countCards);

        String correctCard = correctCount + "/" + count;
        learnedView.setText(correctCard);
    }


    /**
     * Fires 20 s after the first page is flipped unless the page changes. The hint dialog appears
     * only once, guarded by a preference flag that is switched off before showing it.
     */
    private Runnable swipeCountdownRunnable = () -> {
        if (!isAdded()) return;
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_left_guess", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_left_guess", false);
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {
            }, R.string.poput_70_text, 0, R.drawable.ic_exclamation);
        }
    };

    private void launchSwipeCoundown() {
        // Any pending countdown is removed before posting, so at most one is queued.
        mHandler.removeCallbacks(swipeCountdownRunnable);
        mHandler.postDelayed(swipeCountdownRunnable, 20000);
        Log.d("mLog", "launchSwipeCountdown");
    }


    public void savePosition(int number, boolean write) {
        // Out-of-range numbers are ignored, leaving the position unchanged. When write is true, a
        // VIEWING action with GUESSING_HEAR is recorded for the card on that page.
        if (number < SavedData.map.size()) {
            SavedData.position = number;
            mViewPager.setCurrentItem(number, true);
            if (write) {
                String memoCardId = SavedData.map.get(number).getCard().getMemoCardId();
                guessHearingPresenter.writeActionToDb(memoCardId, null, ActionTypes.VIEWING, LearnModes.GUESSING_HEAR);
            }
        }
    }

    public Single<GuessViewModel> setAnswersForCard(GuessViewModel vm) {
        // Runs off the main thread; setOptions observes the result on the main thread. The first
        // step loads the answer pool only if allCards is still null. The second step builds the
        // shuffled answers for this card.
        return Single.just(vm)
                .flatMap(viewModel -> Single.fromCallable(() -> {
                    if (allCards == null) allCards = guessHearingPresenter.getAllAnswerCards();
                    return viewModel;
                }))
                .subscribeOn(Schedulers.io())
                .flatMap(viewModel -> Single.fromCallable(() -> {

                    List<MemoCardModel> answerCards = new ArrayList<>();
                    List<MemoCardModel> cardsForPartOfSpeech = new ArrayList<>();
                    List<MemoCardModel> restCards = new ArrayList<>();

                    // The pool, minus the card itself, is split into cards with the same part of
                    // speech and all others. Distractors therefore come from the same part of
                    // speech when possible.
                    for (MemoCardModel card : allCards) {
                        if (card.getPartOfSpeechId() == viewModel.getCard().getPartOfSpeechId()
                                && !card.getMemoCardId().equals(viewModel.getCard().getMemoCardId())) {
                            cardsForPartOfSpeech.add(card);
                        } else if (!card.getMemoCardId().equals(viewModel.getCard().getMemoCardId())) {
                            restCards.add(card);
                        }
                    }

                    // Always returns two slots, null where the pool ran out. For example, a pool
                    // with one other card gives one distractor, so the page has two answers and
                    // hideAnswersIfNeed hides the third button.
                    List<MemoCardModel> anotherCards = getMemoCardModelRandomByPartOfSpeech(cardsForPartOfSpeech, restCards);


                    MemoCardModel card1 = anotherCards.get(0);
                    MemoCardModel card2 = anotherCards.get(1);

                    answerCards.add(viewModel.getCard());

                    if (card1 != null) answerCards.add(card1);
                    if (card2 != null) answerCards.add(card2);

                    // Shuffling places the correct card in a random button. It is then recognised
                    // by an id match rather than by position.
                    Collections.shuffle(answerCards);

                    List<GuessAnswerViewModel> answers = new ArrayList<>();
                    for (MemoCardModel card : answerCards) {
                        GuessAnswerViewModel answer = new GuessAnswerViewModel();
                        answer.setTextFrom(card.getTextFrom());
                        answer.setTextTo(card.getTextTo());
                        answer.setMemoCardId(card.getMemoCardId());
                        if (card.getMemoCardId().equals(viewModel.getCard().getMemoCardId())) {
                            answer.setCorrect(true);
                        }
                        answers.add(answer);
                    }
                    viewModel.setAnswers(answers);
                    // The answers were just rebuilt, so the page is marked unanswered again.
                    viewModel.setAnsweredBase(false);
                    return viewModel;
                }))
                .subscribeOn(Schedulers.computation());
    }

    public void bindAnswersOnScreen(GuessViewModel vm, boolean isEvenPos) {
        // Colors are cleared before the empty check, so an empty answer list leaves the old texts
        // with neutral colors. Otherwise texts are written in answer order, the views are
        // auto-sized, the stored result color is reapplied, and buttons past the answer count are
        // hidden.
        clearColorForAnswers();

        if (vm.getAnswers().size() == 0) {
            Log.e(TAG, "ansertToModelSubMap's size = 0");
            return;
        }

        List<GuessAnswerViewModel> ansertToModelSubMap = vm.getAnswers();

        for (int i = 0; i < ansertToModelSubMap.size(); i++) {
            GuessAnswerViewModel answer = ansertToModelSubMap.get(i);
            String text = getTextForAnswer(answer, isEvenPos);
            setTextForAnswer(i, text);
        }
        autoSizeTextViews(answerViews);

        cardAnswer1.invalidate();
        cardAnswer2.invalidate();
        cardAnswer3.invalidate();

        if (vm.isAnsweredBase() && vm.isCorrectBase()) {
            setTrueColor(vm.getAnswerIndex());
        } else if (vm.isAnsweredBase() && !vm.isCorrectBase()) {
            setFalseColor(vm.getAnswerIndex());
        }

        hideAnswersIfNeed(ansertToModelSubMap.size());
    }

    private void setColorForAnswer1(int color) {
        answerLabel1.setBackgroundColor(color);
        answerLabel1.setBackgroundColor(color);
        answerIcon1.setColorFilter(color);
    }


    private void setColorForAnswer2(int color) {
        answerLabel2.setBackgroundColor(color);
        answerIcon2.setColorFilter(color);
    }

    private void setColorForAnswer3(int color) {
        answerLabel3.setBackgroundColor(color);
        answerIcon3.setColorFilter(color);
    }

    private List<MemoCardModel> getMemoCardModelRandomByPartOfSpeech(List<MemoCardModel> list1,
                                                                     List<MemoCardModel> list2) {


        // Picks two cards without replacement, trying list1 first in each slot and then list2. For
        // example, list1 with 1 card and list2 with 5 cards give that card plus one random card
        // from list2; two empty lists give [null, null]. Both lists are modified, so callers pass
        // fresh lists.
        List<MemoCardModel> out = new ArrayList<>();


        for (int i = 0; i < 2; i++) {
            if (list1.size() > 0) {
                int index = new Random().nextInt(list1.size());
                out.add(list1.get(index));
                list1.remove(index);
            } else if (list2.size() > 0) {
                int index = new Random().nextInt(list2.size());
                out.add(list2.get(index));
                list2.remove(index);
            } else {
                out.add(null);
            }
        }
        return out;
    }

    public void clearColorForAnswers() {
        // Restores the neutral grey on all three labels and icons before a new page is painted.
        answerLabel1.setBackgroundColor(greyColor);
        answerIcon1.setColorFilter(greyColor);

        answerLabel2.setBackgroundColor(greyColor);
        answerIcon2.setColorFilter(greyColor);

        answerLabel3.setBackgroundColor(greyColor);
        answerIcon3.setColorFilter(greyColor);
    }

    private String getTextForAnswer(GuessAnswerViewModel answer, boolean isEvenPos) {
        // BASE shows textTo and LEARNING shows textFrom. MIX shows textTo on odd rounds and
        // textFrom on even rounds. COMPLEX uses textTo in round 0 and textFrom in round 1; round 2
        // gives even pages textTo and odd pages textFrom, and round 3 reverses that. Rounds above
        // 3 yield an empty string.
        String text = "";
        switch (RememberFragment.guessCardMode) {
            case BASE_MODE:
                text = answer.getTextTo();
                break;
            case LEARNING_MODE:
                text = answer.getTextFrom();
                break;
            case MIX_MODE:
                text = SavedData.round % 2 == 1 ? answer.getTextTo() : answer.getTextFrom();
                break;
            case COMPLEX_MODE:
                if (SavedData.round == 0) {
                    text = answer.getTextTo();

                } else if (SavedData.round == 1) {
                    text = answer.getTextFrom();
                } else if (SavedData.round == 2) {
                    text = isEvenPos ? answer.getTextTo() : answer.getTextFrom();
                } else if (SavedData.round == 3) {
                    text = isEvenPos ? answer.getTextFrom() : answer.getTextTo();
                }
                break;

            default:
                break;
        }
        return text;
    }

    private void setTextForAnswer(int indexAnswer, String text) {
        switch (indexAnswer) {
            case 0:
                answerText1.setText(text);
                break;
            case 1:
                answerText2.setText(text);
                break;
            case 2:
                answerText3.setText(text);
                break;
        }
    }

    private void setTrueColor(int index) {
        setColorForAnswer(index, greenColor);
    }

    private void setFalseColor(int index) {
        setColorForAnswer(index, redColor);
    }

    private void hideAnswersIfNeed(int count) {
        // One or two answers hide the unused buttons. Any other count shows all three.
        if (count == 1) {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.GONE);
            cardAnswer3.setVisibility(View.GONE);

        } else if (count == 2) {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.VISIBLE);
            cardAnswer3.setVisibility(View.GONE);
        } else {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.VISIBLE);
            cardAnswer3.setVisibility(View.VISIBLE);
        }
    }

    //TextToSpeach for remember

    public void speak(String text) {
        // Newlines become spaces and the text doubles as the utterance id. QUEUE_FLUSH cuts off
        // any word still playing.
        Log.d("speak", "speak: " + text);
        text = text.replaceAll("\n", " ");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("utteranceId", text);

        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }


    public void speak(String text, boolean base, boolean pos) {
        // Speaks only when the side requested by base matches the mode and round. In MIX with pos
        // true, base speaks on even rounds and the other side on odd rounds; pos false reverses
        // this. In COMPLEX rounds 2 and 3 with pos true, base speaks only in round 3 and the other
        // side only in round 2. Nothing is spoken without an engine or mode.
        if (repeatTTSLearn == null) return;
        if (RememberFragment.guessCardMode != null) {
            text = text.replaceAll("\n", " ");
            switch (RememberFragment.guessCardMode) {
                case BASE_MODE:
                    if (base) {
                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    break;
                case LEARNING_MODE:
                    if (!base) {
                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                    break;
                case MIX_MODE:
                    if (pos) {
                        if (base) {
                            if (SavedData.round % 2 == 0) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        } else {
                            if (SavedData.round % 2 != 0) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }
                    } else {
                        if (base) {
                            if (SavedData.round % 2 != 0) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        } else {
                            if (SavedData.round % 2 == 0) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }
                    }
                    break;
                case COMPLEX_MODE:
                    switch (SavedData.round) {
                        case 0:
                            if (base) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                            break;
                        case 1:
                            if (!base) {
                                repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                            break;
                        case 2:
                        case 3:
                            if (pos) {
                                if (base) {
                                    if (SavedData.round % 2 != 0) {
                                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                } else {
                                    if (SavedData.round % 2 == 0) {
                                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            } else {
                                if (base) {
                                    if (SavedData.round % 2 == 0) {
                                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                } else {
                                    if (SavedData.round % 2 != 0) {
                                        repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                    }
                                }
                            }
                            break;
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onUtteranceCompleted(String s) {
    }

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

    @Override
    public void setCard(MemoCardModel card) {
        adapter.updateCard(card, SavedData.position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showNoteDialog(MemoCardModel card) {
        cardToUpdateNote = card;
        InfoFragment fragment;
        fragment = InfoFragment.newInstance(this, card.getTextFrom(), card.getNote());

        fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "info");
        addDialog(fragment);
    }

    @Override
    public void setNote(String note) {
        if (cardToUpdateNote != null) {
            cardToUpdateNote.setNote(note);
            memoCardDBHelper.update(cardToUpdateNote);
            adapter.updateCard(cardToUpdateNote, SavedData.position);
            cardToUpdateNote = null;
        }
    }

    /**
     * Returns the current profile's "from" language as a Locale, or null when there is no profile.
     */
    public Locale tet() {
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        if (profileModel == null) return null;
        String isoCode = languageDBHelper.getLanguageById(profileModel.getLanguageFromId()).getIsoCode();
        return LocaleUtility.getLocal(isoCode);
    }

    /**
     * Returns the ISO code of the current profile's "from" language, or null when there is no
     * profile.
     */
    public String tetIso() {
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        if (profileModel == null) return null;
        return languageDBHelper.getLanguageById(profileModel.getLanguageFromId()).getIsoCode();
    }

    /**
     * Returns the current profile's "to" language as a Locale, or null when there is no profile.
     * onInit uses it as the TTS language on older APIs.
     */
    public Locale tat() {
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        if (profileModel == null) return null;
        String isoCode = languageDBHelper.getLanguageById(profileModel.getLanguageToId()).getIsoCode();
        return LocaleUtility.getLocal(isoCode);
    }

    /**
     * Returns the ISO code of the current profile's "to" language. onInit prefers this code on API
     * 21 and above.
     */
    public String tatIso() {
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        if (profileModel == null) return null;
        return languageDBHelper.getLanguageById(profileModel.getLanguageToId()).getIsoCode();
    }


    @Override
    public void showCongratulationsDialog(boolean success) {
        if (!SavedData.badAnswerCards.isEmpty()) {
            Log.d("hearingMode", "bad Answers");
            learnDialog = new AlertDialog.Builder(getActivity()).create();
            if (learnDialog.getWindow() != null) {
                learnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            int amountOfError = SavedData.badAnswerCards.size();
            int amountOfCorrect = SavedData.correctAnswersCountForDialog;
            for (MemoCardModel card : SavedData.badAnswerCards) {
                Log.d(TAG, "textTo: " + card.getTextTo() + " textFrom: " + card.getTextFrom());
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congratulation_guess, null);

            learnDialog.setView(view);
            learnDialog.setOnShowListener(new OwnShowListener(learnDialog));

            CustomTextView subTilte = view.findViewById(R.id.sub_tilte);
            subTilte.setTypeface(null, Typeface.BOLD);

            LinearLayout cancelBtn = view.findViewById(R.id.no_btn);

            cancelBtn.setOnClickListener(v -> {
                // Declining clears the wrong-card list and counters and closes the screen.
                SavedData.clearBadAnswers();
                pop();
                learnDialog.dismiss();
            });

            LinearLayout okBtn = view.findViewById(R.id.yes_btn);

            okBtn.setOnClickListener(v -> {
                // Accepting hands the wrong cards to LearnHearingFragment as its deck, with every
                // card closed and difficult ids taken from the presenter, then replaces this
                // screen. clearBadAnswers runs afterwards and allocates a new list, so the
                // handed-over deck is untouched.
                LearnHearingFragment.SavedData.clearFields();
                LearnHearingFragment.SavedData.map = SavedData.badAnswerCards;
                LearnHearingFragment.SavedData.uniqueCountOfCards = SavedData.badAnswerCards.size();
                LearnHearingFragment.SavedData.difficultCardIds = guessHearingPresenter
                        .getDifficultCardIds(LearnHearingFragment.SavedData.map);

                for (MemoCardModel card : LearnHearingFragment.SavedData.map) {
                    card.setClosed(true);
                }
                startWithPop(LearnHearingFragment.newInstance());
                SavedData.clearBadAnswers();
                learnDialog.dismiss();
            });


            CustomTextView currectTitle = view.findViewById(R.id.correct_title);
            CustomTextView incorrectTitle = view.findViewById(R.id.incorrect_title);

            Log.e(TAG, "correctAnswersCountForDialog = " + amountOfCorrect);

            CharSequence spannyCorrectCount = getSpanny(R.string.dialog_congratulations_guess_currect_title, amountOfCorrect);
            CharSequence spannyIncorrectCount = getSpanny(R.string.dialog_congratulations_guess_incorrect_title, amountOfError);

            currectTitle.setText(spannyCorrectCount);
            incorrectTitle.setText(spannyIncorrectCount);

            // The saved hearing and autoplay lists and their settings hash codes are reset, and
            // stored guess-hearing data is cleared, so the next session loads fresh cards.
            RememberFragment.LastModeType = null;

            RememberPresenter.savedCardsHearingList = new ArrayList<>();
            RememberPresenter.settingsHashCodeHearing = 0;

            RememberPresenter.savedCardsAutoPlayList = new ArrayList<>();
            RememberPresenter.settingsHashCodeAutoPlay = 0;

            ClearDBHelper.clearGuessHearingData();

            learnDialog.show();
        } else {
            Log.d("hearingMode", "bad Answers is empty");
            super.showCongratulationsDialog(success, SavedData.сorrectAnswersCount);
        }
    }

    @OnClick(R.id.update_list_btn)
    public void onUpdateClicked() {
        if(sharedPreferencesHelper.getBooleanValueByKey("is_first_update_guess_list", true)){
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_update_guess_list", false);
            AlertDialog alertDialog = SubCheckerDialog.getDialogFirstUpdateClick(getContext(), this::showPreviewInfoAboutSelectedSets, false);
            alertDialog.show();
            addDialog(alertDialog);
        }else {
            Log.d(TAG, "onUpdateListClick");
            try{
                showPreviewInfoAboutSelectedSets();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void showPreviewInfoAboutSelectedSets() {
        // A selection with zero words shows the empty-state dialog instead. Otherwise a
        // non-cancellable dialog describes the selected sets and settings and offers ways to
        // change them.
        PreviewInfoSelectedSetDO previewInfoSelectedSetDO = guessHearingPresenter.getPreviewInfoSelectedSetGuessMode();
        if(previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0){
            showDialogOnGuessEmpty();
            return;
        }
        AlertDialog previewDialog = new AlertDialog.Builder(getActivity()).create();
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets, null);

        previewDialog.setView(view);
        previewDialog.setCancelable(false);
        previewDialog.setCanceledOnTouchOutside(false);

        previewDialog.setOnShowListener(new OwnShowListener(previewDialog));

        LinearLayout saveBtn = view.findViewById(R.id.save_btn);
        CustomTextView generalCountWords = view.findViewById(R.id.general_info_text_view);
        LinearLayout limitFromTheMainSets = view.findViewById(R.id.value_from_same_set_holder);


        FrameLayout measureLayout = view.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = view.findViewById(R.id.dialog_holder);

        TextView amountOfwordFromMainSet = view.findViewById(R.id.tv_from_same_sets);

        ImageView crossAlgorithmInfo = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.sets_recycler_view);

        TextView displayModeInfo = view.findViewById(R.id.displaying_sides_mode_text_view);
        TextView shuffleModeStateInfo = view.findViewById(R.id.shuffle_mode_text_view);
        PreviewAboutDetailsView previewDetails = view.findViewById(R.id.preview_about_details_view);

        CustomTextView learnSetsTitle = view.findViewById(R.id.title);

        ImageView iconOne = view.findViewById(R.id.image_view_from_sets_settings);
        ImageView iconTwo = view.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView iconThree = view.findViewById(R.id.image_view_sostav_settings);

        CustomTextView textViewButtonTitle = view.findViewById(R.id.text_view_button_title);

        View view3 = view.findViewById(R.id.view3);

        // Runs after layout, when heights are known. If the measure layout fits inside the dialog,
        // the list wraps its content and view3 is detached from the bottom (-1 is
        // ConstraintLayout's unset value). Otherwise the list gets height 0 and view3 is anchored
        // to the holder's bottom, so the list fills the remaining space.
        dialogHolder.post(() -> {
            int dialogHeight = dialogHolder.getHeight();
            int measureLayoutHeight = measureLayout.getHeight();

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view3.getLayoutParams();

            if (measureLayoutHeight < dialogHeight) {
                recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                layoutParams.bottomToBottom = -1;
                view3.setLayoutParams(layoutParams);
            } else {
                recyclerView.getLayoutParams().height = 0;

                layoutParams.bottomToBottom = dialogHolder.getId();
                view3.setLayoutParams(layoutParams);
            }
        });

        learnSetsTitle.setText(getString(R.string.choose));

        previewDetails.setDetails(
                previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(),
                previewInfoSelectedSetDO.getAllPhrasesCount()
        );

        generalCountWords.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));

        boolean showOnlykLearnedWorld = guessHearingPresenter.isShowOnlyLearnedCardsGuessMode();

        final boolean limitInHearingMode = guessHearingPresenter.isShowAnswerFromaSameListGuessMode();

        limitFromTheMainSets.setVisibility(View.VISIBLE);
        amountOfwordFromMainSet.setText(limitInHearingMode ? R.string.yes_simple : R.string.no);

        displayModeInfo.setText(Html.fromHtml(getString(R.string.only_learn_cards, showOnlykLearnedWorld ? getString(R.string.yes_simple) : getString(R.string.no))));
        shuffleModeStateInfo.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ? R.string.enabled : R.string.disabled));
        textViewButtonTitle.setText(getString(R.string.to_choose));

        PreviewInfoSetsAdapter previewInfoSetsAdapter = new PreviewInfoSetsAdapter();
        previewInfoSetsAdapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
        recyclerView.setAdapter(previewInfoSetsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both save and close rebuild the screen so that any change to the selection applies.
        saveBtn.setOnClickListener(v -> {
            reloadCurrentFragment();
            previewDialog.dismiss();
        });

        crossAlgorithmInfo.setOnClickListener(v -> {
            reloadCurrentFragment();
            previewDialog.dismiss();
        });

        iconOne.setOnClickListener(v -> {
            // The set picker rebuilds this screen through its callback once a choice is made.
            new SelectSetDialog(this, subscriptionType, () -> {
                reloadCurrentFragment();
                return null;
            }).show();
            previewDialog.dismiss();
        });

        // Opens the modes screen and sets its back tag, so onHiddenChanged rebuilds this screen
        // when the user returns.
        iconTwo.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            previewDialog.dismiss();
        });

        iconThree.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            previewDialog.dismiss();
        });

        previewDialog.show();

        UIUtils.setDialogFullWidth(getContext(), previewDialog);
    }

    private void showDialogOnGuessEmpty() {
        // Same two empty-state variants as showDialog, used when the preview finds no words.
        if (guessHearingPresenter.isShowOnlyLearnedCardsGuessMode()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guess_empty, null);
            dialog.setView(view);
            dialog.setOnShowListener(new OwnShowListener(dialog));

            view.<LinearLayout>findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } else {
            EmptyFragment emptyFragment = EmptyFragment.newInstance();
            emptyFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
            addDialog(emptyFragment);
        }
    }

    void reloadCurrentFragment() {
        // Clears the session and replaces this fragment with a new instance whose initData loads a
        // fresh deck. Any error during navigation is swallowed.
        try {
            Log.d(TAG, "reloadCurrentFragment -> clearFields()");
            SavedData.clearFields();
            startWithPop(new GuessHearingFragment());
        } catch (Throwable e) {
        }
    }

    @Deprecated
    private void showSelectionOfListDialog() {
        AlertDialog listDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_of_list, null);

        listDialog.setView(view);
        listDialog.setOnShowListener(new OwnShowListener(listDialog));
        int colorBlack = ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null);
        listDialog.getWindow().setBackgroundDrawable(new ColorDrawable(colorBlack));

        ImageView closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(v -> listDialog.dismiss());


        RecyclerView editListRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        List<String> ids = new ArrayList<>(RememberFragment.SelectedListIds);
        SelectRememberListAdapter listAdapter = new SelectRememberListAdapter(RememberFragment.listsForSelect, ids);


        editListRecyclerView.setLayoutManager(llm);
        editListRecyclerView.setAdapter(listAdapter);


        LinearLayout applyBtn = view.findViewById(R.id.apply_btn);
        applyBtn.setOnClickListener(v -> {
            List<MemoListModel> modelList = new ArrayList<>();
            for (MemoListModel item : RememberFragment.listsForSelect) {
                if (ids.contains(item.getMemoListId()) && item.getProductId() != null && item.getProductId().equals(8)) {
                    modelList.add(item);
                }
            }
            if (!checkSubsAndProductId(subscriptionType, modelList.isEmpty() ? null : modelList.get(0)))
                return;

            RememberFragment.SelectedListIds.clear();
            RememberFragment.SelectedListIds.addAll(ids);
            RememberFragment.cardModelList = null;
            ClearDBHelper.clearLearnData();
            reloadCurrentFragment();
            listDialog.dismiss();
        });
        AutoCompleteTextView searchEditText = view.findViewById(R.id.search_edit);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter is applied on each change and again after it, using the field's full
                // text.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listAdapter.getFilter().filter(searchEditText.getText());
            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and applies the filter. Returning false lets the field
                // handle the key as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftInput();
                    listAdapter.getFilter().filter(searchEditText.getText());
                }
                return false;
            }
        });
        listDialog.show();

        // The window is stretched to the full display size once the dialog is shown.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        listDialog.getWindow().setLayout(width, height);
    }

    @OnClick(R.id.current_card_holder)
    void onCurrentCardHolderClick() {
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {
        }, R.string.popup_64_text, 0, R.drawable.ic_exclamation);
    }

    @OnClick(R.id.learned_holder)
    void onLearnedHolderClick() {
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialog -> {
        }, R.string.popup_81_text_main, R.string.popup_81_text_main_secondary,
                R.drawable.ic_exclamation);
    }

    public void createLimitDialog() {
        // Builds a new instance each time and is called again before every show, so a dismissed
        // fragment is never shown again. The callback lets the dialog open another fragment
        // through openWithPop.
        limitReachedDialogFragment = LimitReachedDialogFragment.newInstance(false, false);
        Bundle bun = new Bundle();
        bun.putInt("pop_up_origin", 1);
        limitReachedDialogFragment.setArguments(bun);
        limitReachedDialogFragment.setOpenNewFragmentInterface(this);
    }
}
