/*
 * Auto-fitting edit field that takes its font, text size and minimum size from XML attributes. The
 * two constructors that take attributes read a custom font file name, a style number and a font
 * size into fields before calling init, which depends on them. The context-only constructor skips
 * that reading, so the defaults apply. init then sets the sizes and loads the typeface from the
 * app assets.
 */
package ru.landeno.memoword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.autofit.et.lib.AutoFitEditText;

public class CustomEditText extends AutoFitEditText {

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
    private float fontSize = 0;

    private String anotherTTF;

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkAnotherTTF(attrs);
        getTextStyle(attrs);
        getFontSize(attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkAnotherTTF(attrs);
        getTextStyle(attrs);
        getFontSize(attrs);
        init();
    }

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setIncludeFontPadding(false);
        setEnabled(true);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setEnableSizeCache(false);

        // A size of 0, the default when the attribute is absent, falls back to the dimension
        // resource in pixels; any other value is taken as sp.
        if (fontSize == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edit_text_font_size));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        setMinTextSize(getResources().getDimension(R.dimen.edit_text_min_font_size));

        // A custom file name overrides the style number; a style outside 0 to 3 leaves tf null, so
        // the view keeps its inherited typeface.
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

    /**
     * Loads the font from the assets fonts folder and applies it at once; the anotherTTF field is
     * not updated.
     */
    public void setAnotherTTF(String TTF) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/"+TTF));
    }

    public void checkAnotherTTF(AttributeSet attrs) {
        // Index 2 holds the custom font file name; a missing attribute gives null, which means no
        // custom font.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        anotherTTF = a.getString(2);
        a.recycle();
    }

    private void getTextStyle(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Index 0 holds the style number, defaulting to 0.
        textStyle = a.getInt(0, normalNum);
        a.recycle();
    }

    private void getFontSize(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Index 1 holds the size in sp, defaulting to 0, which init treats as not set.
        fontSize = a.getFloat(1, 0);
        a.recycle();
    }
}
