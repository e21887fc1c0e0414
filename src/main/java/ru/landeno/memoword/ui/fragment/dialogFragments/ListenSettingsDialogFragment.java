/*
 * Runs a hands-free listening session over a list of word cards: it turns the cards into a
 * playlist of spoken entries, reads them one at a time through a TextToSpeech engine with a
 * settable pause, plays a short chime between cards and records a viewing action for each card it
 * reaches. The factory hands in the locales, the engine, the cards and a start index through
 * setters, and onCreateView restores the saved counts, sort and pause and builds a first playlist
 * to show the position. Play sorts the cards, rebuilds the playlist and starts playQueue, and each
 * finished utterance then posts the next step. The queue, the title, both back buttons and a
 * nested word dialog that mirrors the controls all share lastId, playList and isPaused. Loss of
 * audio focus and closing the dialog both go through onPauseClick, and on a LIMITED subscription a
 * 24-hour card allowance can end the session.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.AdsHelper;
import ru.landeno.memoword.model.SavedAutoplaySetsSettings;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.AutoPlayTextType;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.ui.fragment.LearnInfoDialogFragment;
import ru.landeno.memoword.ui.fragment.ShowCardsAutoPlayDialogFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;

import timber.log.Timber;

public class ListenSettingsDialogFragment extends MvpAppCompatDialogFragment {
  @Inject ActionDBHelper actionDBHelper;
  @Inject SharedPreferencesHelper sharedPreferencesHelper;
  @BindView(R.id.holder_lang_from) View holderLangFrom;
  /**
   * Set in onCreateView when the from-language locale is found and the engine reports it as
   * usable. When false, makeCardsList emits no from-language entries and the from-language order
   * option is hidden.
   */
  boolean isDefaultLangAvailable;
  @BindView(R.id.holder_lang_to) View holderLangTo;
  @BindView(R.id.sb_frequency) SeekBar sbFrequency;
  @BindView(R.id.et_count_form) EditText etCountFrom;
  @BindView(R.id.et_count_to) EditText etCountTo;
  @BindView(R.id.iv_cbx_card) ImageView ivCbxCard;
  @BindView(R.id.tv_cbx_card) TextView tvCbxCard;
  @BindView(R.id.tv_lang_from) TextView tvLangFrom;
  @BindView(R.id.iv_cbx_to) ImageView ivCbxTo;
  @BindView(R.id.tv_cbx_lang_to) TextView tvCbxLangTo;
  @BindView(R.id.iv_cbx_from) ImageView ivCbxFrom;
  @BindView(R.id.tv_cbx_lang_from) TextView tvCbxLangFrom;
  @BindView(R.id.iv_cbx_off) ImageView ivCbxOff;
  @BindView(R.id.tv_cbx_off) ImageView tvCbxOff;
  @BindView(R.id.tv_lang_to) TextView tvLangTo;
  @BindView(R.id.tv_frequency) TextView tvFrequency;
  @BindView(R.id.iv_is_first_from) ImageView ivIsFirstFrom;
  @BindView(R.id.iv_is_first_to) ImageView ivIsFirstTo;
  @BindView(R.id.iv_update_list) View updateButton;
  @BindView(R.id.show_words_btn) ImageView showWordsBtn;

  /**
   * True until playback starts. checkEndUserSession copies it into the activity, and speak uses it
   * to choose the queue mode.
   */
  private boolean isPaused = true;
  @BindView(R.id.btn_info) View btnInfo;
  /**
   * Pause in seconds before entries marked shouldDelay. It equals the seekbar progress plus one,
   * so progress 0 gives 1 s and progress 4 gives 5 s.
   */
  private int delay = 2;
  /**
   * Index in playList of the entry being spoken or selected. Lookups by card id that find no match
   * set it to -1, which setTitleCount and the back buttons have to tolerate.
   */
  private int lastId = 0;

  @BindView(R.id.iv_play) View ivPlay;
  @BindView(R.id.iv_pause) View ivPause;
  @BindView(R.id.iv_back_btn) View ivBackBtn;
  /**
   * FROM and TO compare the card texts ignoring case. CARD compares by subtracting order numbers,
   * so a lower order number plays first.
   */
  private Comparator<MemoCardModel> fromComparator =
      (x, y) -> x.getTextFrom().compareToIgnoreCase(y.getTextFrom());
  private Comparator<MemoCardModel> toComparator =
      (x, y) -> x.getTextTo().compareToIgnoreCase(y.getTextTo());
  private Comparator<MemoCardModel> cardComparator =
      (x, y) -> x.getOrderNumber() - y.getOrderNumber();
  /**
   * Every settings control that onPlayClick locks and onPauseClick unlocks. The seekbar is locked
   * by swallowing its touches instead of disabling it.
   */
  private List<View> dataInputList = new ArrayList<>();
  private TextToSpeech repeatTTS;
  private MediaPlayer mp;
  @BindView(R.id.repeat_mode_btn) ImageView repeatModeBtn;
  private final CompositeDisposable disposable = new CompositeDisposable();

  /**
   * Chosen card order. OFF has no comparator, so sortList shuffles instead.
   */
  private SortType sort = SortType.CARD;
  private boolean isRepeat = false;
  /**
   * Position in cardsList of the card to start on. It is only read once, when onCreateView builds
   * the first playlist.
   */
  private int cardIndex = 0;
  private boolean isFirstFrom = true;
  private List<MemoCardModel> cardsList; //list of all cards from profile
  private List<ListenCardModel> playList = new ArrayList<>(); //play list of cards for this session
  private String profileId;
  private String memoListId;
  private LanguageModel localeFrom, localeTo;
  private boolean isActiveColor = true;
  private boolean glowingTimerStarted = false;
  @BindView(R.id.current_card_text) CustomTextView currentCardText;

  private ShowCardsAutoPlayDialogFragment showCardsAutoPlayDialog;
  private AudioManager audioManager;
  private Handler audioFocusHandler = new Handler();
  private AudioFocusRequest audioFocusRequest;
  /**
   * Any kind of focus loss pauses playback just as the pause button does. Focus gains are ignored,
   * so playback does not resume on its own.
   */
  private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
      focusChange -> {
        switch (focusChange) {
          case AudioManager.AUDIOFOCUS_LOSS:
          case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
          case AudioManager.AUDIOFOCUS_NONE:
            ListenSettingsDialogFragment.this.onPauseClick();
            break;
        }
      };

  /**
   * Carries the delayed playback steps. onPauseClick and onDestroy empty it, which cancels any
   * step that has not run yet.
   */
  private Handler queueHandler = new Handler();
  /**
   * Moves engine progress callbacks onto the main thread before they touch lastId or the views.
   */
  private Handler mainHandler = new Handler();
  /**
   * Playlist index where the current run began. playQueue speaks the entry at this index at once,
   * and every later entry after a pause.
   */
  private int startId = 0;
  /**
   * One-based card position last shown in the title. It is passed to the nested word dialog when
   * that dialog opens.
   */
  private int currentCardIndex = 0;
  /**
   * Queue mode passed to the engine while playback runs. QUEUE_ADD is used while paused.
   */
  private static final int QUEUE_DESTROY = 2;
  /**
   * Seekbar progress 1, which the listener maps to a 2-second pause and matches the text set next
   * to it.
   */
  private static final int DEFAULT_SB_VALUE = 1;
  @Inject AdsHelper adsHelper;
  public static final String TAG = "HearingIsComingDlgFr";
  private ListenSettingsListener listenSettingsListener;

  public void setFirstFrom(boolean firstFrom) {
    isFirstFrom = firstFrom;
  }

  public void setCardIndex(int cardIndex) {
    this.cardIndex = cardIndex;
  }

  /**
   * The setters store every value in a field. setRepeatTTS also installs the progress listener
   * that advances the queue, so the engine passed here must not be null.
   */
  public static ListenSettingsDialogFragment newInstance(
      LanguageModel localeFrom,
      LanguageModel localeTo,
      TextToSpeech repeatTTS,
      List<MemoCardModel> cardsList,
      String profileId,
      int cardIndex,
      boolean firstFrom,
      ListenSettingsListener listener) {
    ListenSettingsDialogFragment listenSettingsDialog = new ListenSettingsDialogFragment();
    listenSettingsDialog.setLocaleFrom(localeFrom);
    listenSettingsDialog.setLocaleTo(localeTo);
    listenSettingsDialog.setRepeatTTS(repeatTTS);
    listenSettingsDialog.setCardsList(cardsList);
    listenSettingsDialog.setProfileId(profileId);
    listenSettingsDialog.setCardIndex(cardIndex);
    listenSettingsDialog.setFirstFrom(firstFrom);
    listenSettingsDialog.setListenSettingsListener(listener);
    return listenSettingsDialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Memoword.getInstance().getmAppComponent().inject(this);
    setCancelable(false);
    setStyle(STYLE_NO_TITLE, R.style.TransparentWindow);

    mp = MediaPlayer.create(getContext(), R.raw.card_change_sound);
    mp.setLooping(false);
    mp.setVolume(0.3f, 0.3f);
    mp.setOnPreparedListener(MediaPlayer::start);

    audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public void onStart() {
    super.onStart();
    checkEndUserSession();
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_listen_settings, container, false);
    ButterKnife.bind(this, view);
    // Every control listed here is locked while playback runs.
    dataInputList.addAll(
        Arrays.asList(
            updateButton,
            tvLangFrom,
            tvLangTo,
            ivIsFirstFrom,
            ivIsFirstTo,
            etCountFrom,
            etCountTo,
            holderLangFrom,
            holderLangTo,
            ivCbxCard,
            tvCbxCard,
            ivCbxTo,
            tvCbxLangTo,
            ivCbxFrom,
            tvCbxLangFrom,
            ivCbxOff,
            tvCbxOff,
            sbFrequency,
            tvFrequency));

    Locale lang = null;

    if (localeFrom != null) {
      lang = LocaleUtility.findLocaleInAvailableList(localeFrom.getIso6393Code());
    }

    // Non-negative results from isLanguageAvailable mean the language is usable, and negative ones
    // mean it is missing or not supported. A missing locale, language or engine gives false.
    isDefaultLangAvailable =
        lang != null
            && repeatTTS != null
            && (repeatTTS.isLanguageAvailable(lang) >= TextToSpeech.LANG_AVAILABLE);

    setupShowWordBtn(true);

    // Only touches by the user update delay. The setProgress calls below do not fire this path, so
    // they set the label themselves.
    sbFrequency.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
              delay = progress + 1;
              tvFrequency.setText(String.format(getString(R.string.listen_dialog_frequency), delay));
              hasChanges();
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {}
        });

    // Edits to the from-count field run hasChanges. The setText further down fires this watcher,
    // so hasChanges runs while the view is still being built and playList is still empty.
    etCountFrom.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            hasChanges();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });

    // Finds where the card at lastId sits in cardsList, steps back one card and points lastId at
    // that card's first playlist entry. A card at position 3 moves to position 2, and position 0
    // or a card that is not found stays at 0.
    ivBackBtn.setOnClickListener(
        v -> {
          Log.d(TAG, "ivBackBtn.onClick() -> lastId=" + lastId);
          int listenIndex = 0;
          if (!playList.isEmpty() && lastId >= 0) {
            listenIndex =
                CollectionsKt.indexOfFirst(
                    cardsList,
                    model -> Objects.equals(model.getMemoCardId(), playList.get(lastId).memoCardId));
          }
          listenIndex = listenIndex > 0 ? listenIndex - 1 : 0;
          setPlaylistLastIdByCardIndex(listenIndex);

          setTitleCount();
          Log.d(TAG, "ivBackBtn.onClick() -> new lastId=" + lastId);
        });

    btnInfo.setOnClickListener(
        v ->
            LearnInfoDialogFragment.newInstance("OnMove_info")
                .show(getChildFragmentManager(), "OnMoveInfoDialog"));

    sbFrequency.setProgress(DEFAULT_SB_VALUE);
    tvFrequency.setText(String.format(getString(R.string.listen_dialog_frequency), 2));

    // The label is the full name up to its first space, followed by the camel-cased ISO code, so
    // "en_us" becomes "EnUs".
    if (localeFrom != null) {
      tvCbxLangFrom.setText(toCamelCase(localeFrom.getIsoCode()));
      String langName =
          localeFrom.getFullName().substring(0, localeFrom.getFullName().indexOf(" "));
      tvLangFrom.setText(String.format("%s %s", langName, toCamelCase(localeFrom.getIsoCode())));
    }

    if (localeTo != null) {
      tvCbxLangTo.setText(toCamelCase(localeTo.getIsoCode()));
      String langName = localeTo.getFullName().substring(0, localeTo.getFullName().indexOf(" "));
      tvLangTo.setText(String.format("%s %s", langName, toCamelCase(localeTo.getIsoCode())));
    }

    holderLangFrom.setVisibility(isDefaultLangAvailable ? View.VISIBLE : View.GONE);

    // A stored count of 0 is treated as unset and replaced by 1 from-repeat and 3 to-repeats. If
    // the stored sort name is absent or not a SortType constant, valueOf throws and the catch
    // skips restoring the sort marks and the seekbar.
    try {
      int fromCount = sharedPreferencesHelper.getIntValueByKey("autoplay_lang_from");
      int toCount = sharedPreferencesHelper.getIntValueByKey("autoplay_lang_to");

      if (fromCount == 0) {
        fromCount = 1;
      }

      if (toCount == 0) {
        toCount = 3;
      }

      etCountFrom.setText(String.valueOf(fromCount));
      etCountTo.setText(String.valueOf(toCount));

      delay = sharedPreferencesHelper.getIntValueByKey("autoplay_pause_sec", delay);
      sort = SortType.valueOf(sharedPreferencesHelper.getStringValueByKey("autoplay_sort_by"));

      setupSortView(sort);

      // Reverses the seekbar mapping, so a 5-second delay sets progress 4.
      sbFrequency.setProgress(delay - 1);
      tvFrequency.setText(String.format(getString(R.string.listen_dialog_frequency), delay));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Keeps only the last character, so each count stays one character long. Typing 5 after 3
    // gives "35", and deleting the first character leaves "5". The delete fires the watcher again,
    // but by then the length is 1 and nothing more happens.
    TextWatcher clearCharsWatcher =
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            if (s.length() > 1) {
              s.delete(0, s.length() - 1);
            }
          }
        };

    etCountFrom.addTextChangedListener(clearCharsWatcher);
    etCountTo.addTextChangedListener(clearCharsWatcher);

    setupRepeatBtn();

    showWordsBtn.setOnClickListener(v -> openShowWordDialog());

    Timber.d("lastId before = " + lastId);
    // Builds a playlist only to show where the session stands. onPlayClick rebuilds it after
    // sorting, and lastId becomes -1 when the start card has no entries, for example when both
    // counts are 0.
    playList = makeCardsList();
    setPlaylistLastIdByCardIndex(cardIndex);
    Timber.d("lastId after = " + lastId);

    // These marker visibilities hold the language order. makeCardsList, setTitleCount and
    // onLangClick read them back.
    ivIsFirstFrom.setVisibility(isFirstFrom ? View.VISIBLE : View.GONE);
    ivIsFirstTo.setVisibility(isFirstFrom ? View.GONE : View.VISIBLE);
    setTitleCount();
    return view;
  }

  /**
   * Sets lastId to the first playlist entry that belongs to the card at the given cardsList index,
   * or -1 if there is none. The index must lie inside cardsList.
   */
  public void setPlaylistLastIdByCardIndex(int cardIndex) {
    lastId =
        CollectionsKt.indexOfFirst(
            playList,
            model -> Objects.equals(model.getMemoCardId(), cardsList.get(cardIndex).getMemoCardId()));
  }

  /**
   * The title is n/total, where n is the one-based cardsList position of the card at lastId, or 1
   * for an empty playlist. For example, the card at index 4 of 10 shows "5/10". The same position,
   * 0-based, is saved as JSON so the session can be found again. A lastId of -1 makes get throw;
   * the catch logs it and leaves the title and the saved session unchanged.
   */
  public void setTitleCount() {
    try {
      int listenIndex = 1;
      if (!playList.isEmpty()) {
        listenIndex =
            CollectionsKt.indexOfFirst(
                cardsList,
                model -> Objects.equals(model.getMemoCardId(), playList.get(lastId).memoCardId));
        listenIndex++;
      }
      currentCardIndex = listenIndex;
      String title = listenIndex + "/" + cardsList.size();
      int finalListenIndex = listenIndex;
      currentCardText.post(() -> currentCardText.setText(title));
      if (showCardsAutoPlayDialog != null) {
        showCardsAutoPlayDialog.onCardChange(finalListenIndex, cardsList.size());
      }

      // save session
      boolean fromLangEnabled = ivIsFirstFrom.getVisibility() == View.VISIBLE;
      SavedAutoplaySetsSettings savedAutoplaySetsSettings =
          new SavedAutoplaySetsSettings(
              localeFrom,
              localeTo,
              finalListenIndex - 1,
              cardsList,
              profileId,
              fromLangEnabled); // <- integer is not 0-start based
      String savedAutoplaySetsSettingsS = new Gson().toJson(savedAutoplaySetsSettings);
      sharedPreferencesHelper.saveStringValueByKey(
          "saved_autoplay_sets_settings", savedAutoplaySetsSettingsS);
    } catch (Throwable throwable) {
      Log.e(TAG, throwable.getMessage(), throwable);
    }
  }

  /**
   * Splits on underscores and capitalises each part, so "pt_BR" becomes "PtBr". Every part must be
   * non-empty, because toProperCase reads its first character.
   */
  static String toCamelCase(String s) {
    String[] parts = s.split("_");
    String camelCaseString = "";
    for (String part : parts) {
      camelCaseString = camelCaseString + toProperCase(part);
    }
    return camelCaseString;
  }

  /**
   * Upper-cases the first character and lower-cases the rest, so "bR" becomes "Br".
   */
  static String toProperCase(String s) {
    return s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
  }

  /**
   * Clears only the card mark, then marks the box for the given sort. The other boxes are not
   * cleared here.
   */
  void setupSortView(SortType sort) {
    ivCbxCard.setImageDrawable(null);
    switch (sort) {
      case TO:
        ivCbxTo.setImageResource(R.drawable.check_active);
        break;
      case FROM:
        ivCbxFrom.setImageResource(R.drawable.check_active);
        break;
      case CARD:
        ivCbxCard.setImageResource(R.drawable.check_active);
        break;
      case OFF:
        ivCbxOff.setImageResource(R.drawable.check_active);
        break;
    }
  }

  /**
   * With isInit false, it swaps the back button and the show-words button between the two dialogs,
   * showing back while paused and show-words while playing. It always dims and disables show-words
   * while paused. While playing it starts, at most once, a one-second timer that makes the button
   * blink. Pausing clears the composite, which stops the blink and lets the next play start it
   * again.
   */
  private void setupShowWordBtn(boolean isInit) {
    Log.d(TAG, "setupShowWordBtn() -> ");
    if (!isInit) {
      if (isPaused) {
        ivBackBtn.setVisibility(View.VISIBLE);
        if (showCardsAutoPlayDialog != null) {
          showCardsAutoPlayDialog.ivBackBtn.setEnabled(true);
        }
        showWordsBtn.setVisibility(View.GONE);
        if (showCardsAutoPlayDialog != null) {
          showCardsAutoPlayDialog.getShowWordsButton().setVisibility(View.GONE);
        }
      } else {
        ivBackBtn.setVisibility(View.GONE);
        if (showCardsAutoPlayDialog != null) {
          showCardsAutoPlayDialog.ivBackBtn.setEnabled(false);
        }
        showWordsBtn.setVisibility(View.VISIBLE);
        if (showCardsAutoPlayDialog != null) {
          showCardsAutoPlayDialog.getShowWordsButton().setVisibility(View.VISIBLE);
        }
      }
    }

    showWordsBtn.setEnabled(!isPaused);
    showWordsBtn.setAlpha(isPaused ? 0.5F : 1F);

    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.getShowWordsButton().setEnabled(!isPaused);
    }

    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.getShowWordsButton().setAlpha(!isPaused ? 1F : 0.5F);
    }

    if (!isPaused) {
      if (glowingTimerStarted) return;
      glowingTimerStarted = true;
      disposable.add(
          Observable.interval(1, 1, TimeUnit.SECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(
                  interval -> {
                    isActiveColor = !isActiveColor;
                    showWordsBtn.setAlpha(isActiveColor ? 1F : 0.5F);
                    if (showCardsAutoPlayDialog != null && showCardsAutoPlayDialog.showWords) {
                      if (showCardsAutoPlayDialog.getShowWordsButton() != null)
                        showCardsAutoPlayDialog.getShowWordsButton().setAlpha(isActiveColor ? 1F : 0.5F);
                    }
                  }));
    } else {
      isActiveColor = true;
      glowingTimerStarted = false;
      disposable.clear();
    }
  }

  /**
   * Needs a non-empty playlist. It skips chime entries and finds, for each language, the longest
   * whole text and the longest single word, each at least 1. For the texts "big red" and "a", the
   * longest text is 7 and the longest word is 3. These sizes go to the nested dialog together with
   * the current entry.
   */
  private void openShowWordDialog() {
    if (playList.isEmpty()) return;
    String wordToShow = playList.get(lastId).getText();
    AutoPlayTextType autoPlayTextType = playList.get(lastId).getAutoPlayTextType();
    List<String> baseStringList = new ArrayList<>();
    List<String> learnStringList = new ArrayList<>();
    int totalLenBase = 1;
    int totalLenLearn = 1;
    for (int i = 0; i < playList.size(); i++) {
      if (playList.get(i).isChangingCard) continue;
      String text = playList.get(i).getText();
      switch (playList.get(i).getAutoPlayTextType()) {
        case LEARN:
          if (text.length() > totalLenLearn) {
            totalLenLearn = text.length();
          }
          learnStringList.addAll(Arrays.asList(text.split("\\s")));
          break;
        case BASE:
          if (text.length() > totalLenBase) {
            totalLenBase = text.length();
          }
          baseStringList.addAll(Arrays.asList(text.split("\\s")));
          break;
      }
    }

    int baseMaxLen = 1;
    for (String dat : baseStringList) {
      if (dat.length() > baseMaxLen) {
        baseMaxLen = dat.length();
      }
    }

    int maxLetterLearn = 1;
    for (String dat : learnStringList) {
      if (dat.length() > maxLetterLearn) {
        maxLetterLearn = dat.length();
      }
    }

    showCardsAutoPlayDialog =
        ShowCardsAutoPlayDialogFragment.newInstance(
            currentCardIndex,
            cardsList.size(),
            wordToShow,
            autoPlayTextType,
            baseMaxLen,
            totalLenBase,
            maxLetterLearn,
            totalLenLearn);
    showCardsAutoPlayDialog.show(getChildFragmentManager(), "showCardsAutoPlayDialog");

    // wire up the nested dialog's controls once its views are created
    new Handler()
        .postDelayed(
            () -> {
              showCardsAutoPlayDialog.ivPlay.setOnClickListener(view -> onPlayClick());
              showCardsAutoPlayDialog.ivPause.setOnClickListener(view -> onPauseClick());
              showCardsAutoPlayDialog.iv_stop.setOnClickListener(
                  view -> {
                    showCardsAutoPlayDialog.dismissAllowingStateLoss();
                    closeDialog();
                  });
              showCardsAutoPlayDialog.ivBackBtn.setOnClickListener(
                  view -> {
                    int listenIndex = 0;
                    if (!playList.isEmpty() && lastId >= 0) {
                      listenIndex =
                          CollectionsKt.indexOfFirst(
                              cardsList,
                              model ->
                                  Objects.equals(
                                      model.getMemoCardId(), playList.get(lastId).memoCardId));
                    }
                    if (showCardsAutoPlayDialog != null) {
                      showCardsAutoPlayDialog.tvDescription.setText("");
                    }
                    listenIndex = listenIndex > 0 ? listenIndex - 1 : 0;
                    setPlaylistLastIdByCardIndex(listenIndex);

                    setTitleCount();
                  });
            },
            500);
  }

  /**
   * Updates the nested dialog only while it is on screen.
   */
  private void setNewWordToShowCardsAutoPlayDialog(ListenCardModel listenCardModel) {
    if (showCardsAutoPlayDialog != null && showCardsAutoPlayDialog.isVisible()) {
      showCardsAutoPlayDialog.setNewWord(
          listenCardModel.getText(), listenCardModel.getAutoPlayTextType());
    }
  }

  private void setupRepeatBtn() {
    repeatModeBtn.setImageResource(
        this.isRepeat ? R.drawable.repeatoutline_yellow : R.drawable.repeatoutline_blue);
    repeatModeBtn.setAlpha(this.isRepeat ? 1f : 0.7f);
    repeatModeBtn.setColorFilter(
        ContextCompat.getColor(
            requireContext(), this.isRepeat ? R.color.dark_orange : R.color.grey_text));
  }

  /**
   * The activity flag is true while paused and false while playing. If the fragment is detached,
   * requireActivity throws, and the catch only logs it.
   */
  private void checkEndUserSession() {
    try {
      FragmentActivity activity = requireActivity();

      if (activity instanceof BaseSupportActivity) {
        BaseSupportActivity baseActivity = (BaseSupportActivity) requireActivity();
        baseActivity.needEndSession = isPaused;
      }
    } catch (Exception e) {
      Log.e(
          "checkEndUserSession",
          "error while setting needEndSession to " + isPaused + "\n" + e.toString());
    }
  }

  public void setListenSettingsListener(ListenSettingsListener listenSettingsListener) {
    this.listenSettingsListener = listenSettingsListener;
  }

  @OnClick(R.id.iv_update_list)
  void onClickUpdateList() {
      try {
          listenSettingsListener.onClickUpdateList();
          dismissAllowingStateLoss();
      } catch (Exception e) {
          Timber.e(e, e.getMessage());
      }
  }

  @OnClick(R.id.repeat_mode_btn)
  void onClickRepeat() {
    isRepeat = !isRepeat;
    setupRepeatBtn();
  }

  @OnClick({R.id.iv_cancel, R.id.tv_cancel})
  void closeDialog() {
    onPauseClick();
    dismiss();
  }

  @OnClick({R.id.holder_cbx_from, R.id.holder_cbx_to, R.id.holder_cbx_card, R.id.holder_cbx_off})
  void onSortClick(View v) {
    if (!ivCbxFrom.isEnabled()) return;
    if (v.getId() == R.id.holder_cbx_from) {
      ivCbxFrom.setImageResource(R.drawable.check_active);
      sort = SortType.FROM;
    } else {
      ivCbxFrom.setImageDrawable(null);
    }

    if (v.getId() == R.id.holder_cbx_card) {
      ivCbxCard.setImageResource(R.drawable.check_active);
      sort = SortType.CARD;
    } else {
      ivCbxCard.setImageDrawable(null);
    }

    if (v.getId() == R.id.holder_cbx_off) {
      ivCbxOff.setImageResource(R.drawable.check_active);
      sort = SortType.OFF;
    } else {
      ivCbxOff.setImageDrawable(null);
    }

    if (v.getId() == R.id.holder_cbx_to) {
      ivCbxTo.setImageResource(R.drawable.check_active);
      sort = SortType.TO;
    } else {
      ivCbxTo.setImageDrawable(null);
    }
    hasChanges();
  }

  @OnClick({R.id.holder_lang_from, R.id.holder_lang_to})
  void onLangClick(View v) {
    ivIsFirstFrom.setVisibility(v.getId() == R.id.holder_lang_from ? View.VISIBLE : View.GONE);
    ivIsFirstTo.setVisibility(v.getId() == R.id.holder_lang_to ? View.VISIBLE : View.GONE);
    hasChanges();
  }

  /**
   * Warns when the engine cannot speak the from language but the language is marked with
   * isVoiceAnd. onPlayClick ignores the result, so playback goes ahead either way.
   */
  public boolean showWarningDialogIfNeeded() {
    LanguageModel checkLang = localeFrom;
    if (checkLang == null) {
      return false;
    }

    if (!LangsToSpeech.isLangAvailableForTTSOld(repeatTTS, checkLang)
        && checkLang.isVoiceAnd()) {
      SubCheckerDialog.showVoiceWarningDialog(
          requireContext(),
          new SubCheckerDialog.VoiceWarningListener() {
            @Override
            public void onOkClick() {}

            @Override
            public void onGoToSettings() {
              LearnInfoDialogFragment.newInstance("Voice_info")
                  .show(ListenSettingsDialogFragment.this.getChildFragmentManager(), "VoiceInfoDialog");
            }
          });
      return true;
    }
    return false;
  }

  @OnClick(R.id.iv_play)
  void onPlayClick() {
    showWarningDialogIfNeeded();
    saveEnteredValues();

    int result = requestAudioFocus();
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      if (showCardsAutoPlayDialog != null) {
        showCardsAutoPlayDialog.ivPlay.setEnabled(false);
      }

      if (showCardsAutoPlayDialog != null) {
        showCardsAutoPlayDialog.ivPause.setEnabled(true);
      }

      ivPlay.setEnabled(false);
      ivPause.setEnabled(true);

      for (View v : dataInputList) {
        if (v.getId() != R.id.sb_frequency) {
          v.setEnabled(false);
          v.setAlpha(0.7f);
        } else {
          v.setAlpha(0.6f);
          sbFrequency.setOnTouchListener((v1, event) -> true);
        }
      }
      // The card is remembered by id before sorting, because sorting and rebuilding move its
      // entries to new indexes.
      String currentCardId =
          lastId > 0 && lastId < playList.size() ? playList.get(lastId).getMemoCardId() : null;
      this.sortList();

      List<ListenCardModel> listenCardModelList = this.makeCardsList();
      // Playback starts at the first entry of the current card in the rebuilt playlist, or at the
      // start when it stood at the start or that card has no entries.
      int listenIndex =
          Math.max(
              0,
              CollectionsKt.indexOfFirst(
                  listenCardModelList,
                  model -> Objects.equals(model.getMemoCardId(), currentCardId)));
      lastId = listenIndex;
      prepareAndPlay(listenIndex, listenIndex, listenCardModelList);
      isPaused = false;
    }

    setupShowWordBtn(false);
    checkEndUserSession();
  }

  @OnClick(R.id.iv_pause)
  void onPauseClick() {
    abandonAudioFocus();
    if (ivPlay.isEnabled()) {
      setupShowWordBtn(false);
      checkEndUserSession();
      return;
    }

    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.ivPlay.setEnabled(true);
    }

    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.ivPause.setEnabled(false);
    }

    ivPlay.setEnabled(true);
    ivPause.setEnabled(false);

    for (View v : dataInputList) {
      if (v.getId() != R.id.sb_frequency) {
        v.setEnabled(true);
        v.setAlpha(1f);
      } else {
        v.setAlpha(1f);
        sbFrequency.setOnTouchListener((v1, event) -> false);
      }
    }

    if (repeatTTS != null) {
      repeatTTS.stop();
    }
    queueHandler.removeCallbacksAndMessages(null);
    this.isPaused = true;

    setupShowWordBtn(false);
    checkEndUserSession();
  }

  /**
   * Saves in a fixed order: from-count, to-count, sort, then pause. An empty or non-numeric field
   * throws and silently skips the rest, so an empty to-count field saves only the from-count.
   */
  private void saveEnteredValues() {
    try {
      sharedPreferencesHelper.saveIntValueByKey(
          "autoplay_lang_from", Integer.parseInt(etCountFrom.getText().toString()));
      sharedPreferencesHelper.saveIntValueByKey(
          "autoplay_lang_to", Integer.parseInt(etCountTo.getText().toString()));

      sharedPreferencesHelper.saveStringValueByKey("autoplay_sort_by", sort.toString());

      sharedPreferencesHelper.saveIntValueByKey("autoplay_pause_sec", delay);
    } catch (Exception ignored) {
    }
  }

  /**
   * Below API 26 it uses the listener-based call on the music stream. From API 26 on, it builds a
   * media request that allows delayed gain and keeps it, because abandonAudioFocus needs the same
   * object.
   */
  private int requestAudioFocus() {
    int result = 0;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      result =
          audioManager.requestAudioFocus(
              audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    } else {
      AudioAttributes mPlaybackAttributes =
          new AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .build();
      AudioFocusRequest mFocusRequest =
          new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
              .setAudioAttributes(mPlaybackAttributes)
              .setAcceptsDelayedFocusGain(true)
              .setOnAudioFocusChangeListener(audioFocusChangeListener, audioFocusHandler)
              .build();
      audioFocusRequest = mFocusRequest;
      result = audioManager.requestAudioFocus(mFocusRequest);
    }
    return result;
  }

  /**
   * Releases focus using the same listener or request that requestAudioFocus registered. On API 26
   * and later, nothing is released before the first request.
   */
  private void abandonAudioFocus() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      audioManager.abandonAudioFocus(audioFocusChangeListener);
    } else if (audioFocusRequest != null) {
      audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
  }

  /**
   * Replaces the shared playlist with the rebuilt one and starts from the given index. Its only
   * caller passes the same value for both indexes.
   */
  private void prepareAndPlay(int listenIndex, int lastId, List<ListenCardModel> playList) {
    Log.d(TAG, "prepareAndPlay");
    this.startId = listenIndex;
    this.playList = playList;
    this.playQueue(lastId);
  }

  /**
   * Indexes past the end stop the queue, except exactly one past the end with repeat on, which
   * restarts at 0 and makes 0 the new start. The start entry is spoken at once after the limit
   * check. Any other entry waits delay seconds if it is marked shouldDelay and 1 s otherwise. A
   * chime entry plays the sound, counts a card view and moves straight on. A spoken entry moves on
   * through the engine's onDone callback.
   */
  private void playQueue(int idx) {
    if (playList.isEmpty()) {
      Timber.d("playQueue() -> playlist is empty");
      return;
    }

    if (idx >= playList.size()) {
      if (idx == playList.size() && isRepeat) {
        // repeat from the beginning
        startId = 0;
        idx = 0;
      } else {
        return;
      }
    }

    ListenCardModel listenCardModel = playList.get(idx);

    // The card-view count and the limit check run here and at every chime, so once per card
    // reached.
    if ((idx == startId)) {
      String text = listenCardModel.getText();
      if (checkIfShowingAvailable()) {
        int count = sharedPreferencesHelper.getIntValueByKey("session_card_views_autoplay") + 1;
        sharedPreferencesHelper.saveIntValueByKey("session_card_views_autoplay", count);
        speak(
            text,
            idx,
            listenCardModel.getMemoCardId(),
            "",
            listenCardModel.getLocale());
        setNewWordToShowCardsAutoPlayDialog(listenCardModel);

        Log.d(TAG, "speak1");
      } else {
        dismiss();
        openLimitReachedDialog();
      }
    } else {
      int queueIdx = idx;
      this.queueHandler.postDelayed(
          () -> {
            if (!isPaused) {
              if (listenCardModel.isChangingCard) {
                if (checkIfShowingAvailable()) {
                  int count =
                      sharedPreferencesHelper.getIntValueByKey("session_card_views_autoplay") + 1;
                  sharedPreferencesHelper.saveIntValueByKey("session_card_views_autoplay", count);
                  Log.d(TAG, "mediaPlayer start()");
                  mp.start();
                } else {
                  dismiss();
                  openLimitReachedDialog();
                }
                playQueue(queueIdx + 1);
              } else {
                String text = listenCardModel.getText();
                // Passing the previous entry's card id means only the first entry of each card
                // records an action. For the list A-from, A-to, chime, B-from, both A-from and
                // B-from record one, because the entry before each has an empty id.
                speak(
                    text,
                    queueIdx,
                    listenCardModel.getMemoCardId(),
                    playList.get(queueIdx - 1).getMemoCardId(),
                    listenCardModel.getLocale());
                setNewWordToShowCardsAutoPlayDialog(listenCardModel);

                Log.d(TAG, "speak2");
              }
            }
          },
          listenCardModel.isShouldDelay() ? delay * 1000 : 1000);
    }
  }

  /**
   * Sorts the list given to setCardsList in place, so title positions follow the new order. OFF
   * shuffles it with a time-based seed, and a null list is left alone.
   */
  private void sortList() {
    if (this.cardsList == null) {
      return;
    }

    Comparator<MemoCardModel> comparator = null;

    switch (sort) {
      case TO:
        comparator = toComparator;
        break;
      case FROM:
        comparator = fromComparator;
        break;
      case CARD:
        comparator = cardComparator;
        break;
    }

    if (comparator != null) {
      Collections.sort(cardsList, comparator);
      for (int i = 0; i < cardsList.size(); i++) {
        Log.d(
            "card1",
            "cardId: "
                + cardsList.get(i).getOrderNumber()
                + " order: "
                + cardsList.get(i).getOrderNumber());
      }
    } else {
      Collections.shuffle(cardsList, new Random(System.currentTimeMillis()));
    }
  }

  /**
   * For each card in turn, it adds the first-language entries, then the other-language entries,
   * each repeated by its count, and a chime marker after every card but the last. From-language
   * entries are left out when the engine cannot speak that language. An empty count field means 0.
   * With counts 1 and 2, from first, cards A and B give A-from, A-to, A-to, chime, B-from, B-to,
   * B-to.
   */
  private List<ListenCardModel> makeCardsList() {
    boolean fromFirst = ivIsFirstFrom.getVisibility() == View.VISIBLE;
    int fromCount = etCountFrom.getText().toString().isEmpty() ? 0 : Integer.parseInt(etCountFrom.getText().toString());
    int toCount = etCountTo.getText().toString().isEmpty() ? 0 : Integer.parseInt(etCountTo.getText().toString());

    Locale localeISOFrom = LocaleUtility.findLocaleInAvailableList(localeFrom != null ? localeFrom.getIso6393Code() : "");
    Locale localeISOTo = LocaleUtility.findLocaleInAvailableList(localeTo != null ? localeTo.getIso6393Code() : "");

    List<ListenCardModel> resultList = new ArrayList<>();

    if (this.cardsList != null) {

      for (MemoCardModel memoCardModel : this.cardsList) {
        // Delay rule: an entry pauses when its language differs from the entry before it. Leading
        // from-entries pause only when there are no to-entries, and leading to-entries only when
        // there are no from-entries. With counts 1 and 3, the first to-entry waits delay seconds
        // and the repeats that follow wait 1 s.
        if (fromFirst) {
          if (isDefaultLangAvailable)
            for (int i = 0; i < fromCount; i++) {
              ListenCardModel cardModel =
                  new ListenCardModel(
                      memoCardModel.getLanguageFromId(),
                      memoCardModel.getTextFrom(),
                      toCount == 0,
                      memoCardModel.getMemoCardId(),
                      localeISOFrom,
                      AutoPlayTextType.BASE);
              resultList.add(cardModel);
            }

          for (int i = 0; i < toCount; i++) {
            ListenCardModel cardModel =
                new ListenCardModel(
                    memoCardModel.getLanguageToId(),
                    memoCardModel.getTextTo(),
                    !resultList.isEmpty()
                        && resultList.get(resultList.size() - 1).getCountryID()
                            != memoCardModel.getLanguageToId(),
                    memoCardModel.getMemoCardId(),
                    localeISOTo,
                    AutoPlayTextType.LEARN);
            resultList.add(cardModel);
          }
          if (cardsList.indexOf(memoCardModel) != cardsList.size() - 1) {
            resultList.add(new ListenCardModel(true));
          }
        } else {

          for (int i = 0; i < toCount; i++) {
            ListenCardModel cardModel =
                new ListenCardModel(
                    memoCardModel.getLanguageToId(),
                    memoCardModel.getTextTo(),
                    fromCount == 0,
                    memoCardModel.getMemoCardId(),
                    localeISOTo,
                    AutoPlayTextType.LEARN);
            resultList.add(cardModel);
          }

          if (isDefaultLangAvailable) {
            for (int i = 0; i < fromCount; i++) {
              ListenCardModel cardModel =
                  new ListenCardModel(
                      memoCardModel.getLanguageFromId(),
                      memoCardModel.getTextFrom(),
                      !resultList.isEmpty()
                          && resultList.get(resultList.size() - 1).getCountryID()
                              != memoCardModel.getLanguageFromId(),
                      memoCardModel.getMemoCardId(),
                      localeISOFrom,
                      AutoPlayTextType.BASE);

              resultList.add(cardModel);
            }
          }
          if (cardsList.indexOf(memoCardModel) != cardsList.size() - 1) {
            resultList.add(new ListenCardModel(true));
          }
        }
      }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Timber.d(
          "makeCardsList() -> size = "
              + resultList.size()
              + " resultList="
              + resultList.stream().map(r -> r.text).toString());
    }

    return resultList;
  }

  /**
   * Does nothing at all, not even recording an action, without an engine. The language is set
   * before each utterance because consecutive entries can switch language. Only the API 21 call
   * tags the utterance with its playlist index. An action is recorded when the card id is
   * non-empty and differs from the previous entry's id.
   */
  private void speak(
      String text,
      int listenIdx,
      String memoCardId,
      String previousMemoCardId,
      Locale localeISOTo) {
    Timber.d("speak() -> ");
    if (repeatTTS == null) {
      return;
    }

    Timber.d("speak() -> repeatTTS != null");
    repeatTTS.setLanguage(localeISOTo);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      repeatTTS.speak(
          text,
          this.isPaused
              ? TextToSpeech.QUEUE_ADD
              : ListenSettingsDialogFragment.QUEUE_DESTROY,
          null,
          String.valueOf(
              listenIdx)); // utterance id, read back by the UtteranceProgressListener
      Log.d("speak", "speak now");
    } else {
      repeatTTS.speak(
          text,
          this.isPaused
              ? TextToSpeech.QUEUE_ADD
              : ListenSettingsDialogFragment.QUEUE_DESTROY,
          null);
      Log.d("speak", "speak now");
    }
    if (memoCardId != null && !memoCardId.equals("") && !memoCardId.equals(previousMemoCardId)) {
      writeActionToDb(memoCardId);
    }
  }

  /**
   * Runs on every settings edit. It keeps the paused flag and the pause, back and show-words
   * buttons in step with whether playback runs, then refreshes the title and saves the entered
   * values again.
   */
  private void hasChanges() {
    // onPlayClick disables play and onPauseClick enables it, so play is enabled exactly when
    // nothing plays, and that sets isPaused here.
    this.isPaused = ivPlay.isEnabled();
    ivPause.setEnabled(!isPaused);
    ivBackBtn.setVisibility(isPaused ? View.VISIBLE : View.GONE);
    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.ivBackBtn.setEnabled(isPaused);
    }
    showWordsBtn.setVisibility(isPaused ? View.GONE : View.VISIBLE);
    if (showCardsAutoPlayDialog != null) {
      showCardsAutoPlayDialog.getShowWordsButton().setVisibility(isPaused ? View.GONE : View.VISIBLE);
    }
    setTitleCount();
    saveEnteredValues();
    checkEndUserSession();
  }

  /**
   * Records one viewing action in listening mode for this profile and card, dated now. The memo
   * list array is empty unless setMemoListId was called. It returns whatever the database helper
   * returns.
   */
  public int writeActionToDb(String memoCardId) {
    ActionModel actionModel = new ActionModel(true, profileId, memoCardId);
    actionModel.setLearnModeId(LearnModes.LISTENING.getValue());
    actionModel.setActionTypeId(ActionTypes.VIEWING.getValue());
    actionModel.setActionDate(new Date());
    if (memoListId == null) {
      actionModel.setMemoListIds(new String[0]);
    } else {
      actionModel.setMemoListIds(new String[] {memoListId});
    }
    return actionDBHelper.create(actionModel);
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    super.show(fragmentManager, tag);
  }

  public void setLocaleFrom(LanguageModel localeFrom) {
    this.localeFrom = localeFrom;
  }

  public void setLocaleTo(LanguageModel localeTo) {
    this.localeTo = localeTo;
  }

  /**
   * Keeps the engine and installs the listener that moves the queue forward. The engine passed
   * here must not be null.
   */
  public void setRepeatTTS(TextToSpeech repeatTTS) {
    this.repeatTTS = repeatTTS;
    repeatTTS.setOnUtteranceProgressListener(
        new UtteranceProgressListener() {
          @Override
          public void onStart(String s) {
            // The utterance id is the playlist index passed by speak. Parsing it back keeps lastId
            // and the title in step with what the engine is actually saying. This listener runs
            // off the main thread, so both are done on the main thread.
            int idx = Integer.parseInt(s);
            mainHandler.post(() -> {
              lastId = idx;
              setTitleCount();
            });
          }

          @Override
          public void onDone(String s) {
            int idx = Integer.parseInt(s);
            Timber.d("onDone() -> try to play" + s + 1);
            queueHandler.post(() -> playQueue(idx + 1));
          }

          // An error posts no next step, so the queue stops at a failed utterance until play is
          // pressed again.
          @Override
          public void onError(String s) {}
        });
  }

  public void setProfileId(String profileId) {
    this.profileId = profileId;
  }

  public void setMemoListId(String memoListId) {
    this.memoListId = memoListId;
  }

  /**
   * Keeps the same list object, so the sort at play time reorders the caller's list too.
   */
  public void setCardsList(List<MemoCardModel> cardsList) {
    this.cardsList = cardsList;
  }

  @Override
  public void onDestroy() {
    mp.stop();
    mp.release();
    if (this.repeatTTS != null) {
      this.repeatTTS.stop();
      this.repeatTTS.setOnUtteranceProgressListener(null);
    }
    disposable.clear();
    queueHandler.removeCallbacksAndMessages(null);
    mainHandler.removeCallbacksAndMessages(null);
    abandonAudioFocus();
    super.onDestroy();
  }

  /**
   * CARD sorts by order number, FROM and TO by text ignoring case, and OFF shuffles.
   */
  enum SortType {
    CARD,
    FROM,
    TO,
    OFF
  }

  /**
   * One playlist entry: either one utterance of one side of a card, or a chime marker between
   * cards. countryID holds the language id, which makeCardsList compares to decide where pauses
   * go.
   */
  private class ListenCardModel {

    private int countryID;
    private String text;
    private boolean shouldDelay;
    private boolean isChangingCard;
    private String memoCardId;
    private Locale locale;
    private AutoPlayTextType autoPlayTextType;

    /**
     * Chime marker: language id -1, empty text and card id, and no locale or type.
     * openShowWordDialog skips these entries, and speak never receives them.
     */
    ListenCardModel(boolean isChangingCard) {
      this(-1, "", false, isChangingCard, "", null, null);
    }

    ListenCardModel(
        int countryID,
        String text,
        boolean shouldDelay,
        String memoCardId,
        Locale localeISO,
        AutoPlayTextType autoPlayTextType) {
      this(countryID, text, shouldDelay, false, memoCardId, localeISO, autoPlayTextType);
    }

    ListenCardModel(
        int countryID,
        String text,
        boolean shouldDelay,
        boolean isChangingCard,
        String memoCardId,
        Locale localeISO,
        AutoPlayTextType autoPlayTextType) {
      this.countryID = countryID;
      this.text = text;
      this.shouldDelay = shouldDelay;
      this.isChangingCard = isChangingCard;
      this.memoCardId = memoCardId;
      this.locale = localeISO;
      this.autoPlayTextType = autoPlayTextType;
    }

    int getCountryID() {
      return countryID;
    }

    public String getText() {
      return text;
    }

    boolean isShouldDelay() {
      return shouldDelay;
    }

    boolean isChangingCard() {
      return isChangingCard;
    }

    public String getMemoCardId() {
      return memoCardId;
    }

    public Locale getLocale() {
      return locale;
    }

    public AutoPlayTextType getAutoPlayTextType() {
      return autoPlayTextType;
    }
  }

  /**
   * Only LIMITED subscriptions are restricted; an unset type counts as TRIAL and is never limited.
   * The first three cards are allowed and counted. After that, a card is allowed only once more
   * than 86,400,000 ms (24 hours) have passed since the stored time, which also resets the count
   * to 0. Every refused call moves the stored time to now, so the 24-hour wait starts again.
   */
  public boolean checkIfShowingAvailable() {
    SubscriptionType subscriptionType =
        sharedPreferencesHelper.getEnumValueByKey(
            "acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
    Log.d("limit", "subscriptonType: " + subscriptionType);
    if (subscriptionType == SubscriptionType.LIMITED) {
      int currentCount = sharedPreferencesHelper.getIntValueByKey("autoplay_cards_count") + 1;
      if (currentCount <= 3) {
        Log.d("limit", "limit = " + currentCount);
        sharedPreferencesHelper.saveIntValueByKey("autoplay_cards_count", currentCount);
        return true;
      }
      // Limit reached - check the 24-hour window
      else {
        long time = sharedPreferencesHelper.getLongValueByKey("autoplay_cards_count_time");
        if (time == 0) {
          sharedPreferencesHelper.saveLongValueByKey("autoplay_cards_count_time", System.currentTimeMillis());
          time = System.currentTimeMillis();
        }
        // Set new window and reset count
        if (time + 86_400_000 < System.currentTimeMillis()) {
          Log.d("limit", "time < now");
          sharedPreferencesHelper.saveLongValueByKey("autoplay_cards_count_time", System.currentTimeMillis());
          sharedPreferencesHelper.saveIntValueByKey("autoplay_cards_count", 0);
          // Time later than 24 hours
          return true;
        }
        Log.d("limit", "time > now");
        sharedPreferencesHelper.saveLongValueByKey("autoplay_cards_count_time", System.currentTimeMillis());
        return false;
      }
    }
    // Unlimited - showing card
    return true;
  }

  /**
   * Shows the limit dialog through a transaction on the manager that holds this dialog. The
   * callers in playQueue dismiss this dialog just before calling it.
   */
  public void openLimitReachedDialog() {
    LimitReachedDialogFragment dialogFragment = LimitReachedDialogFragment.newInstance(false, false);
    Bundle args = new Bundle();
    args.putInt("pop_up_origin", 2);
    FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
    dialogFragment.show(transaction, "LimitReachedDialogFragment");
  }

  /**
   * Called by the update-list button, after which this dialog dismisses itself.
   */
  public interface ListenSettingsListener {
    void onClickUpdateList();
  }
}
