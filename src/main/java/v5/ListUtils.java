package v5;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of the record server: empty checks and the comma-separated number text that the
 * inputs, draw results and bingo details are stored as.
 */
public class ListUtils {

    private ListUtils() {
    }

    /** True for null and for a list without elements. */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * The numbers of a comma-separated text in their order. Banker text counts its "x" (or "X")
     * as one more separator, so "3,12x1,7" gives [3, 12, 1, 7]. Spaces and empty parts are left
     * out.
     */
    public static List<Integer> toIntegerList(String text) {
        List<Integer> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.replaceAll(" ", "").split("[,xX]")) {
            if (part.length() > 0) {
                list.add(Integer.parseInt(part));
            }
        }
        return list;
    }

    /** Plain comma-separated numbers without padding or spaces: [3, 12] gives "3,12". */
    public static String join(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        if (list == null) {
            return sb.toString();
        }
        for (Integer number : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(number);
        }
        return sb.toString();
    }
}
