/*
 * Runs the multiple-choice guess mode. Cards from GuessPresenter are wrapped in GuessViewModel
 * objects and kept in the static SavedData store, shown one per page in a custom ViewPager, and
 * each is given up to three answer options: the correct card plus up to two distractors, picked in
 * the background and preferring the same part of speech. Tapping an option colors it, updates
 * counters and moves cards onto the presenter's known or repeating lists, and a swipe forward is
 * pushed back until the current card is answered. SavedData outlives the fragment, so initData
 * builds a session only when it is empty, and reloadCurrentFragment clears it first. A
 * text-to-speech engine is created only after an activity-result voice-data check succeeds.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ISupportFragment;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.GuessAdapter;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.viewmodel.GuessAnswerViewModel;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.presenter.GuessPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.presenterinterface.GuessInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.select_set_dialog.SelectSetDialog;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

/**
 * Fragment for learning process on Guess Mode.
 */
public class GuessFragment extends BaseCardFragment implements GuessInterface,
        EditNoteCallerInterface, EditCardCallerInterface, View.OnClickListener,
        TextToSpeech.OnInitListener {

    /**
     * Also used as the bundle key when onCreate looks up a restored instance.
     */
    public static final String TAG = "GuessFragment";

    private int learningCards = 0;

    /**
     * Pool of candidate answer cards, loaded once on the io scheduler by setAnswersForCard and
     * reused for every later card of this instance.
     */
    private List<MemoCardModel> allCards;
    /**
     * Answer colors resolved in onCreateView: green marks a correct pick, red a wrong one, grey
     * resets a slot.
     */
    private int greenColor;
    private int redColor;
    private int greyColor;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @BindView(R.id.current_card_text)
    CustomTextView countCardView;
    @BindView(R.id.learned_text)
    CustomTextView learnedView;
    @BindView(R.id.answer_text_1)
    CustomTextView answerText1;
    @BindView(R.id.answer_text_2)
    CustomTextView answerText2;
    @BindView(R.id.answer_text_3)
    CustomTextView answerText3;

    @BindView(R.id.guess_title)
    CustomTextView guess_title;

    @InjectPresenter
    GuessPresenter guessPresenter;

    @BindView(R.id.card_answer_1)
    CardView cardAnswer1;
    @BindView(R.id.card_answer_2)
    CardView cardAnswer2;
    @BindView(R.id.card_answer_3)
    CardView cardAnswer3;

    @BindView(R.id.answer_icon_1)
    ImageView answerIcon1;
    @BindView(R.id.answer_icon_2)
    ImageView answerIcon2;
    @BindView(R.id.answer_icon_3)
    ImageView answerIcon3;

    @BindView(R.id.answer_label_1)
    View answerLabel1;
    @BindView(R.id.answer_label_2)
    View answerLabel2;
    @BindView(R.id.answer_label_3)
    View answerLabel3;

    @BindView(R.id.full_arrow)
    LinearLayout full_arrow;

    @BindView(R.id.hicvp_guess)
    CustomViewPager mViewPager;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Logger logger;
    @BindView(R.id.guess_card_info)
    ImageView guessCardInfo;
    @Inject
    AdsHelper adsHelper;

    @BindView(R.id.cards_container)
    FrameLayout cardsContainer;


    /**
     * Card whose note dialog is open; setNote writes the note into it and then clears it, so a
     * second setNote call without a new dialog does nothing.
     */
    MemoCardModel cardToUpdateNote;

    /**
     * Main-looper handler that runs the delayed swipe hint; the page listener cancels that hint
     * when the page changes.
     */
    private Handler mHandler;
    private GuessAdapter adapter;

    /**
     * The three answer texts in slot order 0..2, handed to autoSizeTextViews after new texts are
     * bound.
     */
    List<CustomTextView> answerViews;

    TextToSpeech repeatTTSLearn = null;
    /**
     * Keeps more than one "choose an answer first" hint from opening at once. Only that dialog's
     * dismiss callback resets it, so once the display limit is reached the flag stays set and the
     * hint is not tried again in this instance.
     */
    private boolean isChooseAnswerDialogShown = false;
    private int lastPage = 0;

    private ShowFragmentListener showFragmentListener;
    private SubscriptionType subscriptionType;
    private LoadingFragment loadingFragment;
    private LanguageModel cachedLangModel = null;
    /**
     * Wrong taps on the current card. It goes back to 0 on every accepted page change, and a
     * correct answer moves the card to the known list only while it is still 0.
     */
    private int guessAttempts = 0;

    /**
     * Top fragment captured when this one is hidden; on reshow, a return from
     * NewRememberingModesFragment triggers a reload so changed settings apply.
     */
    ISupportFragment topFragment;

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.GUESSING;
    }

    @Override
    protected int GetLearnCountCards() {
        return learningCards;
    }

    public static GuessFragment newInstance() {
        return new GuessFragment();
    }

    /**
     * On recreation, injects dependencies into the instance stored in the bundle under TAG when
     * there is one, otherwise into this. The subscription type is read from preferences with TRIAL
     * as the default, and it later decides whether banners and interstitials are shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GuessFragment self = null;
        if (savedInstanceState != null) {
            self = (GuessFragment) getFragmentManager().getFragment(savedInstanceState, TAG);
        }

        Memoword.getInstance().getmAppComponent().inject(self == null ? this : self);

        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class, SubscriptionType.TRIAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound here before the answer list and colors below can refer to them.
        View view = inflater.inflate(R.layout.fragment_guess, container, false);
        ButterKnife.bind(this, view);

        // Cleared so needShowSpeakBtns looks up the learning language again for this view.
        cachedLangModel = null;
        mHandler = new Handler(Looper.getMainLooper());
        answerViews = new ArrayList<>();
        answerViews.add(answerText1);
        answerViews.add(answerText2);
        answerViews.add(answerText3);

        redColor = getResources().getColor(R.color.corner_red);
        greenColor = getResources().getColor(R.color.dark_green);
        greyColor = getResources().getColor(R.color.label_sample_answer_background);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A saved session can hold a stale position: with 5 cards a saved position of 7 becomes 0.
        // A position equal to the size is kept, and setOptions wraps it to 0 itself.
        if (SavedData.hasData()) {
            if (SavedData.position > SavedData.map.size()) {
                SavedData.position = 0;
            }
        }

        super.onViewCreated(view, savedInstanceState);

        // Starts the voice-data check; the engine itself is created in onActivityResult, so speak
        // does nothing until then.
        startTextToSpeech();

        // Clearing LastModeType before pop keeps the remember screen from reopening this mode
        // automatically.
        full_arrow.setOnClickListener((v) -> {
            RememberFragment.LastModeType = null;
            pop();
        });

        // initData must run before the adapter is created and the pager is positioned, because
        // both read SavedData.map and SavedData.position.
        initData();

        adapter = new GuessAdapter(this, getContext());

        mViewPager.setAdapter(adapter);

        // Enforces answer-before-swipe: drags from an unanswered card are cancelled, and landing
        // on a later page snaps back.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // When the card being left is unanswered and the drag passes 15% of a page, the
                // pager is scrolled back by the pixel offset. A synthetic ACTION_UP then ends the
                // touch, paging is locked for 500 ms so the gesture cannot resume, and the hint is
                // shown.
                if (!adapter.isCardAnswered(i)) {
                    if (Math.abs(v) > 0.15f) {
                        mViewPager.scrollBy(-i1, 0);
                        sendMotionEventUp(mViewPager);
                        mViewPager.setPagingEnabled(false);
                        mViewPager.postDelayed(() -> mViewPager.setPagingEnabled(true), 500);
                        showDialogChooseAnswer();
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

                // The presenter recounts cards on every selection, whether or not the move is
                // accepted below.
                guessPresenter.countCards();

                // A move is accepted when paging is on and it goes backward, or the saved current
                // card is already answered. Interstitials are only considered for forward moves,
                // and adsHelper decides whether this particular swipe shows one.
                if (mViewPager.isPagingEnabled() && (i < SavedData.position
                        || adapter.isCardAnswered(SavedData.position))) {
                    if (subscriptionType.isAds() && i >= SavedData.position) {
                        if (getActivity() != null && ConnectivityReciever.isConnected()) {
                            if (adsHelper.onGuessModeCardSwipe()) {
                                showInterstitialAds();
                            }
                        }
                    }
                    setPosition(i);
                    // Leaving the card cancels a pending swipe hint and starts the new card with
                    // no wrong attempts.
                    mHandler.removeCallbacks(swipeCountdownRunnable);
                    guessAttempts = 0;
                    Log.d("mLog", "Removed swipe countdown");
                } else if (i > SavedData.position) {
                    mViewPager.setCurrentItem(SavedData.position);
                    showDialogChooseAnswer();
                }

                Log.d("santoni7", "onPageSelected: " + i
                        + ", isPagingEnabled: " + mViewPager.isPagingEnabled());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle scroll state. When idle on the first card, pending adapter
                // runnables are dropped and the adapter is set again in a post, which rebuilds the
                // visible pages after the scroll settles.
                if (i == 0 && SavedData.position == 0) {
                    adapter.clearRunnableCallbacks();
                    mViewPager.post(() -> mViewPager.setAdapter(adapter));

                }

                Log.d("santoni7", "onPageScrollStateChanged: " + i);
            }
        });

        cardAnswer1.setOnClickListener(this);
        cardAnswer2.setOnClickListener(this);
        cardAnswer3.setOnClickListener(this);

        // Answer options exist only for a live session, so they are bound only when SavedData
        // holds cards.
        if(SavedData.hasData()){
            setOptions(SavedData.position);
        }
        // Restores the saved page, or moves to -1 when there is no session.
        mViewPager.setCurrentItem(SavedData.position);

        // Counters are redrawn from SavedData so a recreated fragment shows the session's
        // progress.
        setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, true);


        guessCardInfo.setOnClickListener((View v) -> {
            LearnInfoDialogFragment.newInstance("Choose_Info").show(getChildFragmentManager(), "learInfoDialog");

        });

    }

    /**
     * Any open tracked dialogs are closed first, and the ad dialog is registered through addDialog
     * so later clearDialogs calls can dismiss it too.
     */
    private void showInterstitialAds() {
        if (getActivity() == null) return;
        clearDialogs();
        NativeAdsDialogFragment nativeAdsDialogFragment = NativeAdsDialogFragment.newInstance();
        nativeAdsDialogFragment.show(getFragmentManager(), "native");
        addDialog(nativeAdsDialogFragment);
    }

    /**
     * Method for displaying guess dialog if swiped and card is unguessed
     */
    private void showDialogChooseAnswer() {
        // The hint is shown at most three times across app runs: the stored counter goes 0, 1, 2
        // and is bumped before each display, after which nothing is shown.
        if (!isChooseAnswerDialogShown) {
            isChooseAnswerDialogShown = true;
            long countTranslationSwipe = sharedPreferencesHelper.
                    getLongValueByKey("count_translation_swipe");
            if (countTranslationSwipe < 3) {
                sharedPreferencesHelper.saveLongValueByKey("count_translation_swipe", ++countTranslationSwipe);
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialogInterface -> {
                            isChooseAnswerDialogShown = false;
                        }, R.string.dialog_choose_answer_first,
                        0, R.drawable.ic_info_yellow);
            }
        }
    }

    /**
     * Binds the answer options for a page. A position equal to the card count wraps to 0, and page
     * parity feeds the mixed-side text choice in getTextForAnswer.
     */
    public void setOptions(int position) {

        if (position == SavedData.map.size()) {
            position = 0;
        }

        boolean isEven = (position) % 2 == 0;
        GuessViewModel originalCard = SavedData.map.get(position);

        // An unanswered card gets freshly generated options each time it is shown, so distractors
        // can differ on a revisit; an answered card keeps its stored options and coloring.
        if (!originalCard.isAnsweredBase()) {

            adapter.resetCardsFlip();

            // Options are built off the main thread and bound back on it. If generation fails, the
            // card's existing answers are bound instead.
            setAnswersForCard(originalCard)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<GuessViewModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(GuessViewModel guessViewModel) {
                            bindAnswersOnScreen(guessViewModel, isEven);
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindAnswersOnScreen(originalCard, isEven);
                            Log.e(TAG, "setAnswersForCard", e);
                        }
                    });
        } else {
            bindAnswersOnScreen(originalCard, isEven);
        }
    }

    /**
     * Builds a new session only when none is stored, so returning from another screen continues
     * the old one.
     */
    private void initData() {

        if (SavedData.hasData()) return;

        SavedData.clearFields();

        List<MemoCardModel> memoCardModelList = guessPresenter.getCards(false, true);
        guessPresenter.setCards(memoCardModelList);

        // With no cards at all, the fragment is popped and an info dialog is shown whose dismissal
        // also presses back if the fragment is still added.
        if (guessPresenter.isListEmpty()) {
            pop();
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialogInterface -> {
                        if (isAdded()) {
                            getActivity().onBackPressed();
                        }
                    }, R.string.set_is_empty,
                    0);
            return;
        }

        // Three answer slots need at least three cards, so with 1 or 2 cards the mode closes and
        // shows the empty-state dialog instead.
        if (memoCardModelList == null || memoCardModelList.isEmpty() || memoCardModelList.size() < 3) {
            pop();
            showDialog();
            RememberFragment.LastModeType = null;
            return;
        }

        // Every card starts unanswered and unscored, in the order the presenter returned them.
        for (MemoCardModel memoCardModel : memoCardModelList) {

            GuessViewModel guessViewModel = new GuessViewModel();

            guessViewModel.setCard(memoCardModel);
            guessViewModel.setAnsweredBase(false);
            guessViewModel.setCorrectBase(false);

            SavedData.map.add(guessViewModel);
        }

        // The title counters use the presenter's unique card count, not the map size.
        SavedData.uniqueCountOfCards = guessPresenter.getUniqueCountOfCards();

        // Sets position 0 and records a VIEWING action for the first card.
        savePosition(0, true);

        SavedData.сorrectAnswersCount = 0;
    }

    /**
     * When only learned cards are allowed, a custom empty-state dialog with an OK button is shown.
     * Otherwise an EmptyFragment dialog is shown and tracked via addDialog. Nothing happens
     * without an activity.
     */
    private void showDialog() {

        if (getActivity() == null) return;

        if (guessPresenter.isShowOnlyLearnedCardsGuessMode()) {
            AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            View dialogCustomView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_guess_empty, null);

            mDialog.setView(dialogCustomView);

            mDialog.setOnShowListener(new OwnShowListener(mDialog));

            LinearLayout ok_btn = dialogCustomView.findViewById(R.id.ok_btn);

            ok_btn.setOnClickListener(v -> mDialog.dismiss());

            mDialog.show();
        } else {
            EmptyFragment emptyFragment = EmptyFragment.newInstance();
            emptyFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
            addDialog(emptyFragment);
        }
    }

    /**
     * Draws "current/total" and "correct/total"; for example position 2, count 10 and 1 correct
     * give "3/10" and "1/10". Returns early if the fragment is not attached, because getResources
     * would fail.
     */
    public void setTitleCount(int count, int correctCount, boolean isAnimate) {

        if (!isAdded()) return;

        int colorPrimary = ResourcesCompat.getColor(getResources(), R.color.span_color, null);
        String cardsCount = (SavedData.position + 1) + "/" + count;
        countCardView.setText(cardsCount);

        String learnedCount = correctCount + "/" + count;
        learnedView.setText(learnedCount);
    }

    private void refillCardsList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves and logs the new page, then binds options unless the position is one past the last
     * card.
     */
    public void setPosition(int position) {
        savePosition(position, true);

        if (position == SavedData.map.size()) {
            return;
        }

        setOptions(position);
    }

    /**
     * Positions at or beyond the card count are ignored. Otherwise the page becomes current with
     * smooth scroll, and a VIEWING action for that card is written through the presenter when
     * requested.
     */
    public void savePosition(int position, boolean needToAddViewAction) {
        if (position < SavedData.map.size()) {

            SavedData.position = position;
            mViewPager.setCurrentItem(position, true);

            if (needToAddViewAction) {
                String memoCardId = SavedData.map.get(position).getCard().getMemoCardId();
                guessPresenter.writeActionToDb(memoCardId, null,
                        ActionTypes.VIEWING, LearnModes.GUESSING);
            }
        }
    }

    /**
     * Handles taps on the three answer cards; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {

        int buttonIndex;

        switch (v.getId()) {
            case R.id.card_answer_1: {
                buttonIndex = 0;
            }
            break;
            case R.id.card_answer_2: {
                buttonIndex = 1;
            }
            break;
            case R.id.card_answer_3: {
                buttonIndex = 2;
            }
            break;
            default:
                return;
        }

        // Position -1 means no session is loaded, so there is no card to answer.
        if (SavedData.position == -1) {
            return;
        }

        GuessViewModel currentModel = SavedData.map.get(SavedData.position);

        // An answered card is locked, so a correct pick cannot be changed by further taps.
        if (currentModel.isAnsweredBase()) {
            return;
        }

        // The click sound is created off the main thread. The player is started once created
        // and releases itself on completion.
        new Thread(() -> {
            if(getContext() == null) return;
            MediaPlayer mp;
            mp = MediaPlayer.create(getContext(), R.raw.first);
            mp.setLooping(false);
            mp.setOnCompletionListener(mp12 -> {
                mp12.stop();
                mp12.release();
            });
            mp.start();
        }).start();

        // The tapped slot index is stored on the model first, and the correctness check reads the
        // selected answer back from it.
        currentModel.setAnswerIndex(buttonIndex);

        // A correct pick colors the slot green, locks the card, and refreshes the counter and
        // pages so the pager's answered check now lets the user swipe on.
        if (currentModel.getSelectedAnswer().isCorrect()) {

            setColorForAnswer(buttonIndex, greenColor);

            currentModel.setCorrectBase(true);
            currentModel.setAnsweredBase(true);

            SavedData.сorrectAnswersCount += 1;

            setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, false);
            adapter.notifyDataSetChanged();

            // Only a first-try success moves the card to the known list; any earlier wrong tap
            // leaves it where the wrong branch put it.
            if (guessAttempts == 0) {
                guessPresenter.updateCardWithIKnowList(currentModel.getCard().getMemoCardId());
            }

        } else {

            // A wrong pick leaves the card unanswered so the user can try again.
            guessAttempts++;

            setColorForAnswer(buttonIndex, redColor);

            SavedData.incorrectCount += 1;

            // Both the asked card and the card whose text was wrongly picked go into
            // badAnswerCards once each and onto the repeating list. For example, picking card B's
            // text for card A adds both A and B.
            if (!SavedData.badAnswerCards.contains(currentModel.getCard())) {
                SavedData.badAnswerCards.add(currentModel.getCard());
                guessPresenter.updateCardWithRepeatingList(currentModel.getCard().getMemoCardId());
            }

            MemoCardModel memoCardModel = guessPresenter.getCardById(currentModel.getSelectedAnswer().getMemoCardId());
            if (!SavedData.badAnswerCards.contains(memoCardModel)) {
                SavedData.badAnswerCards.add(memoCardModel);
                guessPresenter.updateCardWithRepeatingList(currentModel.getSelectedAnswer().getMemoCardId());
            }

            setTitleCount(SavedData.uniqueCountOfCards, SavedData.сorrectAnswersCount, false);
        }


        // The session continues while any card is unanswered and the pager is not on the last
        // page. On the last page every tap, right or wrong, ends the session.
        if (SavedData.hasUnguessedCards() && (SavedData.map.size() - 1) != mViewPager.getCurrentItem()) {
            adapter.notifyDataSetChanged();
            // After a tap on the first card, a 20-second countdown starts toward the one-time
            // swipe hint.
            if(SavedData.position == 0){
                launchSwipeCoundown();
            }
            return;
        }

        // The summary is shown and stored learn data for the Guess mode is cleared.
        showCongratulationsDialog(true);
        ClearDBHelper.clearLearnData(RememberModeType.Guess);

        adapter.notifyDataSetChanged();
    }

    /**
     * Records a card as badly answered without a duplicate check, and puts the selected answer's
     * card on the repeating list.
     */
    private void addCardToBadAnswers(MemoCardModel currentCard, GuessViewModel currentModel) {
        Log.d("guessFragment", "isMemorized() !contains SavedData.badAnswerCards.add " + currentModel.getSelectedAnswer().getTextFrom());
        SavedData.badAnswerCards.add(currentCard);
        guessPresenter.updateCardWithRepeatingList(currentModel.getSelectedAnswer().getMemoCardId());
    }

    // Shows a one-time hint if the user has not swiped on after answering the first card
    private final Runnable swipeCountdownRunnable = () -> {

        // The hint needs an attached fragment for its context, and the stored flag limits it to a
        // single display across app runs.
        if (!isAdded()) return;

        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_arrow_left_guess", true)) {

            sharedPreferencesHelper.saveBooleanValueByKey("is_first_arrow_left_guess", false);

            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialogInterface -> {
                    }, R.string.poput_70_text,
                    0, R.drawable.ic_exclamation);
        }
    };

    /**
     * Removing first keeps at most one pending hint, so repeated taps restart the 20000 ms delay
     * instead of stacking hints.
     */
    private void launchSwipeCoundown() {
        mHandler.removeCallbacks(swipeCountdownRunnable);
        mHandler.postDelayed(swipeCountdownRunnable, 20000);
        Log.d("mLog", "launchSwipeCountdown");
    }

    /**
     * When any card was missed, shows a custom summary with the correct count and the number of
     * bad-answer cards; otherwise the base class handles it. The reset settingsHashCode is shared
     * with RememberPresenter.
     */
    @Override
    public void showCongratulationsDialog(boolean isCorrectAnswer) {
        RememberPresenter.settingsHashCode = 0;

        if (!SavedData.badAnswerCards.isEmpty()) {

            learnDialog = new AlertDialog.Builder(getActivity()).create();
            if (learnDialog.getWindow() != null) {
                learnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            // This count includes wrongly picked option cards as well as missed asked cards, so it
            // can be larger than the number of cards answered wrongly.
            int badAnswers = SavedData.badAnswerCards.size();
            int correctAnswers = SavedData.сorrectAnswersCount;

            for (MemoCardModel card : SavedData.badAnswerCards) {
                Log.d("guessFragment", "textTo: " + card.getTextTo() + " textFrom: " + card.getTextFrom());
            }


            View dialogCustomView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_congratulation_guess, null);

            learnDialog.setView(dialogCustomView);
            learnDialog.setOnShowListener(new OwnShowListener(learnDialog));


            CustomTextView buttonTitle = (CustomTextView) dialogCustomView.findViewById(R.id.sub_tilte);
            buttonTitle.setTypeface(null, Typeface.BOLD);

            LinearLayout no_btn = dialogCustomView.findViewById(R.id.no_btn);
            LinearLayout yes_btn = dialogCustomView.findViewById(R.id.yes_btn);

            // "No" drops the bad-answer list and counters, then leaves the mode.
            no_btn.setOnClickListener(v -> {
                SavedData.clearBadAnswers();
                pop();
                learnDialog.dismiss();
            });

            // "Yes" hands the bad-answer list object itself to LearnFragment. clearBadAnswers then
            // assigns a new list rather than emptying the old one, so LearnFragment keeps the
            // cards; the difficult ids are computed from that same list before the switch.
            yes_btn.setOnClickListener(v -> {
                LearnFragment.SavedData.clearFields();
                LearnFragment.SavedData.map = SavedData.badAnswerCards;
                LearnFragment.SavedData.uniqueCountOfCards = SavedData.badAnswerCards.size();

                LearnFragment.SavedData.difficultCardIds = guessPresenter.getDifficultCardIds(LearnFragment.SavedData.map);

                startWithPop(LearnFragment.newInstance());
                SavedData.clearBadAnswers();
                learnDialog.dismiss();
            });

            CustomTextView correctTitle = (CustomTextView) dialogCustomView.findViewById(R.id.correct_title);
            CustomTextView incorrectTitle = (CustomTextView) dialogCustomView.findViewById(R.id.incorrect_title);

            CharSequence span = getSpanny(R.string.dialog_congratulations_guess_currect_title,
                    correctAnswers);
            CharSequence bad_span = getSpanny(R.string.dialog_congratulations_guess_incorrect_title,
                    badAnswers);

            correctTitle.setText(span);
            incorrectTitle.setText(bad_span);

            RememberFragment.LastModeType = null;
            learnDialog.show();
            return;
        }
        super.showCongratulationsDialog(isCorrectAnswer);
    }

    /**
     * When shown again, the banner is restored for ad-supported subscriptions. When hidden, the
     * top fragment is remembered so a return from the remembering-modes screen reloads the
     * session.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if (!hidden) {
            if (subscriptionType.isAds() && getActivity() != null) {
                ((BaseActivity) getActivity()).showBanner();
            }
        }

        if (hidden) {
            topFragment = getTopFragment();
        } else if (topFragment instanceof NewRememberingModesFragment) {
            reloadCurrentFragment();
        }


        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The banner is shown here and hidden in onPause, so it is only visible while this
        // fragment is resumed.
        if (subscriptionType.isAds() && getActivity() != null) {
            ((BaseActivity) getActivity()).showBanner();
        }
    }

    /**
     * Chooses which side of an option to display. BASE shows textTo and LEARNING shows textFrom.
     * MIX swaps by page parity and round parity: round 0 on an odd page gives textFrom. COMPLEX
     * uses rounds 0 to 3, and any other round yields an empty string.
     */
    private String getTextForAnswer(GuessAnswerViewModel answer, boolean isEven) {
        Log.d("answer", "RememberFragment.guessCardMode: " + RememberFragment.guessCardMode);
        switch (RememberFragment.guessCardMode) {
            case BASE_MODE:
                return answer.getTextTo();
            case LEARNING_MODE:
                return answer.getTextFrom();
            case MIX_MODE:
                return isEven ?
                        (SavedData.round % 2 == 1) ? answer.getTextFrom() : answer.getTextTo() :
                        (SavedData.round % 2 == 1) ? answer.getTextTo() : answer.getTextFrom();
            case COMPLEX_MODE: {
                if (SavedData.round == 0) {
                    return answer.getTextTo();
                } else if (SavedData.round == 1) {
                    return answer.getTextFrom();
                } else if (SavedData.round == 2) {
                    return isEven ? answer.getTextTo() : answer.getTextFrom();
                } else if (SavedData.round == 3) {
                    return isEven ? answer.getTextFrom() : answer.getTextTo();
                }
            }
        }
        return "";
    }

    /**
     * Method loading answer cards
     *
     * @param modelWithCard - model, which will be used to setup options for guess
     * @return Single emitting the model with its answer options
     */
    public Single<GuessViewModel> setAnswersForCard(GuessViewModel modelWithCard) {
        return Single
                .just(modelWithCard)
                .flatMap(guessViewModel -> Single
                        .fromCallable(() -> {
                            if (allCards == null) {
                                allCards = guessPresenter.getAllAnswerCards();
                            }
                            return guessViewModel;
                        }))
                .subscribeOn(Schedulers.io())
                .flatMap(guessViewModel -> {

                    return Single
                            .fromCallable(() -> {

                                List<MemoCardModel> cardsWithPartOfSpeech = new ArrayList<>();
                                List<MemoCardModel> cardsWithoutPartOfSpeech = new ArrayList<>();
                                // Splits the pool, excluding the asked card itself, into cards
                                // with the same part-of-speech id and all others.
                                for (MemoCardModel allCard : allCards) {
                                    if (allCard.getPartOfSpeechId() == guessViewModel.getCard().getPartOfSpeechId() &&
                                            !allCard.getMemoCardId().equals(guessViewModel.getCard().getMemoCardId())) {
                                        cardsWithPartOfSpeech.add(allCard);
                                    } else if(!allCard.getMemoCardId().equals(guessViewModel.getCard().getMemoCardId())){
                                        cardsWithoutPartOfSpeech.add(allCard);
                                    }
                                }

                                // The helper always returns exactly two entries, so both get calls
                                // are in range; an entry is null when both pools run dry.
                                List<MemoCardModel> memoCardModelRandomByPartOfSpeech =
                                        getMemoCardModelRandomByPartOfSpeech(cardsWithPartOfSpeech, cardsWithoutPartOfSpeech);
                                MemoCardModel memoCardModel1 = memoCardModelRandomByPartOfSpeech.get(0);
                                MemoCardModel memoCardModel2 = memoCardModelRandomByPartOfSpeech.get(1);

                                List<MemoCardModel> memoCardModels = new ArrayList<>();
                                memoCardModels.add(guessViewModel.getCard());

                                // Null distractors are skipped, so a small pool gives two or one
                                // options, and hideAnswersIfNeed then hides the empty slots.
                                if (memoCardModel1 != null) {
                                    memoCardModels.add(memoCardModel1);
                                }

                                if (memoCardModel2 != null) {
                                    memoCardModels.add(memoCardModel2);
                                }

                                // Shuffling places the correct answer in a random slot.
                                Collections.shuffle(memoCardModels);

                                List<GuessAnswerViewModel> guessAnswerViewModels = new ArrayList<>();
                                for (MemoCardModel memoCardModel : memoCardModels) {
                                    GuessAnswerViewModel answerViewModel = new GuessAnswerViewModel();
                                    answerViewModel.setTextFrom(memoCardModel.getTextFrom());
                                    answerViewModel.setTextTo(memoCardModel.getTextTo());
                                    answerViewModel.setMemoCardId(memoCardModel.getMemoCardId());

                                    // Correctness is decided by card id, so a distractor with
                                    // identical text is still wrong.
                                    if (memoCardModel.getMemoCardId().equals(guessViewModel.getCard().getMemoCardId())) {
                                        answerViewModel.setCorrect(true);
                                    }

                                    guessAnswerViewModels.add(answerViewModel);
                                }

                                guessViewModel.setAnswers(guessAnswerViewModels);
                                guessViewModel.setAnsweredBase(false);

                                return guessViewModel;
                            });
                })
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Fills two slots in turn: a random card from the same-part-of-speech list, else from the
     * other list, else null. Removing each pick prevents duplicates and changes the caller's
     * lists. For example, with one same-part card and five others, slot 1 takes the same-part card
     * and slot 2 a random other.
     */
    private List<MemoCardModel> getMemoCardModelRandomByPartOfSpeech(List<MemoCardModel> cardsWithPartOfSpeech,
                                                                     List<MemoCardModel> cardsWithoutPartOfSpeech) {
        List<MemoCardModel> memoCardModels = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            if(cardsWithPartOfSpeech.size() > 0){
                int id = new Random().nextInt(cardsWithPartOfSpeech.size());
                memoCardModels.add(cardsWithPartOfSpeech.get(id));
                cardsWithPartOfSpeech.remove(id);
            }
            else if(cardsWithoutPartOfSpeech.size() > 0){
                int id = new Random().nextInt(cardsWithoutPartOfSpeech.size());
                memoCardModels.add(cardsWithoutPartOfSpeech.get(id));
                cardsWithoutPartOfSpeech.remove(id);
            }
            else{
                memoCardModels.add(null);
            }
        }

        return memoCardModels;
    }

    /**
     * Colors are reset first so the previous card's green or red does not carry over. A model with
     * no answers is logged and left as is.
     */
    public void bindAnswersOnScreen(GuessViewModel model, boolean isEven) {

        clearColorForAnswers();

        if (model.getAnswers().size() == 0) {
            Log.e(TAG, "ansertToModelSubMap's size = 0");
            return;
        }

        List<GuessAnswerViewModel> answers = model.getAnswers();

        for (int i = 0; i < answers.size(); i++) {
            GuessAnswerViewModel model1 = answers.get(i);

            String answer = getTextForAnswer(model1, isEven);
            Log.d("answer", "answer" + answer);
            setTextForAnswer(i, answer);
        }

        autoSizeTextViews(answerViews);

        cardAnswer1.invalidate();
        cardAnswer2.invalidate();
        cardAnswer3.invalidate();

        // Recolors the stored choice of an answered card so revisiting it shows the earlier
        // result.
        if (model.isAnsweredBase() && model.isCorrectBase()) {
            setTrueColor(model.getAnswerIndex());
        } else if (model.isAnsweredBase() && !model.isCorrectBase()) {
            setFalseColor(model.getAnswerIndex());
        }

        // Slots without an option are hidden after binding.
        hideAnswersIfNeed(answers.size());
    }



    private void setTrueColor(int index) {
        setColorForAnswer(index, greenColor);
    }

    private void setFalseColor(int index) {
        setColorForAnswer(index, redColor);
    }

    private void setStandartColor(int index) {
        setColorForAnswer(index, getResources().getColor(R.color.label_sample_background));
    }

    /**
     * Indices outside 0..2 are ignored, so nothing is colored.
     */
    private void setColorForAnswer(int index, int color) {

        switch (index) {
            case 0: {
                setColorForAnswer1(color);
                break;
            }
            case 1: {
                setColorForAnswer2(color);
                break;
            }
            case 2: {
                setColorForAnswer3(color);
                break;
            }
        }
    }

    private void setColorForAnswer1(int color) {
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

    private void setTextForAnswer(int index, String text) {

        switch (index) {
            case 0: {
                answerText1.setText(text);
                break;
            }
            case 1: {
                answerText2.setText(text);
                break;
            }
            case 2: {
                answerText3.setText(text);
                break;
            }
        }
    }

    /**
     * Returns all three labels and icons to the neutral grey before new options are drawn.
     */
    public void clearColorForAnswers() {
        answerLabel1.setBackgroundColor(greyColor);
        answerIcon1.setColorFilter(greyColor);
        answerLabel2.setBackgroundColor(greyColor);
        answerIcon2.setColorFilter(greyColor);
        answerLabel3.setBackgroundColor(greyColor);
        answerIcon3.setColorFilter(greyColor);
    }

    /**
     * One option shows only slot 1 and two options show slots 1 and 2; any other size, including 0
     * or more than 3, shows all three.
     */
    private void hideAnswersIfNeed(int size) {

        if (size == 1) {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.GONE);
            cardAnswer3.setVisibility(View.GONE);
        } else if (size == 2) {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.VISIBLE);
            cardAnswer3.setVisibility(View.GONE);
        } else {
            cardAnswer1.setVisibility(View.VISIBLE);
            cardAnswer2.setVisibility(View.VISIBLE);
            cardAnswer3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void removeCard(MemoCardModel memoCardModel) {

    }

    /**
     * Opens the card editor with this fragment as its caller; the edited card comes back through
     * setCard.
     */
    @Override
    public void showEditDialog(MemoCardModel memoCardModel) {
        startWithPopTo(MemowordFragment.newInstance(memoCardModel.getMemoCardId(), this), this.getClass(), false);
    }

    /**
     * The returned card replaces the one on the current page, and the adapter is refreshed to
     * redraw it.
     */
    @Override
    public void setCard(MemoCardModel memoCardModel) {

        Log.d(TAG, "setCard=" + new Gson().toJson(memoCardModel));

        adapter.updateCard(memoCardModel, SavedData.position);

        adapter.notifyDataSetChanged();


    }

    /**
     * The target card is kept so setNote knows which card the note belongs to.
     */
    @Override
    public void showNoteDialog(MemoCardModel model) {
        cardToUpdateNote = model;
        InfoFragment infoFragment = InfoFragment.newInstance(this, model.getTextFrom(), model.getNote());
        infoFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "info");
        addDialog(infoFragment);
    }

    /**
     * The note is saved to the database and to the adapter's copy of the current card, then the
     * target is dropped.
     */
    @Override
    public void setNote(String note) {
        if (cardToUpdateNote != null) {
            cardToUpdateNote.setNote(note);
            memoCardDBHelper.update(cardToUpdateNote);
            adapter.updateCard(cardToUpdateNote, SavedData.position);
            cardToUpdateNote = null;
        }

    }


    /*START OF LEARN TTS BLOCK*/


    public void speak(String textToRead, boolean isTextFrom, boolean isSwappedCards) {
        // Nothing is spoken until onActivityResult has created the engine, or while no guess mode
        // is set. Line breaks become spaces, and QUEUE_FLUSH interrupts any speech in progress.
        if (repeatTTSLearn == null) return;

        if (RememberFragment.guessCardMode == null) return;
        String text = textToRead.replaceAll("\n", " ");

        // A side is spoken only when the mode shows it. BASE speaks textFrom and LEARNING the
        // other side. In MIX without swapping, textFrom speaks on odd rounds and the other side on
        // even rounds; swapping reverses this.
        switch (RememberFragment.guessCardMode) {
            case BASE_MODE: {
                if (isTextFrom) {
                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            break;
            case LEARNING_MODE: {
                if (!isTextFrom) {
                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            break;
            case MIX_MODE: {

                if (isSwappedCards) {
                    if (isTextFrom) {
                        if (SavedData.round % 2 == 0) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    } else {
                        if (SavedData.round % 2 != 0) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                } else {
                    if (isTextFrom) {
                        if (SavedData.round % 2 != 0) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    } else {
                        if (SavedData.round % 2 == 0) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            }
            break;

            // COMPLEX round 0 behaves like BASE and round 1 like LEARNING. Rounds 2 and 3 use
            // parity the other way from MIX: round 2 without swapping speaks textFrom.
            case COMPLEX_MODE: {

                switch (SavedData.round) {
                    case 0: {
                        if (isTextFrom) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                    break;

                    case 1: {
                        if (!isTextFrom) {
                            repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                    break;

                    case 2:
                    case 3: {
                        if (isSwappedCards) {
                            if (isTextFrom) {
                                if (SavedData.round % 2 != 0) {
                                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            } else {
                                if (SavedData.round % 2 == 0) {
                                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        } else {
                            if (isTextFrom) {
                                if (SavedData.round % 2 == 0) {
                                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            } else {
                                if (SavedData.round % 2 != 0) {
                                    repeatTTSLearn.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }
                        }
                    }
                    break;
                }

            }
            break;
        }
    }


    /**
     * Returns learning language's model
     */

    private LanguageModel getLangToModel() {
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        if (currentProfile == null) return null;
        return languageDBHelper.getLanguageById(currentProfile.getLanguageToId());
    }

    /**
     * Locale for the target language from LocaleUtility; null when there is no target language.
     */
    public Locale tat() {
        LanguageModel languageModel = getLangToModel();
        if (languageModel == null) return null;
        return LocaleUtility.getLocal(languageModel.getIsoCode());
    }

    /**
     * Raw ISO code of the target language, used as a fallback in onInit.
     */
    public String tatIso() {
        LanguageModel languageModel = getLangToModel();
        if (languageModel == null) return null;
        return languageModel.getIsoCode();
    }

    /**
     * After a successful engine start, the locale from LocaleUtility is preferred. On API 21 and
     * up the ISO code is parsed as a language tag instead; otherwise, or on failure, the engine
     * keeps its default language.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale tat = tat();
            String tatIso = tatIso();

            if (tat != null) {
                Log.d("LANGUAGE", "localeStr learn " + tat.getDisplayLanguage());

                repeatTTSLearn.setLanguage(tat);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && tatIso != null) {
                Log.d("LANGUAGE", "localeStr learn lang " + tatIso);

                repeatTTSLearn.setLanguage(Locale.forLanguageTag(tatIso));
            }
        }
    }

    /**
     * Warns when the target language is flagged by isVoiceAnd but LangsToSpeech reports no voice
     * for it; returns true when the warning was shown.
     */
    public boolean showWarningDialogIfNeeded() {
        LanguageModel langToModel = getLangToModel();
        if (langToModel != null && !LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn, langToModel) &&
                langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(), new SubCheckerDialog.VoiceWarningListener() {
                @Override
                public void onGoToSettings() {
                    LearnInfoDialogFragment.newInstance("Voice_info").show(getChildFragmentManager(), "VoiceInfoDialog");
                }

                @Override
                public void onOkClick() {

                }

            });
            return true;
        }
        return false;
    }

    /**
     * The language model is fetched once per view and cached, so repeated adapter queries skip the
     * database.
     */
    public boolean needShowSpeakBtns() {
        if (cachedLangModel == null) {
            cachedLangModel = getLangToModel();
        }
        return LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, cachedLangModel);
    }

    /*END OF LEARN TTS BLOCK*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("Request code TTS", "code: " + requestCode);

        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                repeatTTSLearn = new TextToSpeech(getContext(), this);
            } else {
                if (getActivity() != null) {
                    PackageManager pm = getActivity().getPackageManager();
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ResolveInfo resolveInfo = pm.resolveActivity(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        startActivity(installIntent);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * stop then shutdown frees the speech engine; it is not used after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (repeatTTSLearn != null) {
            repeatTTSLearn.stop();
            repeatTTSLearn.shutdown();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d("guessFragment-lifecycle", "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        Log.d("guessFragment-lifecycle", "onDetach");
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Hidden here to match showBanner in onResume.
        if (subscriptionType.isAds() && getActivity() != null) {
            ((BaseActivity) getActivity()).hideBanner();
        }
        super.onPause();
    }

    /**
     * Devices without an activity for the check intent are logged, and no engine is created.
     */
    private void startTextToSpeech() {
        try {
            Intent check = new Intent();
            check.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(check, 0);
        } catch (ActivityNotFoundException e) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + e.fillInStackTrace());
        }
    }


    /**
     * Sends an ACTION_UP at (0, 0) to end the user's drag, so the pager stops following the finger
     * after being scrolled back. The event time is 100 ms after the down time.
     */
    void sendMotionEventUp(View v) {
        long timeMS = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(timeMS, timeMS + 100,
                MotionEvent.ACTION_UP, 0, 0, 0);
        v.dispatchTouchEvent(ev);
    }

    /**
     * The first tap shows an intro dialog whose confirm opens the preview; later taps open the
     * preview directly, and exceptions from it are only printed.
     */
    @OnClick(R.id.update_list_btn)
    public void onUpdateClicked() {
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_update_guess_list", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_update_guess_list", false);
            AlertDialog dialog = SubCheckerDialog
                    .getDialogFirstUpdateClick(getContext(), this::showPreviewInfoAboutSelectedSets, false);
            dialog.show();
            addDialog(dialog);
        } else {
            Log.d(TAG, "onUpdateListClick");
            try {
                showPreviewInfoAboutSelectedSets();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With zero words in the selected sets the empty-state dialog is shown instead. Otherwise a
     * non-cancelable dialog summarises counts, sets and mode settings.
     */
    public void showPreviewInfoAboutSelectedSets() {
        PreviewInfoSelectedSetDO previewInfoSelectedSetDO =
                guessPresenter.getPreviewInfoSelectedSetGuessMode();
        if (previewInfoSelectedSetDO.getAllWordsInGeneralCount() == 0) {
            showDialogOnGuessEmpty();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets,
                null);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout saveBtn = view.findViewById(R.id.save_btn);
        CustomTextView generalInfoTextView = view.findViewById(R.id.general_info_text_view);
        LinearLayout valueFromSameSetHolder = view.findViewById(R.id.value_from_same_set_holder);
        FrameLayout measureLayout = view.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = view.findViewById(R.id.dialog_holder);

        TextView tvFromSameSets = view.findViewById(R.id.tv_from_same_sets);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        RecyclerView setsRecyclerView = view.findViewById(R.id.sets_recycler_view);
        TextView displayingSidesModeTextView = view.findViewById(R.id.displaying_sides_mode_text_view);
        TextView shuffleModeTextView = view.findViewById(R.id.shuffle_mode_text_view);
        CustomTextView title = view.findViewById(R.id.title);
        PreviewAboutDetailsView previewAboutDetailsView = view.findViewById(R.id.preview_about_details_view);
        ImageView imageViewFromSetsSettings = view.findViewById(R.id.image_view_from_sets_settings);
        ImageView imageViewFromSetsSettingsTwo = view.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView imageViewSostavSettings = view.findViewById(R.id.image_view_sostav_settings);
        CustomTextView textViewButtonTitle = view.findViewById(R.id.text_view_button_title);
        View divider = view.findViewById(R.id.view3);

        // Measured after layout: if the content fits, the set list wraps its content and the
        // divider is unpinned. Otherwise the list gets height 0 so the constraints size it to
        // scroll, and the divider is pinned to the dialog bottom.
        dialogHolder.post(() -> {
            int dialogHolderHeight = dialogHolder.getHeight();
            int measureLayoutHeight = measureLayout.getHeight();

            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) divider.getLayoutParams();

            if (measureLayoutHeight < dialogHolderHeight) {
                setsRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                divider.setLayoutParams(params);

            } else {
                setsRecyclerView.getLayoutParams().height = 0;
                params.bottomToBottom = dialogHolder.getId();
                divider.setLayoutParams(params);

            }
        });

        title.setText(getString(R.string.remember_mode_guess_value));
        previewAboutDetailsView.setDetails(
                previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(),
                previewInfoSelectedSetDO.getAllPhrasesCount()
        );
        generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));
        valueFromSameSetHolder.setVisibility(View.VISIBLE);
        tvFromSameSets.setText(guessPresenter.isShowAnswerFromaSameListGuessMode() ?
                R.string.yes_simple : R.string.no);
        displayingSidesModeTextView.setText(
                Html.fromHtml(getString(R.string.only_learn_cards,
                guessPresenter.isShowOnlyLearnedCardsGuessMode() ?
                        getString(R.string.yes_simple) : getString(R.string.no))));
        shuffleModeTextView.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ?
                R.string.enabled : R.string.disabled));
        textViewButtonTitle.setText(getString(R.string.to_choose));

        PreviewInfoSetsAdapter adapter = new PreviewInfoSetsAdapter();
        adapter.setValues(previewInfoSelectedSetDO.getMemoListNames());

        setsRecyclerView.setAdapter(adapter);
        setsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Save and close both reload the session, so settings changed in sub-dialogs take effect.
        saveBtn.setOnClickListener(v1 -> {
            reloadCurrentFragment();
            dialog.dismiss();
        });
        closeBtn.setOnClickListener(v12 -> {
            reloadCurrentFragment();
            dialog.dismiss();
        });
        // The set picker reloads the session through its callback once the selection changes.
        imageViewFromSetsSettings.setOnClickListener(v13 -> {
            SelectSetDialog dlg = new SelectSetDialog(this,
                    subscriptionType, () -> {
                reloadCurrentFragment();
                return null;
            });
            dlg.show();
            dialog.dismiss();
        });

        imageViewFromSetsSettingsTwo.setOnClickListener(v1 -> {
            ((BaseActivity) getActivity()).hideBanner();
            // The going-back tag is set before opening the modes screen; onHiddenChanged reloads
            // this fragment on return.
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });

        imageViewSostavSettings.setOnClickListener(v1 -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            start(NewRememberingModesFragment.newInstance());
            dialog.dismiss();
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * SavedData is cleared first, so the new instance's initData builds a fresh session rather
     * than reusing the old one; any failure is swallowed.
     */
    void reloadCurrentFragment() {
        try {
            SavedData.clearFields();
            startWithPop(new GuessFragment());
        } catch (Throwable t) {
            // ignore
        }
    }

    public void setShowFragmentListener(ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    /**
     * Same two branches as showDialog, without the activity check.
     */
    private void showDialogOnGuessEmpty() {
        if (guessPresenter.isShowOnlyLearnedCardsGuessMode()) {
            AlertDialog mDialog = new AlertDialog.Builder(getActivity()).create();
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            View dialogCustomView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_guess_empty, null);

            mDialog.setView(dialogCustomView);

            mDialog.setOnShowListener(new OwnShowListener(mDialog));

            LinearLayout ok_btn = dialogCustomView.findViewById(R.id.ok_btn);

            ok_btn.setOnClickListener(v -> mDialog.dismiss());

            mDialog.show();
        } else {
            EmptyFragment emptyFragment = EmptyFragment.newInstance();
            emptyFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "loading");
            addDialog(emptyFragment);
        }
    }

    /**
     * Works on a copy of the selected ids, so the list selection changes only on apply.
     */
    @Deprecated
    private void showSelectionOfListDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_of_list,
                null);
        alertDialog.setView(view);
        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));

        ImageView close_btn = view.findViewById(R.id.close_btn);
        close_btn.setOnClickListener((v) -> {
            alertDialog.dismiss();
        });

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        List idsTemp = new ArrayList<>(RememberFragment.SelectedListIds);
        SelectRememberListAdapter adapter = new SelectRememberListAdapter(
                RememberFragment.listsForSelect, idsTemp);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        LinearLayout apply_btn = view.findViewById(R.id.apply_btn);
        apply_btn.setOnClickListener((v) -> {

            // Among the chosen lists, those whose product id equals 8 are collected; only the
            // first is passed to checkSubsAndProductId, and a false result cancels the apply.
            List<MemoListModel> listsPaid = new ArrayList<>();

            for (MemoListModel memoListModel : RememberFragment.listsForSelect) {
                if (idsTemp.contains(memoListModel.getMemoListId()) &&
                        memoListModel.getProductId() != null &&
                        memoListModel.getProductId().equals(8)) {
                    listsPaid.add(memoListModel);
                }
            }

            MemoListModel paidList = listsPaid.isEmpty() ? null : listsPaid.get(0);

            if (!checkSubsAndProductId(subscriptionType, paidList))
                return;

            // The shared selection is replaced, cached remember cards and learn data are cleared,
            // and the session is reloaded with the new lists.
            RememberFragment.SelectedListIds.clear();
            RememberFragment.SelectedListIds.addAll(idsTemp);

            RememberFragment.cardModelList = null;

            ClearDBHelper.clearLearnData();

            reloadCurrentFragment();

            alertDialog.dismiss();
        });

        AutoCompleteTextView searchEdit = view.findViewById(R.id.search_edit);
        // The filter runs both during and after each change, so the list follows typing.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(searchEdit.getText());
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-up hides the keyboard and filters again; returning false lets the
                // key reach other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        hideSoftInput();
                        adapter.getFilter().filter(searchEdit.getText());
                    }
                }
                return false;
            }
        });

        alertDialog.show();

        // Sized to the full screen after show, because the window only exists once the dialog is
        // shown.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dialogWindowWidth = metrics.widthPixels;
        int dialogWindowHeight = metrics.heightPixels;

        alertDialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
    }

    /**
     * Shows an info popup with one text and an exclamation icon; its dismiss callback does
     * nothing.
     */
    @OnClick(2131231033)
    void onCurrentCardHolderClick() {
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialogInterface -> {
                }, R.string.popup_64_text,
                0, R.drawable.ic_exclamation);
    }

    /**
     * Shows an info popup with main and secondary texts; nothing happens on dismiss.
     */
    @OnClick(2131231382)
    void onLearnedHolderClick() {
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), dialogInterface -> {
                }, R.string.popup_81_text_main,
                R.string.popup_81_text_main_secondary, R.drawable.ic_exclamation);
    }


    /**
     * Static session state shared by every GuessFragment instance, which keeps progress across
     * recreation. map holds cards in page order, and position -1 means no session. round feeds the
     * side choice for text and speech.
     */
    public static class SavedData {

        public static List<GuessViewModel> map = new ArrayList<>();
        public static int position = -1;
        public static int uniqueCountOfCards;
        public static boolean isFromEditCardPage = false;
        public static int сorrectAnswersCount = 0;
        public static int round = 0;
        public static int correctCount = 0;
        public static int incorrectCount = 0;
        public static List<MemoCardModel> cards = new ArrayList<>();
        public static ArrayList<MemoCardModel> badAnswerCards = new ArrayList<>();


        /**
         * Resets the session but not badAnswerCards or incorrectCount; those are reset only by
         * clearBadAnswers.
         */
        public static void clearFields() {
            map = new ArrayList<>();
            position = -1;
            uniqueCountOfCards = 0;
            isFromEditCardPage = false;
            round = 0;
            cards = new ArrayList<>();
            сorrectAnswersCount = 0;
        }

        /**
         * Assigns new lists instead of clearing, so a list already handed to LearnFragment keeps
         * its cards.
         */
        public static void clearBadAnswers() {
            badAnswerCards = new ArrayList<>();
            сorrectAnswersCount = 0;
            incorrectCount = 0;
        }

        /**
         * True only for a non-null map with at least one card, which is what makes initData skip
         * rebuilding.
         */
        public static boolean hasData() {
            return map != null && map.size() > 0;
        }

        /**
         * Scans every card, so a card answered wrong and never retried still counts as unguessed.
         */
        public static boolean hasUnguessedCards() {
            for (GuessViewModel savedCard : map) {
                if (!savedCard.isAnsweredBase()) {
                    return true;
                }
            }
            return false;
        }
    }
}
