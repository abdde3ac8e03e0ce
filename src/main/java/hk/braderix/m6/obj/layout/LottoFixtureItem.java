package hk.braderix.m6.obj.layout;

/**
 * One day of the other lotteries' fixture list. Only its place in the answer is used; nothing reads its fields.
 */
public class LottoFixtureItem {
}
