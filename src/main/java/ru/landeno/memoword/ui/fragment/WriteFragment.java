/*
 * Runs the writing exercise: a pager shows one card at a time, the user types the answer, and
 * cards cycle through rounds until each one has been written. The card list, position, round and
 * written ids live in the static SavedData holder. initData fills SavedData from WritePresenter
 * only while its map is null, so a recreated fragment resumes the same session, and
 * reloadCurrentFragment starts over by clearing it first. Page selection flows through
 * setPosition, which records a viewing action and, past the last card, starts the next round
 * through refillCardsList. Text-to-speech is created only once the voice-data check launched in
 * onLazyInitView returns to onActivityResult, and the subscription type read in onCreate drives
 * banner visibility and the daily card limit.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.yokeyword.fragmentation.ISupportFragment;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.PreviewInfoSetsAdapter;
import ru.landeno.memoword.adapter.SelectRememberListAdapter;
import ru.landeno.memoword.adapter.WriteAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenter.WritePresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.ShowFragmentListener;
import ru.landeno.memoword.presenterinterface.WriteInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.customview.PreviewAboutDetailsView;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;
import ru.landeno.memoword.ui.select_set_dialog.SelectSetDialog;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.NonSwipablePager;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

/**
 * Also serves as the callback target for WriteAdapter, the TTS engine and the edit screen, so
 * adapter events such as written cards, speech and repeat-list requests land in the methods below.
 */
public class WriteFragment extends BaseCardFragment implements WriteInterface, EditCardCallerInterface,
        TextToSpeech.OnInitListener, WriteAdapter.WriteAdapterCallbacks {
    public static final String TAG = "WriteFragment";

    private WriteAdapter adapter;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    AdsHelper adsHelper;

    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    CardToListDBHelper cardToListDBHelper;

    @Inject
    CardCountHelper cardCountHelper;

    @BindView(R.id.current_card_holder)
    View currentCardHolder;

    @BindView(R.id.current_card_text)
    CustomTextView countCardView;

    @BindView(R.id.correctly_written_text)
    CustomTextView correctlyWrittenText;

    @BindView(R.id.right_arrow)
    ImageView right_arrow;

    @BindView(R.id.left_arrow)
    ImageView left_arrow;

    @BindView(R.id.full_arrow)
    LinearLayout full_arrow;

    @BindView(R.id.hicvp_new)
    NonSwipablePager pager;

    @BindView(R.id.write_card_info)
    ImageView writeCardInfo;

    /**
     * Number of cards reported to the base class through GetLearnCountCards; it starts at 1 and is
     * set to the unique card count when every card has been written.
     */
    private int learningCards = 1;

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.WRITING;
    }

    @Override
    protected int GetLearnCountCards() {
        return getLearningCards();
    }

    public int getLearningCards() {
        return learningCards;
    }

    public void setLearningCards(int learningCards) {
        this.learningCards = learningCards;
    }

    @InjectPresenter
    WritePresenter writePresenter;

    @ProvidePresenter
    WritePresenter provideLearnPresenter() {
        return new WritePresenter();
    }

    /**
     * Holds the subscriptions made in setPosition. It is created in onViewCreated and cleared in
     * onDestroy, so it is null before the view exists.
     */
    CompositeDisposable mDisp;
    /**
     * Stays null until the TTS data check passes in onActivityResult, which is why speak and the
     * language checks must tolerate null.
     */
    TextToSpeech repeatTTSLearn = null;
    private ShowFragmentListener showFragmentListener;
    /**
     * Set while the edit screen is open, so that onPause and onHiddenChanged leave the banner
     * alone; onResume resets it.
     */
    private boolean isShowingEditScreen = false;
    /**
     * Read once in onCreate with TRIAL as the fallback, so a subscription change only takes effect
     * in a new fragment instance.
     */
    private SubscriptionType subscriptionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the next line, because sharedPreferencesHelper is one of the
        // injected fields.
        Memoword.getInstance().getmAppComponent().inject(this);
        subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class, SubscriptionType.TRIAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowingEditScreen = false;
        if (subscriptionType.isAds() && getActivity() != null) {
            ((BaseActivity) getActivity()).showBanner();
            Log.d("santoni7-learnscreen", "Showing ads");
        }
    }

    /**
     * The top fragment remembered at the moment this one was hidden; onHiddenChanged compares it
     * on return to decide whether to reload.
     */
    ISupportFragment topFragment;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && subscriptionType.isAds() && getActivity() != null && !isShowingEditScreen) {
            ((BaseActivity) getActivity()).showBanner();
        }
        // When the settings screen opened from the preview dialog was on top, returning to this
        // screen reloads it so the new settings rebuild the card list.
        if (hidden) {
            topFragment = getTopFragment();
        } else {
            if (topFragment instanceof NewRememberingModesFragment) {
                reloadCurrentFragment();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscriptionType.isAds() && getActivity() != null) {
            if (!isShowingEditScreen) {
                ((BaseActivity) getActivity()).hideBanner();
                Log.d("santoni7-learnscreen", "Hiding ads");
            } else {
                Log.d("santoni7-learnscreen", "Not hiding ads: showing edit screen");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("santoni7-learnscreen", "OnDetach");
    }

    private LanguageModel cachedLangModel = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_card, container, false);
        ButterKnife.bind(this, view);
        // Cleared with each new view so that needShowSpeakBtns looks up the target language again
        // instead of reusing one from an earlier profile.
        cachedLangModel = null;
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDisp = new CompositeDisposable();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A saved position beyond the list size falls back to the first card. A position equal to
        // the size is kept, because setPosition treats that index as the end of a round.
        if (SavedData.hasData() && SavedData.position > SavedData.map.size()) {
            SavedData.position = 0;
        }

        // Only starts the voice-data check; the TTS engine appears later in onActivityResult, so
        // speech is unavailable until then.
        startTextToSpeech();

        full_arrow.setOnClickListener(v -> {
            RememberFragment.LastModeType = null;
            this.pop();
        });

        // Must run before the adapter is created, so that SavedData.map is filled when the pager
        // first asks for pages.
        initData();
        adapter = new WriteAdapter(this, getContext());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the pager pinned to the stored position during every scroll callback.
                pager.setCurrentItem(SavedData.position);
            }

            @Override
            public void onPageSelected(int position) {
                // Only moving past the furthest card reached so far counts against the limit. For
                // example, with lastCardPosition 3, going back to 2 and forward to 3 charges
                // nothing, while reaching 4 does and then locks paging until the new card is
                // written.
                if (position > SavedData.lastCardPosition) {
                    if (!checkIfShowingAvailable()) {
                        pop();
                        openLimitReachedDialog();
                    }

                    SavedData.lastCardPosition = position;
                    canScroll(false);
                }

                //Session Data - count of viewed cards
                int viewCount = sharedPreferencesHelper.getIntValueByKey("session_card_views_write_cards");
                sharedPreferencesHelper.saveIntValueByKey("session_card_views_write_cards",
                        ++viewCount);
                setPosition(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && SavedData.position == 0) {
                    adapter.clearRunnableCallbacks(); //Удаляем коллбэки рендера
                    pager.post(() -> pager.setAdapter(adapter)); //Пересоздаем ресайклер = вызываем клин
                }
            }
        });

        // Both arrows stop at the ends of the pager, so they never request a page index outside 0
        // to count minus 1.
        right_arrow.setOnClickListener(v -> {
            if (pager.getCurrentItem() < adapter.getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });

        left_arrow.setOnClickListener(v -> {
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        });

        // Restores the saved page when the session is resumed from SavedData.
        if (SavedData.hasData()) {
            pager.setCurrentItem(SavedData.position);
        }

        setTitleCount();
        writeCardInfo.setOnClickListener(v -> LearnInfoDialogFragment.newInstance("Write_Info").show(getChildFragmentManager(), "WriteInfoDialog"));
        boolean canScroll = false;
        // The local flag is true when the user has typed nothing on the current card, and its
        // negation is passed on. With an empty answer paging is disabled, with any text it is
        // enabled, and without saved data it is enabled.
        if (SavedData.position >= 0 && SavedData.hasData() && SavedData.map.get(SavedData.position) != null) {
            //Если еще ничего не вводил на текущей карте - выключаем прокрутку
            canScroll = SavedData.map.get(SavedData.position).getUserWrote().isEmpty();
        }
        canScroll(!canScroll);
    }

    @Override
    public void vibratorAndSound(final boolean isCorrect) {
        // Plays on a separate thread. A correct answer plays the card-change sound at 0.3 on both
        // channels, a wrong one plays the error sound at 0.8 on both; each player releases itself
        // on completion.
        new Thread(() -> {
            if (getContext() != null) {
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), isCorrect ? R.raw.card_change_sound : R.raw.incorrect);
                float volumeLeft = isCorrect ? 0.3f : 0.8f;
                float volumeRight = !isCorrect ? 0.8f : 0.3f;
                mediaPlayer.setVolume(volumeLeft, volumeRight);
                mediaPlayer.setLooping(false);

                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.stop();
                    mp.release();
                });
                mediaPlayer.start();
            }
        }).start();

    }

    private void removeWrittenCards() {
        // Walks backwards so that removing index i never shifts an index still to be visited.
        for (int i = SavedData.map.size() - 1; i >= 0; i--) {
            MemoCardModel cardModel = SavedData.map.get(i);
            if (cardModel.getWrittenInMode()) {
                SavedData.map.remove(i);
            }
        }

    }

    private void shuffleAll() {
        // Shuffling is optional and follows the presenter's setting, so with it off the order of
        // the list stays as it was.
        if (writePresenter.isWriteShuffleCards())
            Collections.shuffle(SavedData.map);
    }

    /**
     * Worked example: five cards with two written leave three; in round 0 the method stops after
     * resetting lastCardPosition. In a later round every answer is cleared, and each card that was
     * answered without a prompt is cloned, so with two such cards the list grows to five, gets
     * shuffled again, and then every prompt flag is reset.
     */
    private void refillCardsListOnRoundEnd() {
        //Первое - убираем все записанные из списка
        removeWrittenCards();

        //Второе - шаффлим список

        shuffleAll();

        //Проверка на полную пустоту списка
        if (SavedData.map.size() == 0) {
            allCardsWrittenAction();
            return;
        }

        //Четвертое - сбрасываем позицию на начальную
        SavedData.lastCardPosition = 0;

        // Round 0 keeps the answers and prompt flags as they are, so duplication only happens from
        // the second pass on.
        if (SavedData.round == 0) {
            return;
        }

        //Пятое - сбрасываем ввод и дублируем карточки без подсказки
        List<MemoCardModel> cardsForAddToBeginning = new ArrayList<>();
        for (MemoCardModel cardModel : SavedData.map) {
            cardModel.setUserWrote("");
            if (!cardModel.getWithPrompt()) {
                // Cloning keeps the original and the copy as separate objects, so clearing the
                // prompt flag or answer on one leaves the other untouched.
                cardsForAddToBeginning.add(cardModel.clone());
            }
        }

        if (!cardsForAddToBeginning.isEmpty()) {
            SavedData.map.addAll(cardsForAddToBeginning);
            shuffleAll();
        }

        //Шестое - сбрасываем флаг подсказки
        for (MemoCardModel cardModel : SavedData.map) {
            cardModel.setWithPrompt(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the reported count to the unique total, clears the write list and stored writing-mode
     * data, then shows the congratulations dialog, whose dismissal leaves the screen.
     */
    private void allCardsWrittenAction() {
        setLearningCards(SavedData.uniqueCountOfCards);
        RememberPresenter.clearWriteList();
        showCongratulationsDialog();
        ClearDBHelper.clearLearnData(RememberModeType.Writing);
        adapter.notifyDataSetChanged();
    }

    private void showCongratulationsDialog() {
        Log.d("correctAnswers", "showCongratulationsDialog");
        // The dialog is kept in the inherited learnDialog field so that its ok button and dismiss
        // listener refer to the same instance.
        learnDialog = new AlertDialog.Builder(getActivity()).create();
        if (learnDialog.getWindow() != null) {
            learnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View pView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_congratulations, null);
        learnDialog.setView(pView);
        learnDialog.setOnShowListener(new OwnShowListener(learnDialog));

        LinearLayout ok_button = pView.findViewById(R.id.ok_btn);
        ok_button.setOnClickListener(v -> learnDialog.dismiss());
        CustomTextView successText = pView.findViewById(R.id.success_text);
        CustomTextView good_work = pView.findViewById(R.id.desc_success_text);
        // Reports the unique card count rather than the current list size, because clones added in
        // later rounds would otherwise inflate the number.
        successText.setText(getSpanny(R.string.dialog_congratulations_write_how_much, SavedData.uniqueCountOfCards));
        good_work.setText("");
        RememberFragment.LastModeType = null;
        // Any way of closing the dialog pops this fragment, not only the ok button.
        learnDialog.setOnDismissListener(dialog -> this.pop());
        learnDialog.show();
    }

    private void refillCardsList() {
        // An already empty list finishes the session at once, before any round logic runs.
        if (SavedData.map.size() == 0) {
            allCardsWrittenAction();
            return;
        }

        refillCardsListOnRoundEnd();

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows an empty placeholder dialog tagged "loading" and registers it with addDialog, so the
     * listener given runs when it is dismissed; nothing happens if the fragment is detached.
     */
    private void showDialog(DialogInterface.OnDismissListener listener) {
        if (this.getActivity() == null) {
            return;
        }

        EmptyFragment fragment = EmptyFragment.newInstance();
        androidx.fragment.app.FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        fragment.show(ft, "loading");
        addDialog(fragment);
        fragment.setOnDismissListener(listener);
    }

    /**
     * The first call records a viewing action for a real card. An index equal to the list size is
     * ignored by savePosition and instead starts the next round.
     */
    private void setPosition(int position) {
        savePosition(position, true);

        if (position == SavedData.map.size()) {
            //Мы закончили один круг. Запускаем следующий
            SavedData.round++;
            // Saved without a viewing action, since the card at index 0 is recorded when its own
            // page is selected.
            int newPosition = 0;
            savePosition(newPosition, false);

            pager.setCurrentItem(newPosition, true);

            refillCardsList();

            // Fades the pager out while the list is rebuilt and fades it back in once the adapter
            // reports that page 0 has been instantiated.
            pager.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .start();

            mDisp.add(adapter.onCardInstantiatedSubject
                    .take(1)
                    .filter(t -> t == newPosition)
                    .subscribe(t -> {
                        pager.animate()
                                .alpha(1.0f)
                                .setDuration(100)
                                .start();
                    })
            );
        }
        setTitleCount();
    }

    /**
     * Maps the index just past the last card back to 0 and returns any other index unchanged.
     */
    private int getPosition(int position) {
        return position == SavedData.map.size() ? 0 : position;
    }

    private void initData() {
        // Loading happens only when no session is stored, which is how a recreated fragment keeps
        // the cards, position and round it had.
        if (SavedData.map == null) {
            Log.d("initData", "WriteFragment.SavedData.map == null");
            SavedData.clearFields();

            List<MemoCardModel> cards = writePresenter.getCardsForWrite();
            writePresenter.setCards(cards);

            // An empty selected set shows an info dialog and goes back; a set that has cards but
            // none eligible for writing shows the loading placeholder, which pops this screen when
            // dismissed.
            if (writePresenter.isListEmpty()) {
                pop();
                SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), (dialog) -> {
                    if (isAdded()) {
                        getActivity().onBackPressed();
                    }
                }, R.string.set_is_empty, 0);
                return;
            } else if (cards == null || cards.isEmpty()) {
                showDialog(dialog -> pop());
                RememberFragment.LastModeType = null;
                return;
            }
            RememberFragment.cardMode = writePresenter.getCardMode();
            SavedData.difficultCardIds = writePresenter.getDifficultCardIds();
            SavedData.knownCardIds = writePresenter.getKnownCardIds();
            SavedData.uniqueCountOfCards = writePresenter.getUniqueCountOfCards();
            SavedData.map = new ArrayList<>();
            // Marks each card as difficult or known by its id in the lists fetched just above, so
            // the adapter can read both flags from the card itself.
            for (MemoCardModel card : cards) {
                card.setRepeatMoreOften(SavedData.difficultCardIds.contains(card.getMemoCardId()));
                card.setMemorized(SavedData.knownCardIds.contains(card.getMemoCardId()));
                SavedData.map.add(card);
            }
        } else {
            Log.d("initData", "WriteFragment.SavedData.map != null");
        }

    }

    @Override
    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public static WriteFragment newInstance() {
        WriteFragment fragment = new WriteFragment();
        return fragment;
    }

    /**
     * Static session state shared by every WriteFragment instance and by other screens; it
     * survives fragment recreation and is reset only through clearFields.
     */
    public static class SavedData {
        /**
         * Working list of cards for the current round; it may contain cloned cards, so its size
         * can exceed uniqueCountOfCards.
         */
        public static ArrayList<MemoCardModel> map;
        public static List<String> difficultCardIds;
        public static List<String> knownCardIds;
        /**
         * Index of the current card; -1 means no card has been shown yet, which setTitleCount
         * shows as the first card.
         */
        public static int position = -1;
        public static int uniqueCountOfCards;
        public static int round = 0;
        /**
         * Ids of cards written correctly, each added at most once, so its size counts distinct
         * cards.
         */
        public static List<String> writtenCardIds;
        /**
         * Furthest page index reached in this round; onPageSelected charges the card limit only
         * when this is passed.
         */
        public static int lastCardPosition = 0;

        /**
         * After a reset map is null, which makes the next initData reload cards, while the known
         * and written id lists become empty lists rather than null.
         */
        public static void clearFields() {
            map = null;
            difficultCardIds = null;
            knownCardIds = new ArrayList<>();
            writtenCardIds = new ArrayList<>();
            position = -1;
            uniqueCountOfCards = 0;
            round = 0;
            lastCardPosition = 0;
        }

        /**
         * True only for a non-null list with at least one card, so an emptied list counts as no
         * data.
         */
        public static boolean hasData() {
            return map != null && map.size() > 0;
        }

    }

    /**
     * Indexes at or past the list size are ignored, so the round-end index never overwrites the
     * stored position. With fullSet, a VIEWING action is written for the card at that index.
     */
    public void savePosition(int position, boolean fullSet) {
        if (position < SavedData.map.size()) {
            SavedData.position = position;
            if (fullSet) {
                String cardId = SavedData.map.get(position).getMemoCardId();
                writePresenter.writeActionToDb(cardId, null, ActionTypes.VIEWING, LearnModes.WRITING);
            }
        }
    }

    /**
     * Example: position 2 in a list of 10 with 3 written out of 8 unique cards shows "3/10" and
     * "3/8"; a position of -1 shows as 1. Any Throwable, such as one from a null map before the
     * session is loaded, is swallowed and leaves both texts unchanged.
     */
    public void setTitleCount() {
        try {
            String titlePageCount;
            String textCountWrittenWords;

            int posValue = Math.max(SavedData.position, 0);

            titlePageCount = posValue + 1 + "/" + SavedData.map.size();
            textCountWrittenWords = SavedData.writtenCardIds.size() + "/" + SavedData.uniqueCountOfCards;
            countCardView.setText(titlePageCount);
            correctlyWrittenText.setText(textCountWrittenWords);

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void showEditDialog(final MemoCardModel card) {
        try {
            // Set before navigating so that the following onPause keeps the banner visible, and
            // reset if navigation throws.
            isShowingEditScreen = true;
            // Passes this fragment to the edit screen as its caller, so the edited card comes back
            // through setCard.
            this.startWithPopTo(MemowordFragment.newInstance(card.getMemoCardId(),this), this.getClass(),false);
        } catch (Exception e) {
            e.printStackTrace();
            isShowingEditScreen = false;
        }

    }


    @Override
    public void removeCard(MemoCardModel card) {
    }

    @Override
    public void setCard(MemoCardModel card) {
        // The adapter replaces its copy of the card, which refreshes a card edited on the edit
        // screen.
        adapter.updateCard(card);
    }

    @Override
    public void speak(final String text) {
        Log.d(TAG, "repeatTTSLearn == null = " + (repeatTTSLearn == null));
        // Calls made before the TTS engine exists are dropped rather than queued.
        if (repeatTTSLearn == null) {
            return;
        }
        // Newlines become spaces so a multi-line card is read as one utterance; QUEUE_FLUSH cuts
        // off any speech still playing.
        String clearText = text.replaceAll("\n", " ");
        repeatTTSLearn.speak(clearText, TextToSpeech.QUEUE_FLUSH, null);
    }


    /**
     * Returns the locale of the current profile's source language, or null when there is no
     * current profile.
     */
    public Locale tet() {
        LangProfileModel langFrom = langProfileDBHelper.getCurrentProfile();
        Locale localeLang;
        if (langFrom == null) {
            return null;
        }
        String localeStr = languageDBHelper.getLanguageById(langFrom.getLanguageFromId()).getIsoCode();
        localeLang = LocaleUtility.getLocal(localeStr);
        return localeLang;
    }

    public String tetIso() {
        LangProfileModel langFrom = langProfileDBHelper.getCurrentProfile();
        if (langFrom == null) {
            return null;
        }
        return languageDBHelper.getLanguageById(langFrom.getLanguageFromId()).getIsoCode();
    }

    /**
     * Looks up the current profile's target language, the one the TTS engine is set to; it returns
     * null without a profile.
     */
    private LanguageModel getLangToModel() {
        LangProfileModel langTo = langProfileDBHelper.getCurrentProfile();
        if (langTo == null) {
            return null;
        } else {
            return languageDBHelper.getLanguageById(langTo.getLanguageToId());
        }
    }

    public Locale tat() {
        String localeStr;
        Locale localeLang;
        LanguageModel langModel = getLangToModel();
        if (langModel == null) {
            return null;
        }
        localeStr = langModel.getIsoCode();
        localeLang = LocaleUtility.getLocal(localeStr);
        return localeLang;
    }

    public String tatIso() {
        LanguageModel langModel = getLangToModel();
        if (langModel == null) {
            return null;
        }
        return langModel.getIsoCode();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            Locale localeLangTo = tat();
            Locale localeLangFrom = tet();

            String langTo = tatIso();
            String langFrom = tetIso();

            // On API 21 and later the ISO code is turned into a locale through
            // Locale.forLanguageTag; below that, or without a code, the locale from LocaleUtility
            // is used when it is not null. Only the target language is applied to the engine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && langTo != null) {
                Log.d("LANGUAGE", "localeStr learn lang " + langTo);
                repeatTTSLearn.setLanguage(Locale.forLanguageTag(langTo));
            } else {
                if (localeLangTo != null) {
                    Log.d("LANGUAGE", "localeStr learn " + localeLangTo.getDisplayLanguage());
                    repeatTTSLearn.setLanguage(localeLangTo);
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Request code TTS", "code: " + requestCode);
        // Request code 0 is the one used by startTextToSpeech, so only that check result creates
        // the engine here.
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // The engine reports back through onInit on this fragment, which then sets the
                // language.
                repeatTTSLearn = new TextToSpeech(getContext(), this);
            } else if (getActivity() != null) {
                Intent installIntent = new Intent();
                PackageManager packageManager = getActivity().getPackageManager();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                ResolveInfo resolveInfo = packageManager.resolveActivity(installIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // The install screen is started only when some activity can handle the intent, so
                // a device without a TTS installer does nothing.
                if (resolveInfo != null) {
                    startActivity(installIntent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the engine's resources; it may still be null when the voice check failed or
        // never returned.
        if (repeatTTSLearn != null) {
            repeatTTSLearn.stop();
            repeatTTSLearn.shutdown();
        }
        mDisp.clear();
    }

    private void startTextToSpeech() {
        try {
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // The result arrives in onActivityResult with request code 0; on a device that cannot
            // handle the check the error is only logged and speech stays off.
            startActivityForResult(checkTTSIntent, 0);
        } catch (ActivityNotFoundException e) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device." + e.fillInStackTrace());
        }
    }

    @OnClick(R.id.current_card_holder)
    void onCurrentCardHolderClick() {
        SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), (dialog) -> {
        }, R.string.popup_64_text, 0, R.drawable.ic_exclamation);
    }

    @OnClick(R.id.iv_update_list)
    void onUpdateListClick() {
        Log.d(TAG, "onUpdateListClick");

        AlertDialog alertDialog = SubCheckerDialog.getDialogFirstUpdateClick(getContext(),
                this::showPreviewInfoAboutSelectedSets, true);
        alertDialog.show();
        addDialog(alertDialog);
    }

    @Override
    public void hideKeyboard(EditText editText) {
        super.hideKeyboard(editText);
    }

    @Override
    public void canScroll(boolean can) {
        pager.setPagingEnabled(can);

        left_arrow.setEnabled(can);
        right_arrow.setEnabled(can);

        left_arrow.setAlpha(can ? 1f : 0.5f);
        right_arrow.setAlpha(can ? 1f : 0.5f);
    }

    private void onRepeatClick() {
        // The hint appears once: the flag is saved as false before the dialog is shown.
        if (sharedPreferencesHelper.getBooleanValueByKey("IS_FIRST_WRITE_REPEAT", true)) {
            sharedPreferencesHelper.saveBooleanValueByKey("IS_FIRST_WRITE_REPEAT", false);
            SubCheckerDialog.showInfoDialogWithTwoTexts(getContext(), (dialog) -> {
            }, R.string.write_repeat_dialog, 0, R.drawable.ic_exclamation);
        }
    }

    @Override
    public void onWriteCard(MemoCardModel card, boolean written) {
        // The write flag is saved to the database on every call, including when it is cleared.
        card.setWrite(written);
        memoCardDBHelper.update(card);
        if (!written)
            return;

        // A card can report success before the session exists or after it was cleared; then
        // nothing beyond the database update happens.
        if (SavedData.map == null || SavedData.writtenCardIds == null)
            return;

        // Guarding on the id keeps the written count distinct when a clone of a card is written
        // again.
        if (!SavedData.writtenCardIds.contains(card.getMemoCardId())) {
            SavedData.writtenCardIds.add(card.getMemoCardId());
        }
        //Успешное написание
        writePresenter.writeActionToDb(card.getMemoCardId(), null,
                ActionTypes.LEARNING, LearnModes.WRITING);

        //Обновить количество выученых слов
        setTitleCount();

        //Появляется, когда все карточки написаны
        if (SavedData.map.size() == 1) {
            allCardsWrittenAction();
        }

    }

    @Override
    public boolean needShowSpeakBtns() {
        // The target language is looked up once per view and reused by later calls.
        if (cachedLangModel == null) {
            cachedLangModel = getLangToModel();
        }
        return LangsToSpeech.isLangAvailableForTTS(repeatTTSLearn, cachedLangModel);
    }

    @Override
    public boolean showWarningDialogIfNeeded() {
        LanguageModel langToModel = getLangToModel();
        // The warning only appears for a target language marked for voice that the TTS engine
        // cannot speak. The return value tells the caller whether the dialog was shown.
        if (langToModel != null && !LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn, langToModel)
                && langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(), new SubCheckerDialog.VoiceWarningListener() {
                @Override
                public void onGoToSettings() {
                    LearnInfoDialogFragment.newInstance("Voice_info").show(getChildFragmentManager(),
                            "VoiceInfoDialog");
                }

                @Override
                public void onOkClick() {
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void addCardToRepeatList(MemoCardModel card) {
        onRepeatClick();

        CardListType mode = CardListType.REPEAT;
        // A card already in the repeat list only gets a message and no database change.
        if (card.getCardListType() == mode) {
            Toast.makeText(this.requireContext(), R.string.card_already_in_repeat_list, Toast.LENGTH_LONG).show();
            return;
        }

        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        MemoListModel memoListModel =
                memoListDBHelper.getByCardType(currentProfile.getLanguageProfileId(), mode);

        List<CardToListModel> cardToListModels = new ArrayList<>();

        // Moving a card to the repeat list first unlinks it from the known and difficult lists of
        // the current profile, refreshing the count of each list that actually lost a link; the
        // removed links are kept so they can be synced with the new one.
        if (mode == CardListType.REPEAT) {
            MemoListModel iknowListOfCard =
                    memoListDBHelper.getByCardType(currentProfile.getLanguageProfileId(), CardListType.I_KNOW);
            CardToListModel deletedLink =
                    cardToListDBHelper.DeleteLink(card.getMemoCardId(), iknowListOfCard.getMemoListId());
            if (deletedLink != null) {
                cardToListModels.add(deletedLink);
                cardCountHelper.UpdateListCardsCount(iknowListOfCard.getMemoListId());
            }
            MemoListModel difficultListOfCard =
                    memoListDBHelper.getByCardType(currentProfile.getLanguageProfileId(), CardListType.DIFFICULT);
            CardToListModel deletedLinkDif =
                    cardToListDBHelper.DeleteLink(card.getMemoCardId(), difficultListOfCard.getMemoListId());
            if (deletedLinkDif != null) {
                cardToListModels.add(deletedLinkDif);
                cardCountHelper.UpdateListCardsCount(difficultListOfCard.getMemoListId());
            }
        }

        // The new link is placed after the current cards; a repeat list holding 4 cards puts this
        // one at 5.
        int listCardsCount = cardToListDBHelper.getListCardsCount(memoListModel.getMemoListId()) + 1;
        CardToListModel link = cardToListDBHelper.CreateLink(
                card.getMemoCardId(),
                memoListModel.getMemoListId(),
                listCardsCount
        );

        cardToListModels.add(link);

        // Uploads the removed links and the new link together on a new thread and observes on the
        // main thread; failures are only printed and do not roll back the local changes.
        newSyncHelper.UploadMemoCardsToLists(cardToListModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Recounts each affected list once, even when several links belong to the same list.
        List<String> uniqueListIds = cardToListDBHelper.getUniqueListIds(cardToListModels);
        for (String uniqueListId : uniqueListIds) {
            cardCountHelper.UpdateListCardsCount(uniqueListId);
        }
        Toast.makeText(this.requireContext(), R.string.card_added_to_repeat_list, Toast.LENGTH_LONG).show();

        adapter.notifyDataSetChanged();
    }

    /**
     * Applies only to LIMITED subscriptions; every other type is always allowed. Example: a stored
     * count of 2 becomes 3 and is allowed. At 3 the next call reaches the time check: with no
     * stored time it stores now and refuses, within a day of the stored time it refuses and moves
     * that time to now, and after a full day it stores now, resets the count to 0 and allows the
     * card.
     */
    public boolean checkIfShowingAvailable() {
        if (subscriptionType == SubscriptionType.LIMITED) {
            int newCardCount = sharedPreferencesHelper.getIntValueByKey("WRITE_CARDS_COUNT") + 1;
            if (newCardCount <= 3) {
                Log.d("limit", "limit = " + newCardCount);
                sharedPreferencesHelper.saveIntValueByKey("WRITE_CARDS_COUNT", newCardCount);
                return true;
            }

            long timeLast = sharedPreferencesHelper.getLongValueByKey("WRITE_CARD_COUNT_TIME");
            // A zero value means no time was stored yet; using now makes the first card past the
            // limit refused.
            if (timeLast == 0) {
                sharedPreferencesHelper.saveLongValueByKey("WRITE_CARD_COUNT_TIME",
                        System.currentTimeMillis());
                timeLast = System.currentTimeMillis();
            }
            // Within one day of the stored time the limit stays reached
            if (timeLast + 86400000L >= System.currentTimeMillis()) {
                Log.d("limit", "time > now");
                // Every refused attempt pushes the stored time forward, so the wait restarts with
                // each try.
                sharedPreferencesHelper.saveLongValueByKey("WRITE_CARD_COUNT_TIME", System.currentTimeMillis());
                return false;
            } else {
                Log.d("limit", "time < now");
                sharedPreferencesHelper.saveLongValueByKey("WRITE_CARD_COUNT_TIME", System.currentTimeMillis());
                sharedPreferencesHelper.saveIntValueByKey("WRITE_CARDS_COUNT", 0);
            }
        }
        return true;
    }

    public void openLimitReachedDialog() {
        LimitReachedDialogFragment.newInstance(false, false).show(getFragmentManager().beginTransaction(), "LimitReachedDialogFragment");
    }

    /**
     * Clearing SavedData first makes the replacement fragment's initData load a fresh card list;
     * any failure during replacement is ignored.
     */
    void reloadCurrentFragment() {
        try {
            SavedData.clearFields();
            this.startWithPop(new WriteFragment());
        } catch (Throwable ignored) {
        }
    }

    public void showPreviewInfoAboutSelectedSets() {
        // Builds a non-cancelable summary of the selected sets and write settings. Save and close
        // both reload the session, so any change made meanwhile is applied.
        PreviewInfoSelectedSetDO previewInfoSelectedSetDO = writePresenter.getPreviewInfoAboutSelectedSet();
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_preview_about_sets_write, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));

        LinearLayout saveBtn = view.findViewById(R.id.save_btn);

        FrameLayout measureLayout = view.findViewById(R.id.measure_layout);
        ConstraintLayout dialogHolder = view.findViewById(R.id.dialog_holder);
        CustomTextView generalInfoTextView = view.findViewById(R.id.general_info_text_view);
        ImageView closeDialog = view.findViewById(R.id.close_btn);

        RecyclerView listsCards = view.findViewById(R.id.sets_recycler_view);
        TextView shuffleTextView = view.findViewById(R.id.shuffle_mode_text_view);
        TextView writtenTextView = view.findViewById(R.id.tv_show_written);
        TextView showOnlyLearnedTextView = view.findViewById(R.id.tv_show_known_only);

        PreviewAboutDetailsView detailsView = view.findViewById(R.id.preview_about_details_view);

        ImageView imageViewFromSetsSettings = view.findViewById(R.id.image_view_from_sets_settings);
        ImageView imageViewFromSetsSettingsTwo = view.findViewById(R.id.image_view_from_sets_settings_two);
        ImageView iv_sostav_settings = view.findViewById(R.id.image_view_sostav_settings);

        View divider = view.findViewById(R.id.view3);
        ImageView iv_lock_write = view.findViewById(R.id.lock_write_image_view);

        // Measured after layout: when the content is shorter than the dialog the list wraps its
        // content and the divider is unpinned; otherwise the list gets height 0 and the divider is
        // pinned to the dialog's bottom, so the list fills the remaining space and scrolls.
        dialogHolder.post(() -> {
            int parentHeight = dialogHolder.getHeight();
            int needHeight = measureLayout.getHeight();
            ConstraintLayout.LayoutParams divideParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            if (needHeight < parentHeight) {
                listsCards.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                divideParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                divider.setLayoutParams(divideParams);
            } else {
                listsCards.getLayoutParams().height = 0;
                divideParams.bottomToBottom = dialogHolder.getId();
                divider.setLayoutParams(divideParams);
            }
        });
        detailsView.setDetails(previewInfoSelectedSetDO.getKnownWordsCount(),
                previewInfoSelectedSetDO.getDifficultWordsCount(),
                previewInfoSelectedSetDO.getAllWordsCount(), previewInfoSelectedSetDO.getAllPhrasesCount());

        generalInfoTextView.setText(String.valueOf(previewInfoSelectedSetDO.getAllWordsInGeneralCount()));

        // The lock icon appears only for LIMITED subscriptions, matching the daily limit in
        // checkIfShowingAvailable.
        if (subscriptionType == SubscriptionType.LIMITED) {
            iv_lock_write.setVisibility(View.VISIBLE);
        }

        writtenTextView.setText(writePresenter.hasIncludeAlreadyWritten() ? R.string.included : R.string.excluded);
        showOnlyLearnedTextView.setText(writePresenter.showOnlyLearnedWrite() ? R.string.yes_simple : R.string.no);
        shuffleTextView.setText(getString(previewInfoSelectedSetDO.isShuffleEnabled() ? R.string.enabled : R.string.disabled));

        PreviewInfoSetsAdapter adapter = new PreviewInfoSetsAdapter();
        adapter.setValues(previewInfoSelectedSetDO.getMemoListNames());
        listsCards.setAdapter(adapter);
        listsCards.setLayoutManager(new LinearLayoutManager(getContext()));
        listsCards.setNestedScrollingEnabled(false);

        imageViewFromSetsSettings.setOnClickListener(v -> {
            // The set picker calls back into reloadCurrentFragment, so a new selection rebuilds
            // the session.
            SelectSetDialog selectSetDialog = new SelectSetDialog(this, subscriptionType,
                    () -> {
                        reloadCurrentFragment();
                        return null;
                    });
            selectSetDialog.show();
            alertDialog.dismiss();
        });

        imageViewFromSetsSettingsTwo.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            this.start(NewRememberingModesFragment.newInstance());
            alertDialog.dismiss();
        });

        saveBtn.setOnClickListener(v -> {
            reloadCurrentFragment();
            alertDialog.dismiss();
        });
        closeDialog.setOnClickListener(v -> {
            reloadCurrentFragment();
            alertDialog.dismiss();
        });
        iv_sostav_settings.setOnClickListener(v -> {
            ((BaseActivity) getActivity()).hideBanner();
            NewRememberingModesFragment.TAGForGoingBack = "RememberFragment";
            this.start(NewRememberingModesFragment.newInstance());
            alertDialog.dismiss();
        });
        alertDialog.show();
        UIUtils.setDialogFullWidth(getContext(), alertDialog);
    }

    private void showSelectionOfListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = builder.create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selection_of_list, null);
        alertDialog.setView(view);
        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), R.color.dialog_overlay_window_color, null)));

        ImageView closeDialogBtn = view.findViewById(R.id.close_btn);
        closeDialogBtn.setOnClickListener(v -> alertDialog.dismiss());

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Edits go to a copy of the selected ids, so closing without applying leaves
        // RememberFragment.SelectedListIds unchanged.
        List<String> checkedLists = new ArrayList<>(RememberFragment.SelectedListIds);
        SelectRememberListAdapter adapter = new SelectRememberListAdapter(RememberFragment.listsForSelect, checkedLists);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        LinearLayout acceptBtn = view.findViewById(R.id.apply_btn);
        acceptBtn.setOnClickListener(v -> {
            //проверяем флаг доступности
            List<MemoListModel> checkedList = new ArrayList<>();
            for (MemoListModel s : RememberFragment.listsForSelect) {
                // Only checked lists whose product id equals 8 are gathered, and the first of
                // them, or null when there are none, is passed to the subscription check.
                if (checkedLists.contains(s.getMemoListId()) && s.getProductId() != null && s.getProductId().equals(8))
                    checkedList.add(s);
            }

            if (!checkSubsAndProductId(subscriptionType, checkedList.isEmpty() ? null : checkedList.get(0)))
                return;

            // The selection is replaced, and the cached cards and stored learn data are cleared,
            // before reloading, so the new session is built from the new lists.
            RememberFragment.SelectedListIds.clear();
            RememberFragment.SelectedListIds.addAll(checkedLists);
            RememberFragment.cardModelList = null;
            ClearDBHelper.clearLearnData();
            reloadCurrentFragment();
            alertDialog.dismiss();
        });

        AutoCompleteTextView autocompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.search_edit);
        autocompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs both during and after each edit, so the list matches the final
                // text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(autocompleteTextView.getText());
            }
        });

        //для сокрытия клавиатуры

        autocompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard and reapplies the filter; returning false lets the
                // view process the key as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideSoftInput();
                    adapter.getFilter().filter(autocompleteTextView.getText());
                    return false;
                }

                return false;
            }

        });
        alertDialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Stretches the dialog to the full screen size, which must happen after show for the
        // window size to apply.
        alertDialog.getWindow().setLayout(width, height);
    }

    public String getCardModeName(CardModes cardMode) {
        // Values 1 to 4 map to their mode names; any other value gives an empty string.
        switch (cardMode.getValue()) {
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

    /**
     * Only stores the listener; nothing else in this class reads it.
     */
    public void setShowFragmentListener(ShowFragmentListener listener) {
        this.showFragmentListener = listener;
    }

}
