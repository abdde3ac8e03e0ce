/*
 * Singleton that looks up the localized message for an error code.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.exception;

import android.content.Context;

import hk.braderix.m6.activity.hkversion.util.ResourcesUtils;

public class MyExceptionUtils {

	public static MyExceptionUtils instance = new MyExceptionUtils();
	private ResourcesUtils resourcesUtils = new ResourcesUtils();

	private MyExceptionUtils(){}
	
	public String getErrorMsg(Context context, int errorCode){
		// Builds the resource name "ERR_" plus the code, e.g. 2031 gives "ERR_2031", resolves its
		// string id, and reads the string through context.
		return context.getString(resourcesUtils.getRes(context, "string", "ERR_"+errorCode));
	}
}
