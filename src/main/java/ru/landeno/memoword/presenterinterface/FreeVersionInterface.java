/*
 * Moxy view with a single call that shows a list of ExpandableItemView items.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.MvpView;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

public interface FreeVersionInterface extends MvpView {
    void displayList(List<ExpandableItemView> list);

}
