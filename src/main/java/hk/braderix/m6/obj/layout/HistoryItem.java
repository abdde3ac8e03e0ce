package hk.braderix.m6.obj.layout;

/**
 * One past draw of the history list. Only its place in the answer is used; nothing reads its fields.
 */
public class HistoryItem {
}
