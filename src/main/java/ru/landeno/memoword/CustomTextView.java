/*
 * Text view that loads its font from the app assets and, when its text is editable, rewraps it by
 * putting real newline characters at word boundaries. The constructors that take attributes read a
 * custom font file name and a style number before init picks the typeface. On each size change,
 * onSizeChanged passes the editable text and the width inside the padding to doUpdateLineBreaks.
 * That method measures every character, turns the last whitespace before an overflow into a
 * newline and sets the text again only if it changed anything. updateLineBreaks runs the same
 * wrapping for a width the caller gives.
 */
package ru.landeno.memoword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    private String LOG = "font123";
    private final String boldItalic = "fonts/FiraSans-Italic.ttf";
    private final String bold = "fonts/FiraSans-Regular.ttf";
    private final String normal = "fonts/FiraSans-Light.ttf";
    private final String normalItalic = "fonts/FiraSans-LightItalic.ttf";

    // Типы шрифтов
    private final int normalNum = 0;
    private final int boldNum = 1;
    private final int normalItalicNum = 2;
    private final int boldItalicNum = 3;

    private Typeface tf;
    private int textStyle = normalNum;
    private int fontSize = 0;

    private String anotherTTF;

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkAnotherTTF(attrs);
        getTextStyle(attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkAnotherTTF(attrs);
        getTextStyle(attrs);
        init();
    }

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setIncludeFontPadding(false);
        // A custom font name takes priority; a style outside 0 to 3 leaves tf null, so the
        // inherited typeface stays.
        if (anotherTTF == null) {
            switch (textStyle) {
                case normalNum:
                    tf = Typeface.createFromAsset(getContext().getAssets(), normal);
                    break;
                case boldNum:
                    tf = Typeface.createFromAsset(getContext().getAssets(), bold);
                    break;
                case normalItalicNum:
                    tf = Typeface.createFromAsset(getContext().getAssets(), normalItalic);
                    break;
                case boldItalicNum:
                    tf = Typeface.createFromAsset(getContext().getAssets(), boldItalic);
                    break;
            }
        } else {
            tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+anotherTTF);
        }


        if (tf != null) {
            setTypeface(tf);
        }
    }

    public void setAnotherTTF(String TTF) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/"+TTF));
    }

    public void checkAnotherTTF(AttributeSet attrs) {
        // Index 1 holds the custom font file name (null if absent) and index 0 the style number.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        anotherTTF = a.getString(1);
        a.recycle();
    }

    private void getTextStyle(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        textStyle = a.getInt(0, normalNum);
        a.recycle();
    }


    private static final String TAG = "CustomTextView";

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Text that is not editable is only logged and left unwrapped.
        Editable editable = getEditableText();
        if (editable == null) {
            Log.d(TAG, "non-editable text [" + getText().length() + "]: " + getText());
            return;
        }

        Log.d(TAG, "editable text: " + editable.toString());
        // Each line may fill the current width minus the left and right padding.
        doUpdateLineBreaks(editable, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int doUpdateLineBreaks(Editable editable, int contentWidth) {
        // With no width to wrap to, nothing is inserted and 0 is returned.
        if (contentWidth == 0) {
            Log.d(TAG, "zero-length text");
            return 0;
        }

        Paint paint = getPaint();

            /*
             * Measure all char widths once up front.
             */
        float[] widths = new float[editable.length()];
        // The widths stay aligned with the text because each break swaps one whitespace character
        // for one newline, so the length never changes.
        paint.getTextWidths(editable.toString(), widths);

        /*
         * Calculate line widths and insert line-break characters.
         */
        int nLineBrk = 0;
        int lineBrkIdx = -1;
        float lineWidth = 0;
        boolean doInsertLineBreak = false;
        // Example with width 100 and every character 20 wide: in "aaa bbb" the space at index 3 is
        // remembered at 80, and the second b reaches 120. Index 3 then becomes a newline, i
        // rewinds to 3 and counting restarts at the first b.
        for (int i = 0; i < editable.length(); i++) {
            lineWidth += widths[i];

            char curChar = editable.charAt(i);
            switch (curChar) {
                // An existing newline ends the line, so the running width starts again from zero.
                case '\n':
                    doInsertLineBreak = true;
                    break;
                default:
                    /*
                     * Defer line-break insertion to edge of current word.
                     */
                    if (Character.isWhitespace(curChar)) {
                        // Only whitespace is remembered as a break point, so a line with no
                        // whitespace before the overflow is not split and may stay wider than
                        // contentWidth.
                        lineBrkIdx = i;
                    } else {
                        /*
                         * Split overlong lines at the last whitespace seen.
                         */
                        if (lineWidth > contentWidth && !(lineBrkIdx < 0)) {
                            // Setting i to the break index makes the loop resume right after the
                            // new newline, and the reset below starts that line at zero width; the
                            // characters past the break are measured again.
                            editable.replace(lineBrkIdx, lineBrkIdx + 1, "\n");
                            i = lineBrkIdx;
                            lineBrkIdx = -1;
                            doInsertLineBreak = true;
                            nLineBrk++;
                        }
                    }
                    break;
            }

            if (doInsertLineBreak) {
                lineWidth = 0;
                doInsertLineBreak = false;
            }
        }
        Log.d(TAG, "Inserted " + nLineBrk + " line-breaks: " + editable);

        // The text is set again only when at least one break was inserted.
        if ((nLineBrk != 0)) {
            setText(editable);
        }
        return nLineBrk;
    }

    /**
     * Wraps the editable text at word boundaries to fit the given width, and
     * returns the number of inserted line breaks.
     */
    public int updateLineBreaks(int contentWidth) {
        Log.d(TAG, "updateLineBreaks");
        Editable editable = getEditableText();
        // Returns 0 and changes nothing when the text is not editable.
        return ((editable != null) ? doUpdateLineBreaks(editable, contentWidth) : 0);
    }
}
