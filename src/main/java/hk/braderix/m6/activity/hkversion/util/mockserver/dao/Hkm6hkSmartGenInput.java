/*
 * Serializable record of one smart-generated input, tied to a draw kei and carrying installation
 * and user ids.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.dao;

import java.io.Serializable;
import java.util.Date;

public class Hkm6hkSmartGenInput implements Serializable{

	public String id;
	public String input;
	public String type;
	public String remark;
	public String installId;
	public long userId;	
	public Date createdDate;
	public Date modifiedDate;
	public String drawKei;

}
