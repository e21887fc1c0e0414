/*
 * Stands between an account presenter and its views by implementing AccountInterface. Each call
 * wraps its arguments in a ViewCommand and records it in viewCommands with beforeApply. It then
 * forwards the call to every attached view and finishes with afterApply. Every command uses
 * AddToEndStrategy, so the queue keeps each call in order. A view that attaches later gets the
 * whole history replayed through each command's apply, so showLoader followed by dissmisLoader
 * replays as both calls, in that order.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class AccountInterface$$State extends MvpViewState<AccountInterface> implements AccountInterface {

	/**
	 * This is the same pattern every method here follows: record the command, deliver it, then let
	 * the strategy finish.
	 */
	@Override
	public void showMessage(String message) {
		ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
		// The command is recorded before the view check, so calls made while no view is attached
		// are still replayed once one attaches.
		viewCommands.beforeApply(showMessageCommand);

		// With no view attached, the method returns early and afterApply is skipped for this
		// command.
		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.showMessage(message);
		}

		viewCommands.afterApply(showMessageCommand);
	}

	/**
	 * This overload needs its own class, ShowMessage1Command, because both overloads share the
	 * "showMessage" tag but carry different argument types.
	 */
	@Override
	public void showMessage(int message) {
		ShowMessage1Command showMessage1Command = new ShowMessage1Command(message);
		viewCommands.beforeApply(showMessage1Command);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.showMessage(message);
		}

		viewCommands.afterApply(showMessage1Command);
	}

	/**
	 * The finish flag is kept inside the command, so a view that attaches later is logged out with
	 * the same flag.
	 */
	@Override
	public void logoutAccount(boolean finish) {
		LogoutAccountCommand logoutAccountCommand = new LogoutAccountCommand(finish);
		viewCommands.beforeApply(logoutAccountCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.logoutAccount(finish);
		}

		viewCommands.afterApply(logoutAccountCommand);
	}

	@Override
	public void showArrow() {
		ShowArrowCommand showArrowCommand = new ShowArrowCommand();
		viewCommands.beforeApply(showArrowCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.showArrow();
		}

		viewCommands.afterApply(showArrowCommand);
	}

	@Override
	public void showLoader() {
		ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
		viewCommands.beforeApply(showLoaderCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.showLoader();
		}

		viewCommands.afterApply(showLoaderCommand);
	}

	/**
	 * The name is spelled as it is in AccountInterface, and the override and tag must match that
	 * spelling.
	 */
	@Override
	public void dissmisLoader() {
		DissmisLoaderCommand dissmisLoaderCommand = new DissmisLoaderCommand();
		viewCommands.beforeApply(dissmisLoaderCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.dissmisLoader();
		}

		viewCommands.afterApply(dissmisLoaderCommand);
	}

	@Override
	public void promocodeSuccess() {
		PromocodeSuccessCommand promocodeSuccessCommand = new PromocodeSuccessCommand();
		viewCommands.beforeApply(promocodeSuccessCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.promocodeSuccess();
		}

		viewCommands.afterApply(promocodeSuccessCommand);
	}

	@Override
	public void purchaseSuccess() {
		PurchaseSuccessCommand purchaseSuccessCommand = new PurchaseSuccessCommand();
		viewCommands.beforeApply(purchaseSuccessCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.purchaseSuccess();
		}

		viewCommands.afterApply(purchaseSuccessCommand);
	}

	@Override
	public void checkLocalPurchase(boolean isSuccess) {
		CheckLocalPurchaseCommand checkLocalPurchaseCommand = new CheckLocalPurchaseCommand(isSuccess);
		viewCommands.beforeApply(checkLocalPurchaseCommand);

		if (hasNotView()) {
			return;
		}

		for(AccountInterface impl : views) {
			impl.checkLocalPurchase(isSuccess);
		}

		viewCommands.afterApply(checkLocalPurchaseCommand);
	}

	/**
	 * This is an inner class, so each instance holds its own copy of the argument from the
	 * original call.
	 */
	public class CheckLocalPurchaseCommand extends ViewCommand<AccountInterface> {
		public final boolean isSuccess;


		CheckLocalPurchaseCommand(boolean isSuccess) {
			// The tag and strategy class tell the command queue how to order this entry and keep
			// it.
			super("checkLocalPurchase", AddToEndStrategy.class);
			this.isSuccess = isSuccess;
		}

		/**
		 * This runs when the queue replays history to a newly attached view, separately from the
		 * direct loop in checkLocalPurchase.
		 */
		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.checkLocalPurchase(isSuccess);
		}
	}

	public class PurchaseSuccessCommand extends ViewCommand<AccountInterface> {
		PurchaseSuccessCommand() {
			super("purchaseSuccess", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.purchaseSuccess();
		}
	}

	public class PromocodeSuccessCommand extends ViewCommand<AccountInterface> {
		PromocodeSuccessCommand() {
			super("promocodeSuccess", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.promocodeSuccess();
		}
	}

	public class DissmisLoaderCommand extends ViewCommand<AccountInterface> {
		DissmisLoaderCommand() {
			super("dissmisLoader", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.dissmisLoader();
		}
	}

	public class ShowLoaderCommand extends ViewCommand<AccountInterface> {
		ShowLoaderCommand() {
			super("showLoader", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.showLoader();
		}
	}

	public class ShowArrowCommand extends ViewCommand<AccountInterface> {
		ShowArrowCommand() {
			super("showArrow", AddToEndStrategy.class);
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.showArrow();
		}
	}

	public class LogoutAccountCommand extends ViewCommand<AccountInterface> {
		public final boolean finish;


		LogoutAccountCommand(boolean finish) {
			super("logoutAccount", AddToEndStrategy.class);
			this.finish = finish;
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.logoutAccount(finish);
		}
	}

	/**
	 * The int argument is stored, so a replay calls the int overload rather than the String one.
	 */
	public class ShowMessage1Command extends ViewCommand<AccountInterface> {
		public final int message;


		ShowMessage1Command(int message) {
			super("showMessage", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.showMessage(message);
		}
	}

	/**
	 * The String is held by reference, so a replay passes the same object, which may be null.
	 */
	public class ShowMessageCommand extends ViewCommand<AccountInterface> {
		public final String message;


		ShowMessageCommand(String message) {
			super("showMessage", AddToEndStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(AccountInterface mvpView) {
			mvpView.showMessage(message);
		}
	}
}
