/*
 * Static helpers that walk a collection once in its iteration order. filter and map each build a
 * new ArrayList, and contains stops at the first match.
 */
package ru.landeno.memoword.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class ListUtils {

    /**
     * Maps one item to one result for map, which calls it once per item, in order.
     */
    public interface Function<A, B> {
        B apply(A a);
    }

    /**
     * A new list of the items that match, in their order.
     */
    public static <T> List<T> filter(Collection<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * False for an empty collection; items after the first match are not tested.
     */
    public static <T> boolean contains(Collection<T> items, Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result has the input's size and order, null results included.
     */
    public static <T, R> List<R> map(Collection<T> items, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(function.apply(item));
        }
        return result;
    }
}
