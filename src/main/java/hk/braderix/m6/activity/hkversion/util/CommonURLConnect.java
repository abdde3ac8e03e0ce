/*
 * Declares an empty class with no fields or methods.
 */
package hk.braderix.m6.activity.hkversion.util;

public class CommonURLConnect {
}
