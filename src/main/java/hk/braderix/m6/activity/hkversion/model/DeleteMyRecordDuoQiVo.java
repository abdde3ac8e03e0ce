/*
 * Holds one request to delete multi-draw bets: the action and an item listing the bet ids.
 */
package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

import java.util.List;

/**
 * A "delete_duo_kei" request of the record server: multi-draw bets, by id.
 */
public class DeleteMyRecordDuoQiVo extends RequestBaseVo {
    private String action;
    /**
     * Made together with the request, so its getter never returns null. Its id_list stays null
     * until setId_list is called.
     */
    private delete_duo_kei_item delete_duo_kei_item = new delete_duo_kei_item();

    public DeleteMyRecordDuoQiVo(Context context) {
        super(context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public delete_duo_kei_item getDelete_duo_kei_item() {
        return delete_duo_kei_item;
    }

    public static class delete_duo_kei_item {
        private List<String> id_list;

        public List<String> getId_list() {
            return id_list;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show in the request.
         */
        public void setId_list(List<String> id_list) {
            this.id_list = id_list;
        }
    }
}
