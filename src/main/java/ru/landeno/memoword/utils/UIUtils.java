/*
 * Helpers for Android views. Highlighting replaces a TextView's text with a new SpannableString;
 * the range comes from explicit indices or from the first and last invisible-separator characters.
 * Other helpers wrap bare https URLs in anchor tags, clear the shifting mode of a
 * BottomNavigationView through reflection, stretch a dialog to screen width, pick an update icon
 * by priority and tint a check arrow. autoSizeTextView chooses a starting size with getTextSize,
 * shrinks it until the longest word fits, calls the CustomTextView's updateLineBreaks, then
 * shrinks again until measureHeight fits the height limit.
 */
package ru.landeno.memoword.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;

import timber.log.Timber;

public class UIUtils
{
    /**
     * Single U+2063 character. Both highlightTextBySeparator overloads look for its first and last
     * occurrence in the text.
     */
    private static final String REGEX_INVISIBLE_SEPARATOR = "\u2063";

    /**
     * An end index at or past the text length is clamped to the length, and the end is exclusive,
     * so the span can reach the final character. For example, with text "hello" and end 10, the
     * span covers "hello".
     */
    public void highlightTextPart(TextView tv, int startIndexHighlight, int endIndexHighlight, int bgColor, int color)
    {
        String text = tv.getText().toString();
        if (endIndexHighlight >= text.length())
        {
            endIndexHighlight = text.length();
        }

        // A negative start is clamped to 0. The start must still not exceed the clamped end,
        // because setSpan throws IndexOutOfBoundsException when start is greater than end.
        if (startIndexHighlight < 0)
        {
            startIndexHighlight = 0;
        }

        Spannable spannable = new SpannableString(text);
        // A ColorStateList with one empty state set matches every view state, so the foreground
        // colour stays the same whatever the state.
        ColorStateList csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{color});
        // Null family, size -1 and null link colours leave the font and size as they are, so this
        // span changes only the text colour.
        TextAppearanceSpan span0 = new TextAppearanceSpan(null, Typeface.NORMAL, -1, csl, null);
        BackgroundColorSpan span1 = new BackgroundColorSpan(bgColor);
        spannable.setSpan(span0, startIndexHighlight, endIndexHighlight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span1, startIndexHighlight, endIndexHighlight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text was copied with toString, so any spans the TextView already had are dropped and
        // only these two remain.
        tv.setText(spannable);
    }

    public static void highlightTextBySeparator(TextView tv, int bgColor)
    {
        String text = tv.getText().toString();
        Spannable spannable = new SpannableString(text);
        BackgroundColorSpan span = new BackgroundColorSpan(bgColor);

        int startIndexHighlight = text.indexOf(REGEX_INVISIBLE_SEPARATOR);
        int endIndexHighlight = text.lastIndexOf(REGEX_INVISIBLE_SEPARATOR);
        if (startIndexHighlight >= 0 && endIndexHighlight >= 0)
        {
            spannable.setSpan(span, startIndexHighlight, endIndexHighlight, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        }
    }


    /**
     * Finds the same range as the overload above but lets the caller create the spans, so any span
     * type or several spans can be applied.
     */
    public static void highlightTextBySeparator(TextView tv, OnSetSpan setSpan)
    {
        String text = tv.getText().toString();
        Spannable spannable = new SpannableString(text);

        int startIndexHighlight = text.indexOf(REGEX_INVISIBLE_SEPARATOR);
        int endIndexHighlight = text.lastIndexOf(REGEX_INVISIBLE_SEPARATOR);
        if (startIndexHighlight >= 0 && endIndexHighlight >= 0)
        {
            setSpan.setSpan(spannable, startIndexHighlight, endIndexHighlight);
            tv.setText(spannable);
        }
    }

    /**
     * Called with the fresh Spannable and the range from the first separator to the last one;
     * spans must be set on it before the method puts it into the TextView.
     */
    public interface OnSetSpan
    {
        void setSpan(Spannable spannable, int startPosition, int endPosition);
    }

    public static String convertLinksToHtml(String text)
    {
        // Шаблон для поиска ссылок (начинающихся с https://)
        String regex = "https://[a-zA-Z0-9\\-\\.]+(?:/[^\\s]*)?";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        StringBuffer result = new StringBuffer();

        Timber.d("convertLinksToHtml() -> start text=" + text);

        while (matcher.find())
        {
            String url = matcher.group();
            // The check is against the whole input, so once a URL appears anywhere inside an
            // anchor, every other occurrence of it is also left unwrapped.
            if (!text.contains("a href=\"" + url))
            {
                // quoteReplacement stops "$" and "\" inside a URL from being read as group
                // references.
                matcher.appendReplacement(result, Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
            }
        }
        matcher.appendTail(result);

        Timber.d("convertLinksToHtml() -> end text=" + result.toString());
        return result.toString();
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public void disableShiftMode(BottomNavigationView navigationView)
    {
        // Expects the menu view to be the navigation view's first child; any other view type there
        // fails this cast.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try
        {
            // The private field is looked up by name. If it does not exist, the exception is
            // logged and no item is changed, because the loop below is never reached.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++)
            {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated

                item.setChecked(item.getItemData().isChecked());
            }
        }
        catch (NoSuchFieldException e)
        {
            Log.d("MEMOWORD", e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.d("MEMOWORD", e.getMessage());
        }
    }

    public static void setDialogFullWidth(Context context, AlertDialog alertDialog)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The width is the full screen width in pixels, and the height fills the parent.
        alertDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showUpdateIcon(AppVersionResponseModel response, ImageView ivUpdate)
    {
        // Every priority other than 1 and 2, including 0 and negative values, takes the
        // low-priority background and the blue icon.
        switch (response.getPriority())
        {
            case 1:
                // если обновление срочное
                ivUpdate.setBackgroundResource(R.drawable.bg_priority_high);
                ivUpdate.setImageResource(R.drawable.ic_update_white);
                break;
            case 2:
                // если обновление средней важности
                ivUpdate.setBackgroundResource(R.drawable.bg_priority_med);
                ivUpdate.setImageResource(R.drawable.ic_update_white);
                break;
            default:
                // если обновление не срочное
                ivUpdate.setBackgroundResource(R.drawable.bg_priority_low);
                ivUpdate.setImageResource(R.drawable.ic_update_blue);
                break;
        }
    }

    /**
     * Automatically adjusts the text size and line breaks of a CustomTextView to fit within specified maximum width and height.
     *
     * @param textView     The CustomTextView to adjust.
     * @param maxWidthPx   The maximum width in pixels.
     * @param maxHeightPx  The maximum height in pixels.
     */
    public static void autoSizeTextView(CustomTextView textView, int maxWidthPx, int maxHeightPx)
    {
        // The size is in sp and is set before any measuring, because measureText uses the paint's
        // current size.
        int initialTextSize = getTextSize(textView.getText().toString());
        Log.d("textSize", "initial textSize: " + initialTextSize + " for " + textView.getText().toString());
        int testTextSize = initialTextSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testTextSize);

        String longestWord = "";
        // Text made only of spaces splits to an empty array, and the method returns after only the
        // initial size has been set. An empty string gives one empty word and goes on.
        String[] splitString = textView.getText().toString().split(" ");
        if (splitString.length < 1)
            return;
        longestWord = splitString[0];
        // The longest word is chosen by measured pixel width at the current size, not by character
        // count.
        float maxWidth = textView.getPaint().measureText(longestWord);
        for (int i = 1; i < splitString.length; i++)
        {
            String w = splitString[i];
            float wwidth = textView.getPaint().measureText(w);
            if (wwidth > maxWidth)
            {
                longestWord = w;
                maxWidth = wwidth;
            }
        }

        // Horizontal padding is subtracted. A limit of zero or less skips the width loop entirely.
        final float widthLimit = maxWidthPx - textView.getPaddingLeft() - textView.getPaddingRight();
// Ширина самого длинного слова по текущему размеру шрифта
        float size = textView.getPaint().measureText(longestWord);
        // Shrinks by 1 sp per step and measures the same word again after each step.
        while (size > widthLimit && widthLimit > 0)
        {
            testTextSize--;
            Log.d("textSize", "width textSize: " + testTextSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testTextSize);
            size = textView.getPaint().measureText(longestWord);
        }

        // !! now, when size is known, change the text so the words are properly breaked
        textView.updateLineBreaks((int) widthLimit);

        final float heightLimit = maxHeightPx - textView.getPaddingBottom() - textView.getPaddingTop();
        // The text is read once, after the line breaks have been updated, and the same text is
        // measured again on every step of the height loop.
        CharSequence text = textView.getText();
        // The text is laid out at maxWidthPx, and the height is compared with the limit after
        // vertical padding is removed.
        float height = measureHeight(textView, maxWidthPx, text);
        while (height > heightLimit && heightLimit > 0)
        {
            testTextSize--;
            Log.d("textSize", "height textSize: " + testTextSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, testTextSize);
            height = measureHeight(textView, maxWidthPx, text);
        }
    }

    /**
     * Short texts get fixed sizes: under 8 chars 35, under 10 chars 30, under 13 chars 22. Longer
     * texts are sized by the longest word: under 8 chars 27, under 10 chars 24, 10 or 11 chars 22,
     * 12 or 13 chars 20, 14 or more 19. That result is then capped by total length. For example,
     * "a wonderful day out" has 19 chars and a longest word of 9, giving 24; it is under 31 chars,
     * so the cap of 30 keeps 24.
     */
    private static int getTextSize(String text)
    {
        int size;
        int textLength = text.length();
        if (textLength < 8)
        {
            size = 35;
            return size;
        }
        if (textLength < 10)
        {
            size = 30;
            return size;
        }
        if (textLength < 13)
        {
            size = 22;
            return size;
        }

        int longestWordLength = 0;
        String[] splitString = text.split(" ");
        for (String w : splitString)
        {
            if (w.length() > longestWordLength)
                longestWordLength = w.length();
        }
        if (longestWordLength < 8)
        {
            size = 27;
        }
        else if (longestWordLength < 10)
            size = 24;
        else if (longestWordLength >= 12)
        {
            if (longestWordLength < 14)
            {
                size = 20;

            }
            else
            {
                size = 19;
            }
        }
        else
            size = 22;

        if (textLength > 150)
            size = Math.min(size, 14);
        else if (textLength > 100)
            size = Math.min(size, 16);
        else if (textLength > 70)
            size = Math.min(size, 18);
        else if (textLength > 50)
            size = Math.min(size, 20);
        else if (textLength > 30)
            size = Math.min(size, 24);
        else
            size = Math.min(size, 30);
        return size;
    }

    private static float measureHeight(CustomTextView textView, int maxWidthPx, CharSequence text)
    {
        // Uses the paint's current size, a spacing multiplier of 1, no extra spacing and no font
        // padding; the result is the layout height in pixels.
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), maxWidthPx, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getHeight();
    }

    public static void setArrowCheckedState(ImageView iv, boolean isChecked)
    {
        Timber.d("setArrowCheckedState() -> isChecked=" + isChecked + ", iv.getTag()=" + iv.getTag());
        // The icon is swapped on every API level.
        iv.setImageResource(isChecked ? R.drawable.check_true : R.drawable.check_false);
        // setImageTintList exists only from API 21, so older devices show the drawable without a
        // tint.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            int colorId = isChecked ? R.color.on_surface_color : R.color.dialog_light_yellow_text_color;
            iv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iv.getContext(), colorId)));
        }
    }
}
