package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

/**
 * A "list" request of the record server: the records of one draw, or of the coming one when no
 * kei is given.
 */
public class QueryMyRecordListVo extends RequestBaseVo {
    private String action;
    private list_item list_item = new list_item();

    public QueryMyRecordListVo(Context context) {
        super(context);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public list_item getList_item() {
        return list_item;
    }

    public static class list_item {
        private String draw_kei;
        private String draw_date;

        public String getDraw_kei() {
            return draw_kei;
        }

        public void setDraw_kei(String draw_kei) {
            this.draw_kei = draw_kei;
        }

        public String getDraw_date() {
            return draw_date;
        }

        public void setDraw_date(String draw_date) {
            this.draw_date = draw_date;
        }
    }
}
