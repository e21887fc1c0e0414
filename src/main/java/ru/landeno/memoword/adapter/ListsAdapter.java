/*
 * Shows the user's word lists as swipeable rows in a RecyclerView, with a separate row layout for
 * built-in lists. Each row's buttons and long press lead to dialogs and fragments for learning,
 * favouriting, sharing, adding known cards to repetition, editing and deleting. The actual work is
 * passed on to ListsFragment. The adapter keeps two lists: `lists` holds all the data and is what
 * the filter is built over, while `filteredList` is what the rows show and what every position
 * indexes into. Swipe listeners share `lastOpenedSwipeMenu` so that only one row's menu stays
 * open, and the delete dialogs share `selectedItemInRemoveDialog` to track the chosen option.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SimpleSwipeSwitchListener;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.filtre.ListFilter;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.ui.fragment.EditListFragment;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.ListDetailedFragment;
import ru.landeno.memoword.ui.fragment.ListsFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.ui.fragment.WriteFragment;
import ru.landeno.memoword.utils.MyWordsChecker;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;
import ru.landeno.memoword.utils.UIUtils;

public class ListsAdapter extends RecyclerView.Adapter<ListsAdapter.ViewHolder> implements Filterable {

    /**
     * View type for ordinary user lists, inflated from the plain item layout.
     */
    private static final int TYPE_NORMAL = 0;
    /**
     * View type for built-in lists (the "my words" list or one of the special card-type lists),
     * inflated from the internal item layout.
     */
    private static final int TYPE_INTERNAL = 1;

    /**
     * Resolved colour ints, read once in initColors, used to tint each row by list kind.
     */
    private int yellowColor;
    private int orangeColor;
    private int redColor;
    private int greenColor;
    private int blueColor;
    private Drawable faveYesDrawable;
    private Drawable faveNoDrawable;

    /**
     * Row whose swipe menu was last opened; closeSwipeMenu uses it to close the previous menu when
     * another opens.
     */
    private SwipeHorizontalMenuLayout lastOpenedSwipeMenu;

    /**
     * Option picked in a delete dialog: 1 deletes without the flag passed to the fragment's delete
     * calls, 2 deletes with it. Each delete dialog resets it to 1 when opened.
     */
    private int selectedItemInRemoveDialog;
    // data
    private List<MemoListModel> lists;
    /**
     * Rows actually displayed; item count, view types and bound positions all refer to this list,
     * not to `lists`.
     */
    private List<MemoListModel> filteredList = new ArrayList<>();
    private ListsFragment listsFragment;
    private Context context;
    private final SubscriptionType subscriptionType;

    public ListsAdapter(Context context,
                        List<MemoListModel> lists,
                        ListsFragment listsFragment,
                        SubscriptionType subscriptionType) {
        // listsFragment must be assigned before initColors runs, because initColors reads
        // resources through it.
        this.context = context;
        this.lists = lists;
        // filteredList is a fresh empty field here, so the whole initial data set is copied in and
        // the adapter starts unfiltered.
        if (filteredList.size() == 0)
            filteredList.addAll(this.lists);
        this.listsFragment = listsFragment;

        this.subscriptionType = subscriptionType;

        initColors();
    }

    /**
     * Picks the row layout from the view type given by getItemViewType; both layouts must contain
     * every id the ViewHolder looks up.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_NORMAL)
            view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_lists, parent, false);
        else
            view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_lists_internal, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Clears the old backing list object, then adopts `data` as the new backing list and resets
     * the visible rows to all of it. Nothing is notified here, so the caller has to refresh the
     * RecyclerView itself.
     */
    public void setData(List<MemoListModel> data){
        this.lists.clear();
        this.lists = data;
        this.filteredList.clear();
        this.filteredList.addAll(lists);
    }

    /**
     * Keeps at most one swipe menu open: if a different row opens its menu, the previously opened
     * one is smoothly closed, and the new one becomes the tracked menu. The argument is cast to
     * SwipeHorizontalMenuLayout, the type used by the row layouts.
     */
    private void closeSwipeMenu(SwipeMenuLayout newlyOpenedMenu) {
        if (lastOpenedSwipeMenu != null && lastOpenedSwipeMenu != newlyOpenedMenu) {
            lastOpenedSwipeMenu.smoothCloseMenu();
        }
        lastOpenedSwipeMenu = (SwipeHorizontalMenuLayout) newlyOpenedMenu;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry falls back to the normal layout.
        MemoListModel list = filteredList.get(position);
        if (list != null && isInternal(list))
            return TYPE_INTERNAL;
        return TYPE_NORMAL;
    }


    /**
     * A list counts as internal when its name passes MyWordsChecker.IsMyWords, or when its card
     * type id is ALL_CARDS, DIFFICULT, I_KNOW or REPEAT. For example, a list with a null card type
     * and an ordinary name is normal, while any list whose card type is I_KNOW is internal.
     */
    private boolean isInternal(MemoListModel list) {
        return (list.getFullName() != null && MyWordsChecker.IsMyWords(list.getFullName()))
                || (list.getCardTypeId() != null
                && (list.getCardTypeId() == CardListType.ALL_CARDS.getValue()
                || list.getCardTypeId() == CardListType.DIFFICULT.getValue()
                || list.getCardTypeId() == CardListType.I_KNOW.getValue()
                || list.getCardTypeId() == CardListType.REPEAT.getValue()));
    }

    /**
     * Binds one row. Listeners capture `model` and `position` from this bind, and every visibility
     * is set explicitly on both branches because recycled holders keep state from earlier rows.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemoListModel model = filteredList.get(position);
        setColorsForViews(model, holder);

        // Swiping is re-enabled on every bind, so a recycled holder never carries over a disabled
        // state.
        holder.swipeMenuLayout.setEnabled(true);
        holder.swipeMenuLayout.setSwipeEnable(true);
        holder.faveBtn.setVisibility(View.VISIBLE);
        // Special card-type lists get no favourite or share button and only close other menus once
        // their own menu has fully opened.
        if (model.getCardTypeId() != null) {
            holder.faveBtn.setVisibility(View.GONE);
            holder.shareBtn.setVisibility(View.GONE);
            holder.swipeMenuLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
                @Override
                public void endMenuOpened(SwipeMenuLayout smLayout) {
                    super.endMenuOpened(smLayout);
                    closeSwipeMenu(smLayout);
                }

            });
        } else {
            holder.faveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A list that is already the default cannot be un-starred; an info dialog
                    // explains this, and dismissing it closes whichever swipe menu is open.
                    if (model.getIsDefault()) {
                        SubCheckerDialog.showInfoDialogWithTwoTexts(context,
                                (DialogInterface.OnDismissListener) dialogInterface -> {
                                    if (lastOpenedSwipeMenu != null) lastOpenedSwipeMenu.smoothCloseMenu();
                                }, R.string.dialog_default_set_1, R.string.dialog_default_set_2, R.drawable.ic_exclamation);
                        return;
                    }
                    checkThatListMustBeDefault(position);
                }
            });
            if (MyWordsChecker.IsMyWords(model.getFullName())) {
                holder.shareBtn.setVisibility(View.VISIBLE);
            } else {
                holder.shareBtn.setVisibility(View.VISIBLE);
            }
            // Ordinary lists close other open menus both when their menu starts and when it
            // finishes opening.
            holder.swipeMenuLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
                @Override
                public void beginMenuOpened(SwipeMenuLayout smLayout) {
                    super.beginMenuOpened(smLayout);
                    closeSwipeMenu(smLayout);
                }

                @Override
                public void endMenuOpened(SwipeMenuLayout smLayout) {
                    super.endMenuOpened(smLayout);
                    closeSwipeMenu(smLayout);
                }

            });

            holder.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listsFragment.showShareDialog(model.getMemoListId());
                }
            });

        }
        // This check uses the adapter's subscriptionType field, because the lambda is created
        // before the local variable of the same name is declared below.
        holder.learnBtn.setOnClickListener(v -> {
            if (!SubsAndProductIdChecker.check(subscriptionType, model, listsFragment.getFragmentManager())) return;
            onLearnListClick(model);
        });
        int isCollectionVisible = model.isCollection() ? View.VISIBLE : View.GONE;
        // From here on, `subscriptionType` is the local value read from shared preferences (TRIAL
        // when unset), and the card and row-click listeners below check against it instead of the
        // field.
        SubscriptionType subscriptionType = new SharedPreferencesHelper(holder.icnIsCollection.getContext()).getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        Drawable icon ;
        // Collection lists show a lock icon for LIMITED subscriptions and a crown for all others;
        // the icon is only visible when model.isCollection() is true.
        if (subscriptionType == SubscriptionType.LIMITED)
            icon = ContextCompat.getDrawable(context, R.drawable.ic_lock);
        else
            icon = ContextCompat.getDrawable(context, R.drawable.crown);
        holder.icnIsCollection.setImageDrawable(icon);

        holder.icnIsCollection.setVisibility(isCollectionVisible);
        holder.titleView.setText(model.getFullName());
        // The list id is stored as the title view's tag; the card and row-click handlers read it
        // back from there to open the detailed list.
        holder.titleView.setTag(model.getMemoListId());
        // A note that is null or only whitespace hides the subtitle instead of showing an empty
        // line.
        if (model.getNote() != null && !model.getNote().trim().equals("")) {
            holder.subTitleView.setText(model.getNote());
            holder.subTitleView.setVisibility(View.VISIBLE);
        } else
            holder.subTitleView.setVisibility(View.GONE);
        if (isInternal(model)) {

            holder.authorView.setVisibility(View.GONE);

        } else {
            holder.authorView.setVisibility(View.VISIBLE);
            if (model.getAuthor() != null) {
                holder.authorView.setText(model.getAuthor());
            } else {
                // Empty text rather than skipping the call, so a recycled row never shows a
                // previous list's author.
                holder.authorView.setText("");
            }
        }
        holder.cardsCountView.setText(String.valueOf(model.getTotalCountWords()));

        holder.cardsWithWordsView.setText(String.valueOf(model.getCountWords()));

        holder.cardsWithPhrasesCountView.setText(String.valueOf(model.getCountPhrases()));

        setStarColor(holder, position);

        // Default lists and any special card-type list cannot be deleted, so their remove button
        // is hidden.
        boolean removeHidden = model.getIsDefault() || model.getCardTypeId() != null;

        holder.cardsBtn.setOnClickListener(view -> {
            if (!SubsAndProductIdChecker.check(subscriptionType, model, listsFragment.getFragmentManager())) return;
            String guid = ((String) holder.itemCenter.findViewById(R.id.title).getTag());
            listsFragment.showListDetailedFragment(guid, model.getFullName());
        });

        if (removeHidden) {
            holder.removeBtn.setVisibility(View.GONE);
        } else {
            holder.removeBtn.setVisibility(View.VISIBLE);
            holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSwipeMenu(holder.swipeMenuLayout);
                    holder.swipeMenuLayout.smoothCloseMenu();
                    // Public lists go to the public-list delete dialog; all other removable lists
                    // get the dialog with two delete options.
                    if (model.getIsPublic()) {
                        showSetIsPublicDialog(model);
                    } else {
                        showRemoveListDialog(model);
                    }
                }
            });
        }

        // REPEAT, DIFFICULT and ALL_CARDS lists have no repeat action. I_KNOW lists and ordinary
        // lists keep it, so known cards can be added to the repeat list.
        if (model.getCardTypeId() != null &&
                (model.getCardTypeId() == CardListType.REPEAT.getValue() ||
                        model.getCardTypeId() == CardListType.DIFFICULT.getValue() ||
                        model.getCardTypeId() == CardListType.ALL_CARDS.getValue())) {
            holder.repeatBtn.setVisibility(View.GONE);
        } else {
            holder.repeatBtn.setVisibility(View.VISIBLE);
            holder.repeatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddToRepeatListDialog(model, holder.swipeMenuLayout);
                }
            });
        }

        // A tap opens the list's cards if the subscription check passes, and also hands the model
        // to the fragment.
        holder.itemCenter.setOnClickListener(view -> {
            if (!SubsAndProductIdChecker.check(subscriptionType, model, listsFragment.getFragmentManager())) return;
            String guid = ((String) holder.itemCenter.findViewById(R.id.title).getTag());
            listsFragment.showListDetailedFragment(guid, model.getFullName());
            listsFragment.updateListModel(model);

        });
        // A long press opens the edit sheet for this row without any subscription check, the same
        // as the open-set button below.
        holder.itemCenter.setOnLongClickListener(view -> {
            showEditListDialog(model, position);
            listsFragment.updateListModel(model);
            return true;
        });

        holder.openSetBtn.setOnClickListener(view -> {
            showEditListDialog(model, position);
            listsFragment.updateListModel(model);
        });

        // Bound text can change the row height (for example, the subtitle being shown or hidden),
        // so the side menus are resized again after each bind.
        holder.centerMenus();
    }

    /**
     * Reads every colour and favourite drawable once, so binding does no resource lookups. This
     * needs listsFragment to be attached to a context.
     */
    private void initColors() {
        yellowColor = listsFragment.getResources().getColor(R.color.corner_yellow);
        orangeColor = listsFragment.getResources().getColor(R.color.lists_recycler_view_item_swipe_menu_repeat);
        redColor = listsFragment.getResources().getColor(R.color.corner_red);
        greenColor = listsFragment.getResources().getColor(R.color.dark_green);
        blueColor = listsFragment.getResources().getColor(R.color.on_surface_color);
        faveYesDrawable = ContextCompat.getDrawable(context, R.drawable.fave_yes);
        faveNoDrawable = ContextCompat.getDrawable(context, R.drawable.fave_no);
    }

    /**
     * Chooses the tint and whether the corner hat is shown. Default lists are yellow. REPEAT lists
     * are orange, DIFFICULT red and I_KNOW green, while ALL_CARDS and other card types keep blue.
     * The "my words" list and all other lists are blue. The hat is hidden only for ordinary user
     * lists (no default flag, no card type, not "my words").
     */
    private void setColorsForViews(MemoListModel model, ViewHolder holder) {
        int colorResId = blueColor;
        boolean customList = true;
        if (model.getIsDefault()) {
            colorResId = yellowColor;
            customList = false;
        } else if (model.getCardTypeId() != null) {
            if (model.getCardTypeId() == CardListType.REPEAT.getValue())
                colorResId = orangeColor;
            else if (model.getCardTypeId() == CardListType.DIFFICULT.getValue())
                colorResId = redColor;
            else if (model.getCardTypeId() == CardListType.I_KNOW.getValue())
                colorResId = greenColor;
            customList = false;
        } else if (!MyWordsChecker.IsMyWords(model.getFullName())) {
            customList = true;
        } else {
            customList = false;
        }
        if (customList)
            holder.hat.setVisibility(View.INVISIBLE);
        else
            holder.hat.setVisibility(View.VISIBLE);

        // The same colour tints the marker triangle, the hat and the swipe indicator, so all three
        // always match.
        holder.leftTriangle.setColorFilter(colorResId);
        holder.hat.setColorFilter(colorResId);
        holder.swipeIndicator.setBackgroundColor(colorResId);
    }

    /**
     * Closes any open swipe menu before asking to make the list at `position` the default.
     */
    private void checkThatListMustBeDefault(int position) {
        if (lastOpenedSwipeMenu != null) lastOpenedSwipeMenu.smoothCloseMenu();
        showDialogAreYouReadyListMustBeDefault(position);
    }

    private void showDialogAreYouReadyListMustBeDefault(int position) {
        // Returns early when the fragment is detached, since the dialog and its callbacks rely on
        // it.
        if (!listsFragment.isAdded()) return;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A transparent window background lets the inflated layout's own background shape show
        // through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_default_list, null);

        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout yesBtn = (LinearLayout) view.findViewById(R.id.yes_btn);
        LinearLayout noBtn = (LinearLayout) view.findViewById(R.id.no_btn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the list up again in filteredList by the captured position when confirmed,
                // and passes its id to the fragment to become the new default.
                listsFragment.selectStar(filteredList.get(position).getMemoListId());
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);
        // Registered with the fragment, which can close it later; showEditListDialog calls
        // clearDialogs for exactly that.
        listsFragment.addDialog(dialog);
    }


    /**
     * A filled star and the extra favourite marker appear only on the default list; all other rows
     * get the empty star and a hidden marker.
     */
    private void setStarColor(ViewHolder holder, int position) {
        if (filteredList.get(position).getIsDefault()) {
            holder.faveBtn.setImageDrawable(faveYesDrawable);
            holder.faveIcn.setVisibility(View.VISIBLE);
        } else {
            holder.faveBtn.setImageDrawable(faveNoDrawable);
            holder.faveIcn.setVisibility(View.GONE);
        }
    }


    /**
     * Opens EditListFragment as a bottom sheet for one list and routes its buttons back into this
     * adapter. Each action dismisses the sheet first. currentModelPosition is the filteredList
     * index at bind time, and it is used when an edit comes back.
     */
    private void showEditListDialog(MemoListModel model, int currentModelPosition) {
        // Closes dialogs already open from this screen before the detached/removing check, so
        // stale dialogs go away even if no sheet is shown.
        listsFragment.clearDialogs();
        if (!listsFragment.isAdded() || listsFragment.isRemoving()) return;
        EditListFragment editListFragment = EditListFragment.newInstance(model);
        EditListFragment editListFragmentFinal = editListFragment;
        editListFragmentFinal.setListButtonsClickListener(new EditListFragment.ListButtonsClickListener() {
            @Override
            public void onCardsClick(MemoListModel model) {
                editListFragmentFinal.dismiss();
                ListDetailedFragment fragmentDetailed = ListDetailedFragment.newInstance(model.getFullName());
                fragmentDetailed.setMemoListId(model.getMemoListId());
                listsFragment.showFragment(fragmentDetailed);
            }

            @Override
            public void onLearnClick(MemoListModel model) {
                editListFragmentFinal.dismiss();
                onLearnListClick(model);
            }

            @Override
            public void onShareClick(MemoListModel model) {
                editListFragmentFinal.dismiss();
                listsFragment.showShareDialog(model.getMemoListId());
            }

            @Override
            public void onRepeatClick(MemoListModel model) {
                editListFragmentFinal.dismiss();
                showAddToRepeatListDialog(model, null);
            }

            @Override
            public void onRemoveClick(MemoListModel model) {
                // Lists copied from another list, special card-type lists and the "my words" list
                // go to the public-list dialog, the rest to the two-option dialog. For card-type
                // lists showSetIsPublicDialog returns at once, so no dialog appears.
                boolean isCustomList = model.getOriginalListId() != null || model.getCardTypeId() != null || MyWordsChecker.IsMyWords(model.getFullName());
                editListFragmentFinal.dismiss();
                if (isCustomList) {
                    showSetIsPublicDialog(model);
                } else {
                    showRemoveListDialog(model);
                }
            }

            @Override
            public void onListEdited(MemoListModel editedModel) {
                // Applied on the main thread. The model replaces the entry at the position
                // captured when the sheet opened. The matching entry in lists is replaced too, so
                // a later filter sees the edited model.
                new android.os.Handler(Looper.getMainLooper()).post(() -> {
                    editListFragmentFinal.dismiss();
                    // indexOf relies on MemoListModel equality; when the original model is no
                    // longer in `lists` (-1), only the visible row is replaced.
                    int sourceIndex = lists.indexOf(model);
                    if (sourceIndex >= 0) lists.set(sourceIndex, editedModel);
                    filteredList.set(currentModelPosition, editedModel);
                    notifyDataSetChanged();
                });
            }
        });
        editListFragmentFinal.show(listsFragment.getFragmentManager(), "edit_list");
        listsFragment.addDialog(editListFragmentFinal);
    }


    /**
     * Starts a learning session for this single list. It shares state with RememberFragment
     * through static fields: the selected ids are reset every time, and when the list has cards
     * the current card mode is saved in oldMode and replaced by COMPLEX_MODE.
     */
    private void onLearnListClick(MemoListModel model) {
        if (RememberFragment.SelectedListIds == null) {
            RememberFragment.SelectedListIds = new ArrayList<>();
        } else {
            // Cleared even when the list turns out to be empty, so no earlier selection survives.
            RememberFragment.SelectedListIds.clear();
        }
        if (listsFragment.hasAnyCards(model)) {
            RememberFragment.oldMode = RememberFragment.cardMode;
            RememberFragment.cardMode = CardModes.COMPLEX_MODE;
            RememberFragment.SelectedListIds.add(model.getMemoListId());
            // The saved progress of each learning mode is wiped, so the new session does not
            // resume a previous list's state.
            RememberFragment.LastModeType = null;

            LearnFragment.SavedData.clearFields();
            GuessFragment.SavedData.clearFields();
            Log.d("ListsAdapter", "onLearnListClick() -> clearFields()");
            GuessHearingFragment.SavedData.clearFields();
            LearnHearingFragment.SavedData.clearFields();
            WriteFragment.SavedData.clearFields();

            listsFragment.showFragment(RememberFragment.newInstance());
        } else {
            // A list with no cards only shows the "set is empty" info dialog, with nothing done on
            // dismiss.
            SubCheckerDialog.showInfoDialogWithTwoTexts(listsFragment.getContext(),
                    (DialogInterface.OnDismissListener) dialogInterface -> {
                    }, R.string.set_is_empty, 0);
        }
    }

    /**
     * Counts this list's cards that are in the I_KNOW special list. For example, a count of 3
     * shows the confirm dialog titled for 3 cards, while 0 shows only an info dialog.
     * swipeMenuLayout may be null when the action came from the edit sheet.
     */
    private void showAddToRepeatListDialog(MemoListModel memoModel, SwipeMenuLayout swipeMenuLayout) {
        int addToRepeatCount = listsFragment.countListCardsInSpecialList(memoModel.getMemoListId(), CardListType.I_KNOW);
        if (addToRepeatCount > 0)
            showAddToRepeatForKnownNotZero(memoModel, swipeMenuLayout, addToRepeatCount);
        else
            SubCheckerDialog.showInfoDialogWithTwoTexts(context, (DialogInterface.OnDismissListener) dialogInterface -> {
            }, R.string.dialog_add_to_repeat_title_zero, 0);
    }

    /**
     * Delete dialog for public lists; it has no option selector, so selectedItemInRemoveDialog
     * stays 1 and the delete calls always get false as their flag. It does nothing for card-type
     * lists or when the fragment is detached.
     */
    private void showSetIsPublicDialog(MemoListModel model) {
        if (model.getCardTypeId() != null || !listsFragment.isAdded()) return;
        selectedItemInRemoveDialog = 1;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_is_public, null);

        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout yesBtn = (LinearLayout) view.findViewById(R.id.yes_btn);
        LinearLayout noBtn = (LinearLayout) view.findViewById(R.id.no_btn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order here is: delete the list, reload data, show the path arrow, refresh,
                // dismiss, then delete the list's cards and refresh again.
                if (selectedItemInRemoveDialog == 1 || selectedItemInRemoveDialog == 2) {
                    listsFragment.deleteList(model.getMemoListId(), selectedItemInRemoveDialog == 2);
                    listsFragment.updateData();
                    listsFragment.showPathArrow();
                    notifyDataSetChanged();
                    dialog.dismiss();
                    listsFragment.deleteListCards(model.getMemoListId(), selectedItemInRemoveDialog == 2);
                    notifyDataSetChanged();
                } else dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);
        listsFragment.addDialog(dialog);
    }


    /**
     * Confirmation dialog for copying known cards into the repeat list. The title is the plural
     * string for addToRepeatCount, formatted with that number, and is then highlighted by
     * separator in the span colour.
     */
    private void showAddToRepeatForKnownNotZero(MemoListModel memoModel, SwipeMenuLayout swipeMenuLayout, int addToRepeatCount) {
        if (!listsFragment.isAdded()) return;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_to_repeat, null);

        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView tv = (CustomTextView) view.findViewById(R.id.title);

        LinearLayout yesBtn = (LinearLayout) view.findViewById(R.id.yes_btn);
        LinearLayout noBtn = (LinearLayout) view.findViewById(R.id.no_btn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listsFragment.addKnownCardsToRepeatList(memoModel.getMemoListId());
                // Closes the row's swipe menu only when the dialog was opened from a row; from the
                // edit sheet there is none.
                if (swipeMenuLayout != null) swipeMenuLayout.smoothCloseMenu();
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // getQuantityString picks the plural form, and String.format puts the number into it, so
        // the form and the number always agree.
        tv.setText(String.format(context.getResources().getQuantityString(R.plurals.dialog_add_to_repeat_title, addToRepeatCount), addToRepeatCount));
        int textColor = ResourcesCompat.getColor(context.getResources(), R.color.span_color, null);
        UIUtils.highlightTextBySeparator(tv, textColor);

        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);
        listsFragment.addDialog(dialog);
    }


    /**
     * Delete dialog with two options for non-public lists; option 1 is preselected each time it
     * opens. It does nothing for card-type lists or when the fragment is detached.
     */
    private void showRemoveListDialog(MemoListModel model) {
        if (model.getCardTypeId() != null || !listsFragment.isAdded()) return;
        selectedItemInRemoveDialog = 1;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_list, null);

        dialog.setView(view);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView title = (CustomTextView) view.findViewById(R.id.title);


        String dialogMessage = context.getString(R.string.dialog_remove_list_title);
        int textColor = ResourcesCompat.getColor(context.getResources(), R.color.span_color, null);

        // The title is formatted with the list's total word count and then highlighted by
        // separator.
        title.setText(String.format(dialogMessage, model.getTotalCountWords()));
        UIUtils.highlightTextBySeparator(title, textColor);
        LinearLayout answer1 = (LinearLayout) view.findViewById(R.id.answer_1);
        LinearLayout answer2 = (LinearLayout) view.findViewById(R.id.answer_2);
        ImageView answerImg1 = (ImageView) view.findViewById(R.id.answer_1_icon);
        ImageView answerImg2 = (ImageView) view.findViewById(R.id.answer_2_icon);
        CustomTextView answerTv1 = (CustomTextView) view.findViewById(R.id.answer_1_text);
        CustomTextView answerTv2 = (CustomTextView) view.findViewById(R.id.answer_2_text);
        answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected option returns early, so the visuals are not
                // redrawn for no change.
                if (selectedItemInRemoveDialog == 1) return;
                selectedItemInRemoveDialog = 1;
                setSelected(true, answerImg1, answerTv1);
                setSelected(false, answerImg2, answerTv2);
            }
        });

        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItemInRemoveDialog == 2) return;
                selectedItemInRemoveDialog = 2;
                setSelected(false, answerImg1, answerTv1);
                setSelected(true, answerImg2, answerTv2);
            }
        });

        LinearLayout yesBtn = (LinearLayout) view.findViewById(R.id.ok_btn);
        LinearLayout noBtn = (LinearLayout) view.findViewById(R.id.no_btn);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards are deleted before the list, with true passed to both calls only when
                // option 2 was picked; the data is then reloaded and the rows refreshed.
                if (selectedItemInRemoveDialog == 1 || selectedItemInRemoveDialog == 2) {
                    listsFragment.deleteListCards(model.getMemoListId(), selectedItemInRemoveDialog == 2);
                    listsFragment.deleteList(model.getMemoListId(), selectedItemInRemoveDialog == 2);
                    listsFragment.updateData();
                    listsFragment.showPathArrow();
                    notifyDataSetChanged();
                    dialog.dismiss();
                } else dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);
        listsFragment.addDialog(dialog);
    }

    /**
     * Shows an option as selected or not: the arrow's checked state is set, and the title colour
     * switches between the title colour and the light yellow colour.
     */
    private void setSelected(boolean isSelected, ImageView image, CustomTextView textView) {
        UIUtils.setArrowCheckedState(image, isSelected);
        if (isSelected)
            textView.setTextColor(ContextCompat.getColor(context, R.color.dialog_text_color_title));
        else
            textView.setTextColor(ContextCompat.getColor(context, R.color.dialog_light_yellow_text_color));
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * A new ListFilter is built on each call from the full `lists`, so filtering always starts
     * from all data rather than from the rows shown now.
     */
    @Override
    public Filter getFilter() {
        return new ListFilter(this, lists);
    }

    /**
     * Replaces the visible rows with a filter result, cast without a check to a list of
     * MemoListModel. It does not notify the RecyclerView itself.
     */
    public void clearAndAddAll(Object filtered) {
        filteredList.clear();
        filteredList.addAll((List<MemoListModel>) filtered);
    }


    /**
     * Looks up every view of a row once and keeps the references, so binding does no findViewById
     * calls. Both row layouts must define all these ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private SwipeHorizontalMenuLayout swipeMenuLayout;
        private CustomTextView titleView;
        private CustomTextView subTitleView;
        private CustomTextView authorView;
        private CustomTextView cardsCountView;
        private CustomTextView cardsWithWordsView;
        private CustomTextView cardsWithPhrasesCountView;
        private ImageView hat;
        private LinearLayout editBtn;
        private LinearLayout cardsBtn;
        private LinearLayout repeatBtn;
        private LinearLayout removeBtn;
        private ImageView faveBtn;
        private ImageView faveIcn;
        private LinearLayout itemCenter;
        private ImageView leftTriangle;
        private View swipeIndicator;
        private LinearLayout shareBtn;
        private LinearLayout openSetBtn;
        private LinearLayout learnBtn;
        private LinearLayout smLeft;
        private LinearLayout smRight;
        private ImageView icnIsCollection;

        /**
         * Gives outside code access to the row's swipe menu layout.
         */
        public SwipeMenuLayout getSwipeMenu() {
            return swipeMenuLayout;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = (SwipeHorizontalMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
            titleView = (CustomTextView) itemView.findViewById(R.id.title);
            subTitleView = (CustomTextView) itemView.findViewById(R.id.subtitle);
            authorView = (CustomTextView) itemView.findViewById(R.id.list_author);
            cardsCountView = (CustomTextView) itemView.findViewById(R.id.cards_count);
            cardsWithWordsView = (CustomTextView) itemView.findViewById(R.id.cards_with_words_count);
            cardsWithPhrasesCountView = (CustomTextView) itemView.findViewById(R.id.cards_with_phrases_count);
            hat = (ImageView) itemView.findViewById(R.id.hat);
            editBtn = (LinearLayout) itemView.findViewById(R.id.edit_btn);
            cardsBtn = (LinearLayout) itemView.findViewById(R.id.cards_btn);
            repeatBtn = (LinearLayout) itemView.findViewById(R.id.repeat_btn);
            removeBtn = (LinearLayout) itemView.findViewById(R.id.remove_btn);
            faveBtn = (ImageView) itemView.findViewById(R.id.fave_btn);
            faveIcn = (ImageView) itemView.findViewById(R.id.fave_icn);
            itemCenter = (LinearLayout) itemView.findViewById(R.id.smContentView);
            leftTriangle = (ImageView) itemView.findViewById(R.id.marker);
            swipeIndicator = (View) itemView.findViewById(R.id.swipe_indicator_right);
            shareBtn = (LinearLayout) itemView.findViewById(R.id.share_btn);
            openSetBtn = (LinearLayout) itemView.findViewById(R.id.open_set_btn);
            learnBtn = (LinearLayout) itemView.findViewById(R.id.learn_btn);
            smLeft = (LinearLayout) itemView.findViewById(R.id.smMenuViewLeft);
            smRight = (LinearLayout) itemView.findViewById(R.id.smMenuViewRight);
            icnIsCollection = (ImageView) itemView.findViewById(R.id.icn_iscollection);

            centerMenus();
        }

        /**
         * Makes the left and right swipe menus exactly as tall as the content. The work is posted
         * to the content view so that it runs after a layout pass, when getMeasuredHeight is set;
         * read at once it could still be 0.
         */
        private void centerMenus() {
            itemCenter.post(() -> {
                int calculatedHeight = itemCenter.getMeasuredHeight();
                ViewGroup.LayoutParams leftParams = smLeft.getLayoutParams();
                leftParams.height = calculatedHeight;
                smLeft.setLayoutParams(leftParams);

                ViewGroup.LayoutParams rightParams = smRight.getLayoutParams();
                rightParams.height = calculatedHeight;
                smRight.setLayoutParams(rightParams);
                Log.d("devuser", "HEIGHT: "+calculatedHeight);
            });
        }
    }
}
