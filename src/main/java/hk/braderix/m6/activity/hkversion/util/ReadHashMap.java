package hk.braderix.m6.activity.hkversion.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the record list's selection map and bingo texts.
 */
public class ReadHashMap {

    /**
     * The keys whose value is not the given marker; the keys marked with it go to marked. For the
     * record selection (id to id, or to "Smart_36") this splits records from smart-36 sets.
     */
    public static List getStringKeysByValue(Map map, String marker, List marked) {
        List keys = new ArrayList();
        for (Object key : map.keySet()) {
            if (marker.equals(map.get(key))) {
                marked.add(key);
            } else {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Whether num is one of the numbers of the comma-separated text. */
    public static boolean isThere(String numbers, String num) {
        if (numbers == null || num == null) {
            return false;
        }
        for (String it : numbers.split(",")) {
            if (it.trim().equals(num.trim())) {
                return true;
            }
        }
        return false;
    }
}
