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

        /** The set as the server made it, with its bets in child_list. */
        public static class smart36_parent {
            private String type;
            private String input;
            private String remark;
            private List<child_list1> child_list = new ArrayList<>();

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

            /** One bet of the set, with the same flags as an entered bet. */
            public static class child_list1 {
                private String type;
                private String input;
                private String remark;
                private String is_duo_kei;
                private String is_duo_kei_jin_duo_bao;
                private String is_duo_kei_over_prize;
                private String duo_kei_over_prize;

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
    }
}
