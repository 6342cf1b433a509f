/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.utils;

import java.util.Collection;
import java.util.List;

public class CommonUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static <T> Collection<T> safeCollection(Collection<T> collection) {
        return collection == null ? List.of() : collection;
    }
}
