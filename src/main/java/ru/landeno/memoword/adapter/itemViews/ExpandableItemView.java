package ru.landeno.memoword.adapter.itemViews;

/**
 * One question and its answer, shown by QARecyclerViewAdapter as a row that expands to the text.
 */
public class ExpandableItemView {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
