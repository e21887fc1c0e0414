/*
 * Shows and edits the settings of the learn, learn-by-hearing, guess, write and auto-play modes,
 * each kept as a key in DictionaryDbHelper. onCreate injects the helper and onCreateView binds the
 * views. onViewCreated then loads the stored values into the seek bars, toggles and arrow checks
 * before it attaches the click and seek listeners. Each setting listener writes its new value back
 * under the same key and then calls ClearDBHelper.clearLearnData, either with no argument or for
 * the one mode the setting belongs to. Seek bar positions map to sizes in steps of five, and a
 * label kept above each thumb shows the current size.
 */
package ru.landeno.memoword.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zcw.togglebutton.ToggleButton;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.RememberModeType;
import ru.landeno.memoword.presenter.RememberingModesPresenter;
import ru.landeno.memoword.presenterinterface.RememberingModesInterface;
import ru.landeno.memoword.utils.UIUtils;

import timber.log.Timber;

public class NewRememberingModesFragment extends BaseFragment implements RememberingModesInterface {

    /**
     * Set from outside before the fragment is shown, and shared by every instance because it is
     * static. The back button pops only when it holds "RememberFragment" or "SettingsFragment".
     */
    public static String TAGForGoingBack;

    /**
     * Argument key read in setInitialData. When its value is true, the auto-play section opens
     * already expanded.
     */
    private static final String IS_NEW_AUTO_PLAY_TAG = "isNewAutoPlay";

    /**
     * The four card-mode arrows act as one choice: each select*Lng method marks one of them and
     * clears the other three.
     */
    @BindView(R.id.compex_check_btn)
    AppCompatImageView learnComplexLanguageCheck;

    @BindView(R.id.first_learning_lng_check_btn)
    AppCompatImageView learnLearningLanguageCheck;

    @BindView(R.id.first_base_lng_check_btn)
    AppCompatImageView learnBaseLanguageCheck;

    @BindView(R.id.first_mix_lng_check_btn)
    AppCompatImageView learnMixLanguageCheck;

    @BindView(R.id.back_arrow)
    View backBtn;

    @BindView(R.id.learn_show_words)
    AppCompatImageView showWordsBtn;

    @BindView(R.id.learn_show_phrases)
    AppCompatImageView showPhrasesBtn;

    /**
     * Apart from its toggle look, each ToggleButton's selected flag is kept in step with the
     * stored setting, and toggleClick reads that flag to decide which way to flip.
     */
    @BindView(R.id.dont_show_known_words_toggle_btn)
    ToggleButton toggleShowKnowCards;
    @BindView(R.id.dont_show_known_words_toggle_btn_hear)
    ToggleButton toggleShowKnowCardsHearing;

    @BindView(R.id.dont_show_known_words_title_eye)
    CustomTextView titleDontShowWordsEye;
    @BindView(R.id.dont_show_known_words_title_hear)
    CustomTextView titleDontShowWordsHear;

    @BindView(R.id.guess_answers_same_list_btn)
    ToggleButton guessSelectAnswerInSpecSet;

    @BindView(R.id.guess_learnes_same_list_btn)
    ToggleButton guessShowOnlyLearnCards;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.seekbar_learn_mode_bar)
    SeekBar learnSeekBarLearnMode;
    @BindView(R.id.seekbar_learn_mode_bar_hear)
    SeekBar learnSeekBarLearnHearingMode;


    @BindView(R.id.seekbar_learn_mode_text)
    CustomTextView learnSeekerTextLearn;
    @BindView(R.id.seekbar_learn_mode_text_hear)
    CustomTextView learnHearingSeekerTextLearn;

    @BindView(R.id.seekbar_gues_mode_text)
    CustomTextView guessSeekerTextLearn;
    @BindView(R.id.seekbar_gues_mode_bar)
    SeekBar guessSeekBarLearnMode;
    @BindView(R.id.show_shuffle_cards_toggle_btn)
    ToggleButton toggleShuffelCards;
    @BindView(R.id.show_learned_cards_auto_play_toggle_btn)
    ToggleButton toggleShowLearnedAutoPlay;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseSettings;
    @BindView(R.id.el_base_settings)
    ExpandableLayout elBaseSettings;
    @BindView(R.id.rl_learn_title)
    RelativeLayout rlLearnSettings;
    @BindView(R.id.el_learn_settings)
    ExpandableLayout elLearnSettings;
    @BindView(R.id.rl_guess_title)
    RelativeLayout rlGuessSettings;
    @BindView(R.id.el_guess_settings)
    ExpandableLayout elGuessSettings;
    @BindView(R.id.auto_play_title)
    RelativeLayout rlAutoPlaySettings;
    @BindView(R.id.el_auto_play_settings)
    ExpandableLayout elAutoPlaySettings;

    @BindView(R.id.iv_learn_settings_expand)
    AppCompatImageView ivLearnSettingsExpand;

    @BindView(R.id.iv_base_settings_expand)
    AppCompatImageView ivBaseSettingsExpand;

    @BindView(R.id.iv_guess_settings_expand)
    AppCompatImageView ivGuessSettingsExpand;

    @BindView(R.id.iv_auto_play_settings_expand)
    AppCompatImageView ivAutoPlaySettingsExpand;

    @BindView(R.id.iv_write_settings_expand)
    AppCompatImageView ivWriteSettingsExpand;

    @BindView(R.id.seekbar_gues_text_title)
    CustomTextView titleGuesSeekbar;

    @BindView(R.id.title_same_sets)
    CustomTextView titleSameText;

    @BindView(R.id.title_only_known)
    CustomTextView titleOnlyKnown;

    @BindView(R.id.rl_write_title)
    RelativeLayout rlWriteSettings;
    @BindView(R.id.el_write_settings)
    ExpandableLayout elWriteSettings;

    @BindView(R.id.write_show_words)
    AppCompatImageView writeShowWordsBtn;
    @BindView(R.id.write_show_phrases)
    AppCompatImageView writeShowPhrasesBtn;

    @BindView(R.id.write_shuffle_cards_toggle_btn)
    ToggleButton toggleShuffleWrite;
    @BindView(R.id.write_learned_same_list_btn)
    ToggleButton toggleShowOnlyLearnedWrite;

    @BindView(R.id.dont_show_correctly_wrote_toggle_btn)
    ToggleButton toggleDontShowCorrectlyWritten;

    @BindView(R.id.seekbar_write_mode_text)
    CustomTextView writeSeekBarText;
    @BindView(R.id.seekbar_write_mode_bar)
    SeekBar writeSeekBar;

    /**
     * Filled in onCreate by the application component; every read and write of a setting in this
     * class goes through it.
     */
    @Inject
    DictionaryDbHelper dictionaryHelper;

    /**
     * Set by the generated presenter binder, which creates a new RememberingModesPresenter for it.
     */
    @InjectPresenter
    RememberingModesPresenter rememberingModesPresenter;

    /**
     * Card mode read from storage. selectCardMode treats null the same as COMPLEX_MODE.
     */
    CardModes cardMode;

    /**
     * In-memory copies of the learn-mode word and phrase choices. They are loaded in
     * setLearnPartsOfSpeech and flipped by the arrow clicks, and then stored as 1 or 0.
     */
    boolean isShowWords = true, isShowPhrases = true;
    /**
     * The same pair for the write mode, stored under the WRITE_MODE_SHOW_* keys.
     */
    boolean isWriteShowWords = true, isWriteShowPhrases = true;


    /**
     * Leaves the arguments unset, so setInitialData keeps the auto-play section in its layout
     * state.
     */
    public static NewRememberingModesFragment newInstance() {
        NewRememberingModesFragment remFrag = new NewRememberingModesFragment();
        return remFrag;
    }
    /**
     * The flag travels in the argument bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static NewRememberingModesFragment newInstance(boolean experimental) {
        Bundle args = new Bundle();
        NewRememberingModesFragment remFrag = new NewRememberingModesFragment();
        args.putBoolean(IS_NEW_AUTO_PLAY_TAG, experimental);
        remFrag.setArguments(args);
        return remFrag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before onViewCreated, because setInitialData reads
        // dictionaryHelper straight away.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View result = inflater.inflate(R.layout.fragment_remembering_modes_new, container, false);
        // Fills every @BindView field from the inflated view; the setters and listeners below need
        // these fields bound.
        ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stored values are applied before the listeners are attached, so a setProgress in
        // setInitialData runs no onProgressChanged and nothing is written back or cleared.
        // Toggle state set in toggleBtns goes through no click listener.
        super.onViewCreated(view, savedInstanceState);
        setInitialData();
        setListeners();
        // Depends only on screen metrics and dimension resources, so its place after the data
        // setup does not matter.
        calculateAndSetMaxWidth();
        // The seek bars sit in collapsed sections and get their width only when laid out, so each
        // label is placed again whenever its bar's width changes.
        placeLabelOnLayout(learnSeekBarLearnMode, learnSeekerTextLearn, "learn_mode_size");
        placeLabelOnLayout(learnSeekBarLearnHearingMode, learnHearingSeekerTextLearn, "learn_hearing_mode_size");
        placeLabelOnLayout(guessSeekBarLearnMode, guessSeekerTextLearn, "guess_mode_size");
        placeLabelOnLayout(writeSeekBar, writeSeekBarText, "WRITE_MODE_SIZE");
    }

    /**
     * Adds a layout listener that places the label again only when the bar's width differs from
     * its previous width; a change of height or position alone is ignored. The getContext check
     * skips the call once the fragment is detached, because setComplexModeSizeText reads
     * resources.
     */
    private void placeLabelOnLayout(SeekBar seekBar, CustomTextView label, String dbKey) {
        seekBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft && getContext() != null) {
                setComplexModeSizeText(seekBar, label, dbKey);
            }
        });
    }

    /**
     * Computes pixel width limits for five titles from the screen width. Dimension resources come
     * back in pixels, and the constants 20 and 43 are multiplied by the display density, so they
     * count as dp.
     */
    private void calculateAndSetMaxWidth() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float personalPlanMargins = (getResources().getDimension(R.dimen.personal_plan_margin_small) + 20 * getResources().getDisplayMetrics().density);
        float toggleWidth = getResources().getDimension(R.dimen.toggle_btn_width) + getResources().getDimension(R.dimen.toggle_btn_margin_right);
        float personalPlanMargin = getResources().getDimension(R.dimen.personal_plan_margin) + 43 * getResources().getDisplayMetrics().density;
        // These two titles share a row with a toggle, so the toggle's width and its right margin
        // are subtracted as well.
        titleDontShowWordsEye.setMaxWidth((int) (screenWidth - personalPlanMargins - toggleWidth - personalPlanMargin));
        titleDontShowWordsHear.setMaxWidth((int) (screenWidth - personalPlanMargins - toggleWidth - personalPlanMargin));
        // The guess title subtracts the larger margin twice, and the two list titles below
        // subtract it three times; none of them subtracts the toggle width.
        titleGuesSeekbar.setMaxWidth((int) (screenWidth - personalPlanMargins - personalPlanMargin - personalPlanMargin));
        titleSameText.setMaxWidth((int) (screenWidth - personalPlanMargins - 2 * personalPlanMargin - personalPlanMargin));
        titleOnlyKnown.setMaxWidth((int) (screenWidth - personalPlanMargins - 2 * personalPlanMargin - personalPlanMargin));
    }

    private void setInitialData() {
        // Without a context, getResources in toggleBtns and setComplexModeSizeText would throw, so
        // nothing loads while the fragment is detached.
        if (getContext() == null) return;
        setLearnPartsOfSpeech();
        setShuffleCards();

        // setLearnMode and setLearnHearingMode both read remembering_mode_card_mode and mark the
        // same four arrows, so the card mode is applied twice with the same result.
        setLearnMode();
        setLearnHearingMode();
        setGuessMode();
        setShowLearnedCardsAutoPlay();
        setWriteModeSettings();

        // The no-argument newInstance sets no bundle, which is why getArguments is checked for
        // null.
        if(getArguments() != null) {
            if (getArguments().getBoolean(IS_NEW_AUTO_PLAY_TAG, false)) {
                // Passing false opens the section at once, without the expand animation.
                elAutoPlaySettings.expand(false);
            }
        }
    }

    private void setLearnHearingMode() {
        // Defaults to 20 cards when nothing is stored, which getProgressFromLearnSize turns into
        // progress 3 (20 / 5 - 1).
        int learnSize = dictionaryHelper.getIntSetting("learn_hearing_mode_size", 20);
        learnSeekBarLearnHearingMode.setProgress(getProgressFromLearnSize(learnSize));

        // Only the label text is reliable at this point; the x position is worked out again once
        // the bar has a real width.
        setComplexModeSizeText(learnSeekBarLearnHearingMode, learnHearingSeekerTextLearn, "learn_hearing_mode_size");

        setNotShowKnownListLearnHearing();

        // The stored integer is mapped back to an enum, and COMPLEX_MODE's value is the default
        // when no value is stored.
        cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        selectCardMode();
    }

    private void setNotShowKnownListLearnHearing() {
        // Defaults to true when unset, so the hearing known-list toggle starts on.
        boolean hearNotShowList = dictionaryHelper.getBooleanSetting("remembering_mode_not_show_known_list_hearing", true);
        toggleBtns(hearNotShowList, toggleShowKnowCardsHearing);
    }

    private void setShowLearnedCardsAutoPlay() {
        boolean autoPlayLearnedCards = dictionaryHelper.getBooleanSetting("remembering_mode_show_learned_auto_play", true);
        toggleBtns(autoPlayLearnedCards, toggleShowLearnedAutoPlay);
    }

    private void setWriteModeSettings() {
        // Defaults to 50, which is progress 9 (50 / 5 - 1); getLearnSizeFromProgress(9) gives 50
        // again, so the label shows the stored size.
        int wriiteSize = dictionaryHelper.getIntSetting("WRITE_MODE_SIZE", 50);
        writeSeekBar.setProgress(getProgressFromLearnSize(wriiteSize));
        setComplexModeSizeText(writeSeekBar, writeSeekBarText, "WRITE_MODE_SIZE");

        // The four write-mode word, phrase and toggle settings load after the bar and do not
        // change its label.
        setWriteWordPhrases();
        setShuffleCardsWrite();
        setShowOnlyLearnedWrite();
        setDontShowCorrectlyWritten();
    }


    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Wires one header row to its expandable section. A click on an open section collapses it and
     * turns the arrow back to 0 degrees; a click on a closed section opens it and turns the arrow
     * to 180 degrees.
     */
    private void setupExpandable(ExpandableLayout expandableLayout, RelativeLayout relativeLayout, AppCompatImageView iv) {
        relativeLayout.setOnClickListener(v -> {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                iv.animate().rotation(0).start();
            } else {
                iv.animate().rotation(180).start();
                // For the guess, auto-play and write headers, when base, learn or guess is already
                // open, the section opens without animation and the view is scrolled down by the
                // section's height. In every other case expand() animates the section open.
                if ((relativeLayout.getId() == R.id.rl_guess_title || relativeLayout.getId() == R.id.auto_play_title
                        || relativeLayout.getId() == R.id.rl_write_title) &&
                        (elBaseSettings.isExpanded() || elLearnSettings.isExpanded() || elGuessSettings.isExpanded())) {
                    expandableLayout.expand(false);
                    // The 10 ms delay reads the height after the expand call has taken effect.
                    // Example: scrollY 300 and a 500 px section animate scrollY to 800 over the
                    // layout's own expand duration.
                    nestedScrollView.postDelayed(() -> {
                        int heightToScroll = nestedScrollView.getScrollY() + expandableLayout.getHeight();
                        ObjectAnimator.ofInt(nestedScrollView, "scrollY", heightToScroll).setDuration(expandableLayout.getDuration()).start();
                    }, 10);
                } else {
                    expandableLayout.expand();
                }
            }
        });
    }

    private void setListeners() {
        // Only these five header rows get click handling, and each one controls its own section
        // and arrow.
        setupExpandable(elBaseSettings, rlBaseSettings, ivBaseSettingsExpand);
        setupExpandable(elGuessSettings, rlGuessSettings, ivGuessSettingsExpand);
        setupExpandable(elLearnSettings, rlLearnSettings, ivLearnSettingsExpand);
        setupExpandable(elAutoPlaySettings, rlAutoPlaySettings, ivAutoPlaySettingsExpand);
        setupExpandable(elWriteSettings, rlWriteSettings, ivWriteSettingsExpand);

        backBtn.setOnClickListener(v -> {
            // A switch on the String: only the two listed names go on to pop(), and any other
            // value returns and leaves the fragment in place.
            switch (TAGForGoingBack) {
                case "RememberFragment":
                    break;
                case "SettingsFragment":
                    SettingsFragment.newInstance();
                    break;
                default:
                    return;
            }
            pop();
        });
        //part of speech btns
        showWordsBtn.setOnClickListener(v -> {
            // Words may be toggled only while phrases are shown, so a click never leaves both
            // words and phrases off; with phrases off, the click is ignored.
            if (!isShowPhrases) return;

            isShowWords = !isShowWords;
            setSelected(isShowWords, showWordsBtn);
            // Stored as "1" or "0" under the key setLearnPartsOfSpeech reads, followed by the
            // no-argument clearLearnData rather than a single-mode call.
            dictionaryHelper.set("remembering_mode_show_words", String.valueOf(isShowWords ? 1 : 0));
            ClearDBHelper.clearLearnData();
        });

        showPhrasesBtn.setOnClickListener(v -> {
            // The mirror of the words rule: phrases change only while words are shown.
            if (!isShowWords) return;

            isShowPhrases = !isShowPhrases;
            setSelected(isShowPhrases, showPhrasesBtn);
            dictionaryHelper.set("remembering_mode_show_phrases", String.valueOf(isShowPhrases ? 1 : 0));
            ClearDBHelper.clearLearnData();
        });

        // toggleClick flips the button and stores 1 or 0. Shuffle then calls the no-argument
        // clearLearnData, so no single mode is named.
        toggleShuffelCards.setOnClickListener(v -> {
            toggleClick("remembering_mode_shuffle_cards", toggleShuffelCards);
            ClearDBHelper.clearLearnData();
        });

        // Each known-list toggle clears data only for its own mode, Learn here and LearnHearing
        // below.
        toggleShowKnowCards.setOnClickListener(v -> {
            toggleClick("remembering_mode_not_show_known_list", toggleShowKnowCards);
            ClearDBHelper.clearLearnData(RememberModeType.Learn);
        });
        toggleShowKnowCardsHearing.setOnClickListener(v -> {
            toggleClick("remembering_mode_not_show_known_list_hearing", toggleShowKnowCardsHearing);
            ClearDBHelper.clearLearnData(RememberModeType.LearnHearing);
        });

        //languages

        learnBaseLanguageCheck.setOnClickListener(v -> {
            // Each arrow first redraws the four-way selection and then stores the chosen mode
            // through setLngInDictionary.
            selectBaseLng();
            setLngInDictionary(CardModes.BASE_MODE);
        });

        learnLearningLanguageCheck.setOnClickListener(v -> {
            selectLearningLng();
            setLngInDictionary(CardModes.LEARNING_MODE);
        });

        learnMixLanguageCheck.setOnClickListener(v -> {
            selectMixLng();
            setLngInDictionary(CardModes.MIX_MODE);
        });

        learnComplexLanguageCheck.setOnClickListener(v -> {
            selectComplexLng();
            setLngInDictionary(CardModes.COMPLEX_MODE);
        });

        //auto play
        toggleShowLearnedAutoPlay.setOnClickListener(v -> {
            // Like shuffle, the auto-play toggle calls the no-argument clearLearnData.
            toggleClick("remembering_mode_show_learned_auto_play", toggleShowLearnedAutoPlay);
            ClearDBHelper.clearLearnData();
        });

        // learn mode seek bar learn mode
        learnSeekBarLearnMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for user drags and for setProgress calls alike, because the fromUser flag is
            // ignored. It places the label again, stores the size for the new progress (for
            // example, progress 7 stores 40) and clears Learn data on every step of a drag.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setComplexModeSizeText(learnSeekBarLearnMode, learnSeekerTextLearn, "learn_mode_size");
                Log.d ("learnSize", "learn limit: " + getLearnSizeFromProgress(i));
                // The size is stored as a decimal string, the same form getIntSetting reads back
                // in setLearnMode.
                dictionaryHelper.set("learn_mode_size", Integer.toString(getLearnSizeFromProgress(i)));
                ClearDBHelper.clearLearnData(RememberModeType.Learn);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // learn hearing mode seek bar
        learnSeekBarLearnHearingMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Same flow for the hearing bar, under learn_hearing_mode_size and LearnHearing data.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setComplexModeSizeText(learnSeekBarLearnHearingMode, learnHearingSeekerTextLearn, "learn_hearing_mode_size");
                dictionaryHelper.set("learn_hearing_mode_size", Integer.toString(getLearnSizeFromProgress(i)));
                ClearDBHelper.clearLearnData(RememberModeType.LearnHearing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // guess mode settings
        guessSelectAnswerInSpecSet.setOnClickListener(v -> {
            // Both guess toggles store their value and then clear only the Guess mode's data.
            toggleClick("remembering_mode_answers_from_same_list", guessSelectAnswerInSpecSet);
            ClearDBHelper.clearLearnData(RememberModeType.Guess);
        });

        guessShowOnlyLearnCards.setOnClickListener(v -> {
            toggleClick("remembering_mode_guess_only_learned", guessShowOnlyLearnCards);
            ClearDBHelper.clearLearnData(RememberModeType.Guess);
        });

        guessSeekBarLearnMode.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The guess bar uses the same five-per-step mapping as the learn bars, so progress 19
            // stores 100.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setComplexModeSizeText(guessSeekBarLearnMode, guessSeekerTextLearn, "guess_mode_size");
                Log.d("guessSize", "setting guess limit: " + getLearnSizeFromProgress(i));
                dictionaryHelper.set("guess_mode_size", Integer.toString(getLearnSizeFromProgress(i)));
                ClearDBHelper.clearLearnData(RememberModeType.Guess);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // write mode PART_OF_SPEECH
        writeShowWordsBtn.setOnClickListener(v -> {
            // The same at-least-one rule as the learn-mode arrows, applied to the write-mode pair;
            // only Writing data is cleared.
            if (!isWriteShowPhrases) return;

            isWriteShowWords = !isWriteShowWords;
            setSelected(isWriteShowWords, writeShowWordsBtn);
            dictionaryHelper.set("WRITE_MODE_SHOW_WORDS", String.valueOf(isWriteShowWords ? 1 : 0));
            ClearDBHelper.clearLearnData(RememberModeType.Writing);
        });

        writeShowPhrasesBtn.setOnClickListener(v -> {
            if (!isWriteShowWords) return;

            isWriteShowPhrases = !isWriteShowPhrases;
            setSelected(isWriteShowPhrases, writeShowPhrasesBtn);
            dictionaryHelper.set("WRITE_MODE_SHOW_PHRASES", String.valueOf(isWriteShowPhrases ? 1 : 0));
            ClearDBHelper.clearLearnData(RememberModeType.Writing);
        });

        //write mode options
        toggleShuffleWrite.setOnClickListener(v -> {
            // All three write toggles store through toggleClick under their upper-case keys and
            // clear only Writing data.
            toggleClick("WRITE_MODE_SHUFFLE_CARDS", toggleShuffleWrite);
            ClearDBHelper.clearLearnData(RememberModeType.Writing);
        });
        toggleShowOnlyLearnedWrite.setOnClickListener(v -> {
            toggleClick("WRITE_SHOW_ONLY_LEARNED", toggleShowOnlyLearnedWrite);
            ClearDBHelper.clearLearnData(RememberModeType.Writing);
        });
        toggleDontShowCorrectlyWritten.setOnClickListener(v -> {
            toggleClick("WRITE_DONT_SHOW_CORRECTLY_WRITTEN", toggleDontShowCorrectlyWritten);
            ClearDBHelper.clearLearnData(RememberModeType.Writing);
        });

        // write mode seek bar
        writeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Same flow as the other bars, stored under WRITE_MODE_SIZE with Writing data cleared.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setComplexModeSizeText(writeSeekBar, writeSeekBarText, "WRITE_MODE_SIZE");
                dictionaryHelper.set("WRITE_MODE_SIZE", Integer.toString(getLearnSizeFromProgress(i)));
                ClearDBHelper.clearLearnData(RememberModeType.Writing);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Loads the learn mode in this order: the size bar and its label, the known-list toggle, and
     * then the card-mode arrows.
     */
    private void setLearnMode() {
        int learnSize = dictionaryHelper.getIntSetting("learn_mode_size", 20);
        learnSeekBarLearnMode.setProgress(getProgressFromLearnSize(learnSize));

        setComplexModeSizeText(learnSeekBarLearnMode, learnSeekerTextLearn, "learn_mode_size");

        setNotShowKnownList();

        cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        selectCardMode();
    }

    private void setGuessMode() {
        // The default of 200 maps to progress 39 (200 / 5 - 1), and getLearnSizeFromProgress(39)
        // gives 200 again.
        int guessSize = dictionaryHelper.getIntSetting("guess_mode_size", 200);
        Log.d ("guessSize", "guessSize From database init: " + getProgressFromLearnSize(guessSize) + " size: " + guessSize);
        guessSeekBarLearnMode.setProgress(getProgressFromLearnSize(guessSize));

        setComplexModeSizeText(guessSeekBarLearnMode, guessSeekerTextLearn, "guess_mode_size");

        setGuessAnswersSameList();
        setGuessAnswersLearningCards();
    }

    private void setNotShowKnownList() {
        boolean notShowList = dictionaryHelper.getBooleanSetting("remembering_mode_not_show_known_list", true);
        toggleBtns(notShowList, toggleShowKnowCards);
    }

    private void setGuessAnswersSameList() {
        // Defaults to false, unlike the only-learned toggle below, which defaults to true.
        boolean sameList = dictionaryHelper.getBooleanSetting("remembering_mode_answers_from_same_list", false);
        toggleBtns(sameList, guessSelectAnswerInSpecSet);
    }

    private void setGuessAnswersLearningCards() {
        boolean onlyLearnedCards = dictionaryHelper.getBooleanSetting("remembering_mode_guess_only_learned", true);
        toggleBtns(onlyLearnedCards, guessShowOnlyLearnCards);
    }

    /**
     * Stores the card mode's integer value and clears Learn data. The select*Lng methods change
     * only the arrows, so both calls are needed for a choice to be kept.
     */
    public void setLngInDictionary(CardModes mode) {
        dictionaryHelper.set("remembering_mode_card_mode", String.valueOf(mode.getValue()));
        ClearDBHelper.clearLearnData(RememberModeType.Learn);
    }

    private void setLearnPartsOfSpeech() {
        // Both default to true when unset, so a fresh install shows words and phrases.
        isShowWords = dictionaryHelper.getBooleanSetting("remembering_mode_show_words", true);
        isShowPhrases = dictionaryHelper.getBooleanSetting("remembering_mode_show_phrases", true);
        setSelected(isShowWords, showWordsBtn);
        setSelected(isShowPhrases, showPhrasesBtn);
    }

    private void setWriteWordPhrases() {
        isWriteShowWords = dictionaryHelper.getBooleanSetting("WRITE_MODE_SHOW_WORDS", true);
        isWriteShowPhrases = dictionaryHelper.getBooleanSetting("WRITE_MODE_SHOW_PHRASES", true);
        setSelected(isWriteShowWords, writeShowWordsBtn);
        setSelected(isWriteShowPhrases, writeShowPhrasesBtn);
    }

    private void setShuffleCardsWrite() {
        // The three write toggles default to on, unlike the learn-mode shuffle toggle, which
        // defaults to off.
        boolean shuffleCards = dictionaryHelper.getBooleanSetting("WRITE_MODE_SHUFFLE_CARDS", true);
        toggleBtns(shuffleCards, toggleShuffleWrite);
    }

    private void setShowOnlyLearnedWrite() {
        boolean showOnlyLearnedCards = dictionaryHelper.getBooleanSetting("WRITE_SHOW_ONLY_LEARNED", true);
        toggleBtns(showOnlyLearnedCards, toggleShowOnlyLearnedWrite);
    }

    private void setDontShowCorrectlyWritten() {
        boolean dontShowCorrect = dictionaryHelper.getBooleanSetting("WRITE_DONT_SHOW_CORRECTLY_WRITTEN", true);
        toggleBtns(dontShowCorrect, toggleDontShowCorrectlyWritten);
    }



    private void setShuffleCards() {
        boolean isShuffleCards = dictionaryHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        Timber.d("setShuffleCards() -> isShuffleCards=" + isShuffleCards);
        toggleBtns(isShuffleCards, toggleShuffelCards);
    }

    /**
     * Applies a stored boolean without touching storage. On true, the button is switched on and
     * marked selected at once. On false, the same is done after a 100 ms post on a Handler tied to
     * the calling thread's looper, and takeEffect(false) is called only on that path. The resource
     * entry name is looked up only for the log line.
     */
    private void toggleBtns(Boolean bool, ToggleButton toggleButton) {
        String toggleButtonResourceName = getResources().getResourceEntryName(toggleButton.getId());
        Timber.d("toggleBtns() -> bool=" + bool + ", toggleButton=" + toggleButtonResourceName);

        if (bool) {
            toggleButton.setToggleOn(true);
            toggleButton.setSelected(true);
        } else {
            new Handler().postDelayed(() -> {
                toggleButton.setToggleOff(true);
                toggleButton.setSelected(false);
                toggleButton.takeEffect(false);
            }, 100);
        }
    }

    /**
     * Flips according to the selected flag rather than the toggle's own state: a selected toggle
     * turns off and stores "0", and an unselected one turns on and stores "1". Callers then clear
     * the matching learn data.
     */
    private void toggleClick(String name, ToggleButton toggle) {
        if (toggle.isSelected()) {
            toggle.setToggleOff(true);
            toggle.setSelected(false);
            dictionaryHelper.set(name, String.valueOf(0));
        } else {
            toggle.setToggleOn(true);
            toggle.setSelected(true);
            dictionaryHelper.set(name, String.valueOf(1));
        }
    }

    private void setSelected(boolean isSelected, ImageView view) {
        // UIUtils draws the checked or unchecked arrow; no setting is stored here.
        UIUtils.setArrowCheckedState(view, isSelected);
    }

    /**
     * Marks the arrow for cardMode and uses the complex arrow when cardMode is null; any enum
     * value not listed leaves the arrows as they were.
     */
    private void selectCardMode() {
        if (cardMode == null) selectComplexLng();
        else
            switch (cardMode) {
                case BASE_MODE:
                    selectBaseLng();
                    break;
                case LEARNING_MODE:
                    selectLearningLng();
                    break;
                case MIX_MODE:
                    selectMixLng();
                    break;
                case COMPLEX_MODE:
                    selectComplexLng();
                    break;
                default:
                    break;
            }
    }

    /**
     * Each select method sets exactly one of the four arrows and clears the other three, so a call
     * replaces any earlier choice.
     */
    private void selectBaseLng() {
        setSelected(true, learnBaseLanguageCheck);
        setSelected(false, learnLearningLanguageCheck);
        setSelected(false, learnMixLanguageCheck);
        setSelected(false, learnComplexLanguageCheck);
    }

    private void selectLearningLng() {
        setSelected(false, learnBaseLanguageCheck);
        setSelected(true, learnLearningLanguageCheck);
        setSelected(false, learnMixLanguageCheck);
        setSelected(false, learnComplexLanguageCheck);
    }

    private void selectMixLng() {
        setSelected(false, learnBaseLanguageCheck);
        setSelected(false, learnLearningLanguageCheck);
        setSelected(true, learnMixLanguageCheck);
        setSelected(false, learnComplexLanguageCheck);
    }

    private void selectComplexLng() {
        setSelected(false, learnBaseLanguageCheck);
        setSelected(false, learnLearningLanguageCheck);
        setSelected(false, learnMixLanguageCheck);
        setSelected(true, learnComplexLanguageCheck);
    }



    // Places the value label above the seek bar thumb and shows the size for the current progress
    private void setComplexModeSizeText(SeekBar seekBar, CustomTextView rangeText, String dbKey) {
        int progress = seekBar.getProgress();
        int max = seekBar.getMax();
        int thumbOffset = seekBar.getThumbOffset();
        // Fraction of the bar's range: for example, progress 10 of max 40 gives 0.25.
        float middle = (float) progress / max;
        // Track width without one thumb offset at each end.
        int width = seekBar.getWidth() - thumbOffset * 2;

        int leftPadding = seekBar.getPaddingLeft();
        float globalMargin = getResources().getDimension(R.dimen.personal_plan_margin);
        // Example: a 600 px bar with thumb offset 20 gives a width of 560. At 0.25 that is 140,
        // minus 20 / 2 * 0.25 = 2.5 and minus half of a 40 px label (20), which gives 117.5, cut
        // to 117 by the int cast.
        float newPosition = (int) (width * middle - thumbOffset / 2f * middle - rangeText.getWidth() / 2f);
        // The layout margin and the bar's left padding move the label from the bar's own origin to
        // where the bar sits in the row.
        newPosition += globalMargin;
        newPosition += leftPadding;

        rangeText.setX(newPosition);

        // All four keys show the same size formula; an unknown key moves the label but leaves its
        // text unchanged.
        switch (dbKey) {
            case "learn_mode_size":
                rangeText.setText(String.valueOf(getLearnSizeFromProgress(progress)));
                break;
            case "guess_mode_size":
                Log.d ("guessSize", "textView value: " + getLearnSizeFromProgress(progress) + " progress: " + progress);
                rangeText.setText(String.valueOf(getLearnSizeFromProgress(progress)));
            case "learn_hearing_mode_size":
                rangeText.setText(String.valueOf(getLearnSizeFromProgress(progress)));
                break;
            case "WRITE_MODE_SIZE":
                rangeText.setText(String.valueOf(getLearnSizeFromProgress(progress)));
                break;
            default:
                break;
        }

    }

    // progress steps of 5 for the learn size
    private int getProgressFromLearnSize(int learnSize) {
        // Integer division rounds down, and any size below 10 ends at 0. For example, 20 gives 3,
        // 22 also gives 3 (shown again as 20), and 3 gives -1, which is raised to 0 (shown as 5).
        int progress = (learnSize / 5) - 1;
        return progress <= 0 ? 0 : progress;
    }

    private int getProgressFromGuessSize(int guessSize) {
        // The fifty-per-step counterpart: a size of 200 gives progress 3, and 60 gives progress 0.
        int progress = (guessSize / 50) - 1;
        return progress <= 0 ? 0 : progress;
    }

    private int getGuessSizeFromProgress(int progress) {
        // For progress 0 and up, each step adds 50: progress 0 is 50 and progress 3 is 200.
        return  (progress + 1) * 50;
    }

    private int getLearnSizeFromProgress(int progress) {
        // The inverse of getProgressFromLearnSize for multiples of five from 5 upward: progress 0
        // is 5 and progress 39 is 200.
        return  (progress + 1) * 5;
    }


}
