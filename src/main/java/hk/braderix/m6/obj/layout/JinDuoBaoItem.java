package hk.braderix.m6.obj.layout;

/**
 * The jackpot block of a draw answer. Only its place in the answer is used; nothing reads its fields.
 */
public class JinDuoBaoItem {
}
