/*
 * View contract for showing a list of ExpandableItemView entries. AddToEndStrategy queues every
 * displayList call for replay.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

@StateStrategyType(AddToEndStrategy.class)
public interface UploadVocabularyInterface extends MvpView {
	void displayList(List<ExpandableItemView> list);
}
