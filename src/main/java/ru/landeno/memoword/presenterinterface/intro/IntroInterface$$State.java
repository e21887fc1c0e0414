/*
 * Records and forwards IntroInterface view calls. Each method builds a command holding its
 * arguments, queues it through viewCommands with AddToEndStrategy, and then calls the same method
 * on every attached view. Views that attach later receive every queued command again, in call
 * order, through apply. The two showTextWithIconOnBottomView overloads get separate command
 * classes, and the one without arguments has a trailing 1 in its name.
 */
package ru.landeno.memoword.presenterinterface.intro;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class IntroInterface$$State extends MvpViewState<IntroInterface> implements IntroInterface {
	@Override
	public void showTextWithIconOnBottomView(int size) {
		// beforeApply comes first so the call is queued even when no view is attached. The early
		// return skips only live delivery and afterApply.
		ShowTextWithIconOnBottomViewCommand showTextWithIconOnBottomViewCommand = new ShowTextWithIconOnBottomViewCommand(size);
		this.viewCommands.beforeApply(showTextWithIconOnBottomViewCommand);
		if (hasNotView()) {
			return;
		}
		// Live delivery passes the arguments straight to each view, and apply is used only for
		// replay.
		for (IntroInterface mvpView : this.views) {
			mvpView.showTextWithIconOnBottomView(size);
		}
		this.viewCommands.afterApply(showTextWithIconOnBottomViewCommand);
	}

	@Override
	public void showTextWithIconOnBottomView() {
		ShowTextWithIconOnBottomView1Command showTextWithIconOnBottomView1Command = new ShowTextWithIconOnBottomView1Command();
		this.viewCommands.beforeApply(showTextWithIconOnBottomView1Command);
		if (hasNotView()) {
			return;
		}
		for (IntroInterface mvpView : this.views) {
			mvpView.showTextWithIconOnBottomView();
		}
		this.viewCommands.afterApply(showTextWithIconOnBottomView1Command);
	}

	@Override
	public void showBaseActivity() {
		ShowBaseActivityCommand showBaseActivityCommand = new ShowBaseActivityCommand();
		this.viewCommands.beforeApply(showBaseActivityCommand);
		if (hasNotView()) {
			return;
		}
		for (IntroInterface mvpView : this.views) {
			mvpView.showBaseActivity();
		}
		this.viewCommands.afterApply(showBaseActivityCommand);
	}

	@Override
	public void changeBackGroundColorOfPartOfText(int startIndex, int endIndex) {
		// Both indexes are stored so a replay repeats the same range. For example, startIndex 3
		// and endIndex 8 is applied again as 3 to 8 on a view that attaches later.
		ChangeBackGroundColorOfPartOfTextCommand changeBackGroundColorOfPartOfTextCommand = new ChangeBackGroundColorOfPartOfTextCommand(startIndex, endIndex);
		this.viewCommands.beforeApply(changeBackGroundColorOfPartOfTextCommand);
		if (hasNotView()) {
			return;
		}
		for (IntroInterface mvpView : this.views) {
			mvpView.changeBackGroundColorOfPartOfText(startIndex, endIndex);
		}
		this.viewCommands.afterApply(changeBackGroundColorOfPartOfTextCommand);
	}

	@Override
	public void changeArrowColor() {
		ChangeArrowColorCommand changeArrowColorCommand = new ChangeArrowColorCommand();
		this.viewCommands.beforeApply(changeArrowColorCommand);
		if (hasNotView()) {
			return;
		}
		for (IntroInterface mvpView : this.views) {
			mvpView.changeArrowColor();
		}
		this.viewCommands.afterApply(changeArrowColorCommand);
	}


	/**
	 * Takes no arguments. Replay calls changeArrowColor again once for each earlier call.
	 */
	public class ChangeArrowColorCommand extends ViewCommand<IntroInterface> {
		ChangeArrowColorCommand() {
			super("changeArrowColor", AddToEndStrategy.class);
		}

		@Override
		public void apply(IntroInterface mvpView) {
			mvpView.changeArrowColor();
		}
	}

	public class ChangeBackGroundColorOfPartOfTextCommand extends ViewCommand<IntroInterface> {
		public final int endIndex;
		public final int startIndex;

		ChangeBackGroundColorOfPartOfTextCommand(int startIndex, int endIndex) {
			super("changeBackGroundColorOfPartOfText", AddToEndStrategy.class);
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}

		@Override
		public void apply(IntroInterface mvpView) {
			mvpView.changeBackGroundColorOfPartOfText(this.startIndex, this.endIndex);
		}
	}

	public class ShowBaseActivityCommand extends ViewCommand<IntroInterface> {
		ShowBaseActivityCommand() {
			super("showBaseActivity", AddToEndStrategy.class);
		}

		@Override
		public void apply(IntroInterface mvpView) {
			mvpView.showBaseActivity();
		}
	}

	public class ShowTextWithIconOnBottomView1Command extends ViewCommand<IntroInterface> {
		ShowTextWithIconOnBottomView1Command() {
			// This tag is the same as the one used by ShowTextWithIconOnBottomViewCommand.
			// AddToEndStrategy ignores tags, but a strategy that matches commands by tag would
			// treat both overloads as one command.
			super("showTextWithIconOnBottomView", AddToEndStrategy.class);
		}

		@Override
		public void apply(IntroInterface mvpView) {
			mvpView.showTextWithIconOnBottomView();
		}
	}

	public class ShowTextWithIconOnBottomViewCommand extends ViewCommand<IntroInterface> {
		/**
		 * The size is kept so a replay calls the int overload with the original value.
		 */
		public final int size;

		ShowTextWithIconOnBottomViewCommand(int size) {
			super("showTextWithIconOnBottomView", AddToEndStrategy.class);
			this.size = size;
		}

		@Override
		public void apply(IntroInterface mvpView) {
			mvpView.showTextWithIconOnBottomView(this.size);
		}
	}
}
