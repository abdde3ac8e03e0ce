package hk.braderix.m6.obj.layout;

/**
 * One user's profile. Only its place in the answer is used; nothing reads its fields.
 */
public class UserProfileItem {
}
