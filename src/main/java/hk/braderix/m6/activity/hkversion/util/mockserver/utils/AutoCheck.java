/*
 * Checks the stored inputs for the current draw against its result once the draw is no longer in
 * progress. The draw info comes from the "DXAX" layout JSON in SharedPreferences. Its kei selects
 * the single-kei input list, and BankerCalculateUtils, given the draw result once, evaluates each
 * unchecked input in turn. Each evaluated input is marked CHECKED with its bingo flag, detail and
 * prize counts, and the list is written back. Bingo children of duo kei parents then raise their
 * parent's bingoCount. The method returns true only when at least one input was newly checked.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hk.braderix.m6.obj.layout.DXELayout;
import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInputBase;
import hk.braderix.m6.activity.hkversion.util.mockserver.WebConstants;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInputDuoKei;
import hk.braderix.m6.obj.layout.DrawInfoItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import v5.ListUtils;
import common.ErrorLogger;

public class AutoCheck {


	public boolean autoCheck(){

		boolean isUpdated = false;
		ErrorLogger.log("auto check start");

		DateUtils dateUtils = new DateUtils();

		BankerCalculateUtils bankerCalculateUtils = new BankerCalculateUtils();

		Date currentDate = Calendar.getInstance().getTime();


		Gson gson = new Gson();

		DXELayout dxax_pojo = gson.fromJson(SharedPreferencesUtil.getInstance().getString("DXAX"), DXELayout.class);
		// Nothing stored yet parses to no layout at all.
		DrawInfoItem drawInfoItem = dxax_pojo == null ? null : dxax_pojo.lhc_result;


		if (drawInfoItem == null){
			ErrorLogger.log("drawInfoItem is null " + drawInfoItem);
			return false;
		}

		if (StringUtils.isEmpty(drawInfoItem.status)){
			ErrorLogger.log("drawInfoItem status is empty " + drawInfoItem.status);
			return false;
		}

		// While the draw is DRAWING, checking waits; any other non-empty status lets it go ahead.
		if (WebConstants.DRAW_STATUS_DRAWING.equals(drawInfoItem.status)){
			ErrorLogger.log("drawInfoItem is drawing " + drawInfoItem.status);
			return false;
		}


		// E.g. draw kei "K" reads the list stored under "single_kei_K".
		String singleKeiKey = ServletInputBase.getSingleKeiKey(drawInfoItem.draw_kei);

		List<Hkm6hkInput> inputList = new ArrayList();

		// A stored list that parses as empty has its key removed, so later runs stop at the empty
		// check below.
		if (SharedPreferencesUtil.getInstance().exists(singleKeiKey)){
			inputList = gson.fromJson(SharedPreferencesUtil.getInstance().getString(singleKeiKey), new TypeToken<ArrayList<Hkm6hkInput>>() {}.getType());
			if (ListUtils.isEmpty(inputList)){
				SharedPreferencesUtil.getInstance().remove(singleKeiKey);
			}
		}

		if (ListUtils.isEmpty(inputList)){
			ErrorLogger.log("inputList is empty " + inputList);
			return false;
		}

		List<Hkm6hkInput> bingoChildList = new ArrayList();


		// Set once, outside the loop, because every input of this kei is compared with the same
		// draw result.
		bankerCalculateUtils.setResult(ListUtils.join(drawInfoItem.unsort_result));


		for (Hkm6hkInput hkm6hkInput : inputList){

			String inputStr = hkm6hkInput.input;

			// Inputs already CHECKED keep their values; if all of them are checked, isUpdated
			// stays false and nothing is written.
			if (WebConstants.INPUT_STATUS_CHECKED.equals(hkm6hkInput.status)){
				continue;
			}

			// The map, bingo flag and bingo list read below are taken after setInput, so they
			// belong to this input.
			bankerCalculateUtils.setInput(inputStr);

			Map<Integer, Long> calculateMap = bankerCalculateUtils.getCalculateMap();

			if (bankerCalculateUtils.isBingo()){
				hkm6hkInput.prize1Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_1);
				hkm6hkInput.prize2Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_2);
				hkm6hkInput.prize3Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_3);
				hkm6hkInput.prize4Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_4);
				hkm6hkInput.prize5Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_5);
				hkm6hkInput.prize6Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_6);
				hkm6hkInput.prize7Zhu = calculateMap.get(BankerCalculateUtils.Banker.PRIZE_7);
				hkm6hkInput.isBingo = "Y";

				// Only children made from a duo kei parent, with a parent id and isDuoKei "Y",
				// feed the parent bingo counts.
				if (!StringUtils.isEmpty(hkm6hkInput.duoKeiParentId) && "Y".equals(hkm6hkInput.isDuoKei)){
					ErrorLogger.log("found bingo duo kei input " + inputStr);
					bingoChildList.add(hkm6hkInput);
				}
			}
			else{
				hkm6hkInput.isBingo = "N";
			}

			hkm6hkInput.bingoDetail = ListUtils.join(bankerCalculateUtils.getBingoList());
			hkm6hkInput.status = WebConstants.INPUT_STATUS_CHECKED;
			hkm6hkInput.modifiedDate = Calendar.getInstance().getTime();
			isUpdated = true;
		}

		ErrorLogger.log("some inputs have checked? " + isUpdated);

		if (isUpdated){
			// The whole list, including inputs checked earlier, replaces the stored JSON under the
			// same key.
			SharedPreferencesUtil.getInstance().putString(singleKeiKey, gson.toJson(inputList));

			if (!ListUtils.isEmpty(bingoChildList)){

				ErrorLogger.log("duo kei bingo child list not empty, size " + bingoChildList.size());

				String duoKeiKey = ServletInputBase.getDuoKeiKey();

				if (SharedPreferencesUtil.getInstance().exists(duoKeiKey)){
					List<Hkm6hkInputDuoKei> duoKeiList = gson.fromJson(SharedPreferencesUtil.getInstance().getString(duoKeiKey), new TypeToken<ArrayList<Hkm6hkInputDuoKei>>() {}.getType());
					if (ListUtils.isEmpty(duoKeiList)){
						SharedPreferencesUtil.getInstance().remove(duoKeiKey);
					}
					else{
						int updateCount = 0;
						// Each bingo child adds one to the first parent with its id and then
						// breaks, so it counts once; two bingo children of one parent add two. A
						// child with no matching parent adds nothing, so updateCount can be lower
						// than the child count.
						for (Hkm6hkInput hkm6hkInput : bingoChildList){
							for (Hkm6hkInputDuoKei duoKeiItem : duoKeiList){
								if (hkm6hkInput.duoKeiParentId.equals(duoKeiItem.id)){
									duoKeiItem.bingoCount++;
									updateCount++;
									break;
								}
							}
						}

						ErrorLogger.log("update duo kei bingo count" + updateCount);
						SharedPreferencesUtil.getInstance().putString(duoKeiKey, gson.toJson(duoKeiList));
					}
				}
			}

		}

		ErrorLogger.log("auto check end " + isUpdated);
		return isUpdated;
	}
}
