/*
 * Lists raw sound resource IDs for three sets, named guangdong, putong and minnan. Two of the
 * minnan arrays are spelled mingnan. Each set offers the same ten arrays: year, month and day
 * tables, a 49-entry number table, and six single-entry arrays. Every table is ordered so that a
 * value becomes an index by subtracting the table's first value: year minus 2016, month minus 1,
 * day minus 1, number minus 1. The single-entry arrays hold integer literals rather than R.raw
 * references, and index 0 is their only slot.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface sound {
    /**
     * Ten entries, 2016 through 2025, so index = year - 2016: 2019 → index 3 →
     * sound_guangdong_year_2019. A year before 2016 gives a negative index and a year after 2025
     * gives index 10 or more; both throw ArrayIndexOutOfBoundsException.
     */
    int[] sound_guangdong_date_year =
            {
                    R.raw.sound_guangdong_year_2016, R.raw.sound_guangdong_year_2017,
                    R.raw.sound_guangdong_year_2018, R.raw.sound_guangdong_year_2019,
                    R.raw.sound_guangdong_year_2020, R.raw.sound_guangdong_year_2021,
                    R.raw.sound_guangdong_year_2022, R.raw.sound_guangdong_year_2023,
                    R.raw.sound_guangdong_year_2024, R.raw.sound_guangdong_year_2025
            };
    /**
     * Twelve entries in calendar order, index = month - 1: March → index 2 →
     * sound_guangdong_month_3. A month value of 0 or 13 falls outside the array and throws.
     */
    int[] sound_guangdong_date_month =
            {
                    R.raw.sound_guangdong_month_1, R.raw.sound_guangdong_month_2,
                    R.raw.sound_guangdong_month_3, R.raw.sound_guangdong_month_4,
                    R.raw.sound_guangdong_month_5, R.raw.sound_guangdong_month_6,
                    R.raw.sound_guangdong_month_7, R.raw.sound_guangdong_month_8,
                    R.raw.sound_guangdong_month_9, R.raw.sound_guangdong_month_10,
                    R.raw.sound_guangdong_month_11, R.raw.sound_guangdong_month_12
            };
    /**
     * Thirty-one entries, index = day - 1, so day 31 → index 30. Every day value from 1 to 31
     * lands inside the array.
     */
    int[] sound_guangdong_date_day =
            {
                    R.raw.sound_guangdong_day_1, R.raw.sound_guangdong_day_2,
                    R.raw.sound_guangdong_day_3, R.raw.sound_guangdong_day_4,
                    R.raw.sound_guangdong_day_5, R.raw.sound_guangdong_day_6,
                    R.raw.sound_guangdong_day_7, R.raw.sound_guangdong_day_8,
                    R.raw.sound_guangdong_day_9, R.raw.sound_guangdong_day_10,
                    R.raw.sound_guangdong_day_11, R.raw.sound_guangdong_day_12,
                    R.raw.sound_guangdong_day_13, R.raw.sound_guangdong_day_14,
                    R.raw.sound_guangdong_day_15, R.raw.sound_guangdong_day_16,
                    R.raw.sound_guangdong_day_17, R.raw.sound_guangdong_day_18,
                    R.raw.sound_guangdong_day_19, R.raw.sound_guangdong_day_20,
                    R.raw.sound_guangdong_day_21, R.raw.sound_guangdong_day_22,
                    R.raw.sound_guangdong_day_23, R.raw.sound_guangdong_day_24,
                    R.raw.sound_guangdong_day_25, R.raw.sound_guangdong_day_26,
                    R.raw.sound_guangdong_day_27, R.raw.sound_guangdong_day_28,
                    R.raw.sound_guangdong_day_29, R.raw.sound_guangdong_day_30,
                    R.raw.sound_guangdong_day_31
            };

    /**
     * A single-element array whose value is an integer literal instead of an R.raw field. Renaming
     * or adding raw resources therefore never changes what it holds.
     */
    int[] sound_guangdong_draw_result =
            {
                    2131820544    //开奖结果
            };
    /**
     * Forty-nine entries for numbers 1 to 49, index = number - 1, so ball 49 → index 48 →
     * sound_guangdong_number_49. A number of 0, such as ballInfo's default ball_num, gives index
     * -1 and throws.
     */
    int[] sound_guangdong_draw_haoma =
            {
                    R.raw.sound_guangdong_number_1, R.raw.sound_guangdong_number_2,
                    R.raw.sound_guangdong_number_3, R.raw.sound_guangdong_number_4,
                    R.raw.sound_guangdong_number_5, R.raw.sound_guangdong_number_6,
                    R.raw.sound_guangdong_number_7, R.raw.sound_guangdong_number_8,
                    R.raw.sound_guangdong_number_9, R.raw.sound_guangdong_number_10,
                    R.raw.sound_guangdong_number_11, R.raw.sound_guangdong_number_12,
                    R.raw.sound_guangdong_number_13, R.raw.sound_guangdong_number_14,
                    R.raw.sound_guangdong_number_15, R.raw.sound_guangdong_number_16,
                    R.raw.sound_guangdong_number_17, R.raw.sound_guangdong_number_18,
                    R.raw.sound_guangdong_number_19, R.raw.sound_guangdong_number_20,
                    R.raw.sound_guangdong_number_21, R.raw.sound_guangdong_number_22,
                    R.raw.sound_guangdong_number_23, R.raw.sound_guangdong_number_24,
                    R.raw.sound_guangdong_number_25, R.raw.sound_guangdong_number_26,
                    R.raw.sound_guangdong_number_27, R.raw.sound_guangdong_number_28,
                    R.raw.sound_guangdong_number_29, R.raw.sound_guangdong_number_30,
                    R.raw.sound_guangdong_number_31, R.raw.sound_guangdong_number_32,
                    R.raw.sound_guangdong_number_33, R.raw.sound_guangdong_number_34,
                    R.raw.sound_guangdong_number_35, R.raw.sound_guangdong_number_36,
                    R.raw.sound_guangdong_number_37, R.raw.sound_guangdong_number_38,
                    R.raw.sound_guangdong_number_39, R.raw.sound_guangdong_number_40,
                    R.raw.sound_guangdong_number_41, R.raw.sound_guangdong_number_42,
                    R.raw.sound_guangdong_number_43, R.raw.sound_guangdong_number_44,
                    R.raw.sound_guangdong_number_45, R.raw.sound_guangdong_number_46,
                    R.raw.sound_guangdong_number_47, R.raw.sound_guangdong_number_48,
                    R.raw.sound_guangdong_number_49
            };
    /**
     * One entry only. Index 0 is valid and any other index throws ArrayIndexOutOfBoundsException,
     * unlike the number table, where 0 to 48 are valid.
     */
    int[] sound_guangdong_draw_order =
            {
                2131820638        //同送期号
            };
    /**
     * Kept as a one-element int[] rather than a bare int, so it has the same type as the tables
     * and fits any parameter that takes an int[] of sound IDs.
     */
    int[] sound_guangdong_draw_small2big =
            {
                    2131820639        //从小到大
            };
    /**
     * Only the array reference is final, so its element can be overwritten at runtime, and a write
     * here is seen by every user of sound.
     */
    int[] sound_guangdong_draw_raw_order =
            {
                2131820638        //开奖序号
            };
    /**
     * One literal ID at index 0. Its value is not tied to any R.raw name, so it must be edited by
     * hand if the resource it refers to changes.
     */
    int[] sound_guangdong_draw_next_draw =
            {
                2131820637           //下期开奖
            };
    /**
     * The last guangdong array; like the other five single-entry arrays, it has length 1.
     */
    int[] sound_guangdong_draw_special =
            {
                2131820640     //特别号码
            };

    /**
     * Same ten-year layout as the guangdong table: index = year - 2016, so 2025 → index 9, the
     * last valid slot.
     */
    int[] sound_putong_date_year =
            {
                    R.raw.sound_putong_year_2016, R.raw.sound_putong_year_2017,
                    R.raw.sound_putong_year_2018, R.raw.sound_putong_year_2019,
                    R.raw.sound_putong_year_2020, R.raw.sound_putong_year_2021,
                    R.raw.sound_putong_year_2022, R.raw.sound_putong_year_2023,
                    R.raw.sound_putong_year_2024, R.raw.sound_putong_year_2025
            };
    /**
     * Index = month - 1, as in the guangdong table, so December (12) → index 11 →
     * sound_putong_month_12.
     */
    int[] sound_putong_date_month =
            {
                    R.raw.sound_putong_month_1, R.raw.sound_putong_month_2, R.raw.sound_putong_month_3,
                    R.raw.sound_putong_month_4, R.raw.sound_putong_month_5, R.raw.sound_putong_month_6,
                    R.raw.sound_putong_month_7, R.raw.sound_putong_month_8, R.raw.sound_putong_month_9,
                    R.raw.sound_putong_month_10, R.raw.sound_putong_month_11,
                    R.raw.sound_putong_month_12
            };
    /**
     * Thirty-one day entries, index = day - 1, so day 1 → index 0 → sound_putong_day_1.
     */
    int[] sound_putong_date_day =
            {
                    R.raw.sound_putong_day_1, R.raw.sound_putong_day_2, R.raw.sound_putong_day_3,
                    R.raw.sound_putong_day_4, R.raw.sound_putong_day_5, R.raw.sound_putong_day_6,
                    R.raw.sound_putong_day_7, R.raw.sound_putong_day_8, R.raw.sound_putong_day_9,
                    R.raw.sound_putong_day_10, R.raw.sound_putong_day_11, R.raw.sound_putong_day_12,
                    R.raw.sound_putong_day_13, R.raw.sound_putong_day_14, R.raw.sound_putong_day_15,
                    R.raw.sound_putong_day_16, R.raw.sound_putong_day_17, R.raw.sound_putong_day_18,
                    R.raw.sound_putong_day_19, R.raw.sound_putong_day_20, R.raw.sound_putong_day_21,
                    R.raw.sound_putong_day_22, R.raw.sound_putong_day_23, R.raw.sound_putong_day_24,
                    R.raw.sound_putong_day_25, R.raw.sound_putong_day_26, R.raw.sound_putong_day_27,
                    R.raw.sound_putong_day_28, R.raw.sound_putong_day_29, R.raw.sound_putong_day_30,
                    R.raw.sound_putong_day_31
            };
    /**
     * One literal entry at index 0, written as a number rather than an R.raw reference, like the
     * guangdong result array.
     */
    int[] sound_putong_draw_result =
            {
                    2131820651    //开奖结果
            };
    /**
     * Numbers 1 to 49 sit at indexes 0 to 48, so number 25 → index 24 → sound_putong_number_25.
     * Index 49 throws.
     */
    int[] sound_putong_draw_haoma =
            {
                    R.raw.sound_putong_number_1, R.raw.sound_putong_number_2,
                    R.raw.sound_putong_number_3, R.raw.sound_putong_number_4,
                    R.raw.sound_putong_number_5, R.raw.sound_putong_number_6,
                    R.raw.sound_putong_number_7, R.raw.sound_putong_number_8,
                    R.raw.sound_putong_number_9, R.raw.sound_putong_number_10,
                    R.raw.sound_putong_number_11, R.raw.sound_putong_number_12,
                    R.raw.sound_putong_number_13, R.raw.sound_putong_number_14,
                    R.raw.sound_putong_number_15, R.raw.sound_putong_number_16,
                    R.raw.sound_putong_number_17, R.raw.sound_putong_number_18,
                    R.raw.sound_putong_number_19, R.raw.sound_putong_number_20,
                    R.raw.sound_putong_number_21, R.raw.sound_putong_number_22,
                    R.raw.sound_putong_number_23, R.raw.sound_putong_number_24,
                    R.raw.sound_putong_number_25, R.raw.sound_putong_number_26,
                    R.raw.sound_putong_number_27, R.raw.sound_putong_number_28,
                    R.raw.sound_putong_number_29, R.raw.sound_putong_number_30,
                    R.raw.sound_putong_number_31, R.raw.sound_putong_number_32,
                    R.raw.sound_putong_number_33, R.raw.sound_putong_number_34,
                    R.raw.sound_putong_number_35, R.raw.sound_putong_number_36,
                    R.raw.sound_putong_number_37, R.raw.sound_putong_number_38,
                    R.raw.sound_putong_number_39, R.raw.sound_putong_number_40,
                    R.raw.sound_putong_number_41, R.raw.sound_putong_number_42,
                    R.raw.sound_putong_number_43, R.raw.sound_putong_number_44,
                    R.raw.sound_putong_number_45, R.raw.sound_putong_number_46,
                    R.raw.sound_putong_number_47, R.raw.sound_putong_number_48,
                    R.raw.sound_putong_number_49
            };
    /**
     * Single literal at index 0; any other index throws ArrayIndexOutOfBoundsException.
     */
    int[] sound_putong_draw_order =
            {
                    2131820855        //同送期号
            };
    /**
     * A one-element int[] holding a literal, the same shape as its guangdong counterpart, so code
     * written for one set can read this set at the same index.
     */
    int[] sound_putong_draw_small2big =
            {
                    2131820856        //从小到大
            };
    int[] sound_putong_draw_raw_order =
            {
                    2131820855        //开奖序号
            };
    /**
     * A literal value not linked to any R.raw name; only index 0 exists.
     */
    int[] sound_putong_draw_next_draw =
            {
                    2131820853           //下期开奖
            };
    int[] sound_putong_draw_special =
            {
                    2131820857     //特别号码
            };

    /**
     * This array and the month table use the mingnan spelling, while the other eight arrays of
     * this set use minnan, so a search must cover both spellings. Index = year - 2016, as in the
     * other sets, so 2016 → index 0.
     */
    int[] sound_mingnan_date_year =
            {
                    R.raw.sound_minnan_year_2016, R.raw.sound_minnan_year_2017,
                    R.raw.sound_minnan_year_2018, R.raw.sound_minnan_year_2019,
                    R.raw.sound_minnan_year_2020, R.raw.sound_minnan_year_2021,
                    R.raw.sound_minnan_year_2022, R.raw.sound_minnan_year_2023,
                    R.raw.sound_minnan_year_2024, R.raw.sound_minnan_year_2025
            };
    /**
     * Twelve entries, index = month - 1, so month 1 → index 0 → sound_minnan_month_1. The field
     * name says mingnan, but the resources it references say minnan.
     */
    int[] sound_mingnan_date_month =
            {
                    R.raw.sound_minnan_month_1, R.raw.sound_minnan_month_2, R.raw.sound_minnan_month_3,
                    R.raw.sound_minnan_month_4, R.raw.sound_minnan_month_5, R.raw.sound_minnan_month_6,
                    R.raw.sound_minnan_month_7, R.raw.sound_minnan_month_8, R.raw.sound_minnan_month_9,
                    R.raw.sound_minnan_month_10, R.raw.sound_minnan_month_11,
                    R.raw.sound_minnan_month_12
            };
    /**
     * The first array of this set spelled minnan. It has 31 entries, index = day - 1, so day 15 →
     * index 14.
     */
    int[] sound_minnan_date_day =
            {
                    R.raw.sound_minnan_day_1, R.raw.sound_minnan_day_2, R.raw.sound_minnan_day_3,
                    R.raw.sound_minnan_day_4, R.raw.sound_minnan_day_5, R.raw.sound_minnan_day_6,
                    R.raw.sound_minnan_day_7, R.raw.sound_minnan_day_8, R.raw.sound_minnan_day_9,
                    R.raw.sound_minnan_day_10, R.raw.sound_minnan_day_11, R.raw.sound_minnan_day_12,
                    R.raw.sound_minnan_day_13, R.raw.sound_minnan_day_14, R.raw.sound_minnan_day_15,
                    R.raw.sound_minnan_day_16, R.raw.sound_minnan_day_17, R.raw.sound_minnan_day_18,
                    R.raw.sound_minnan_day_19, R.raw.sound_minnan_day_20, R.raw.sound_minnan_day_21,
                    R.raw.sound_minnan_day_22, R.raw.sound_minnan_day_23, R.raw.sound_minnan_day_24,
                    R.raw.sound_minnan_day_25, R.raw.sound_minnan_day_26, R.raw.sound_minnan_day_27,
                    R.raw.sound_minnan_day_28, R.raw.sound_minnan_day_29, R.raw.sound_minnan_day_30,
                    R.raw.sound_minnan_day_31
            };
    /**
     * One literal entry at index 0, not an R.raw reference, matching the result arrays of the
     * other two sets.
     */
    int[] sound_minnan_draw_result =
            {
                    2131820733    //开奖结果
            };
    /**
     * Index = number - 1 over numbers 1 to 49, so number 1 → index 0 and number 49 → index 48.
     * Index 49 throws.
     */
    int[] sound_minnan_draw_haoma =
            {
                    R.raw.sound_minnan_number_1, R.raw.sound_minnan_number_2,
                    R.raw.sound_minnan_number_3, R.raw.sound_minnan_number_4,
                    R.raw.sound_minnan_number_5, R.raw.sound_minnan_number_6,
                    R.raw.sound_minnan_number_7, R.raw.sound_minnan_number_8,
                    R.raw.sound_minnan_number_9, R.raw.sound_minnan_number_10,
                    R.raw.sound_minnan_number_11, R.raw.sound_minnan_number_12,
                    R.raw.sound_minnan_number_13, R.raw.sound_minnan_number_14,
                    R.raw.sound_minnan_number_15, R.raw.sound_minnan_number_16,
                    R.raw.sound_minnan_number_17, R.raw.sound_minnan_number_18,
                    R.raw.sound_minnan_number_19, R.raw.sound_minnan_number_20,
                    R.raw.sound_minnan_number_21, R.raw.sound_minnan_number_22,
                    R.raw.sound_minnan_number_23, R.raw.sound_minnan_number_24,
                    R.raw.sound_minnan_number_25, R.raw.sound_minnan_number_26,
                    R.raw.sound_minnan_number_27, R.raw.sound_minnan_number_28,
                    R.raw.sound_minnan_number_29, R.raw.sound_minnan_number_30,
                    R.raw.sound_minnan_number_31, R.raw.sound_minnan_number_32,
                    R.raw.sound_minnan_number_33, R.raw.sound_minnan_number_34,
                    R.raw.sound_minnan_number_35, R.raw.sound_minnan_number_36,
                    R.raw.sound_minnan_number_37, R.raw.sound_minnan_number_38,
                    R.raw.sound_minnan_number_39, R.raw.sound_minnan_number_40,
                    R.raw.sound_minnan_number_41, R.raw.sound_minnan_number_42,
                    R.raw.sound_minnan_number_43, R.raw.sound_minnan_number_44,
                    R.raw.sound_minnan_number_45, R.raw.sound_minnan_number_46,
                    R.raw.sound_minnan_number_47, R.raw.sound_minnan_number_48,
                    R.raw.sound_minnan_number_49
            };
    /**
     * Length 1, so only index 0 is valid, as with the matching arrays in the other sets.
     */
    int[] sound_minnan_draw_order =
            {
                    2131820827        //同送期号
            };
    int[] sound_minnan_draw_small2big =
            {
                    2131820828        //从小到大
            };
    int[] sound_minnan_draw_raw_order =
            {
                    2131820827        //开奖序号
            };
    int[] sound_minnan_draw_next_draw =
            {
                    2131820826           //下期开奖
            };
    /**
     * The last array of the minnan set, again a single literal at index 0, with an element that
     * can be reassigned at runtime.
     */
    int[] sound_minnan_draw_special =
            {
                    2131820829     //特别号码
            };
}
