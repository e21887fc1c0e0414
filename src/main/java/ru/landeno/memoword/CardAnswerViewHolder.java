/*
 * Sizes an answer card to a given height and shows an answer word in it, letting the card grow
 * when the word does not fit. The constructor fixes the card height. setAnswerText sets and
 * auto-sizes the text, then checks after layout whether it overflows; only then is the click
 * handler that toggles between expanding and collapsing installed. The height measured in that
 * check is the expand target, and the constructor's height is the collapse target.
 */
package ru.landeno.memoword;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

public class CardAnswerViewHolder {
    private static final int COLLAPSE_EXPAND_DURATION=400;
    private static final int ANSWER_MIN_TEXT_SIZE=15;

    private static final int ANSWER_MAX_TEXT_SIZE=23;
    private CardView cardView;
    private View answerLabel;
    private CustomTextView answerText;
    private ImageView answerIcon;
    /**
     * Line count times line height from the last check in setAnswerText; expand grows the card to
     * it, and it is set before the expand click handler exists.
     */
    private int measuredTextHeight;
    private int margin;
    /**
     * Height the constructor gave the card; collapse shrinks back to it.
     */
    private int cardHeight;
    private boolean isExpanded=false;



    public CardAnswerViewHolder(CardView cardView, View answerLabel, CustomTextView answerText, ImageView answerIcon , int totalHeight) {
        this.cardView = cardView;
        this.answerLabel = answerLabel;
        this.answerText = answerText;
        this.answerIcon = answerIcon;

        // The cast assumes the card sits in a LinearLayout. Subtracting both vertical margins
        // keeps card plus margins at totalHeight, e.g. totalHeight 600 with margins 16 and 16
        // gives a 568 px card.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)cardView.getLayoutParams();
        int margin = layoutParams.bottomMargin+layoutParams.topMargin;
        int cardViewHeight = totalHeight-margin;
        cardView.getLayoutParams().height=cardViewHeight;
        cardHeight=cardViewHeight;



    }

    public void setAnswerText(String englishWord) {
        this.answerText.setText(englishWord);

        // The text may shrink from 23 dp down to 15 dp in 1 dp steps so that longer words still
        // fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.answerText,
                ANSWER_MIN_TEXT_SIZE, ANSWER_MAX_TEXT_SIZE,
                1, TypedValue.COMPLEX_UNIT_DIP);

        // Posted so the check runs after layout, when line count and measured height are known.
        answerText.post(() -> {
            int totalTextRequired=this.answerText.getLineCount()*this.answerText.getLineHeight();
            // If the full text needs more height than the view has, it is cut with an ellipsis and
            // the icon becomes an expand button; otherwise the handler is removed and the icon
            // does nothing on click.
            if(totalTextRequired>this.answerText.getMeasuredHeight()){
                this.answerText.setEllipsize(TextUtils.TruncateAt.END);
                this.answerIcon.setImageResource(R.drawable.ic_expand);
                this.answerIcon.setOnClickListener(this::onExpand);

            }else{
                this.answerIcon.setImageResource(R.drawable.guess_answer_icon);
                this.answerIcon.setOnClickListener(null);
            }
            this.measuredTextHeight=totalTextRequired;
        });


    }


    private void onExpand(View view) {
        if(isExpanded){
            collapse(cardView,answerIcon,COLLAPSE_EXPAND_DURATION,cardHeight);
        }else{
            expand(cardView,answerIcon,COLLAPSE_EXPAND_DURATION,measuredTextHeight);
        }
        isExpanded=!isExpanded;
    }

    /**
     * Starts the height at 1 px and grows it linearly, so with a 400 px target the view is 200 px
     * tall at interpolated time 0.5; the icon turns half a round.
     */
    public static void expand(final View target, View rotateIconView, Integer duration, int targetHeight) {
        rotateIconView.animate().rotationBy(180).start();
        Log.d("santoni7","expand: target="+targetHeight);
        target.getLayoutParams().height = 1;
        target.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT instead of the fixed target,
                // so the view then sizes itself to its content.
                target.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                target.requestLayout();
            }

            // Returning true tells the animation framework that this animation changes the view's
            // bounds.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Fallback duration: 2ms per dp of height
        int durationFromHeight = (int)(targetHeight / target.getContext().getResources().getDisplayMetrics().density)*2;
        // A null duration uses the fallback: a 400 px target at density 2 is 200 dp, giving 400
        // ms; the dp value is truncated before doubling.
        if(duration!=null){
            a.setDuration(duration);
        }else{
            a.setDuration(durationFromHeight);
        }

        target.startAnimation(a);
    }

    /**
     * Shrinks from the current measured height to targetHeight, e.g. 800 to 568 gives a diff of
     * 232 and, at time 0.5, a height of 800 - 116 = 684.
     */
    public static void collapse(final View target,View rotateIconView , Integer duration, int targetHeight ) {
        rotateIconView.animate().rotationBy(-180).start();
        final int initialHeight = target.getMeasuredHeight();
        final int diffHeight = initialHeight - targetHeight;


        // The cast assumes LinearLayout params; the margins are saved so the last frame can
        // rebuild params with them.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        layoutParams.height=0;
        layoutParams.weight=1;

        int ml = layoutParams.leftMargin;
        int mr = layoutParams.rightMargin;
        int mt = layoutParams.topMargin;
        int mb = layoutParams.bottomMargin;
        Log.d("santoni7","collapse: init="+initialHeight+"; target="+targetHeight+"; diff="+diffHeight);


        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view gets new params with zero height and weight 1, so it
                // fills the space left in its LinearLayout instead of keeping a fixed height.
                if(interpolatedTime == 1.0f){
                    LinearLayout.LayoutParams layoutParams1 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1.0f);
                    layoutParams1.leftMargin=ml;
                    layoutParams1.rightMargin=mr;
                    layoutParams1.topMargin=mt;
                    layoutParams1.bottomMargin=mb;
                    target.setLayoutParams(layoutParams1);
                }else{
                    target.getLayoutParams().height=initialHeight - (int)(diffHeight * interpolatedTime);
                    target.requestLayout();
                }

            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Fallback duration: 2ms per dp of height
        int durationFromHeight = (int)(initialHeight / target.getContext().getResources().getDisplayMetrics().density)*2;
        if(duration!=null){
            a.setDuration(duration);
        }else{
            a.setDuration(durationFromHeight);
        }
        target.startAnimation(a);
    }
}
