/*
 * Records each BaseActivityInterface call a presenter makes as a command object and forwards it to
 * the views that are attached at that moment. Each overridden method builds its matching inner
 * command and passes it to viewCommands.beforeApply. It then returns early if hasNotView() finds
 * no attached view; otherwise it calls the same method on every view in views and finishes with
 * afterApply. Every command here uses AddToEndStrategy, so each call is appended to the shared
 * queue and stays there. The MvpViewState base class replays that queue, in the original order, to
 * a view that attaches later or re-attaches after being recreated.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

/**
 * The views set and the viewCommands queue used by every method below are inherited from
 * MvpViewState. Callers use this class through the BaseActivityInterface methods only, so
 * presenter code never needs to know whether a real view is attached.
 */
public class BaseActivityInterface$$State extends MvpViewState<BaseActivityInterface> implements BaseActivityInterface
{
    @Override
    public void showTextWithIconOnBottomView()
    {
        // A new command instance is built on each call. Replaying the queue later re-invokes the
        // view with exactly the arguments captured here.
        ShowTextWithIconOnBottomViewCommand command = new ShowTextWithIconOnBottomViewCommand();
        // beforeApply runs before the view check on purpose. A call made while no view is attached
        // is still queued and reaches the view once it attaches; moving this line below the return
        // would silently drop such calls.
        viewCommands.beforeApply(command);
        // True when no view is attached. Returning here skips both the direct call and afterApply,
        // leaving only the queued command to be delivered on the next attach.
        if (hasNotView())
        {
            return;
        }
        // Every attached view gets the call directly. With two views attached, each one runs
        // showTextWithIconOnBottomView once for this single presenter call.
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showTextWithIconOnBottomView();
        }
        // afterApply gives the strategy a chance to adjust the queue once the views have run the
        // command. The add-to-end strategy leaves the queue as it is, so the command stays for
        // future replays.
        viewCommands.afterApply(command);
    }

    @Override
    public void showFragment(BaseSupportFragment fragment, int addBackStackNumber)
    {
        // The two-argument overload gets its own command class, ShowFragmentCommand, so that a
        // replay calls the same overload with the same back-stack number.
        ShowFragmentCommand command = new ShowFragmentCommand(fragment, addBackStackNumber);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showFragment(fragment, addBackStackNumber);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFragment(BaseSupportFragment fragment)
    {
        // The one-argument overload uses the separate ShowFragment1Command. A replay therefore
        // reaches showFragment(fragment) and not the two-argument variant.
        ShowFragment1Command command = new ShowFragment1Command(fragment);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showFragment(fragment);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment dialogFragment, String fragmentTag)
    {
        // The command keeps a reference to this dialog fragment instance and to the tag. A view
        // that attaches later receives the same object, not a new dialog.
        ShowDialogCommand command = new ShowDialogCommand(dialogFragment, fragmentTag);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showDialog(dialogFragment, fragmentTag);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading(boolean on)
    {
        // Both true and false calls are queued and replayed in order, so the last value wins.
        // Example: showLoading(true) then showLoading(false) while detached replays true and then
        // false, ending with loading hidden.
        ShowLoadingCommand command = new ShowLoadingCommand(on);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showLoading(on);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void onSyncComplete()
    {
        OnSyncCompleteCommand command = new OnSyncCompleteCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.onSyncComplete();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRateDialog()
    {
        ShowRateDialogCommand command = new ShowRateDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showRateDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRateInGooglePlayDialog()
    {
        ShowRateInGooglePlayDialogCommand command = new ShowRateInGooglePlayDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showRateInGooglePlayDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeRateAppDialog()
    {
        CloseRateAppDialogCommand command = new CloseRateAppDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.closeRateAppDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeRateGooglePlayDialog()
    {
        CloseRateGooglePlayDialogCommand command = new CloseRateGooglePlayDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.closeRateGooglePlayDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showThankYouForRatingDialog()
    {
        ShowThankYouForRatingDialogCommand command = new ShowThankYouForRatingDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showThankYouForRatingDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void rateInGooglePlay()
    {
        RateInGooglePlayCommand command = new RateInGooglePlayCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.rateInGooglePlay();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRateInGooglePlayDialogBase()
    {
        ShowRateInGooglePlayDialogBaseCommand command = new ShowRateInGooglePlayDialogBaseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showRateInGooglePlayDialogBase();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showUserMessage(String message)
    {
        // The message string is stored as given and passed unchanged both to attached views now
        // and to any view replayed later.
        ShowUserMessageCommand command = new ShowUserMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showUserMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showGooglePlayReviewRequest()
    {
        ShowGooglePlayReviewRequestCommand command = new ShowGooglePlayReviewRequestCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
        {
            return;
        }
        for (BaseActivityInterface baseActivityInterface : views) {
            baseActivityInterface.showGooglePlayReviewRequest();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class pairs a tag and a strategy, set in its constructor, with an apply method
     * that repeats the original call on one view. The state replays queued commands through apply.
     * The classes are non-static inner classes, so each instance also holds a reference to this
     * state object.
     */
    public class ShowGooglePlayReviewRequestCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowGooglePlayReviewRequestCommand()
        {
            // The tag is the interface method name. The strategy class decides how this command is
            // placed in the queue.
            super("showGooglePlayReviewRequest", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showGooglePlayReviewRequest();
        }
    }

    public class ShowUserMessageCommand extends ViewCommand<BaseActivityInterface>
    {
        /**
         * Holds the message argument so apply can pass it to a view during replay.
         */
        public final String text;

        ShowUserMessageCommand(String text)
        {
            super("showUserMessage", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showUserMessage(text);
        }
    }

    public class ShowRateInGooglePlayDialogBaseCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowRateInGooglePlayDialogBaseCommand()
        {
            super("showRateInGooglePlayDialogBase", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showRateInGooglePlayDialogBase();
        }
    }

    public class RateInGooglePlayCommand extends ViewCommand<BaseActivityInterface>
    {
        RateInGooglePlayCommand()
        {
            super("rateInGooglePlay", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.rateInGooglePlay();
        }
    }

    public class ShowThankYouForRatingDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowThankYouForRatingDialogCommand()
        {
            super("showThankYouForRatingDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showThankYouForRatingDialog();
        }
    }

    public class CloseRateGooglePlayDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        CloseRateGooglePlayDialogCommand()
        {
            super("closeRateGooglePlayDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.closeRateGooglePlayDialog();
        }
    }

    public class CloseRateAppDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        CloseRateAppDialogCommand()
        {
            super("closeRateAppDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.closeRateAppDialog();
        }
    }

    public class ShowRateInGooglePlayDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowRateInGooglePlayDialogCommand()
        {
            super("showRateInGooglePlayDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showRateInGooglePlayDialog();
        }
    }

    public class ShowRateDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowRateDialogCommand()
        {
            super("showRateDialog", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showRateDialog();
        }
    }

    public class OnSyncCompleteCommand extends ViewCommand<BaseActivityInterface>
    {
        OnSyncCompleteCommand()
        {
            super("onSyncComplete", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.onSyncComplete();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<BaseActivityInterface>
    {
        /**
         * Captured flag that replays showLoading with the original value.
         */
        public final boolean on;

        ShowLoadingCommand(boolean on)
        {
            super("showLoading", AddToEndStrategy.class);
            this.on = on;
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showLoading(on);
        }
    }

    public class ShowDialogCommand extends ViewCommand<BaseActivityInterface>
    {
        public final MvpAppCompatDialogFragment fragment;
        public final String tag;

        ShowDialogCommand(MvpAppCompatDialogFragment fragment, String tag)
        {
            super("showDialog", AddToEndStrategy.class);
            this.fragment = fragment;
            this.tag = tag;
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showDialog(fragment, tag);
        }
    }

    public class ShowFragment1Command extends ViewCommand<BaseActivityInterface>
    {
        /**
         * The fragment instance passed to the one-argument showFragment overload. It stays
         * referenced for as long as the command remains queued.
         */
        public final BaseSupportFragment fragment;

        ShowFragment1Command(BaseSupportFragment fragment)
        {
            // Both showFragment command classes share the tag "showFragment". The add-to-end
            // strategy appends commands without looking at tags, so calls to the two overloads are
            // all kept and are not merged.
            super("showFragment", AddToEndStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showFragment(fragment);
        }
    }

    public class ShowFragmentCommand extends ViewCommand<BaseActivityInterface>
    {
        public final BaseSupportFragment fragment;
        /**
         * Despite its name, id holds the addBackStackNumber argument that showFragment received.
         */
        public final int id;

        ShowFragmentCommand(BaseSupportFragment fragment, int id)
        {
            super("showFragment", AddToEndStrategy.class);
            this.fragment = fragment;
            this.id = id;
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            // Replays the two-argument overload with the stored fragment and back-stack number.
            mvpView.showFragment(fragment, id);
        }
    }

    public class ShowTextWithIconOnBottomViewCommand extends ViewCommand<BaseActivityInterface>
    {
        ShowTextWithIconOnBottomViewCommand()
        {
            // Same add-to-end behaviour as the other commands. Each call to
            // showTextWithIconOnBottomView adds one more queued entry, and a re-attaching view
            // gets every one of them replayed.
            super("showTextWithIconOnBottomView", AddToEndStrategy.class);
        }

        @Override
        public void apply(BaseActivityInterface mvpView)
        {
            mvpView.showTextWithIconOnBottomView();
        }
    }
}
