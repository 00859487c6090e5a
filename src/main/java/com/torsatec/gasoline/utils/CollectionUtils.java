package com.torsatec.gasoline.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks for the lists the screens receive.
 */
public class CollectionUtils {

    /**
     * True when the collection is null or has no elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
