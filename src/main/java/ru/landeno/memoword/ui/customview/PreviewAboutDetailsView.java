/*
 * A ConstraintLayout that inflates its own child layout when built and shows four integer counts
 * in text views of that layout. Every constructor chains down to the four-argument one, which
 * calls initView, so the child views exist before setDetails looks them up.
 */
package ru.landeno.memoword.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class PreviewAboutDetailsView extends ConstraintLayout {

    public PreviewAboutDetailsView(Context context) {
        this(context, null);
    }

    public PreviewAboutDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewAboutDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreviewAboutDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this view as the parent and attaches the result, so the layout's views become
     * descendants that findViewById can reach.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_preview_about_details, this);
    }

    /**
     * Looks the four text views up on every call and writes each count as its decimal string, so
     * 12 becomes "12". Learned goes to known_words_count_text_view, hard-known to
     * difficult_words_count_text_view, unknown to words_count_text_view and scores to
     * phrases_count_text_view.
     */
    public void setDetails(int learnedCardsCount,
                           int hardKnownCardsCount,
                           int unknownCardsCount,
                           int scoresCount) {
        CustomTextView learnedCardsCountTextView = findViewById(R.id.known_words_count_text_view);
        CustomTextView hardKnownCardsCountTextView = findViewById(R.id.difficult_words_count_text_view);
        CustomTextView unknownCardsCountTextView = findViewById(R.id.words_count_text_view);
        CustomTextView scoresCountTextView = findViewById(R.id.phrases_count_text_view);
        learnedCardsCountTextView.setText(String.valueOf(learnedCardsCount));
        hardKnownCardsCountTextView.setText(String.valueOf(hardKnownCardsCount));
        unknownCardsCountTextView.setText(String.valueOf(unknownCardsCount));
        scoresCountTextView.setText(String.valueOf(scoresCount));
    }
}
