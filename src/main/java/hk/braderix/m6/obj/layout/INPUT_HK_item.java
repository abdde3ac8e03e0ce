/*
 * An entry of string fields whose natural order drives sorting. compareTo walks prize_1_zhu
 * through prize_7_zhu, and at the first count that differs, the larger count sorts first. If all
 * seven tie, the integers parsed from input decide: shorter lists come first, then the lists are
 * compared element by element in ascending order.
 */
package hk.braderix.m6.obj.layout;

import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;

import java.util.List;

import v5.ListUtils;

public class INPUT_HK_item implements Comparable<INPUT_HK_item> {
    public String index = "";
    public String id;
    public String input;
    public String zhu;
    public String remark;
    public String type;
    public String is_bingo;
    public String bingo_count;
    public String bingo_detail;
    public String can_edit;
    public String can_delete;
    public String smart_gen_parent_id;
    public String is_duo_kei;
    public String duo_kei_parent_id;
    public String is_duo_kei_jin_duo_bao;
    public String duo_kei_over_prize;
    public String is_duo_kei_over_prize;
    public String prize_1_zhu;
    public String prize_2_zhu;
    public String prize_3_zhu;
    public String prize_4_zhu;
    public String prize_5_zhu;
    public String prize_6_zhu;
    public String prize_7_zhu;

    /**
     * The order is descending. For this "3" and other "5" it returns 5 - 3 = 2, so this item sorts
     * after the one holding 5.
     */
    public int compare(String thisCount, String otherCount) {
        int thisNumber = toInt(thisCount);
        int otherNumber = toInt(otherCount);
        return otherNumber - thisNumber;
    }

    /**
     * Strings that StringUtils.isEmpty accepts read as 0. Any other non-numeric text makes
     * Integer.parseInt throw NumberFormatException out of compareTo and the sort.
     */
    public int toInt(String s) {
        if (StringUtils.isEmpty(s)) {
            return 0;
        }
        return Integer.parseInt(s);
    }

    @Override
    public int compareTo(INPUT_HK_item o) {
        int result = compare(this.prize_1_zhu, o.prize_1_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_2_zhu, o.prize_2_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_3_zhu, o.prize_3_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_4_zhu, o.prize_4_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_5_zhu, o.prize_5_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_6_zhu, o.prize_6_zhu);
        if (result != 0) {
            return result;
        }
        result = compare(this.prize_7_zhu, o.prize_7_zhu);
        if (result != 0) {
            return result;
        }

        // This is reached only when all seven prize counts are equal.
        List<Integer> thisInput = ListUtils.toIntegerList(input);
        List<Integer> otherInput = ListUtils.toIntegerList(o.input);
        // Lengths are compared first, so the loop below runs only on equal sizes and never indexes
        // past the end of otherInput.
        result = thisInput.size() - otherInput.size();
        if (result != 0) {
            return result;
        }
        // The first differing number decides, ascending. For example [1,2,9] sorts before [1,3,4]
        // because 2 - 3 = -1.
        for (int i = 0; i < thisInput.size(); i++) {
            result = thisInput.get(i) - otherInput.get(i);
            if (result != 0) {
                return result;
            }
        }
        // Zero means every prize count and every parsed input number matched.
        return 0;
    }
}
