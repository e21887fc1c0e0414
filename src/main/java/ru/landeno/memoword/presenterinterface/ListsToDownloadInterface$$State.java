/*
 * Proxies ListsToDownloadInterface calls from a presenter to the attached views. Each call wraps
 * its arguments in a command object, passes it to viewCommands.beforeApply, forwards the call to
 * every attached view, then calls afterApply. Every command here uses SkipStrategy, which under
 * Moxy's rules never keeps the command in the queue. So a view attached later never receives a
 * loader, message, data or purchase event that fired while no view was attached. The views set and
 * the viewCommands queue come from MvpViewState and are shared by all methods.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

import ru.landeno.memoword.model.viewmodel.MemoListViewModel;

public class ListsToDownloadInterface$$State extends MvpViewState<ListsToDownloadInterface> implements ListsToDownloadInterface {

    /**
     * The tag and strategy class passed to super identify the command to the queue, and apply
     * reproduces the call on one view; under SkipStrategy the command is not stored, so this
     * replay path is not taken.
     */
    public class ShowLoaderCommand extends ViewCommand<ListsToDownloadInterface> {
        ShowLoaderCommand() {
            super("showLoader", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.showLoader();
        }
    }

    /**
     * beforeApply runs before the view check, so the strategy sees the command even with no view
     * attached; under SkipStrategy it is simply dropped, and the early return skips both the
     * forwarding and afterApply.
     */
    public void showLoader() {
        ShowLoaderCommand command = new ShowLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // The call goes straight to each view, not through command.apply; with two attached views,
        // both show the loader.
        for(ListsToDownloadInterface mtdi : views) {
            mtdi.showLoader();
        }

        viewCommands.afterApply(command);
    }

    public class OnSyncCompleteCommand extends ViewCommand<ListsToDownloadInterface> {
        OnSyncCompleteCommand() {
            super("onSyncComplete", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.onSyncComplete();
        }
    }

    public void onSyncComplete() {
        OnSyncCompleteCommand command = new OnSyncCompleteCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.onSyncComplete();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the text so the command carries everything needed to reproduce the call.
     */
    public class ShowMessageCommand extends ViewCommand<ListsToDownloadInterface> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The int overload needs its own command class because its field type differs; both classes
     * use the same "showMessage" tag, so the tag alone does not tell them apart.
     */
    public class ShowMessage1Command extends ViewCommand<ListsToDownloadInterface> {
        public final int message;

        ShowMessage1Command(int message) {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Java picks this overload for an int argument, so showMessage(5) builds a ShowMessage1Command
     * while showMessage("5") builds a ShowMessageCommand.
     */
    public void showMessage(int message) {
        ShowMessage1Command command = new ShowMessage1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class DissmisLoaderCommand extends ViewCommand<ListsToDownloadInterface> {
        DissmisLoaderCommand() {
            super("dissmisLoader", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.dissmisLoader();
        }
    }

    public void dissmisLoader() {
        DissmisLoaderCommand command = new DissmisLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.dissmisLoader();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no arguments, so every backWithReason command is identical apart from its instance.
     */
    public class BackWithReasonCommand extends ViewCommand<ListsToDownloadInterface> {
        BackWithReasonCommand() {
            super("backWithReason", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.backWithReason();
        }
    }

    public void backWithReason() {
        BackWithReasonCommand command = new BackWithReasonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.backWithReason();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the list reference passed in, not a copy, and the same list object is handed to every
     * view.
     */
    public class SetDataCommand extends ViewCommand<ListsToDownloadInterface> {
        public final List<MemoListViewModel> data;

        SetDataCommand(List<MemoListViewModel> data) {
            super("setData", SkipStrategy.class);
            this.data = data;
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.setData(data);
        }
    }

    /**
     * If no view is attached, the list is dropped under SkipStrategy and is not delivered when a
     * view attaches later.
     */
    public void setData(List<MemoListViewModel> data) {
        SetDataCommand command = new SetDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.setData(data);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields are named productId and listId, while the interface calls the same parameters
     * productIdPref and productId; values are passed through in the same order.
     */
    public class PurchaseSuccessCommand extends ViewCommand<ListsToDownloadInterface> {
        public final int productId;
        public final String listId;

        PurchaseSuccessCommand(int productId, String listId) {
            super("purchaseSuccess", SkipStrategy.class);
            this.productId = productId;
            this.listId = listId;
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.purchaseSuccess(productId, listId);
        }
    }

    /**
     * Both values go unchanged to every view, in the order productId then listId.
     */
    public void purchaseSuccess(int productId, String listId) {
        PurchaseSuccessCommand command = new PurchaseSuccessCommand(productId, listId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.purchaseSuccess(productId, listId);
        }

        viewCommands.afterApply(command);
    }

    public class LocalPurchaseCommand extends ViewCommand<ListsToDownloadInterface> {
        LocalPurchaseCommand() {
            super("localPurchase", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.localPurchase();
        }
    }

    public void localPurchase() {
        LocalPurchaseCommand command = new LocalPurchaseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.localPurchase();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds only the item id; the view's performPurchase receives it exactly as the presenter
     * passed it.
     */
    public class PerformPurchaseCommand extends ViewCommand<ListsToDownloadInterface> {
        public final String itemId;

        PerformPurchaseCommand(String itemId) {
            super("performPurchase", SkipStrategy.class);
            this.itemId = itemId;
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.performPurchase(itemId);
        }
    }

    public void performPurchase(String itemId) {
        PerformPurchaseCommand command = new PerformPurchaseCommand(itemId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.performPurchase(itemId);
        }

        viewCommands.afterApply(command);
    }

    public class RemoveFragmentCommand extends ViewCommand<ListsToDownloadInterface> {
        RemoveFragmentCommand() {
            super("removeFragment", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.removeFragment();
        }
    }

    /**
     * With several views attached, each receives removeFragment in iteration order of the views
     * set.
     */
    public void removeFragment() {
        RemoveFragmentCommand command = new RemoveFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.removeFragment();
        }

        viewCommands.afterApply(command);
    }

    public class ReleaseBillingProcessorCommand extends ViewCommand<ListsToDownloadInterface> {
        ReleaseBillingProcessorCommand() {
            super("releaseBillingProcessor", SkipStrategy.class);
        }

        public void apply(ListsToDownloadInterface mvpView) {
            mvpView.releaseBillingProcessor();
        }
    }

    /**
     * Like the other methods, this call reaches only views attached at the moment it is made.
     */
    public void releaseBillingProcessor() {
        ReleaseBillingProcessorCommand command = new ReleaseBillingProcessorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(ListsToDownloadInterface mtdi : views) {
            mtdi.releaseBillingProcessor();
        }

        viewCommands.afterApply(command);
    }
}
