/*
 * Records every MemowordInterface call as a command object and passes it on to each attached view,
 * so a view that attaches later can be brought to the same state. Each public method takes the
 * same three steps. It builds the matching inner command and hands it to viewCommands.beforeApply,
 * which under AddToEndStrategy appends it to the shared queue. Then, only when at least one view
 * is attached, it calls the same method on every view in views and finishes with
 * viewCommands.afterApply. Each inner command class stores the call's arguments, and its apply
 * repeats that one call on a given view.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.ArrayList;

import androidx.annotation.StringRes;

import moxy.MvpAppCompatDialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;

public class MemowordInterface$$State extends MvpViewState<MemowordInterface> implements MemowordInterface {
  public void setTranslateProgress(boolean state) {
    SetTranslateProgressCommand command = new SetTranslateProgressCommand(state);
    // The command is queued before the view check, so the call is kept for replay even when the
    // early return below fires.
    viewCommands.beforeApply(command);

    // With no view attached the method stops here, but the command is already in the queue, so a
    // view that attaches later still receives it.
    if(hasNotView()) {
      return;
    }

    // Every attached view gets the same call, and afterApply runs only after all of them have been
    // updated.
    for(MemowordInterface view : views) {
      view.setTranslateProgress(state);
    }

    // This is reached only when views were actually updated, so the strategy's post-apply step
    // never sees a call that went only into the queue.
    viewCommands.afterApply(command);
  }

  /**
   * This is the int overload, and its command keeps the value as a string resource id (see
   * ShowMessageCommand).
   */
  public void showMessage(int message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  /**
   * The String overload needs a separately named command class, ShowMessage1Command, to hold text
   * instead of an int.
   */
  public void showMessage(String message) {
    ShowMessage1Command command = new ShowMessage1Command(message);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  /**
   * The model object itself is stored in the command, so a replay hands the view the same
   * instance.
   */
  public void setPartOfSpeech(PartOfSpeechModel partOfSpeech) {
    SetPartOfSpeechCommand command = new SetPartOfSpeechCommand(partOfSpeech);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.setPartOfSpeech(partOfSpeech);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Under AddToEndStrategy an earlier SetPartOfSpeechCommand stays in the queue. A replay
   * therefore runs the set and then this clear, so the view ends with no part of speech.
   */
  public void clearPartOfSpeech() {
    ClearPartOfSpeechCommand command = new ClearPartOfSpeechCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.clearPartOfSpeech();
    }

    viewCommands.afterApply(command);
  }

  public void setNote(String note) {
    SetNoteCommand command = new SetNoteCommand(note);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.setNote(note);
    }

    viewCommands.afterApply(command);
  }

  public void onSyncComplete() {
    OnSyncCompleteCommand command = new OnSyncCompleteCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.onSyncComplete();
    }

    viewCommands.afterApply(command);
  }

  public void showLoading() {
    ShowLoadingCommand command = new ShowLoadingCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  public void showAlternativeTranslationsDialog() {
    ShowAlternativeTranslationsDialogCommand command = new ShowAlternativeTranslationsDialogCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showAlternativeTranslationsDialog();
    }

    viewCommands.afterApply(command);
  }

  /**
   * The command keeps this ArrayList reference rather than a copy, so later changes to that list
   * are also what a replay shows.
   */
  public void showAllTranslations(ArrayList<String> list) {
    ShowAllTranslationsCommand command = new ShowAllTranslationsCommand(list);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showAllTranslations(list);
    }

    viewCommands.afterApply(command);
  }

  public void showAlternativeTranslations(ArrayList<String> list) {
    ShowAlternativeTranslationsCommand command = new ShowAlternativeTranslationsCommand(list);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showAlternativeTranslations(list);
    }

    viewCommands.afterApply(command);
  }

  public void showFirstTranslation(String translation) {
    ShowFirstTranslationCommand command = new ShowFirstTranslationCommand(translation);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showFirstTranslation(translation);
    }

    viewCommands.afterApply(command);
  }

  /**
   * The same dialog fragment object and tag go to every attached view and to any later replay.
   */
  public void showDialog(MvpAppCompatDialogFragment dialog, String tag) {
    ShowDialogCommand command = new ShowDialogCommand(dialog, tag);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.showDialog(dialog, tag);
    }

    viewCommands.afterApply(command);
  }

  public void onFileUploaded() {
    OnFileUploadedCommand command = new OnFileUploadedCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.onFileUploaded();
    }

    viewCommands.afterApply(command);
  }

  public void onFileUploadError() {
    OnFileUploadErrorCommand command = new OnFileUploadErrorCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MemowordInterface view : views) {
      view.onFileUploadError();
    }

    viewCommands.afterApply(command);
  }

  /**
   * Each command class passes its method name as the tag together with AddToEndStrategy, so every
   * call is appended to the queue in call order.
   */
  public class OnFileUploadErrorCommand extends ViewCommand<MemowordInterface> {
    OnFileUploadErrorCommand() {
      super("onFileUploadError", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.onFileUploadError();
    }
  }

  public class OnFileUploadedCommand extends ViewCommand<MemowordInterface> {
    OnFileUploadedCommand() {
      super("onFileUploaded", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.onFileUploaded();
    }
  }

  public class ShowDialogCommand extends ViewCommand<MemowordInterface> {
    /**
     * This is the exact fragment instance given to showDialog, reused by apply.
     */
    public final MvpAppCompatDialogFragment mvpAppCompatDialogFragment;

    public final String tag;

    ShowDialogCommand(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag) {
      super("showDialog", AddToEndStrategy.class);
      this.mvpAppCompatDialogFragment = mvpAppCompatDialogFragment;
      this.tag = tag;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showDialog(mvpAppCompatDialogFragment, tag);
    }
  }

  public class ShowFirstTranslationCommand extends ViewCommand<MemowordInterface> {
    public final String translation;

    ShowFirstTranslationCommand(String translation) {
      super("showFirstTranslation", AddToEndStrategy.class);
      this.translation = translation;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showFirstTranslation(translation);
    }
  }

  public class ShowAlternativeTranslationsCommand extends ViewCommand<MemowordInterface> {
    /**
     * This is the list given to showAlternativeTranslations, shared with the caller.
     */
    public final ArrayList<String> translations;

    ShowAlternativeTranslationsCommand(ArrayList<String> translations) {
      super("showAlternativeTranslations", AddToEndStrategy.class);
      this.translations = translations;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showAlternativeTranslations(translations);
    }
  }

  public class ShowAllTranslationsCommand extends ViewCommand<MemowordInterface> {
    public final ArrayList<String> translations;

    ShowAllTranslationsCommand(ArrayList<String> translations) {
      super("showAllTranslations", AddToEndStrategy.class);
      this.translations = translations;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showAllTranslations(translations);
    }
  }

  public class ShowAlternativeTranslationsDialogCommand extends ViewCommand<MemowordInterface> {
    ShowAlternativeTranslationsDialogCommand() {
      super("showAlternativeTranslationsDialog", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showAlternativeTranslationsDialog();
    }
  }

  public class ShowLoadingCommand extends ViewCommand<MemowordInterface> {
    ShowLoadingCommand() {
      super("showLoading", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showLoading();
    }
  }

  public class OnSyncCompleteCommand extends ViewCommand<MemowordInterface> {
    OnSyncCompleteCommand() {
      super("onSyncComplete", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.onSyncComplete();
    }
  }

  public class SetNoteCommand extends ViewCommand<MemowordInterface> {
    public final String note;

    SetNoteCommand(String note) {
      super("setNote", AddToEndStrategy.class);
      this.note = note;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.setNote(note);
    }
  }

  public class ClearPartOfSpeechCommand extends ViewCommand<MemowordInterface> {
    ClearPartOfSpeechCommand() {
      super("clearPartOfSpeech", AddToEndStrategy.class);
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.clearPartOfSpeech();
    }
  }

  public class SetPartOfSpeechCommand extends ViewCommand<MemowordInterface> {
    /**
     * This field is null if the caller passed null, and apply forwards it unchanged.
     */
    public final PartOfSpeechModel partOfSpeech;

    SetPartOfSpeechCommand(PartOfSpeechModel partOfSpeech) {
      super("setPartOfSpeech", AddToEndStrategy.class);
      this.partOfSpeech = partOfSpeech;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.setPartOfSpeech(partOfSpeech);
    }
  }

  public class ShowMessage1Command extends ViewCommand<MemowordInterface> {
    public final String message;

    ShowMessage1Command(String message) {
      super("showMessage", AddToEndStrategy.class);
      this.message = message;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showMessage(message);
    }
  }

  /**
   * ShowMessageCommand stores the int overload's argument in a field named error, marked as a
   * string resource id, and apply passes it back to showMessage(int).
   */
  public class ShowMessageCommand extends ViewCommand<MemowordInterface> {
    @StringRes
    public final int error;

    ShowMessageCommand(@StringRes int error) {
      // It uses the same "showMessage" tag as ShowMessage1Command, yet the int and String calls
      // are still queued as separate entries in the order they were made.
      super("showMessage", AddToEndStrategy.class);
      this.error = error;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.showMessage(error);
    }
  }

  public class SetTranslateProgressCommand extends ViewCommand<MemowordInterface> {
    /**
     * isTranslated holds the state argument unchanged, and both true and false are queued. For
     * example, true followed by false replays both, leaving the view at false.
     */
    public final boolean isTranslated;

    SetTranslateProgressCommand(boolean isTranslated) {
      super("setTranslateProgress", AddToEndStrategy.class);
      this.isTranslated = isTranslated;
    }

    public void apply(MemowordInterface mvpView) {
      mvpView.setTranslateProgress(isTranslated);
    }
  }
}
