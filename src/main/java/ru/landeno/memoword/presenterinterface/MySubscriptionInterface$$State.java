/*
 * Queues each MySubscriptionInterface call as a command and relays it to every attached view, so
 * fillWithData, showLoader and setContentVisibility also reach views that attach later, in the
 * same order. Each method first appends its command through viewCommands.beforeApply. It then
 * returns early if no view is attached, or otherwise calls every view and then
 * viewCommands.afterApply.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;

public class MySubscriptionInterface$$State extends MvpViewState<MySubscriptionInterface> implements MySubscriptionInterface {
  public void fillWithData(AccountInfoResponseModel data) {
    FillWithDataCommand command = new FillWithDataCommand(data);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MySubscriptionInterface view : views) {
      view.fillWithData(data);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Every showLoader value is queued. A replay of true then false therefore ends with the loader
   * hidden.
   */
  public void showLoader(boolean state) {
    ShowLoaderCommand command = new ShowLoaderCommand(state);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MySubscriptionInterface view : views) {
      view.showLoader(state);
    }

    viewCommands.afterApply(command);
  }

  /**
   * This is independent of showLoader: each has its own command, and a replay restores both flags
   * in the order they were set.
   */
  public void setContentVisibility(boolean state) {
    SetContentVisibilityCommand command = new SetContentVisibilityCommand(state);
    viewCommands.beforeApply(command);

    if(hasNotView()) {
      return;
    }

    for(MySubscriptionInterface view : views) {
      view.setContentVisibility(state);
    }

    viewCommands.afterApply(command);
  }

  public class SetContentVisibilityCommand extends ViewCommand<MySubscriptionInterface> {
    public final boolean state;

    SetContentVisibilityCommand(boolean state) {
      super("setContentVisibility", AddToEndStrategy.class);
      this.state = state;
    }

    public void apply(MySubscriptionInterface mvpView) {
      mvpView.setContentVisibility(state);
    }
  }

  public class ShowLoaderCommand extends ViewCommand<MySubscriptionInterface> {
    public final boolean state;

    ShowLoaderCommand(boolean state) {
      super("showLoader", AddToEndStrategy.class);
      this.state = state;
    }

    public void apply(MySubscriptionInterface mvpView) {
      mvpView.showLoader(state);
    }
  }

  public class FillWithDataCommand extends ViewCommand<MySubscriptionInterface> {
    /**
     * The response object passed in is held, not copied, so a replay shows its contents as they
     * are at replay time.
     */
    public final AccountInfoResponseModel accountInfoResponseModel;

    FillWithDataCommand(AccountInfoResponseModel accountInfoResponseModel) {
      super("fillWithData", AddToEndStrategy.class);
      this.accountInfoResponseModel = accountInfoResponseModel;
    }

    public void apply(MySubscriptionInterface mvpView) {
      mvpView.fillWithData(accountInfoResponseModel);
    }
  }
}
