package hk.braderix.m6.obj.layout;

/**
 * The latest draw of one of the other lotteries. Only its place in the answer is used; nothing reads its fields.
 */
public class LotteryInfoItemBase {
}
