/*
 * Checks the Kotlin helper addClickableSpan from Java under Robolectric. It is reached through
 * StringUtilsKt, the class Kotlin makes for top-level functions. The test expects a clickable span
 * over the first match of the word only, and no span when the word does not occur.
 */
package ru.landeno.memoword.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

    @Test
    public void onlyTheFirstOccurrenceBecomesClickable() {
        // The callback returns Unit.INSTANCE because the Kotlin function type returns Unit; the
        // result is cast to SpannableStringBuilder to read its spans.
        SpannableStringBuilder text = (SpannableStringBuilder) StringUtilsKt.addClickableSpan("say hi, hi", "hi", () -> Unit.INSTANCE);
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);

        assertEquals(1, spans.length);
        // In "say hi, hi" the first "hi" runs from index 4 to 6, end exclusive; the second one, at
        // 8, gets no span.
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        // "hello" does not contain "hi", so no span is added at all.
        assertEquals(0, ((SpannableStringBuilder) StringUtilsKt.addClickableSpan("hello", "hi", () -> Unit.INSTANCE))
                .getSpans(0, 5, ClickableSpan.class).length);
    }
}
