/*
 * Checked exception carrying an error code; show2client stays false unless set.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.exception;

public class MyException extends Exception{

	public int errorCode;
	public boolean show2client;

	public MyException(int errorCode){
		super();
		this.errorCode = errorCode;
	}

}
