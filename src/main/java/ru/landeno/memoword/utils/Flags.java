/*
 * Maps a language code with an upper-case first letter to an emoji string shown next to that
 * language. One switch on the exact code picks a string literal, and a code that matches no case
 * keeps the preset fallback, so the result is never null. Many codes assign the same literal as
 * another code, so the returned string cannot be turned back into a single code, and editing one
 * entry leaves its twins unchanged.
 */
package ru.landeno.memoword.utils;

public class Flags {
    /**
     * Matching is exact and case-sensitive, so "En" hits a case but "en" or "EN" falls through to
     * the fallback. A null lang throws NullPointerException, because a switch on a String first
     * calls hashCode on it.
     */
    public static String emojiFlag(String lang){
        // Fallback kept for any code that matches no case, such as "en" or "Xx".
        String flag = "\uD83C\uDFF3\uFE0F";
        // Every case only assigns and then breaks, so no case falls through into the next; a new
        // code needs its own case with its own break.
        switch (lang) {
            // Af, Xh and Zu all assign this same literal.
            case "Af":
                flag = "\uD83C\uDDFF\uD83C\uDDE6";
                break;
            case "Am":
                flag = "\uD83C\uDDEA\uD83C\uDDF9";
                break;
            case "Ar":
                flag = "\uD83C\uDDF8\uD83C\uDDFE";
                break;
            case "Az":
                flag = "\uD83C\uDDE6\uD83C\uDDFF";
                break;
            case "Be":
                flag = "\uD83C\uDDE7\uD83C\uDDFE";
                break;
            case "Bg":
                flag = "\uD83C\uDDE7\uD83C\uDDEC";
                break;
            case "Bn":
                flag = "\uD83C\uDDE7\uD83C\uDDE9";
                break;
            case "Bs":
                flag = "\uD83C\uDDE7\uD83C\uDDE6";
                break;
            case "Ca":
                // Ca is the only entry set to plain spaces rather than escape sequences, so it
                // yields four blank characters instead of an emoji.
                flag = "    ";
                break;
            // Ceb and Fil assign the same literal. Along with Haw and Hmn, they are three-letter
            // codes and must be passed in full, with only the first letter in upper case.
            case "Ceb":
                flag = "\uD83C\uDDF5\uD83C\uDDED";
                break;
            // Co and Fr assign the same literal.
            case "Co":
                flag = "\uD83C\uDDEB\uD83C\uDDF7";
                break;
            case "Cs":
                flag = "\uD83C\uDDE8\uD83C\uDDFF";
                break;
            // Cy, En and Gd assign the same literal, so the returned string cannot tell these
            // three apart.
            case "Cy":
                flag = "\uD83C\uDDEC\uD83C\uDDE7";
                break;
            case "Da":
                flag = "\uD83C\uDDE9\uD83C\uDDF0";
                break;
            case "De":
                flag = "\uD83C\uDDE9\uD83C\uDDEA";
                break;
            case "El":
                flag = "\uD83C\uDDEC\uD83C\uDDF7";
                break;
            case "En":
                flag = "\uD83C\uDDEC\uD83C\uDDE7";
                break;
            // The value for Eo is a single surrogate pair, half the length of the two-pair values
            // around it.
            case "Eo":
                flag = "\uD83C\uDF10";
                break;
            // Es and Eu assign the same literal.
            case "Es":
                flag = "\uD83C\uDDEA\uD83C\uDDF8";
                break;
            case "Et":
                flag = "\uD83C\uDDEA\uD83C\uDDEA";
                break;
            case "Eu":
                flag = "\uD83C\uDDEA\uD83C\uDDF8";
                break;
            case "Fa":
                flag = "\uD83C\uDDEE\uD83C\uDDF7";
                break;
            case "Fi":
                flag = "\uD83C\uDDEB\uD83C\uDDEE";
                break;
            case "Fil":
                flag = "\uD83C\uDDF5\uD83C\uDDED";
                break;
            case "Fr":
                flag = "\uD83C\uDDEB\uD83C\uDDF7";
                break;
            case "Fy":
                flag = "\uD83C\uDDF3\uD83C\uDDF1";
                break;
            case "Ga":
                flag = "\uD83C\uDDEE\uD83C\uDDEA";
                break;
            case "Gd":
                flag = "\uD83C\uDDEC\uD83C\uDDE7";
                break;
            case "Gl":
                flag = "\uD83C\uDDF5\uD83C\uDDF9";
                break;
            // Gu assigns the same literal as Hi, Kn, Ml, Mr, Ta, Te and Ur, the largest group of
            // codes that share one string.
            case "Gu":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Ha":
                flag = "\uD83C\uDDE7\uD83C\uDDEF";
                break;
            case "Haw":
                flag = "\uD83C\uDDFA\uD83C\uDDF8";
                break;
            // He and Iw are both listed and assign the same literal, so either spelling gives the
            // same result.
            case "He":
                flag = "\uD83C\uDDEE\uD83C\uDDF1";
                break;
            case "Hi":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Hmn":
                flag = "\uD83C\uDDFB\uD83C\uDDF3";
                break;
            case "Hr":
                flag = "\uD83C\uDDED\uD83C\uDDF7";
                break;
            case "Ht":
                flag = "\uD83C\uDDED\uD83C\uDDF9";
                break;
            case "Hu":
                flag = "\uD83C\uDDED\uD83C\uDDFA";
                break;
            case "Hy":
                flag = "\uD83C\uDDE6\uD83C\uDDF2";
                break;
            // Id, Jv and Ms assign the same literal.
            case "Id":
                flag = "\uD83C\uDDEE\uD83C\uDDE9";
                break;
            // Ig and Yo assign the same literal.
            case "Ig":
                flag = "\uD83C\uDDF3\uD83C\uDDEC";
                break;
            case "Is":
                flag = "\uD83C\uDDEE\uD83C\uDDF8";
                break;
            case "It":
                flag = "\uD83C\uDDEE\uD83C\uDDF9";
                break;
            case "Iw":
                flag = "\uD83C\uDDEE\uD83C\uDDF1";
                break;
            case "Ja":
                flag = "\uD83C\uDDEF\uD83C\uDDF5";
                break;
            case "Jv":
                flag = "\uD83C\uDDEE\uD83C\uDDE9";
                break;
            case "Ka":
                flag = "\uD83C\uDDEC\uD83C\uDDEA";
                break;
            case "Kk":
                flag = "\uD83C\uDDF0\uD83C\uDDFF";
                break;
            case "Km":
                flag = "\uD83C\uDDF0\uD83C\uDDED";
                break;
            case "Kn":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Ko":
                flag = "\uD83C\uDDF0\uD83C\uDDF7";
                break;
            case "Ku":
                flag = "\uD83C\uDDF9\uD83C\uDDF7";
                break;
            case "Ky":
                flag = "\uD83C\uDDF0\uD83C\uDDEC";
                break;
            case "La":
                flag = "\uD83C\uDDFB\uD83C\uDDE6";
                break;
            case "Lb":
                flag = "\uD83C\uDDF1\uD83C\uDDFA";
                break;
            case "Lo":
                flag = "\uD83C\uDDF1\uD83C\uDDE6";
                break;
            case "Lt":
                flag = "\uD83C\uDDF1\uD83C\uDDF9";
                break;
            case "Lv":
                flag = "\uD83C\uDDF1\uD83C\uDDFB";
                break;
            case "Mg":
                flag = "\uD83C\uDDF2\uD83C\uDDEC";
                break;
            case "Mi":
                flag = "\uD83C\uDDF3\uD83C\uDDFF";
                break;
            case "Mk":
                flag = "\uD83C\uDDF2\uD83C\uDDF0";
                break;
            case "Ml":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Mn":
                flag = "\uD83C\uDDF2\uD83C\uDDF3";
                break;
            case "Mr":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Ms":
                flag = "\uD83C\uDDEE\uD83C\uDDE9";
                break;
            case "Mt":
                flag = "\uD83C\uDDF2\uD83C\uDDF9";
                break;
            case "My":
                flag = "\uD83C\uDDF2\uD83C\uDDF2";
                break;
            case "Ne":
                flag = "\uD83C\uDDF3\uD83C\uDDF5";
                break;
            case "Nl":
                flag = "\uD83C\uDDF3\uD83C\uDDF1";
                break;
            case "No":
                flag = "\uD83C\uDDF3\uD83C\uDDF4";
                break;
            case "Ny":
                flag = "\uD83C\uDDF2\uD83C\uDDFC";
                break;
            // Pa and Sd assign the same literal.
            case "Pa":
                flag = "\uD83C\uDDF5\uD83C\uDDF0";
                break;
            case "Pl":
                flag = "\uD83C\uDDF5\uD83C\uDDF1";
                break;
            case "Ps":
                flag = "\uD83C\uDDE6\uD83C\uDDEB";
                break;
            case "Pt":
                flag = "\uD83C\uDDF5\uD83C\uDDF9";
                break;
            case "Ro":
                flag = "\uD83C\uDDF7\uD83C\uDDF4";
                break;
            case "Ru":
                flag = "\uD83C\uDDF7\uD83C\uDDFA";
                break;
            case "Sd":
                flag = "\uD83C\uDDF5\uD83C\uDDF0";
                break;
            case "Si":
                flag = "\uD83C\uDDF1\uD83C\uDDF0";
                break;
            case "Sk":
                flag = "\uD83C\uDDF8\uD83C\uDDF0";
                break;
            case "Sl":
                flag = "\uD83C\uDDF8\uD83C\uDDEE";
                break;
            case "Sm":
                flag = "\uD83C\uDDFC\uD83C\uDDF8";
                break;
            case "Sn":
                flag = "\uD83C\uDDFF\uD83C\uDDFC";
                break;
            case "So":
                flag = "\uD83C\uDDF8\uD83C\uDDF4";
                break;
            case "Sq":
                flag = "\uD83C\uDDE6\uD83C\uDDF1";
                break;
            case "Sr":
                flag = "\uD83C\uDDF7\uD83C\uDDF8";
                break;
            case "St":
                flag = "\uD83C\uDDF1\uD83C\uDDF8";
                break;
            case "Su":
                flag = "\uD83C\uDDF8\uD83C\uDDE9";
                break;
            case "Sv":
                flag = "\uD83C\uDDF8\uD83C\uDDEA";
                break;
            case "Sw":
                flag = "\uD83C\uDDFA\uD83C\uDDEC";
                break;
            case "Ta":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Te":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Tg":
                flag = "\uD83C\uDDF9\uD83C\uDDEF";
                break;
            case "Th":
                flag = "\uD83C\uDDF9\uD83C\uDDED";
                break;
            case "Tk":
                flag = "\uD83C\uDDF9\uD83C\uDDF2";
                break;
            case "Tr":
                flag = "\uD83C\uDDF9\uD83C\uDDF7";
                break;
            case "Uk":
                flag = "\uD83C\uDDFA\uD83C\uDDE6";
                break;
            case "Ur":
                flag = "\uD83C\uDDEE\uD83C\uDDF3";
                break;
            case "Uz":
                flag = "\uD83C\uDDFA\uD83C\uDDFF";
                break;
            case "Vi":
                flag = "\uD83C\uDDFB\uD83C\uDDF3";
                break;
            case "Xh":
                flag = "\uD83C\uDDFF\uD83C\uDDE6";
                break;
            case "Yi":
                flag = "\uD83C\uDDE6\uD83C\uDDFA";
                break;
            case "Yo":
                flag = "\uD83C\uDDF3\uD83C\uDDEC";
                break;
            // Zh and Zh-TW, the only hyphenated code, assign the same literal. The suffix must
            // match exactly, so "Zh-tw" or "Zh_TW" gets the fallback.
            case "Zh":
                flag = "\uD83C\uDDE8\uD83C\uDDF3";
                break;
            case "Zh-TW":
                flag = "\uD83C\uDDE8\uD83C\uDDF3";
                break;
            case "Zu":
                flag = "\uD83C\uDDFF\uD83C\uDDE6";
                break;
        }
        // Every path returns either the literal of a matched case or the fallback set at the
        // start.
        return flag;
    }

}
