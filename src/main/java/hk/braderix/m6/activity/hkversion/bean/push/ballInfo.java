/*
 * Holds one ball's number, special flag and list index; getCurBallInfo fills one from a draw list,
 * skipping zero entries.
 */
package hk.braderix.m6.activity.hkversion.bean.push;

import java.util.List;

public class ballInfo {
    int ball_num=0;           //球号
    boolean is_special_ball;  //是否是特码
    int positon=-1;                // 在开奖结果的位置

    // 取最后一个非零的球号；若它在最后一位则视为特码
    public static ballInfo getCurBallInfo(List<Integer> ball){
        // An empty or all-zero list returns ball_num 0, not special, position -1. A null list, or
        // a null element, throws NullPointerException.
        ballInfo curBallInfo0=new ballInfo();
        for (int i = 0; i <ball.size() ; i++) {
            if(ball.get(i)!=0) {
                curBallInfo0.setBall_num(ball.get(i));
                curBallInfo0.setIs_special_ball(false);
                curBallInfo0.setPositon(i);
            }
            // Only a nonzero last entry sets the flag: [5,12,0,33] gives 33 at position 3,
            // special, while [5,12,0,0] gives 12 at position 1, not special.
            if(i==ball.size()-1){
                if(ball.get(i)!=0) {
                    curBallInfo0.setBall_num(ball.get(i));
                    curBallInfo0.setIs_special_ball(true);
                    curBallInfo0.setPositon(i);
                    break;
                }
            }
        }
        return curBallInfo0;
    }

    public int getBall_num() {
        return ball_num;
    }

    public boolean is_special_ball() {
        return is_special_ball;
    }

    public void setBall_num(int ball_num) {
        this.ball_num = ball_num;
    }

    public void setIs_special_ball(boolean is_special_ball) {
        this.is_special_ball = is_special_ball;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public int getPositon() {
        return positon;
    }
}
