package hk.braderix.m6.activity.hkversion.util;

import org.json.JSONArray;

/**
 * Turns a server list around, newest first becoming oldest first and back.
 */
public class JsonArray {

    /** A new array with the elements in reverse order. */
    public JSONArray exchange(JSONArray array) {
        JSONArray reversed = new JSONArray();
        for (int i = array.length() - 1; i >= 0; i--) {
            reversed.put(array.opt(i));
        }
        return reversed;
    }
}
