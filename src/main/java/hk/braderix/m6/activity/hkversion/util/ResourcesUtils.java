package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;

/**
 * Finds a resource of the app by its name, for names that are built at run time such as
 * "ERR_2005" or "over.prize.10000000".
 */
public class ResourcesUtils {

    /** The id of the named resource of that type ("string", "array", ...), or 0 when none. */
    public int getRes(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
}
