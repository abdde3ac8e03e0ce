package hk.braderix.m6.obj.layout;

import java.util.List;

/**
 * The lhc_result block of a draw answer: the last draw and the next one. Draw keis read "YY/NNN"
 * and dates "dd/MM/yyyy".
 */
public class DrawInfoItem {
    /** NORMAL, DRAWING or FINISHED. */
    public String status;
    public String draw_kei;
    public String draw_date;
    public String next_kei;
    public String next_date;
    /** The seven numbers in drawn order; the last is the special number. */
    public List<Integer> unsort_result;
}
