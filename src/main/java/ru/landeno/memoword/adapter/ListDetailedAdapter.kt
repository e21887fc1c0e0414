/*
 * Displays the cards of one memo list in a RecyclerView, each row with a swipe menu for remove,
 * edit and moving the card into the repeat, difficult or known special list. Rows are always drawn
 * from filteredList, which starts as a copy of list and is replaced by the filter, setList or
 * clearAndAddAll. The sort methods reorder filteredList in place. Card-level actions such as
 * deleting, editing, speaking and moving to a special list are passed to ListDetailedFragment. At
 * most one swipe menu is meant to stay open: lastOpenedSwipeMenu remembers it so the next opening
 * can close it.
 */
package ru.landeno.memoword.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.tubb.smrv.SwipeHorizontalMenuLayout
import com.tubb.smrv.SwipeMenuLayout
import com.tubb.smrv.listener.SimpleSwipeSwitchListener

import ru.landeno.memoword.CustomTextView
import ru.landeno.memoword.R
import ru.landeno.memoword.adapter.filtre.ListDetailFilter
import ru.landeno.memoword.model.dbmodel.MemoCardModel
import ru.landeno.memoword.model.dbmodel.MemoListModel
import ru.landeno.memoword.model.enums.CardListType
import ru.landeno.memoword.ui.fragment.ListDetailedFragment
import ru.landeno.memoword.ui.fragment.MemowordFragment
import ru.landeno.memoword.utils.UIUtils

import timber.log.Timber

class ListDetailedAdapter(private val context: Context, private var list: MutableList<MemoCardModel>, private val currentList: MemoListModel?, private val fragment: ListDetailedFragment) : RecyclerView.Adapter<ListDetailedAdapter.ViewHolder>(), Filterable {
    /**
     * Row whose texts the next updateCard call rewrites. It is set by the edit button or a text
     * tap just before the edit dialog opens, so calling updateCard before any such tap throws
     * UninitializedPropertyAccessException.
     */
    private lateinit  var cardViewToUpdate: LinearLayout
    /**
     * Cards actually shown, in display order. getItemCount, binding, sorting and the remove
     * dialogs all work on this list, while list holds the unfiltered cards the filter starts from.
     */
    private val filteredList = ArrayList<MemoCardModel>()
    /**
     * Tint values for the hat icon, resolved once by initColors instead of on every bind.
     */
    private var orangeColor = 0
    private var redColor = 0
    private var greenColor = 0
    /**
     * The swipe menu opened most recently, or null before any was opened. closeSwipeMenu and hat
     * taps close it.
     */
    private var lastOpenedSwipeMenu: SwipeHorizontalMenuLayout? = null
    private var upX = 0f
    private var upY = 0f
    private var downX = 0f
    private var downY = 0f

    /**
     * Holds the views of one row, including the side menus that sit left and right of the content
     * view smContentView.
     */
    class ViewHolder (v: View) : RecyclerView.ViewHolder(v) {
        @JvmField val swipeMenu: SwipeHorizontalMenuLayout = v.findViewById(R.id.swipe_menu_layout)
        val removeBtn: LinearLayout = v.findViewById(R.id.remove_btn)
        val repeatBtn: LinearLayout = v.findViewById(R.id.repeat_btn)
        val difficultBtn: LinearLayout = v.findViewById(R.id.difficult_btn)
        val knownBtn: LinearLayout = v.findViewById(R.id.known_btn)
        val editCardBtn: LinearLayout = v.findViewById(R.id.edit_card_btn)
        val textFromView: CustomTextView = v.findViewById(R.id.base_lng_text)
        val textToView: CustomTextView = v.findViewById(R.id.learning_lng_text)
        val hat: ImageView = v.findViewById(R.id.hat)
        val cardView: LinearLayout = v.findViewById(R.id.card)
        private var listenBtn: ImageView? = null
        val itemCenter: View = v.findViewById(R.id.smContentView)
        private val smLeft: LinearLayout = v.findViewById<View>(R.id.smMenuViewLeft) as LinearLayout
        private val smRight: LinearLayout = v.findViewById<View>(R.id.smMenuViewRight) as LinearLayout

        init {
            centerMenus()
        }

        /**
         * The content height is only known after layout, so the resize runs in a posted Runnable.
         * It gives both side menus the content's measured height so the menu buttons match a row
         * whose text may wrap to several lines. It runs on creation and again on every bind
         * because a recycled row can get text of a different height.
         */
        fun centerMenus() {
            itemCenter.post(Runnable {
                val height = itemCenter.getMeasuredHeight()
                var params = smLeft.getLayoutParams()
                params.height = height
                smLeft.setLayoutParams(params)
                params = smRight.getLayoutParams()
                params.height = height
                smRight.setLayoutParams(params)
                Log.d("dev_user", "HEIGHT: $height")
            })
        }
    }

    init {
        Log.d("card","initialized")
        for (card in list) {
            Log.d("card", "textTo: ${card.textTo}")
        }
        // filteredList is still empty at this point, so it always receives a copy of the
        // constructor's cards.
        if (filteredList.size == 0) {
            filteredList.addAll(list)
        }
        // This reads fragment.resources, so the fragment must already be attached when the adapter
        // is built.
        initColors()
    }

    /**
     * Replaces both lists. It does not call notifyDataSetChanged, so the caller has to refresh the
     * view.
     */
    fun setList(list: MutableList<MemoCardModel>) {
        this.list.clear()
        this.list = list
        filteredList.clear()
        filteredList.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_list_detailed, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is captured by the click listeners below, and each special-list button reads
        // filteredList at that index again when it is clicked.
        val model = filteredList[position]

        holder.removeBtn.setOnClickListener {
            // A null currentList counts as not public. A card in a public list goes to the publish
            // warning dialog instead of the plain remove confirmation.
            if (currentList?.isPublic == true) {
                showSetIsPublicDialog(model)
            } else {
                showRemoveCardDialog(position, holder.swipeMenu)
            }
        }

        // Whichever side of a row opens, closeSwipeMenu closes the previously open row and records
        // this one.
        holder.swipeMenu.setSwipeListener(object : SimpleSwipeSwitchListener() {
            override fun endMenuOpened(swipeMenuLayout: SwipeMenuLayout) {
                super.endMenuOpened(swipeMenuLayout)
                closeSwipeMenu(swipeMenuLayout)
            }

            override fun beginMenuOpened(swipeMenuLayout: SwipeMenuLayout) {
                super.endMenuOpened(swipeMenuLayout)
                closeSwipeMenu(swipeMenuLayout)
            }
        })

        // When the shown list is itself a special list, the button that moves a card into that
        // list is hidden, and the card is marked with that type for the hat colour. For example,
        // in a list whose cardTypeId equals CardListType.REPEAT.value, the repeat button is gone
        // and every hat is orange. At most one of the three checks can match, since they compare
        // the same cardTypeId with different values.
        if (isRepeatList()) {
            holder.repeatBtn.visibility = View.GONE
            model.cardListType = CardListType.REPEAT
        } else {
            holder.repeatBtn.visibility = View.VISIBLE
            // The click hands the move to the fragment along with the swipe menu, then updates the
            // card's type and the hat tint right away without rebinding.
            holder.repeatBtn.setOnClickListener {
                val model = filteredList[position]
                fragment.addCardToSpecialList(model, CardListType.REPEAT, holder.swipeMenu)
                model.cardListType = CardListType.REPEAT
                setListTypeColor(model.cardListType, holder.hat)
            }
        }

        if (isDifficultList()) {
            holder.difficultBtn.visibility = View.GONE
            model.cardListType = CardListType.DIFFICULT
        } else {
            holder.difficultBtn.visibility = View.VISIBLE
            holder.difficultBtn.setOnClickListener {
                val model = filteredList[position]
                fragment.addCardToSpecialList(model, CardListType.DIFFICULT, holder.swipeMenu)
                model.cardListType = CardListType.DIFFICULT
                setListTypeColor(model.cardListType, holder.hat)
            }
        }

        if (isIKnowList()) {
            holder.knownBtn.visibility = View.GONE
            model.cardListType = CardListType.I_KNOW
        } else {
            holder.knownBtn.visibility = View.VISIBLE
            holder.knownBtn.setOnClickListener {
                val model = filteredList[position]
                fragment.addCardToSpecialList(model, CardListType.I_KNOW, holder.swipeMenu)
                model.cardListType = CardListType.I_KNOW
                setListTypeColor(model.cardListType, holder.hat)
            }
        }

        holder.editCardBtn.setOnClickListener {
            cardViewToUpdate = holder.cardView
            fragment.showEditDialog(model)
        }

        // Long press anywhere on the row speaks the learning-language text. The listener returns
        // true to consume the event, so the short click does not also fire.
        val longClickListener = View.OnLongClickListener {
            fragment.speak(model.textTo)
            true
        }

        // Tapping either text does the same thing as the edit button: it remembers the row for
        // updateCard and opens the edit dialog.
        val shortClickListener = View.OnClickListener {
            cardViewToUpdate = holder.cardView
            fragment.showEditDialog(model)
        }

        holder.itemCenter.setOnLongClickListener(longClickListener)
        holder.itemView.setOnLongClickListener(longClickListener)
        holder.textFromView.setOnLongClickListener(longClickListener)
        holder.textToView.setOnLongClickListener(longClickListener)
        holder.hat.setOnLongClickListener(longClickListener)

        holder.textFromView.text = model.textFrom
        holder.textToView.text = model.textTo
        holder.textFromView.setOnClickListener(shortClickListener)
        holder.textToView.setOnClickListener(shortClickListener)

        // Tapping the hat only closes whichever swipe menu is open, if any.
        holder.hat.setOnClickListener{ if (null != lastOpenedSwipeMenu) lastOpenedSwipeMenu!!.smoothCloseMenu() }

        // Set on every bind so a recycled row does not keep the previous card's hat colour or
        // visibility.
        setListTypeColor(model.cardListType, holder.hat)

        holder.centerMenus()
    }

    /**
     * Writes edited texts straight into the remembered row's views without notifying the adapter.
     * The model in filteredList is not touched here.
     */
    fun updateCard(memoCard: MemoCardModel) {
        val base_lng = cardViewToUpdate.findViewById<CustomTextView>(R.id.base_lng_text)
        val learning_lng = cardViewToUpdate.findViewById<CustomTextView>(R.id.learning_lng_text)
        base_lng.text = memoCard.textFrom
        learning_lng.text = memoCard.textTo
    }

    /**
     * True only when the shown list's cardTypeId equals the value of CardListType.I_KNOW. A null
     * currentList or a null cardTypeId gives false.
     */
    private fun isIKnowList(): Boolean {
        return (currentList != null && null != currentList.cardTypeId && null != currentList.cardTypeId && currentList.cardTypeId!!.equals(CardListType.I_KNOW.value))
    }

    private fun isDifficultList(): Boolean {
        return (currentList != null && null != currentList.cardTypeId && null != currentList.cardTypeId && currentList.cardTypeId!!.equals(CardListType.DIFFICULT.value))
    }

    private fun isRepeatList(): Boolean {
        return (currentList != null && null != currentList.cardTypeId && null != currentList.cardTypeId && currentList.cardTypeId!!.equals(CardListType.REPEAT.value))
    }

    /**
     * Closes the previously opened menu unless it is the one now opening, then records the new
     * one. The cast throws if a SwipeMenuLayout of another kind is passed.
     */
    private fun closeSwipeMenu(openingMenu: SwipeMenuLayout) {
        if (null != lastOpenedSwipeMenu && lastOpenedSwipeMenu != openingMenu) {
            lastOpenedSwipeMenu!!.smoothCloseMenu()
        }
        lastOpenedSwipeMenu = openingMenu as SwipeHorizontalMenuLayout
    }

    fun sortByOrderNumber() {
        Timber.d("sortByOrderNumber() -> ${filteredList.map { it.orderNumber }}")
        // The ordering uses serverOrderNumber in ascending order.
        filteredList.sortBy { it.serverOrderNumber }
        notifyDataSetChanged()
    }

    fun sortByDate(pos: Int) {
        Timber.d("sortByDate() -> ")
        Log.d("ListDetailedAdapter", "before=${filteredList.map { it.insertDate }}")
        // A pos of 0 sorts oldest first by insertDate, breaking ties by ascending
        // serverOrderNumber. Any other pos reverses both keys. compareValues puts a null date
        // before any non-null date, so nulls come first in ascending order and last in descending
        // order.
        if (pos == 0) {
            filteredList.sortWith(Comparator<MemoCardModel> { obj, modelToCompare -> compareValues(obj.insertDate, modelToCompare.insertDate) }.thenBy { it.serverOrderNumber })
        } else {
            filteredList.sortWith(Comparator<MemoCardModel> { obj, modelToCompare -> compareValues(modelToCompare.insertDate, obj.insertDate) }.thenByDescending { it.serverOrderNumber })
        }
        Log.d("ListDetailedAdapter", "after=${filteredList.map { it.insertDate }}")
        notifyDataSetChanged()
    }

    fun sortByAlphabet(pos: Int) {
        Timber.d("sortByAlphabet() -> ")
        // A pos of 0 or 1 sorts by textTo ascending or descending, and 2 or 3 sorts by textFrom
        // ascending or descending. Any other pos leaves the order unchanged but still refreshes
        // the view.
        if (pos == 0) {
            if (filteredList.size > 1) filteredList.sortBy { it.textTo }
        } else if (pos == 1) {
            if (filteredList.size > 1) filteredList.sortByDescending { it.textTo }
        } else if (pos == 2) {
            if (filteredList.size > 1) filteredList.sortBy { it.textFrom }
        } else if (pos == 3) {
            if (filteredList.size > 1) filteredList.sortByDescending { it.textFrom }
        }
        notifyDataSetChanged()
    }

    // Higher status priority first, then by order number
    fun sortByStatus(pos: Int) {
        Timber.d("sortByStatus() -> ")
        // Each comparator returns the second card's priority compared with the first card's, so
        // higher numbers come first. Cards whose type has no listed priority, such as a null type,
        // get 0 and go last. Ties are ordered by ascending orderNumber. The orders are I_KNOW,
        // DIFFICULT, REPEAT for pos 0; REPEAT, I_KNOW, DIFFICULT for pos 1; and DIFFICULT, I_KNOW,
        // REPEAT for pos 2. Any other pos does not sort.
        if (pos == 0) {
            filteredList.sortWith(Comparator<MemoCardModel> { modelToCompare, model ->
                val modelPriority = when (model.cardListType) {
                    CardListType.REPEAT -> 1
                    CardListType.DIFFICULT -> 2
                    CardListType.I_KNOW -> 3
                    else -> 0
                }
                val modelToComparePriority = when (modelToCompare.cardListType) {
                    CardListType.REPEAT -> 1
                    CardListType.DIFFICULT -> 2
                    CardListType.I_KNOW -> 3
                    else -> 0
                }
                modelPriority.compareTo(modelToComparePriority)
            }.thenBy { it.orderNumber })
        } else if (pos == 1) {
            filteredList.sortWith(Comparator<MemoCardModel> { modelToCompare, model ->
                val modelPriority = when (model.cardListType) {
                    CardListType.REPEAT -> 3
                    CardListType.DIFFICULT -> 1
                    CardListType.I_KNOW -> 2
                    else -> 0
                }
                val modelToComparePriority = when (modelToCompare.cardListType) {
                    CardListType.REPEAT -> 3
                    CardListType.DIFFICULT -> 1
                    CardListType.I_KNOW -> 2
                    else -> 0
                }
                modelPriority.compareTo(modelToComparePriority)
            }.thenBy { it.orderNumber })
        } else if (pos == 2) {
            filteredList.sortWith(Comparator<MemoCardModel> { modelToCompare, model ->
                val modelPriority = when (model.cardListType) {
                    CardListType.REPEAT -> 1
                    CardListType.DIFFICULT -> 3
                    CardListType.I_KNOW -> 2
                    else -> 0
                }
                val modelToComparePriority = when (modelToCompare.cardListType) {
                    CardListType.REPEAT -> 1
                    CardListType.DIFFICULT -> 3
                    CardListType.I_KNOW -> 2
                    else -> 0
                }
                modelPriority.compareTo(modelToComparePriority)
            }.thenBy { it.orderNumber })
        }
        notifyDataSetChanged()
    }

    /**
     * A null type hides the hat and clears its tint. The three special types give green, red and
     * orange. Any other type shows the hat with whatever tint it already had.
     */
    private fun setListTypeColor(listType: CardListType?, view: ImageView) {
        if (listType == null) {
            view.visibility = View.GONE
            view.clearColorFilter()
        } else {
            view.visibility = View.VISIBLE
            when (listType) {
                CardListType.I_KNOW -> view.setColorFilter(greenColor)
                CardListType.DIFFICULT -> view.setColorFilter(redColor)
                CardListType.REPEAT -> view.setColorFilter(orangeColor)
                else -> { }
            }
        }
    }

    private fun initColors() {
        orangeColor = fragment.resources.getColor(R.color.dark_orange)
        redColor = fragment.resources.getColor(R.color.corner_red)
        greenColor = fragment.resources.getColor(R.color.dark_green)
    }

    /**
     * Replaces the shown cards with the given object, which must be a List of MemoCardModel for
     * the unchecked cast to hold. It does not notify the adapter itself.
     */
    fun clearAndAddAll(obj: Any) {
        filteredList.clear()
        filteredList.addAll(obj as List<MemoCardModel>)
    }

    private fun showRemoveCardDialog(position: Int, swipeToClose: SwipeHorizontalMenuLayout) {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()

        val window = dialog.window
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remove_card, null)
        dialog.setView(dialogView)

        val yesButton = dialogView.findViewById<LinearLayout>(R.id.yes_btn)
        val noButton = dialogView.findViewById<LinearLayout>(R.id.no_btn)

        // The card is looked up by the position captured when the dialog opened. After the
        // fragment deletes it, it is removed from filteredList only, the view is refreshed, and
        // MemowordFragment receives the card's id.
        yesButton.setOnClickListener {
            val cardToDelete = filteredList[position]
            fragment.deleteCard(cardToDelete)
            filteredList.remove(cardToDelete)
            Toast.makeText(context, R.string.dialog_remove_card_result, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            notifyDataSetChanged()
            MemowordFragment.updateCardsToEdit(cardToDelete.memoCardId)
        }
        noButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // Called after show because the dialog window is only set up then.
        UIUtils.setDialogFullWidth(context, dialog)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getFilter(): Filter {
        // A new filter is built on every call, over the full list rather than filteredList, so
        // each filtering pass starts from all cards.
        return ListDetailFilter(this, list)
    }

    /**
     * Removes the card from both lists. contains and remove use the model's equals. The view is
     * refreshed only if at least one list actually held the card.
     */
    fun RemoveCard(card: MemoCardModel) {
        var isChanged = false
        if (list.contains(card)) {
            list.remove(card)
            isChanged = true
        }
        if (filteredList.contains(card)) {
            filteredList.remove(card)
            isChanged = true
        }
        if (isChanged) notifyDataSetChanged()
    }

    /**
     * Shown instead of the plain remove dialog when the current list is public, with the title
     * replaced by the published-card warning. Confirming deletes the given card object rather than
     * looking it up by position, then follows the same steps as the plain remove dialog.
     */
    private fun showSetIsPublicDialog(cardToDelete: MemoCardModel) {
        val builder = AlertDialog.Builder(context)
        val dialog = builder.create()

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_is_public, null)
        dialog.setView(dialogView)

        val titleTextView = dialogView.findViewById<TextView>(R.id.title)
        titleTextView.text = titleTextView.context.getString(R.string.this_card_is_published)

        val yesButton = dialogView.findViewById<LinearLayout>(R.id.yes_btn)
        val noButton = dialogView.findViewById<LinearLayout>(R.id.no_btn)

        yesButton.setOnClickListener {
            fragment.deleteCard(cardToDelete)
            filteredList.remove(cardToDelete)
            Toast.makeText(context, R.string.dialog_remove_card_result, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            notifyDataSetChanged()
            MemowordFragment.updateCardsToEdit(cardToDelete.memoCardId)
        }
        noButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
        UIUtils.setDialogFullWidth(context, dialog)
    }
}
