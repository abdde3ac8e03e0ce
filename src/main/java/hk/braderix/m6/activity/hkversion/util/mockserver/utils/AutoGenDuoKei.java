/*
 * Generates this draw's child inputs from stored duo kei parents, on draw day only. The method
 * first checks the Hong Kong date, the validity of the kei, the saved AutoGenDuoKeiSetting, the
 * time of day (unless pushed) and the draw status from the "DXAX" layout. Each parent with no
 * child yet in the target kei gets one from createDuoKeiChild when its jdb flag or prize threshold
 * allows. The new children are added to the single-kei list in one call. The setting then records
 * the kei, so a second run for the same kei stops early. The method returns true only when
 * children were added.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

import com.google.gson.Gson;

import hk.braderix.m6.obj.layout.DXELayout;
import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.WebConstants;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.AutoGenDuoKeiSetting;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInputDuoKei;
import hk.braderix.m6.obj.layout.DrawInfoItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import v5.ListUtils;
import common.ErrorLogger;

public class AutoGenDuoKei {


	/**
	 * isPush skips the time-of-day check. next_first_prize is weighed against each parent's
	 * duoKeiOverPrize. A non-empty auto_gen_input_time replaces the stored time.
	 */
	public boolean autoGen(boolean isPush, String next_draw_kei, String next_draw_date,
			double next_first_prize, boolean is_jdb, String auto_gen_input_time){

		ErrorLogger.log("start autoGen params", this);
		ErrorLogger.log("isPush " + isPush, this);
		ErrorLogger.log("next_draw_kei " + next_draw_kei, this);
		ErrorLogger.log("next_draw_date " + next_draw_date, this);
		ErrorLogger.log("next_first_prize " + next_first_prize, this);
		ErrorLogger.log("is_jdb " + is_jdb, this);
		ErrorLogger.log("auto_gen_input_time " + auto_gen_input_time, this);

		Date currentDate = Calendar.getInstance().getTime();

		DateUtils dateUtils = new DateUtils();

		// Formatted as "dd/MM/yyyy HH:mm", so splitting at the space gives the date and an "HH:mm"
		// part.
		String dateTimeInHK = dateUtils.getHongKongTimeStr(currentDate, WebConstants.PATTERN_DATE_TIME_2_MINUTE);

		String[] timeList = dateTimeInHK.split(" ");

		String currentDateStr = timeList[0];
		String currentTimeStr = timeList[1];

		// next_draw_date must equal today's Hong Kong date in the same dd/MM/yyyy form, so
		// generation runs only on draw day.
		if (!next_draw_date.equals(currentDateStr)){
			ErrorLogger.log("next_draw_date not equal currentDateStr "+next_draw_date+" vs " + currentDateStr);
			return false;
		}

		ServletInput servletInput = new ServletInput();

		boolean isValidKei = servletInput.validateDrawKei(next_draw_kei, false);

		if (!isValidKei){
			ErrorLogger.log("next_draw_date not valid "+next_draw_date);
			return false;
		}


		String autoGenDuoKeiSettingJson = SharedPreferencesUtil.getInstance().getString(AutoGenDuoKeiSetting.KEY);

		// Nothing in this method creates the setting, so without a saved one every call returns
		// false.
		if (StringUtils.isEmpty(autoGenDuoKeiSettingJson)){
			ErrorLogger.log("AutoGenDuoKeiSetting json is empty " + autoGenDuoKeiSettingJson);
			return false;
		}

		Gson gson = new Gson();

		AutoGenDuoKeiSetting autoGenDuoKeiSetting = gson.fromJson(autoGenDuoKeiSettingJson, AutoGenDuoKeiSetting.class);

		if (autoGenDuoKeiSetting == null){
			ErrorLogger.log("AutoGenDuoKeiSetting is null " + autoGenDuoKeiSetting);
			return false;
		}



		// An empty stored kei means none has been processed yet. Otherwise the keis are compared
		// as strings, and the new kei must sort after the last one processed; an equal kei stops
		// here, which keeps each kei to one run.
		if (StringUtils.isEmpty(autoGenDuoKeiSetting.next_draw_kei)){

		}
		else if (next_draw_kei.compareTo(autoGenDuoKeiSetting.next_draw_kei) <= 0){
			ErrorLogger.log("next_draw_kei <= setting.next_draw_kei "+next_draw_kei+" vs " + autoGenDuoKeiSetting.next_draw_kei);
			return false;
		}

		if (!isPush){

			// Zero-padded "HH:mm" strings compare in time order: with the default "12:00", 12:00
			// itself is rejected and 12:01 passes.
			if (currentTimeStr.compareTo(autoGenDuoKeiSetting.auto_gen_input_time) <= 0){
				ErrorLogger.log("currentTimeStr <= setting.auto_gen_input_time "+currentTimeStr+" vs " + autoGenDuoKeiSetting.auto_gen_input_time);
				return false;
			}

		}

		String DXAXJson = SharedPreferencesUtil.getInstance().getString("DXAX");

		if (StringUtils.isEmpty(DXAXJson)){
			ErrorLogger.log("DXAX json is empty " + DXAXJson);
			return false;
		}

		DXELayout dxax_pojo = gson.fromJson(DXAXJson, DXELayout.class);
		DrawInfoItem drawInfoItem = dxax_pojo.lhc_result;

		if (drawInfoItem == null){
			ErrorLogger.log("drawInfoItem is null " + drawInfoItem);
			return false;
		}

		if (StringUtils.isEmpty(drawInfoItem.status)){
			ErrorLogger.log("drawInfoItem status is empty " + drawInfoItem.status);
			return false;
		}

		// A NORMAL draw proceeds. Any other status proceeds only when the target kei sorts after
		// the layout's next_kei; e.g. next_kei "K2" stops target "K2" but not "K3".
		if (!WebConstants.DRAW_STATUS_NORMAL.equals(drawInfoItem.status)){
			ErrorLogger.log("drawInfoItem status is not normal " + drawInfoItem.status);

			if (next_draw_kei.compareTo(drawInfoItem.next_kei) <= 0){
				ErrorLogger.log("next_draw_kei <= drawInfoItem.next_kei "+next_draw_kei+" vs " + drawInfoItem.next_kei);
				return false;
			}
		}


		List<Hkm6hkInputDuoKei> duoKeiList = servletInput.getDuoKeiList();
		List<Hkm6hkInput> singleKeiList = servletInput.getSingleKeiList(next_draw_kei);

		List<Hkm6hkInput> genChildList = new ArrayList();

		for (Hkm6hkInputDuoKei inputDuoKei : duoKeiList){

			// A parent that already has a child in the target kei is skipped, so reruns add no
			// duplicates.
			boolean dosChildExist = false;
			for (Hkm6hkInput hkm6hkInput : singleKeiList){
				if (inputDuoKei.id.equals(hkm6hkInput.duoKeiParentId)){
					ErrorLogger.log("inputDuoKei.id exist " + hkm6hkInput.input);
					dosChildExist = true;
					break;
				}
			}
			if (!dosChildExist){
				String isDuoKeiJinDuoBao = inputDuoKei.isDuoKeiJinDuoBao;
				long duoKeiOverPrize = inputDuoKei.duoKeiOverPrize;

				Hkm6hkInput inputChild = null;
				if ("Y".equals(isDuoKeiJinDuoBao)){

					// A jdb parent gets a child when is_jdb holds. If is_jdb is false, or that
					// call returns null, the prize rule below may still create one.
					if (is_jdb){
						ErrorLogger.log("gen duo kei by jdb " + inputDuoKei.input);
						inputChild = servletInput.createDuoKeiChild(inputDuoKei, next_draw_kei);
					}
					if (inputChild == null && duoKeiOverPrize >= 1
							&& next_first_prize+1 > duoKeiOverPrize){
						ErrorLogger.log("gen duo kei by prize " + next_first_prize + " vs " + duoKeiOverPrize);
						inputChild = servletInput.createDuoKeiChild(inputDuoKei, next_draw_kei);
					}
				}
				else{

					// A threshold below 1 gives the parent a child in every kei.
					if (duoKeiOverPrize < 1){
						ErrorLogger.log("gen duo kei every kei " + duoKeiOverPrize);
						inputChild = servletInput.createDuoKeiChild(inputDuoKei, next_draw_kei);
					}
					else if (next_first_prize+1 > duoKeiOverPrize){
						ErrorLogger.log("gen duo kei by prize " + next_first_prize + " vs " + duoKeiOverPrize);
						inputChild = servletInput.createDuoKeiChild(inputDuoKei, next_draw_kei);
					}

				}

				if (inputChild!=null){
					ErrorLogger.log("add 2 child list " + inputChild.input);
					genChildList.add(inputChild);
				}

			}
		}

		if (!StringUtils.isEmpty(auto_gen_input_time)){
			ErrorLogger.log("update auto gen input time " + auto_gen_input_time);
			autoGenDuoKeiSetting.auto_gen_input_time = auto_gen_input_time;
		}

		// The kei is saved even when no child was made, so the kei check above stops later runs
		// for this kei.
		autoGenDuoKeiSetting.next_draw_kei = next_draw_kei;

		ErrorLogger.log("update next draw kei " + next_draw_kei);

		String newDuoKeiSetting = gson.toJson(autoGenDuoKeiSetting);


		SharedPreferencesUtil.getInstance().putString(AutoGenDuoKeiSetting.KEY, newDuoKeiSetting);

		boolean isUpdated = false;
		// Only new children are added, and only they make the result true.
		if (!ListUtils.isEmpty(genChildList)){
			ErrorLogger.log("add 2 single kei input size " + genChildList.size());
			servletInput.addSingleKeiInput(genChildList);
			isUpdated = true;
		}

		ErrorLogger.log("before autoGen return flag " + isUpdated);
		return isUpdated;
	}
}
