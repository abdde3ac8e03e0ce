package hk.braderix.m6.obj.layout;

/**
 * One prize line of a bet calculation answer. Only its place in the answer is used; nothing reads its fields.
 */
public class CalculatePrizeItem {
}
