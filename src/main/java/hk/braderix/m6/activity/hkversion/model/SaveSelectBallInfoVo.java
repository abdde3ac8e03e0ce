/*
 * Models the body of a save request: the inherited install facts, plus an action and one add_item
 * holding the draw and its bets. A caller sets the action, sets draw_kei on getAdd_item(), then
 * for each bet fills a newInput_List() and appends it to getInput_list(). The nested input_item
 * and input_list classes are also extended by the smart-36 request.
 */
package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An "add" request of the record server: the bets entered for one draw.
 */
public class SaveSelectBallInfoVo extends RequestBaseVo {
    /**
     * Has no getter. It reaches the server only when the fields are serialized, and then the field
     * names become the JSON keys.
     */
    private String action;
    /**
     * Built with the object, so getAdd_item never returns null and callers fill it in place.
     */
    private add_item add_item = new add_item();

    public SaveSelectBallInfoVo(Context context) {
        super(context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public add_item getAdd_item() {
        return add_item;
    }

    /**
     * Only creates the bet. It is not part of the request until the caller appends it to
     * getAdd_item().getInput_list().
     */
    public input_list newInput_List() {
        return new input_list();
    }

    public static class add_item {
        private String draw_kei;
        /**
         * getInput_list hands out this live list, so appending to it changes the request directly.
         */
        private List<input_list> input_list = new ArrayList<>();

        public String getDraw_kei() {
            return draw_kei;
        }

        public void setDraw_kei(String draw_kei) {
            this.draw_kei = draw_kei;
        }

        public List<input_list> getInput_list() {
            return input_list;
        }
    }

    /**
     * What a bet and a smart-36 set both hold: type (SINGLE, MULTIPLE or BANKER for a bet), numbers
     * as "1,2,3" or "3x10,20", and remark.
     */
    public static class input_item {
        private String type;
        /**
         * Kept as text in the format the server reads. It is not parsed or checked here.
         */
        private String input;
        private String remark;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * One bet: type, numbers and remark, with its multi-draw flags ("Y" or "N") and the over-prize
     * threshold.
     */
    public static class input_list extends input_item {
        private String is_duo_kei;
        private String is_duo_kei_jin_duo_bao;
        private String is_duo_kei_over_prize;
        private String duo_kei_over_prize;

        public String getIs_duo_kei() {
            return is_duo_kei;
        }

        public void setIs_duo_kei(String is_duo_kei) {
            this.is_duo_kei = is_duo_kei;
        }

        public String getIs_duo_kei_jin_duo_bao() {
            return is_duo_kei_jin_duo_bao;
        }

        public void setIs_duo_kei_jin_duo_bao(String is_duo_kei_jin_duo_bao) {
            this.is_duo_kei_jin_duo_bao = is_duo_kei_jin_duo_bao;
        }

        public String getIs_duo_kei_over_prize() {
            return is_duo_kei_over_prize;
        }

        public void setIs_duo_kei_over_prize(String is_duo_kei_over_prize) {
            this.is_duo_kei_over_prize = is_duo_kei_over_prize;
        }

        public String getDuo_kei_over_prize() {
            return duo_kei_over_prize;
        }

        public void setDuo_kei_over_prize(String duo_kei_over_prize) {
            this.duo_kei_over_prize = duo_kei_over_prize;
        }
    }
}
