/*
 * Holds one request to delete bets of a single draw. It carries the action and an item with the
 * draw's kei, the plain record ids and the smart-36 set ids.
 */
package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

import java.util.List;

/**
 * A "delete_dan_kei" request of the record server: records and smart-36 sets of one draw, by id.
 */
public class DeleteMyRecordVo extends RequestBaseVo {
    private String action;
    /**
     * Made together with the request, so getDelete_dan_kei_item never returns null. draw_kei and
     * both id lists stay null until they are set.
     */
    private delete_dan_kei_item delete_dan_kei_item = new delete_dan_kei_item();

    public DeleteMyRecordVo(Context context) {
        super(context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public delete_dan_kei_item getDelete_dan_kei_item() {
        return delete_dan_kei_item;
    }

    public static class delete_dan_kei_item {
        private String draw_kei;
        private List<String> id_list;
        private List<String> smart36_parent_id_list;

        public String getDraw_kei() {
            return draw_kei;
        }

        public void setDraw_kei(String draw_kei) {
            this.draw_kei = draw_kei;
        }

        public List<String> getId_list() {
            return id_list;
        }

        /**
         * Like setSmart36_parent_id_list, this keeps the caller's list itself rather than a copy.
         */
        public void setId_list(List<String> id_list) {
            this.id_list = id_list;
        }

        public List<String> getSmart36_parent_id_list() {
            return smart36_parent_id_list;
        }

        public void setSmart36_parent_id_list(List<String> smart36_parent_id_list) {
            this.smart36_parent_id_list = smart36_parent_id_list;
        }
    }
}
