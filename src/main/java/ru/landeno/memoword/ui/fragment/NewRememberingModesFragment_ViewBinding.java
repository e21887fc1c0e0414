/*
 * Connects the remembering-modes fragment's 47 view fields to views looked up by id inside a root
 * view, then detaches them on unbind. The constructor does every lookup at once, so source must be
 * the inflated layout holding all the ids, and a missing id or a view of the wrong class throws
 * before the fragment can use any field. unbind nulls the same 47 fields in the same order and
 * clears the stored target, so it works only after the constructor and only once. Whenever a field
 * is added or removed, both lists must change together.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class NewRememberingModesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null here marks the bindings as
   * released.
   */
  private NewRememberingModesFragment target;

  public NewRememberingModesFragment_ViewBinding(NewRememberingModesFragment target, View source) {
    this.target = target;

    // The back button is bound as a plain View, so only View methods are available on it without a
    // cast.
    target.backBtn = Utils.findRequiredView(source, R.id.back_arrow, "field 'backBtn'");
    // From here on the lookups are typed and check the found view against the given class, so a
    // widget change in the layout needs the class argument and the field type changed together.
    target.showWordsBtn = Utils.findRequiredViewAsType(source, R.id.learn_show_words, "field 'showWordsBtn'", AppCompatImageView.class);
    target.showPhrasesBtn = Utils.findRequiredViewAsType(source, R.id.learn_show_phrases, "field 'showPhrasesBtn'", AppCompatImageView.class);
    target.toggleShuffelCards = Utils.findRequiredViewAsType(source, R.id.show_shuffle_cards_toggle_btn, "field 'toggleShuffelCards'", ToggleButton.class);
    // Seek bar captions and bars come in pairs for two variants, told apart by the _hear suffix on
    // the id and Hearing in the field name.
    target.learnSeekerTextLearn = Utils.findRequiredViewAsType(source, R.id.seekbar_learn_mode_text, "field 'learnSeekerTextLearn'", CustomTextView.class);
    target.learnHearingSeekerTextLearn = Utils.findRequiredViewAsType(source, R.id.seekbar_learn_mode_text_hear, "field 'learnHearingSeekerTextLearn'", CustomTextView.class);
    target.learnSeekBarLearnMode = Utils.findRequiredViewAsType(source, R.id.seekbar_learn_mode_bar, "field 'learnSeekBarLearnMode'", SeekBar.class);
    target.learnSeekBarLearnHearingMode = Utils.findRequiredViewAsType(source, R.id.seekbar_learn_mode_bar_hear, "field 'learnSeekBarLearnHearingMode'", SeekBar.class);
    // The known-cards toggles follow the same pairing: the second one reads the _hear id.
    target.toggleShowKnowCards = Utils.findRequiredViewAsType(source, R.id.dont_show_known_words_toggle_btn, "field 'toggleShowKnowCards'", ToggleButton.class);
    target.toggleShowKnowCardsHearing = Utils.findRequiredViewAsType(source, R.id.dont_show_known_words_toggle_btn_hear, "field 'toggleShowKnowCardsHearing'", ToggleButton.class);
    // Four check image views; the fourth id is spelled compex, and the lookup must match the
    // layout's spelling exactly.
    target.learnBaseLanguageCheck = Utils.findRequiredViewAsType(source, R.id.first_base_lng_check_btn, "field 'learnBaseLanguageCheck'", AppCompatImageView.class);
    target.learnLearningLanguageCheck = Utils.findRequiredViewAsType(source, R.id.first_learning_lng_check_btn, "field 'learnLearningLanguageCheck'", AppCompatImageView.class);
    target.learnMixLanguageCheck = Utils.findRequiredViewAsType(source, R.id.first_mix_lng_check_btn, "field 'learnMixLanguageCheck'", AppCompatImageView.class);
    target.learnComplexLanguageCheck = Utils.findRequiredViewAsType(source, R.id.compex_check_btn, "field 'learnComplexLanguageCheck'", AppCompatImageView.class);
    // Guess mode has its own caption and bar, separate from the learn pair above, plus two
    // toggles; the gues and learnes spellings in these ids must stay as the layout defines them.
    target.guessSeekerTextLearn = Utils.findRequiredViewAsType(source, R.id.seekbar_gues_mode_text, "field 'guessSeekerTextLearn'", CustomTextView.class);
    target.guessSeekBarLearnMode = Utils.findRequiredViewAsType(source, R.id.seekbar_gues_mode_bar, "field 'guessSeekBarLearnMode'", SeekBar.class);
    target.guessSelectAnswerInSpecSet = Utils.findRequiredViewAsType(source, R.id.guess_answers_same_list_btn, "field 'guessSelectAnswerInSpecSet'", ToggleButton.class);
    target.guessShowOnlyLearnCards = Utils.findRequiredViewAsType(source, R.id.guess_learnes_same_list_btn, "field 'guessShowOnlyLearnCards'", ToggleButton.class);
    // Each collapsible section is bound as three views sharing a stem: a RelativeLayout header, an
    // ExpandableLayout body and an image view.
    target.rlGuessSettings = Utils.findRequiredViewAsType(source, R.id.rl_guess_title, "field 'rlGuessSettings'", RelativeLayout.class);
    target.elGuessSettings = Utils.findRequiredViewAsType(source, R.id.el_guess_settings, "field 'elGuessSettings'", ExpandableLayout.class);
    target.ivGuessSettingsExpand = Utils.findRequiredViewAsType(source, R.id.iv_guess_settings_expand, "field 'ivGuessSettingsExpand'", AppCompatImageView.class);
    target.rlLearnSettings = Utils.findRequiredViewAsType(source, R.id.rl_learn_title, "field 'rlLearnSettings'", RelativeLayout.class);
    target.elLearnSettings = Utils.findRequiredViewAsType(source, R.id.el_learn_settings, "field 'elLearnSettings'", ExpandableLayout.class);
    target.ivLearnSettingsExpand = Utils.findRequiredViewAsType(source, R.id.iv_learn_settings_expand, "field 'ivLearnSettingsExpand'", AppCompatImageView.class);
    target.rlBaseSettings = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseSettings'", RelativeLayout.class);
    target.elBaseSettings = Utils.findRequiredViewAsType(source, R.id.el_base_settings, "field 'elBaseSettings'", ExpandableLayout.class);
    target.ivBaseSettingsExpand = Utils.findRequiredViewAsType(source, R.id.iv_base_settings_expand, "field 'ivBaseSettingsExpand'", AppCompatImageView.class);
    // The auto-play header id, auto_play_title, lacks the rl_ prefix the other headers use, so
    // renaming by pattern would miss it.
    target.rlAutoPlaySettings = Utils.findRequiredViewAsType(source, R.id.auto_play_title, "field 'rlAutoPlaySettings'", RelativeLayout.class);
    target.elAutoPlaySettings = Utils.findRequiredViewAsType(source, R.id.el_auto_play_settings, "field 'elAutoPlaySettings'", ExpandableLayout.class);
    target.ivAutoPlaySettingsExpand = Utils.findRequiredViewAsType(source, R.id.iv_auto_play_settings_expand, "field 'ivAutoPlaySettingsExpand'", AppCompatImageView.class);
    // Write section triple; its controls are bound further down, after the title captions.
    target.rlWriteSettings = Utils.findRequiredViewAsType(source, R.id.rl_write_title, "field 'rlWriteSettings'", RelativeLayout.class);
    target.elWriteSettings = Utils.findRequiredViewAsType(source, R.id.el_write_settings, "field 'elWriteSettings'", ExpandableLayout.class);
    target.ivWriteSettingsExpand = Utils.findRequiredViewAsType(source, R.id.iv_write_settings_expand, "field 'ivWriteSettingsExpand'", AppCompatImageView.class);
    // This toggle is bound apart from its section triple; only the id matters, not the position in
    // this list.
    target.toggleShowLearnedAutoPlay = Utils.findRequiredViewAsType(source, R.id.show_learned_cards_auto_play_toggle_btn, "field 'toggleShowLearnedAutoPlay'", ToggleButton.class);
    // The scroll container's id, nestedScrollView, is written in camel case unlike the rest.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Five caption views, bound apart from the toggles and bar whose names they echo.
    target.titleDontShowWordsEye = Utils.findRequiredViewAsType(source, R.id.dont_show_known_words_title_eye, "field 'titleDontShowWordsEye'", CustomTextView.class);
    target.titleDontShowWordsHear = Utils.findRequiredViewAsType(source, R.id.dont_show_known_words_title_hear, "field 'titleDontShowWordsHear'", CustomTextView.class);
    target.titleGuesSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_gues_text_title, "field 'titleGuesSeekbar'", CustomTextView.class);
    target.titleSameText = Utils.findRequiredViewAsType(source, R.id.title_same_sets, "field 'titleSameText'", CustomTextView.class);
    target.titleOnlyKnown = Utils.findRequiredViewAsType(source, R.id.title_only_known, "field 'titleOnlyKnown'", CustomTextView.class);
    // Write mode repeats the learn controls: words and phrases buttons, three toggles, and a
    // caption with its seek bar.
    target.writeShowWordsBtn = Utils.findRequiredViewAsType(source, R.id.write_show_words, "field 'writeShowWordsBtn'", AppCompatImageView.class);
    target.writeShowPhrasesBtn = Utils.findRequiredViewAsType(source, R.id.write_show_phrases, "field 'writeShowPhrasesBtn'", AppCompatImageView.class);
    target.toggleShowOnlyLearnedWrite = Utils.findRequiredViewAsType(source, R.id.write_learned_same_list_btn, "field 'toggleShowOnlyLearnedWrite'", ToggleButton.class);
    target.toggleDontShowCorrectlyWritten = Utils.findRequiredViewAsType(source, R.id.dont_show_correctly_wrote_toggle_btn, "field 'toggleDontShowCorrectlyWritten'", ToggleButton.class);
    target.toggleShuffleWrite = Utils.findRequiredViewAsType(source, R.id.write_shuffle_cards_toggle_btn, "field 'toggleShuffleWrite'", ToggleButton.class);
    target.writeSeekBarText = Utils.findRequiredViewAsType(source, R.id.seekbar_write_mode_text, "field 'writeSeekBarText'", CustomTextView.class);
    target.writeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_write_mode_bar, "field 'writeSeekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so the stored reference can be cleared at once while the local is
    // still used to null each field.
    NewRememberingModesFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 47 fields go back to null so the fragment stops holding the view tree; fragment code
    // that reads them after unbind must handle null.
    target.backBtn = null;
    target.showWordsBtn = null;
    target.showPhrasesBtn = null;
    target.toggleShuffelCards = null;
    target.learnSeekerTextLearn = null;
    target.learnHearingSeekerTextLearn = null;
    target.learnSeekBarLearnMode = null;
    target.learnSeekBarLearnHearingMode = null;
    target.toggleShowKnowCards = null;
    target.toggleShowKnowCardsHearing = null;
    target.learnBaseLanguageCheck = null;
    target.learnLearningLanguageCheck = null;
    target.learnMixLanguageCheck = null;
    target.learnComplexLanguageCheck = null;
    target.guessSeekerTextLearn = null;
    target.guessSeekBarLearnMode = null;
    target.guessSelectAnswerInSpecSet = null;
    target.guessShowOnlyLearnCards = null;
    target.rlGuessSettings = null;
    target.elGuessSettings = null;
    target.ivGuessSettingsExpand = null;
    target.rlLearnSettings = null;
    target.elLearnSettings = null;
    target.ivLearnSettingsExpand = null;
    target.rlBaseSettings = null;
    target.elBaseSettings = null;
    target.ivBaseSettingsExpand = null;
    target.rlAutoPlaySettings = null;
    target.elAutoPlaySettings = null;
    target.ivAutoPlaySettingsExpand = null;
    target.rlWriteSettings = null;
    target.elWriteSettings = null;
    target.ivWriteSettingsExpand = null;
    target.toggleShowLearnedAutoPlay = null;
    target.nestedScrollView = null;
    target.titleDontShowWordsEye = null;
    target.titleDontShowWordsHear = null;
    target.titleGuesSeekbar = null;
    target.titleSameText = null;
    target.titleOnlyKnown = null;
    target.writeShowWordsBtn = null;
    target.writeShowPhrasesBtn = null;
    target.toggleShowOnlyLearnedWrite = null;
    target.toggleDontShowCorrectlyWritten = null;
    target.toggleShuffleWrite = null;
    target.writeSeekBarText = null;
    // The last field cleared is the last one bound, matching the constructor list line for line.
    target.writeSeekBar = null;
  }
}
