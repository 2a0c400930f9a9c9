package nyl.sjk.com.nylapplication.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers for the stored search history.
 */
public class SPUtils {

    /**
     * @return a new list without repeats, each element kept where it first occurs
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
