/*
 * Moxy view state that sits in front of every ListsInterface view. Each method builds a command
 * that holds its arguments and queues it with beforeApply. It returns early if no view is
 * attached; otherwise it calls the same method on every attached view and then calls afterApply.
 * Every command here uses AddToEndStrategy, so each call stays queued in call order. A view
 * attached later replays that whole history through each command's apply method.
 */
package ru.landeno.memoword.presenterinterface;

import io.reactivex.disposables.Disposable;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.utils.DialogListener;

@SuppressWarnings("all")
public class ListsInterface$$State extends MvpViewState<ListsInterface> implements ListsInterface {
    /**
     * The deletion is queued before the view check, so a list deleted while no view is attached is
     * still applied on the next attach. The transfer flag travels unchanged.
     */
    @Override
    public void deleteList(String listId, boolean transferCardsToDefaultList) {
        DeleteListCommand deleteListCommand = new DeleteListCommand(listId, transferCardsToDefaultList);
        viewCommands.beforeApply(deleteListCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.deleteList(listId, transferCardsToDefaultList);
        }

        viewCommands.afterApply(deleteListCommand);
    }

    @Override
    public void addKnownCardsToRepeatList(String listId) {
        // Only the list id string is stored, so every later replay passes that same id.
        AddKnownCardsToRepeatListCommand addKnownCardsToRepeatListCommand = new AddKnownCardsToRepeatListCommand(listId);
        viewCommands.beforeApply(addKnownCardsToRepeatListCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.addKnownCardsToRepeatList(listId);
        }

        viewCommands.afterApply(addKnownCardsToRepeatListCommand);
    }

    @Override
    public void doUpdateAdapter(List<MemoListModel> memoListModels) {
        // Each call adds another command, so replay feeds a new view every earlier list in order
        // and ends with the latest.
        DoUpdateAdapterCommand doUpdateAdapterCommand = new DoUpdateAdapterCommand(memoListModels);
        viewCommands.beforeApply(doUpdateAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.doUpdateAdapter(memoListModels);
        }

        viewCommands.afterApply(doUpdateAdapterCommand);
    }

    @Override
    public void addDisposible(Disposable disposable) {
        // The same Disposable goes to every attached view and stays queued, so views attached
        // later receive it again on replay.
        AddDisposibleCommand addDisposibleCommand = new AddDisposibleCommand(disposable);
        viewCommands.beforeApply(addDisposibleCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.addDisposible(disposable);
        }

        viewCommands.afterApply(addDisposibleCommand);
    }

    @Override
    public void showMessage(String message, DialogListener dialogListener) {
        // The message and listener objects are stored in the command and reused for every replay.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message, dialogListener);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.showMessage(message, dialogListener);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showMessage(int message, DialogListener dialogListener) {
        // The int overload has its own command class but shares the showMessage tag with the
        // String overload.
        ShowMessage1Command showMessage1Command = new ShowMessage1Command(message, dialogListener);
        viewCommands.beforeApply(showMessage1Command);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.showMessage(message, dialogListener);
        }

        viewCommands.afterApply(showMessage1Command);
    }

    @Override
    public void showArrow(DialogListener dialogListener) {
        // The arrow request and its listener are kept like the messages and replayed to views
        // attached later.
        ShowArrowCommand showArrowCommand = new ShowArrowCommand(dialogListener);
        viewCommands.beforeApply(showArrowCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.showArrow(dialogListener);
        }

        viewCommands.afterApply(showArrowCommand);
    }

    @Override
    public void showLoader() {
        // Takes no arguments. Because every show is kept, replay runs each showLoader and
        // dismissLoader in the order they were called.
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        viewCommands.beforeApply(showLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.showLoader();
        }

        viewCommands.afterApply(showLoaderCommand);
    }

    @Override
    public void dismissLoader() {
        // If a dismiss was queued after the last show, replay ends by dismissing the loader.
        DismissLoaderCommand dismissLoaderCommand = new DismissLoaderCommand();
        viewCommands.beforeApply(dismissLoaderCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.dismissLoader();
        }

        viewCommands.afterApply(dismissLoaderCommand);
    }

    @Override
    public void showPublicSetsNotification(boolean shouldShow) {
        // Each call's flag is captured separately, so replay applies every true or false in turn,
        // and the last one queued is applied last.
        ShowPublicSetsNotificationCommand showPublicSetsNotificationCommand = new ShowPublicSetsNotificationCommand(shouldShow);
        viewCommands.beforeApply(showPublicSetsNotificationCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.showPublicSetsNotification(shouldShow);
        }

        viewCommands.afterApply(showPublicSetsNotificationCommand);
    }

    @Override
    public void hideRefreshIndicator() {
        // Takes no arguments; it is recorded and forwarded like the other calls.
        HideRefreshIndicatorCommand hideRefreshIndicatorCommand = new HideRefreshIndicatorCommand();
        viewCommands.beforeApply(hideRefreshIndicatorCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.hideRefreshIndicator();
        }

        viewCommands.afterApply(hideRefreshIndicatorCommand);
    }

    @Override
    public void onFileUploaded() {
        // Upload success and upload error are separate commands, and both are kept, so a later
        // view is told of every past outcome in order.
        OnFileUploadedCommand onFileUploadedCommand = new OnFileUploadedCommand();
        viewCommands.beforeApply(onFileUploadedCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.onFileUploaded();
        }

        viewCommands.afterApply(onFileUploadedCommand);
    }

    @Override
    public void onFileUploadError() {
        OnFileUploadErrorCommand onFileUploadErrorCommand = new OnFileUploadErrorCommand();
        viewCommands.beforeApply(onFileUploadErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ListsInterface li : views) {
            li.onFileUploadError();
        }

        viewCommands.afterApply(onFileUploadErrorCommand);
    }

    /**
     * Holds the arguments of one deleteList call; apply repeats that call on a given view, which
     * is how queued calls reach views attached later.
     */
    public class DeleteListCommand extends ViewCommand<ListsInterface> {
        public final String listId;
        public final boolean transferCardsToDefaultList;

        DeleteListCommand(String listId, boolean transferCardsToDefaultList) {
            // The tag is the method name; AddToEndStrategy appends the command without reading the
            // tag.
            super("deleteList", AddToEndStrategy.class);
            this.listId = listId;
            this.transferCardsToDefaultList = transferCardsToDefaultList;
        }

        @Override
        public void apply(ListsInterface li) {
            li.deleteList(listId, transferCardsToDefaultList);
        }
    }

    public class AddKnownCardsToRepeatListCommand extends ViewCommand<ListsInterface> {
        public final String listId;

        AddKnownCardsToRepeatListCommand(String listId) {
            super("addKnownCardsToRepeatList", AddToEndStrategy.class);
            this.listId = listId;
        }

        @Override
        public void apply(ListsInterface li) {
            li.addKnownCardsToRepeatList(listId);
        }
    }

    public class DoUpdateAdapterCommand extends ViewCommand<ListsInterface> {
        /**
         * A reference to the caller's list, so a replay shows whatever that list holds when apply
         * runs.
         */
        public final List<MemoListModel> list;

        DoUpdateAdapterCommand(List<MemoListModel> list) {
            super("doUpdateAdapter", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(ListsInterface li) {
            li.doUpdateAdapter(list);
        }
    }

    public class AddDisposibleCommand extends ViewCommand<ListsInterface> {
        /**
         * Kept while queued, so the same Disposable can be handed to several views over time.
         */
        public final Disposable d;

        AddDisposibleCommand(Disposable d) {
            super("addDisposible", AddToEndStrategy.class);
            this.d = d;
        }

        @Override
        public void apply(ListsInterface li) {
            li.addDisposible(d);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ListsInterface> {
        public final String message;
        public final DialogListener dialogListener;

        ShowMessageCommand(String message, DialogListener dialogListener) {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
            this.dialogListener = dialogListener;
        }

        @Override
        public void apply(ListsInterface li) {
            li.showMessage(message, dialogListener);
        }
    }

    /**
     * Same tag as ShowMessageCommand; the int field makes apply call the int overload of
     * showMessage.
     */
    public class ShowMessage1Command extends ViewCommand<ListsInterface> {
        public final int message;
        public final DialogListener dialogListener;

        ShowMessage1Command(int message, DialogListener dialogListener) {
            super("showMessage", AddToEndStrategy.class);
            this.message = message;
            this.dialogListener = dialogListener;
        }

        @Override
        public void apply(ListsInterface li) {
            li.showMessage(message, dialogListener);
        }
    }

    public class ShowArrowCommand extends ViewCommand<ListsInterface> {
        public final DialogListener dialogListener;

        ShowArrowCommand(DialogListener dialogListener) {
            super("showArrow", AddToEndStrategy.class);
            this.dialogListener = dialogListener;
        }

        @Override
        public void apply(ListsInterface li) {
            li.showArrow(dialogListener);
        }
    }

    /**
     * Commands without arguments carry only their tag and strategy.
     */
    public class ShowLoaderCommand extends ViewCommand<ListsInterface> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ListsInterface li) {
            li.showLoader();
        }
    }

    public class DismissLoaderCommand extends ViewCommand<ListsInterface> {
        DismissLoaderCommand() {
            super("dismissLoader", AddToEndStrategy.class);
        }

        @Override
        public void apply(ListsInterface li) {
            li.dismissLoader();
        }
    }

    public class ShowPublicSetsNotificationCommand extends ViewCommand<ListsInterface> {
        /**
         * Holds the shouldShow argument of the call that created this command.
         */
        public final boolean value;

        ShowPublicSetsNotificationCommand(boolean value) {
            super("showPublicSetsNotification", AddToEndStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ListsInterface li) {
            li.showPublicSetsNotification(value);
        }
    }

    public class HideRefreshIndicatorCommand extends ViewCommand<ListsInterface> {
        HideRefreshIndicatorCommand() {
            super("hideRefreshIndicator", AddToEndStrategy.class);
        }

        @Override
        public void apply(ListsInterface li) {
            li.hideRefreshIndicator();
        }
    }

    public class OnFileUploadedCommand extends ViewCommand<ListsInterface> {
        OnFileUploadedCommand() {
            super("onFileUploaded", AddToEndStrategy.class);
        }

        @Override
        public void apply(ListsInterface li) {
            li.onFileUploaded();
        }
    }

    /**
     * Like OnFileUploadedCommand, it stays queued and is applied again to each later view.
     */
    public class OnFileUploadErrorCommand extends ViewCommand<ListsInterface> {
        OnFileUploadErrorCommand() {
            super("onFileUploadError", AddToEndStrategy.class);
        }

        @Override
        public void apply(ListsInterface li) {
            li.onFileUploadError();
        }
    }
}
