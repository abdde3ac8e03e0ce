package hk.braderix.m6.activity.hkversion.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An "add" request of the record server for a smart-36 set: the set itself and its bets.
 */
public class SaveSmartGenerate36 extends RequestBaseVo {
    private String action;
    private add_item add_item = new add_item();

    public SaveSmartGenerate36(Context context) {
        super(context);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public add_item getAdd_item() {
        return add_item;
    }

    public static class add_item {
        private String draw_kei;
        public smart36_parent smart36_parent = new smart36_parent();

        public String getDraw_kei() {
            return draw_kei;
        }

        public void setDraw_kei(String draw_kei) {
            this.draw_kei = draw_kei;
        }

        public smart36_parent getSmart36_parent() {
            return smart36_parent;
        }

        public void setSmart36_parent(smart36_parent smart36_parent) {
            this.smart36_parent = smart36_parent;
        }

        /** The set as the server made it (type, numbers, remark), with its bets in child_list. */
        public static class smart36_parent extends SaveSelectBallInfoVo.input_item {
            private List<child_list1> child_list = new ArrayList<>();

            public List<child_list1> getChild_list() {
                return child_list;
            }

            public void setChild_list(List<child_list1> child_list) {
                this.child_list = child_list;
            }

            /** A new bet, to be added to child_list. */
            public child_list1 getChild_list1() {
                return new child_list1();
            }

            /** One bet of the set: an entered bet's fields and flags. */
            public static class child_list1 extends SaveSelectBallInfoVo.input_list {
            }
        }
    }
}
