package hk.braderix.m6.activity.hkversion.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Random picks for the ball grid. A selection map is keyed by ball index, 0 to max (48 for balls 1
 * to 49).
 */
public class RandomUtil {
    private static final Random random = new Random();

    /** The indices from 0 to max that are (inside) or are not (!inside) keys of the map. */
    private static List<Integer> indices(int max, HashMap map, boolean inside) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            if (map.containsKey(i) == inside) {
                list.add(i);
            }
        }
        return list;
    }

    /** Adds n random new indices, each stored with itself as the value. */
    public static void getRandomList(int max, HashMap map, int n) {
        List<Integer> free = indices(max, map, false);
        for (int i = 0; i < n && !free.isEmpty(); i++) {
            Integer index = free.remove(random.nextInt(free.size()));
            map.put(index, index);
        }
    }

    /** Adds n random new indices, each stored with danTuo as the value (0 dan, 1 tuo). */
    public static void getRandomDanTuoList(int max, HashMap map, int n, int danTuo) {
        List<Integer> free = indices(max, map, false);
        for (int i = 0; i < n && !free.isEmpty(); i++) {
            map.put(free.remove(random.nextInt(free.size())), danTuo);
        }
    }

    /** Removes n random keys of the map. */
    public static void getRandomRemoveList(int max, HashMap map, int n) {
        List<Integer> held = indices(max, map, true);
        for (int i = 0; i < n && !held.isEmpty(); i++) {
            map.remove(held.remove(random.nextInt(held.size())));
        }
    }

    /** n random indices that are not keys of the map; the map is left as it is. */
    public static List<Integer> getRandomFanList(int max, HashMap map, int n) {
        List<Integer> free = indices(max, map, false);
        List<Integer> picks = new ArrayList<>();
        for (int i = 0; i < n && !free.isEmpty(); i++) {
            picks.add(free.remove(random.nextInt(free.size())));
        }
        return picks;
    }
}
