/*
 * Stored record of one number input for a draw. AutoCheck fills in the prize counts, isBingo
 * ("Y"/"N"), bingoDetail and status. duoKeiParentId links a generated child to its
 * Hkm6hkInputDuoKei.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.dao;

import java.util.Date;

public class Hkm6hkInput {

	public String id;
	public String duoKeiParentId;
	public String input;
	public String type;
	public String isDuoKei;
	public String isDuoKeiJinDuoBao;
	public String drawKei;
	public String bingoDetail;
	public String remark;
	public String installId;
	public long userId;	
	public String isBingo;
	public String isNotify;
	public long prize1Zhu;
	public long prize2Zhu;
	public long prize3Zhu;
	public long prize4Zhu;
	public long prize5Zhu;
	public long prize6Zhu;
	public long prize7Zhu;
	public Date createdDate;
	public Date modifiedDate;
	public long zhu;
	public String status;
	public String smartGenParentId;
	public String isDuoKeiOverPrize;
	public long duoKeiOverPrize;

}
