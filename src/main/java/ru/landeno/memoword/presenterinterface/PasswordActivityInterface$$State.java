/*
 * Queues each PasswordActivityInterface call as a command and relays it to every attached view. A
 * view that attaches later therefore receives the messages and the success or denied outcome in
 * call order. Each method appends through viewCommands.beforeApply, returns early when no view is
 * attached, and otherwise updates every view before calling viewCommands.afterApply.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class PasswordActivityInterface$$State extends MvpViewState<PasswordActivityInterface> implements PasswordActivityInterface {
  public void showMessage(int message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(PasswordActivityInterface view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  public void showMessage(String message) {
    ShowMessage1Command command = new ShowMessage1Command(message);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(PasswordActivityInterface view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  /**
   * success and denied are both kept in the queue. If both were called, a replay delivers them in
   * the order they happened.
   */
  public void success() {
    SuccessCommand command = new SuccessCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(PasswordActivityInterface view : views) {
      view.success();
    }

    viewCommands.afterApply(command);
  }

  public void denied() {
    DeniedCommand command = new DeniedCommand();
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(PasswordActivityInterface view : views) {
      view.denied();
    }

    viewCommands.afterApply(command);
  }

  public class DeniedCommand extends ViewCommand<PasswordActivityInterface> {
    DeniedCommand() {
      super("denied", AddToEndStrategy.class);
    }

    public void apply(PasswordActivityInterface mvpView) {
      mvpView.denied();
    }
  }

  public class SuccessCommand extends ViewCommand<PasswordActivityInterface> {
    SuccessCommand() {
      super("success", AddToEndStrategy.class);
    }

    public void apply(PasswordActivityInterface mvpView) {
      mvpView.success();
    }
  }

  /**
   * This class shares the "showMessage" tag with ShowMessageCommand, but it holds text and calls
   * the String overload.
   */
  public class ShowMessage1Command extends ViewCommand<PasswordActivityInterface> {
    public final String message;

    ShowMessage1Command(String message) {
      super("showMessage", AddToEndStrategy.class);
      this.message = message;
    }

    public void apply(PasswordActivityInterface mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class ShowMessageCommand extends ViewCommand<PasswordActivityInterface> {
    public final int message;

    ShowMessageCommand(int message) {
      super("showMessage", AddToEndStrategy.class);
      this.message = message;
    }

    public void apply(PasswordActivityInterface mvpView) {
      mvpView.showMessage(message);
    }
  }
}
