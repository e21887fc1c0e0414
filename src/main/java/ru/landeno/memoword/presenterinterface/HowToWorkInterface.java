/*
 * View contract a presenter uses to show a list of expandable items through Moxy's view state.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.MvpView;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

public interface HowToWorkInterface extends MvpView {
    void displayList(List<ExpandableItemView> expandableItemViewList);
}
