/*
 * Parent entry that AutoGenDuoKei copies into child inputs for coming draws; AutoCheck adds one to
 * bingoCount for each bingo child.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.dao;

import java.util.Date;

public class Hkm6hkInputDuoKei {

	public String id;
	public String input;
	public String type;
	public String isDuoKei;
	public String remark;
	public String installId;
	public long userId;	
	public Date createdDate;
	public Date modifiedDate;
	public long zhu;
	public String isDuoKeiJinDuoBao;
	public String isDuoKeiOverPrize;
	public long duoKeiOverPrize;
	public Date lastGenDate;
	public long bingoCount;

}
