/*
 * Two text helpers: one adds an https scheme to strings shaped like a bare host name, the other
 * cuts tagged text into title and text pairs for expandable items.
 */
package ru.landeno.memoword.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

public class RegexUtils {

    public static String prependHttpsIfNeeded(String url){
        Pattern expression = Pattern.compile("^(www.)?([a-zA-Z0-9]+).[a-zA-Z0-9]*.[a-z]*\\.([a-z]+)?$");
        Matcher matcher = expression.matcher(url );
        String result = "https://" + url;

        if (!matcher.matches() || matcher.groupCount() < 2 || url.contains(" ")) return url;

        return result;
    }

    //str =  "nn1 [title] nn2 [block] nn4 [title] (nn5) [block] nn6 [title] nn7";
    public static List<ExpandableItemView> getTextListFormatted(String str){
        List<ExpandableItemView> list = new ArrayList<>();
        ExpandableItemView itemView = new ExpandableItemView();

        String supportedTags = "(\\[title]|\\[block])";
        // Both tags split alike, and split drops trailing empty pieces.
        String[] aStr = str.split(supportedTags);
        for (int i = 0; i < aStr.length; i++) {
            // Even pieces are titles and odd pieces are texts; an item is added only when its text
            // arrives. The sample gives three items: ("nn1 ", " nn2 "), (" nn4 ", " (nn5) ") and
            // (" nn6 ", " nn7"). A final title with no text after it is not added.
            if (i % 2 == 0) {
                itemView.setTitle(aStr[i]);
            } else {
                itemView.setText(aStr[i]);
                list.add(itemView);
                itemView = new ExpandableItemView();
            }
        }

        return list;
    }

}
