/*
 * Serves add, list and delete requests for lottery entries locally, keeping them as Gson-encoded
 * JSON lists in shared preferences: one list of single-kei entries per draw kei, one list of
 * smart-36 parents per draw kei, and one global list of duo-kei entries. The four add and delete
 * request methods first read the cached draw info under the DXAX key and refuse to work unless the
 * draw status is normal. The add methods also refuse when the drawn kei equals the next kei, or
 * when the requested kei is earlier than the next kei. A duo-kei entry is stored in the duo-kei
 * list and, depending on the jin duo bao setting and the next prize, is copied into the target
 * kei's single-kei list as a child linked by duoKeiParentId. Smart-36 children are single-kei
 * records linked by smartGenParentId, so list groups them back under their parent and deleting a
 * parent id removes both; each store helper reads, changes and rewrites a whole key.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordDuoQiVo;
import hk.braderix.m6.activity.hkversion.model.DeleteMyRecordVo;
import hk.braderix.m6.activity.hkversion.model.QueryMyRecordListVo;
import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.model.SaveSmartGenerate36;
import hk.braderix.m6.obj.layout.DXELayout;
import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInputDuoKei;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkSmartGenInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyExceptionCode;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.CombinationUtils;
import hk.braderix.m6.obj.layout.DrawInfoItem;
import hk.braderix.m6.obj.layout.INPUT_HK_item;
import hk.braderix.m6.obj.layout.INPUT_HK_listLayout;
import hk.braderix.m6.obj.layout.INPUT_HK_smart36_parent_item;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import common.ErrorLogger;
import v5.ListUtils;

/**
 * Builds on ServletInputBase for the Gson instance, id generation, key naming, date and resource
 * helpers, and the dummy install and user ids stamped on new records.
 */
public class ServletInput extends ServletInputBase {
    /**
     * Computes the nCr counts that give each MULTIPLE or BANKER entry its zhu; it is created once
     * per instance in the constructor.
     */
    private CombinationUtils combinationUtils;

    public ServletInput() {
        combinationUtils = new CombinationUtils();
    }

    /**
     * Validates and stores one batch of entries for a single draw kei, and returns true or throws
     * MyException. Entries flagged as duo kei go to the global duo-kei list. All other entries go
     * to the single-kei list of the chosen kei.
     */
    public boolean add(SaveSelectBallInfoVo vo) throws MyException {
        SaveSelectBallInfoVo.add_item addItem = vo.getAdd_item();
        // A missing add_item or an empty input_list is rejected before any stored state is read.
        if (addItem == null) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }
        if (ListUtils.isEmpty(addItem.getInput_list())) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }

        // Precondition: DXAX must hold draw info with an lhc_result, because the fields below are
        // read without null checks.
        String dxaxJson = SharedPreferencesUtil.getInstance().getString("DXAX");
        DXELayout dxeLayout = gson.fromJson(dxaxJson,DXELayout.class);

        DrawInfoItem drawInfoItem = dxeLayout.lhc_result;
        // Entries are accepted only while the draw status equals DRAW_STATUS_NORMAL.
        if (!WebConstants.DRAW_STATUS_NORMAL.equals(drawInfoItem.status)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        // A drawn kei that equals the next kei is treated as a blocking period, the same as a
        // status that is not normal.
        if (drawInfoItem.draw_kei.equals(drawInfoItem.next_kei)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        // An empty requested kei defaults to the next kei, so callers can leave it out for the
        // upcoming draw.
        String draw_kei = addItem.getDraw_kei();
        if (isEmpty(draw_kei)) {
            draw_kei = drawInfoItem.next_kei;
        }
        // Only the NN/NNN shape is checked here; see validateDrawKei.
        boolean result = validateDrawKei(draw_kei, false);
        if (!result) {
            throw new MyException(MyExceptionCode.INVALID_KEI_FORMAT);
        }

        // Plain string comparison works as kei order because the format check fixes the width of
        // both parts. With a next kei of 24/051, a request for 24/050 compares lower and is
        // rejected, while 24/052 is accepted.
        if (draw_kei.compareTo(drawInfoItem.next_kei) < 0) {
            throw new MyException(MyExceptionCode.DRAW_HAS_BEEN_FINISHED);
        }

        List<SaveSelectBallInfoVo.input_list> input_lists = new ArrayList<>();
        if (!ListUtils.isEmpty(addItem.getInput_list())) {
            input_lists = addItem.getInput_list();
        }

        // One timestamp is shared by every record created in this call.
        Date date = Calendar.getInstance().getTime();
        List<Hkm6hkInput> singleInputs = new ArrayList<>();
        List<Hkm6hkInputDuoKei> duoKeiInputs = new ArrayList<>();

        for (SaveSelectBallInfoVo.input_list input_list : input_lists) {
            // Validation runs on the raw text, before it is normalised. A type that is not
            // recognised passes validation, and combination gives it 0 zhu.
            validateInput(input_list.getType(),input_list.getInput());

            // zhu is counted from the raw text by splitting on commas. For example, MULTIPLE with
            // 8 numbers calls nCr(8,6), and BANKER 1,2x3,4,5,6,7 calls nCr(5,4).
            long zhu = combination(input_list.getType(),input_list.getInput());
            // Rewrites the input into a canonical form: spaces are removed from each x-separated
            // block, its balls are sorted by number, and the blocks are joined again with a
            // lower-case x. Example: " 12,3 X 7,1" becomes "3,12x1,7".
            StringBuffer sb = new StringBuffer();
            String[] blocks = input_list.getInput().split("[Xx]");
            boolean isFirst = true;
            for (String block : blocks) {
                List<Integer> balls = new ArrayList<>();
                String[] inputs = block.replaceAll(" ","").split(",");
                for (String it : inputs) {
                    // A non-numeric or empty ball makes Integer.parseInt throw
                    // NumberFormatException. It leaves this method as an unchecked exception, not
                    // as MyException.
                    balls.add(Integer.parseInt(it));
                }
                // Sorting as integers rather than strings keeps 3 before 12.
                Collections.sort(balls);
                if (!isFirst) {
                    sb.append("x");
                } else {
                    isFirst = false;
                }
                boolean firstInner = true;
                for (Integer ball : balls) {
                    if (!firstInner) {
                        sb.append(",");
                    } else {
                        firstInner = false;
                    }
                    sb.append(ball);
                }
            }
            // The normalised text is written back to the request item, so whichever record is
            // built below stores it.
            input_list.setInput(sb.toString());

            // Only the exact value Y marks a duo-kei entry. The record gets no drawKei; its copies
            // for each draw are made further down.
            if ("Y".equals(input_list.getIs_duo_kei())) {
                Hkm6hkInputDuoKei hkm6hkInputDuoKei = new Hkm6hkInputDuoKei();
                duoKeiInputs.add(hkm6hkInputDuoKei);

                // The duo-kei record gets its own id, which the children made later reference
                // through duoKeiParentId.
                hkm6hkInputDuoKei.id = getId();
                hkm6hkInputDuoKei.installId = dummy_install_id;
                hkm6hkInputDuoKei.userId = dummy_user_id;
                hkm6hkInputDuoKei.isDuoKei = input_list.getIs_duo_kei();
                hkm6hkInputDuoKei.isDuoKeiJinDuoBao = input_list.getIs_duo_kei_jin_duo_bao();
                hkm6hkInputDuoKei.isDuoKeiOverPrize = input_list.getIs_duo_kei_over_prize();
                // duo_kei_over_prize must be a numeric string, or Long.parseLong throws. Below, a
                // value under 1 means a copy is made for every kei.
                hkm6hkInputDuoKei.duoKeiOverPrize = Long.parseLong(input_list.getDuo_kei_over_prize());
                hkm6hkInputDuoKei.type = input_list.getType();
                hkm6hkInputDuoKei.input = input_list.getInput();
                hkm6hkInputDuoKei.zhu = zhu;
                hkm6hkInputDuoKei.createdDate = date;
                hkm6hkInputDuoKei.remark = input_list.getRemark();
                // Duo-kei entries skip the single-kei record here and reach a draw only through
                // createDuoKeiChild.
                continue;
            }

            // A plain entry belongs to draw_kei and starts in INIT status, with notify set to N
            // and all seven prize counts at zero.
            Hkm6hkInput hkm6hkInput = new Hkm6hkInput();
            singleInputs.add(hkm6hkInput);

            hkm6hkInput.id = getId();
            hkm6hkInput.drawKei = draw_kei;

            hkm6hkInput.installId = dummy_install_id;
            hkm6hkInput.isDuoKei = input_list.getIs_duo_kei();
            hkm6hkInput.isDuoKeiJinDuoBao = input_list.getIs_duo_kei_jin_duo_bao();
            hkm6hkInput.isDuoKeiOverPrize = input_list.getIs_duo_kei_over_prize();
            hkm6hkInput.duoKeiOverPrize = Long.parseLong(input_list.getDuo_kei_over_prize());

            hkm6hkInput.userId = dummy_user_id;
            hkm6hkInput.type = input_list.getType();
            hkm6hkInput.input = input_list.getInput();
            hkm6hkInput.status = WebConstants.INPUT_STATUS_INIT;
            hkm6hkInput.isNotify = "N";

            hkm6hkInput.zhu = zhu;
            hkm6hkInput.prize1Zhu = 0L;
            hkm6hkInput.prize2Zhu = 0L;
            hkm6hkInput.prize3Zhu = 0L;
            hkm6hkInput.prize4Zhu = 0L;
            hkm6hkInput.prize5Zhu = 0L;
            hkm6hkInput.prize6Zhu = 0L;
            hkm6hkInput.prize7Zhu = 0L;

            hkm6hkInput.remark = input_list.getRemark();
            hkm6hkInput.createdDate = date;
        }

        // Stored in one write under one key, because every record in this list shares draw_kei.
        if (ListUtils.isEmpty(singleInputs) == false) {
            addSingleKeiInput(singleInputs);
        }

        // duo kei, prize 8000000
        if (ListUtils.isEmpty(duoKeiInputs) == false) {
            // Defaults used if the cached JSON cannot be read: 8,000,000 (written 800_0000) as the
            // next prize, and no jin duo bao match.
            double prize = 800_0000;
            boolean jdb = false;
            try {
                // Reads DXAX again with org.json to reach the lhc_result and setting fields by
                // name.
                String dxaxSettingJson = SharedPreferencesUtil.getInstance().getString("DXAX");
                JSONObject jsonObject = new JSONObject(dxaxSettingJson);
                JSONObject lhc_result = jsonObject.getJSONObject("lhc_result");
                JSONObject setting = jsonObject.getJSONObject("setting");
                String nextKei = lhc_result.getString("next_kei");
                String date_draw = lhc_result.getString("next_date");
                String next_prize = lhc_result.getString("next_prize");

                // jin_duo_bao_date_kei is split on a space and its second token is taken as the
                // jin duo bao kei. If there is no second token, the index error lands in the outer
                // catch and jdb stays false.
                String str_jin_duo_bao_date_kei = setting.getString("jin_duo_bao_date_kei");
                String[] jinDuoBaoItems = str_jin_duo_bao_date_kei.split(" ");
                String date_jdb = jinDuoBaoItems[0];
                String draw_kei_jdb = jinDuoBaoItems[1];
                // jdb is compared against next_kei, not against the draw_kei chosen for this
                // request.
                jdb = nextKei.equals(draw_kei_jdb);

                try {
                    // Removes dollar signs, commas and spaces before parsing, so "$12,000,000"
                    // becomes 12000000.0. If parsing fails, prize keeps its default and the error
                    // is logged.
                    next_prize = next_prize.replaceAll("[$, ]", "");
                    prize = Double.parseDouble(next_prize);
                } catch (Exception e) {
                    ErrorLogger.error("parse first prize error " + next_prize,e,this);
                }
            } catch (Exception e) {
                // A missing field or malformed JSON is only logged. The loop then runs with
                // whatever prize and jdb values were set before the failure.
                ErrorLogger.error("json object error",e,this);
            }
            List<Hkm6hkInput> genInputs = new ArrayList<>();
            // Decides for each duo-kei entry whether to copy it into this draw. Jin duo bao
            // entries are copied when jdb is true, or else when a threshold of at least 1 is met.
            // Other entries are always copied when the threshold is below 1, and otherwise only
            // when it is met.
            for (int i = 0; i < duoKeiInputs.size(); i++) {
                Hkm6hkInputDuoKei it = duoKeiInputs.get(i);
                Hkm6hkInput child = null;
                String thisJDB = it.isDuoKeiJinDuoBao;
                long thisOverPrize = it.duoKeiOverPrize;
                if ("Y".equals(thisJDB)) {
                    if (jdb) {
                        ErrorLogger.log("gen duo kei by jdb " + it.input);
                        child = createDuoKeiChild(it,draw_kei);
                    }
                    if (child == null && thisOverPrize >= 1) {
                        // prize + 1 > threshold means the prize is at or above a whole-number
                        // threshold. With a prize of 8,000,000, a threshold of 8,000,000 makes a
                        // copy and 10,000,000 does not.
                        if ((prize + 1) > thisOverPrize) {
                            ErrorLogger.log("gen duo kei by prize " + prize + " vs " + thisOverPrize);
                            child = createDuoKeiChild(it,draw_kei);
                        }
                    }
                } else {
                    // gen by every kei.
                    if (thisOverPrize < 1) {
                        // A threshold of 0 lands here, so the entry is copied into whatever kei
                        // this request targets.
                        ErrorLogger.log("gen duo kei every kei " + thisOverPrize);
                        child = createDuoKeiChild(it,draw_kei);
                    } else {

                        // gen by prize gt  / ge.
                        if (prize + 1 > thisOverPrize) {
                            ErrorLogger.log("gen duo kei by prize " + prize + " vs " + thisOverPrize);
                            child = createDuoKeiChild(it,draw_kei);
                        }
                    }
                }
                if (child != null) {
                    genInputs.add(child);
                }
            }
            // record.
            addDuoKeiInput(duoKeiInputs);
            addSingleKeiInput(genInputs);
        }
        return true;
    }

    /**
     * Builds a single-kei copy of a duo-kei entry for drawKei, with a new id and its own
     * timestamp, linked back through duoKeiParentId. Flags, type, input, zhu and remark come from
     * the parent, status starts at INIT and prize counts at zero. The result is not stored here;
     * callers pass it to addSingleKeiInput.
     */
    public Hkm6hkInput createDuoKeiChild(Hkm6hkInputDuoKei parent,String drawKei) {
        Date date = Calendar.getInstance().getTime();

        Hkm6hkInput hkm6hkInput = new Hkm6hkInput();
        hkm6hkInput.id = getId();
        hkm6hkInput.drawKei = drawKei;

        hkm6hkInput.duoKeiParentId = parent.id;

        hkm6hkInput.installId = parent.installId;
        hkm6hkInput.isDuoKei = parent.isDuoKei;
        hkm6hkInput.isDuoKeiJinDuoBao = parent.isDuoKeiJinDuoBao;
        hkm6hkInput.isDuoKeiOverPrize = parent.isDuoKeiOverPrize;
        hkm6hkInput.duoKeiOverPrize = parent.duoKeiOverPrize;

        hkm6hkInput.userId = parent.userId;
        hkm6hkInput.type = parent.type;
        hkm6hkInput.input = parent.input;
        hkm6hkInput.status = WebConstants.INPUT_STATUS_INIT;
        hkm6hkInput.isNotify = "N";

        hkm6hkInput.zhu = parent.zhu;
        hkm6hkInput.prize1Zhu = 0L;
        hkm6hkInput.prize2Zhu = 0L;
        hkm6hkInput.prize3Zhu = 0L;
        hkm6hkInput.prize4Zhu = 0L;
        hkm6hkInput.prize5Zhu = 0L;
        hkm6hkInput.prize6Zhu = 0L;
        hkm6hkInput.prize7Zhu = 0L;

        hkm6hkInput.remark = parent.remark;
        hkm6hkInput.createdDate = date;
        return hkm6hkInput;
    }

    /**
     * Stores a smart-36 parent and its generated children for one draw kei, after the same checks
     * as add. Each child is a single-kei record with zhu 1, linked by smartGenParentId. The parent
     * keeps the request's type, input and remark for display.
     */
    public boolean addSmart36(SaveSmartGenerate36 vo) throws MyException {
        SaveSmartGenerate36.add_item addItem = vo.getAdd_item();
        if (addItem == null) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }
        if (addItem.smart36_parent == null) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }

        // Same DXAX precondition and kei checks as add, in the same order.
        String dxaxJson = SharedPreferencesUtil.getInstance().getString("DXAX");
        DXELayout dxeLayout = gson.fromJson(dxaxJson,DXELayout.class);

        DrawInfoItem drawInfoItem = dxeLayout.lhc_result;
        if (!WebConstants.DRAW_STATUS_NORMAL.equals(drawInfoItem.status)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        if (drawInfoItem.draw_kei.equals(drawInfoItem.next_kei)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        String draw_kei = addItem.getDraw_kei();
        if (isEmpty(draw_kei)) {
            draw_kei = drawInfoItem.next_kei;
        }
        boolean result = validateDrawKei(draw_kei, false);
        if (!result) {
            throw new MyException(MyExceptionCode.INVALID_KEI_FORMAT);
        }
        if (draw_kei.compareTo(drawInfoItem.next_kei) < 0) {
            throw new MyException(MyExceptionCode.DRAW_HAS_BEEN_FINISHED);
        }

        Date date = Calendar.getInstance().getTime();
        if (addItem.smart36_parent != null) {
            // The parent record sets no user id, status or prize fields; those live on its
            // children.
            Hkm6hkSmartGenInput parent = new Hkm6hkSmartGenInput();
            parent.id = getId();
            parent.drawKei = draw_kei;
            parent.installId = dummy_install_id;
            parent.type = addItem.smart36_parent.getType();
            parent.input = addItem.smart36_parent.getInput();
            parent.remark = addItem.smart36_parent.getRemark();
            parent.createdDate = date;

            // Nothing is stored when the child list is empty, so this path never stores a parent
            // without children.
            if (!ListUtils.isEmpty(addItem.smart36_parent.getChild_list())) {
                List<Hkm6hkInput> hkm6hkInputList = new ArrayList<>();
                for (SaveSmartGenerate36.add_item.smart36_parent.child_list1 child_list : addItem.smart36_parent.getChild_list()) {
                    Hkm6hkInput hkm6hkInput = new Hkm6hkInput();
                    hkm6hkInputList.add(hkm6hkInput);

                    hkm6hkInput.id = getId();
                    // smartGenParentId is the link that list and delete_dan_kei use to join
                    // children to this parent.
                    hkm6hkInput.smartGenParentId = parent.id;
                    hkm6hkInput.drawKei = draw_kei;

                    hkm6hkInput.installId = dummy_install_id;
                    hkm6hkInput.isDuoKei = child_list.getIs_duo_kei();
                    hkm6hkInput.isDuoKeiJinDuoBao = child_list.getIs_duo_kei_jin_duo_bao();
                    hkm6hkInput.isDuoKeiOverPrize = child_list.getIs_duo_kei_over_prize();
                    // Same numeric-string precondition as in add; a bad value makes Long.parseLong
                    // throw.
                    hkm6hkInput.duoKeiOverPrize = Long.parseLong(child_list.getDuo_kei_over_prize());

                    hkm6hkInput.userId = dummy_user_id;
                    hkm6hkInput.type = child_list.getType();
                    hkm6hkInput.input = child_list.getInput();
                    hkm6hkInput.status = WebConstants.INPUT_STATUS_INIT;
                    hkm6hkInput.isNotify = "N";

                    // Each child counts as one ticket, so zhu is fixed at 1 and the child input is
                    // not validated or normalised.
                    hkm6hkInput.zhu = 1L;
                    hkm6hkInput.prize1Zhu = 0L;
                    hkm6hkInput.prize2Zhu = 0L;
                    hkm6hkInput.prize3Zhu = 0L;
                    hkm6hkInput.prize4Zhu = 0L;
                    hkm6hkInput.prize5Zhu = 0L;
                    hkm6hkInput.prize6Zhu = 0L;
                    hkm6hkInput.prize7Zhu = 0L;

                    hkm6hkInput.remark = child_list.getRemark();
                    hkm6hkInput.createdDate = date;
                }
                // The parent is stored first, then its children under the same kei, which list
                // later joins by parent id.
                addSmartInput(parent);
                addSingleKeiInput(hkm6hkInputList);
            }
        }
        return true;
    }

    /**
     * Returns the zhu count of an entry. MULTIPLE is nCr(count, 6), BANKER is nCr(other count, 6
     * minus banker count), SINGLE is 1 and any other type is 0. The counts come from comma splits
     * of the raw text, so they rely on validateInput having run first.
     */
    private long combination(String type,String input) {
        long zhu = 0;
        if ("MULTIPLE".equals(type)) {
            String[] inputs = input.split(",");
            zhu = combinationUtils.nCr(inputs.length,6).longValue();
        } else if ("BANKER".equals(type)) {
            // BANKER text is the banker numbers, an x, then the other numbers. For example, 2
            // bankers with 5 others need 4 more picks, which gives nCr(5,4).
            String[] blocks = input.split("[xX]");
            String bankerBlock = blocks[0];
            String normalBlock = blocks[1];

            String[] banker = bankerBlock.split(",");
            String[] normal = normalBlock.split(",");

            int bankerCount = banker.length;
            int normalCount = normal.length;
            zhu = combinationUtils.nCr(normalCount,6 - bankerCount).longValue();
        } else if ("SINGLE".equals(type)) {
            String[] inputs = input.split(",");
            zhu = 1;
        }
        return zhu;
    }

    /**
     * Checks only how many numbers each known type holds, throwing that type's size error code.
     * Other types return true.
     */
    private boolean validateInput(String type,String input) throws MyException {
        if ("MULTIPLE".equals(type)) {
            if (isEmpty(input)) {
                throw new MyException(MyExceptionCode.MULTIPLE_NUMBER_SIZE_INVALID);
            }
            String[] inputs = input.split(",");
            // MULTIPLE needs 7 or more numbers; 6 is the SINGLE size.
            if (inputs.length < 7) {
                throw new MyException(MyExceptionCode.MULTIPLE_NUMBER_SIZE_INVALID);
            }
        } else if ("BANKER".equals(type)) {
            if (isEmpty(input)) {
                throw new MyException(MyExceptionCode.BANKER_NUMBER_SIZE_INVALID);
            }
            String[] blocks = input.split("[xX]");
            // Exactly one x separator is required, so text with no x or with two fails.
            if (blocks.length != 2) {
                throw new MyException(MyExceptionCode.BANKER_NUMBER_SIZE_INVALID);
            }
            String bankerBlock = blocks[0];
            String normalBlock = blocks[1];

            if (isEmpty(bankerBlock) || isEmpty(normalBlock)) {
                throw new MyException(MyExceptionCode.BANKER_NUMBER_SIZE_INVALID);
            }

            String[] banker = bankerBlock.split(",");
            String[] normal = normalBlock.split(",");

            int bankerCount = banker.length;
            int normalCount = normal.length;

            // 1 to 5 bankers, and more than 6 numbers in total.
            if (bankerCount <= 0 || bankerCount >= 6 || (bankerCount + normalCount <= 6)) {
                throw new MyException(MyExceptionCode.BANKER_NUMBER_SIZE_INVALID);
            }
        } else if ("SINGLE".equals(type)) {
            if (isEmpty(input)) {
                throw new MyException(MyExceptionCode.SINGLE_NUMBER_SIZE_INVALID);
            }
            String[] inputs = input.split(",");
            // SINGLE needs exactly 6 numbers.
            if (inputs.length != 6) {
                throw new MyException(MyExceptionCode.SINGLE_NUMBER_SIZE_INVALID);
            }
        }
        return true;
    }

    /**
     * Assembles the response for one kei. It holds every duo-kei entry grouped by type, then that
     * kei's single, multiple and banker entries and its smart-36 parents with their children, plus
     * the draw kei, date and weekday text.
     */
    public INPUT_HK_listLayout list(Context context,QueryMyRecordListVo vo) {
        String dxaxJson = SharedPreferencesUtil.getInstance().getString("DXAX");
        DXELayout dxeLayout = gson.fromJson(dxaxJson,DXELayout.class);

        DrawInfoItem drawInfoItem = dxeLayout.lhc_result;
        // drawnKei and upcomingKei are the draw_kei and next_kei of the cached draw info.
        String drawnKei = drawInfoItem.draw_kei;
        String upcomingKei = drawInfoItem.next_kei;

        String draw_kei = vo.getList_item().getDraw_kei();
        String draw_date = vo.getList_item().getDraw_date();

        INPUT_HK_listLayout inputListLayout = new INPUT_HK_listLayout();

        // Duo-kei entries are listed whatever kei is requested, because they are kept in one
        // global list. Types other than the three cases are dropped.
        List<Hkm6hkInputDuoKei> duoKeiList = getDuoKeiList();
        if (!ListUtils.isEmpty(duoKeiList)) {
            for (Hkm6hkInputDuoKei input : duoKeiList) {
                INPUT_HK_item item = convert2InputItem(context,input);
                switch (item.type) {
                    case "SINGLE": {
                        inputListLayout.duo_kei_single_item.add(item);
                        break;
                    }
                    case "MULTIPLE": {
                        inputListLayout.duo_kei_multiple_item.add(item);
                        break;
                    }
                    case "BANKER": {
                        inputListLayout.duo_kei_banker_item.add(item);
                        break;
                    }
                }
            }
        }

        // With no kei requested, the upcoming kei is shown if it has single-kei entries, and
        // otherwise the drawn kei is used.
        if (isEmpty(draw_kei)) {
            List<Hkm6hkInput> inputList = getSingleKeiList(upcomingKei);
            List<Hkm6hkSmartGenInput> smartGenInputList = getSmart36List(upcomingKei);

            List<Hkm6hkInput> drawnKeiInputs = null;
            // The fallback depends only on the single-kei list. When that list is empty, the
            // smart-36 list is taken from the drawn kei too, even if the upcoming kei has smart-36
            // parents.
            if (ListUtils.isEmpty(inputList)) {
                drawnKeiInputs = getSingleKeiList(drawnKei);
                inputList = drawnKeiInputs;
                smartGenInputList = getSmart36List(drawnKei);
            }

            // drawnKeiInputs stays null only when the next kei has inputs
            if (drawnKeiInputs == null && !ListUtils.isEmpty(inputList)) {
                inputListLayout.draw_kei = drawInfoItem.next_kei;
                inputListLayout.draw_date = drawInfoItem.next_date;
            } else if (!ListUtils.isEmpty(drawnKeiInputs)) {
                inputListLayout.draw_kei = drawInfoItem.draw_kei;
                inputListLayout.draw_date = drawInfoItem.draw_date;
            } else {
                inputListLayout.draw_kei = drawInfoItem.next_kei;
                inputListLayout.draw_date = drawInfoItem.next_date;
            }

            // Collects smart-36 children by parent id so each parent can be paired with its
            // children after the loop. Children are kept out of single_item.
            Map<String,List<INPUT_HK_item>> smartGenIdMap = new Hashtable<>();
            if (!ListUtils.isEmpty(inputList)) {
                for (Hkm6hkInput input : inputList) {
                    INPUT_HK_item item = convert2InputItem(context,input);
                    switch (item.type) {
                        case "SINGLE": {
                            if (!StringUtils.isEmpty(input.smartGenParentId)) {
                                String smartGenParentId = input.smartGenParentId;
                                List<INPUT_HK_item> smartItems = smartGenIdMap.get(smartGenParentId);
                                if (smartItems == null) {
                                    smartItems = new ArrayList<>();
                                    smartGenIdMap.put(smartGenParentId,smartItems);
                                }
                                smartItems.add(item);
                            } else {
                                inputListLayout.single_item.add(item);
                            }
                            break;
                        }
                        case "MULTIPLE": {
                            inputListLayout.multiple_item.add(item);
                            break;
                        }
                        case "BANKER": {
                            inputListLayout.banker_item.add(item);
                            break;
                        }
                    }
                }
            }

            // Each parent is given the children whose smartGenParentId equals its id; see
            // convert2SmartGenParentItem for a parent with none.
            if (!ListUtils.isEmpty(smartGenInputList)) {
                for (Hkm6hkSmartGenInput smartIt : smartGenInputList) {
                    List<INPUT_HK_item> items = smartGenIdMap.get(smartIt.id);
                    INPUT_HK_smart36_parent_item parentItem = convert2SmartGenParentItem(smartIt,items);
                    inputListLayout.smart_item.add(parentItem);
                }
            }
        } else {
            // When a kei is requested, that kei and the caller's date are echoed back unchanged
            // and no fallback applies.
            inputListLayout.draw_kei = draw_kei;
            inputListLayout.draw_date = draw_date;

            List<Hkm6hkInput> inputList = getSingleKeiList(draw_kei);
            List<Hkm6hkSmartGenInput> smartGenInputList = getSmart36List(draw_kei);
            // Same grouping of smart-36 children by parent id as in the branch above.
            Map<String,List<INPUT_HK_item>> smartGenIdMap = new Hashtable<>();
            if (!ListUtils.isEmpty(inputList)) {
                for (Hkm6hkInput input : inputList) {
                    INPUT_HK_item item = convert2InputItem(context,input);
                    switch (item.type) {
                        case "SINGLE": {
                            if (!isEmpty(input.smartGenParentId)) {
                                String smartGenParentId = input.smartGenParentId;
                                List<INPUT_HK_item> smartItems = smartGenIdMap.get(smartGenParentId);
                                if (smartItems == null) {
                                    smartItems = new ArrayList<>();
                                    smartGenIdMap.put(smartGenParentId,smartItems);
                                }
                                smartItems.add(item);
                            } else {
                                inputListLayout.single_item.add(item);
                            }
                            break;
                        }
                        case "MULTIPLE": {
                            inputListLayout.multiple_item.add(item);
                            break;
                        }
                        case "BANKER": {
                            inputListLayout.banker_item.add(item);
                            break;
                        }
                    }
                }
            }

            if (!ListUtils.isEmpty(smartGenInputList)) {
                for (Hkm6hkSmartGenInput smartIt : smartGenInputList) {
                    List<INPUT_HK_item> items = smartGenIdMap.get(smartIt.id);
                    INPUT_HK_smart36_parent_item parentItem = convert2SmartGenParentItem(smartIt,items);
                    inputListLayout.smart_item.add(parentItem);
                }
            }
        }

        // weekday text of the draw date.
        inputListLayout.draw_date_week = toWeekTxt(context,dateUtils.convert2DateNull(inputListLayout.draw_date, WebConstants.PATTERN_DRAW_DATE));

        // req echoes the request action, and remark carries dummy_ip.
        inputListLayout.req = "INPUT_HK action=" + vo.getAction();
        inputListLayout.remark = dummy_ip;
        return inputListLayout;
    }

    /**
     * Deletes entries of one kei by record id, by smart-36 parent id, or both. The kei comes from
     * the request as given and is not format-checked.
     */
    public boolean delete_dan_kei(DeleteMyRecordVo vo) throws MyException {
        DeleteMyRecordVo.delete_dan_kei_item item = vo.getDelete_dan_kei_item();
        if (item == null) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }

        // At least one of the two id lists must be non-empty.
        if (ListUtils.isEmpty(item.getId_list())
                && ListUtils.isEmpty(item.getSmart36_parent_id_list())) {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }

        String dxaxJson = SharedPreferencesUtil.getInstance().getString("DXAX");
        DXELayout dxeLayout = gson.fromJson(dxaxJson,DXELayout.class);

        // Only the draw status is checked here, not the kei-order checks that add performs.
        String status = dxeLayout.lhc_result.status;
        if (!WebConstants.DRAW_STATUS_NORMAL.equals(status)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        List<String> deleteIdList = new ArrayList<>();
        if (!ListUtils.isEmpty(item.getId_list())) {
            for (String id : item.getId_list()) {
                deleteIdList.add(id);
            }
        }

        List<String> smartGenIdList = new ArrayList<>();
        if (!ListUtils.isEmpty(item.getSmart36_parent_id_list())) {
            for (String id : item.getSmart36_parent_id_list()) {
                smartGenIdList.add(id);
            }
        }

        // delete smart gen, record key index.
        if (!ListUtils.isEmpty(smartGenIdList)) {
            // Removes the listed smart-36 parents and every single-kei record whose
            // smartGenParentId matches one of them. Both keys are then rewritten, or removed if
            // empty.
            List<Hkm6hkInput> keiList = getSingleKeiList(item.getDraw_kei());
            List<Hkm6hkSmartGenInput> smartGenInputList = getSmart36List(item.getDraw_kei());

            List<Hkm6hkInput> keiRecordList = new ArrayList<>();
            List<Hkm6hkSmartGenInput> smartGenRecordList = new ArrayList<>();

            // Each stored parent is compared with every requested id, and is kept only if none
            // matches.
            for (Hkm6hkSmartGenInput it : smartGenInputList) {
                boolean find = false;
                for (String smartGenId : smartGenIdList) {
                    if (smartGenId.equals(it.id)) {
                        find = true;
                    }
                }
                if (!find) {
                    smartGenRecordList.add(it);
                }
            }

            for (Hkm6hkInput it : keiList) {
                boolean find = false;
                for (String smartGenId : smartGenIdList) {
                    if (smartGenId.equals(it.smartGenParentId)) {
                        find = true;
                    }
                }
                if (!find) {
                    keiRecordList.add(it);
                }
            }

            // smartGenListKey is the single-kei key: smart-36 children live in the same list as
            // plain entries.
            String smartGenListKey = getSingleKeiKey(item.getDraw_kei());
            // A list that becomes empty has its key removed rather than storing an empty array.
            if (ListUtils.isEmpty(keiRecordList)) {
                SharedPreferencesUtil.getInstance().remove(smartGenListKey);
            } else {
                String js = gson.toJson(keiRecordList);
                SharedPreferencesUtil.getInstance().putString(smartGenListKey,js);
            }

            String smart36Key = getSmart36Key(item.getDraw_kei());
            if (ListUtils.isEmpty(smartGenRecordList)) {
                SharedPreferencesUtil.getInstance().remove(smart36Key);
            } else {
                String js = gson.toJson(smartGenRecordList);
                SharedPreferencesUtil.getInstance().putString(smart36Key,js);
            }
        }

        // Runs after the smart-36 step and reads the list back from storage, so both deletions
        // apply. Writing back the earlier keiList here would bring back the removed children.
        if (!ListUtils.isEmpty(deleteIdList)) {
            List<Hkm6hkInput> keiList = getSingleKeiList(item.getDraw_kei());
            List<Hkm6hkInput> keiRecordList = new ArrayList<>();
            for (Hkm6hkInput it : keiList) {
                boolean find = false;
                for (String deleteId : deleteIdList) {
                    // Ids that match nothing are ignored, so deleting an unknown id still returns
                    // true.
                    if (deleteId.equals(it.id)) {
                        find = true;
                    }
                }
                if (!find) {
                    keiRecordList.add(it);
                }
            }
            String singleKeiListKey = getSingleKeiKey(item.getDraw_kei());
            if (ListUtils.isEmpty(keiRecordList)) {
                SharedPreferencesUtil.getInstance().remove(singleKeiListKey);
            } else {
                String js = gson.toJson(keiRecordList);
                SharedPreferencesUtil.getInstance().putString(singleKeiListKey,js);
            }
        }
        return true;
    }

    /**
     * Removes duo-kei entries by id from the global list. Only that key is touched, so children
     * already copied into single-kei lists stay.
     */
    public boolean delete_duo_kei(DeleteMyRecordDuoQiVo vo) throws MyException {
        DeleteMyRecordDuoQiVo.delete_duo_kei_item deleteItem = vo.getDelete_duo_kei_item();
        if (deleteItem != null) {
            if (ListUtils.isEmpty(deleteItem.getId_list())) {
                throw new MyException(MyExceptionCode.NO_INPUT_DATA);
            }
        } else {
            throw new MyException(MyExceptionCode.NO_INPUT_DATA);
        }

        String dxaxJson = SharedPreferencesUtil.getInstance().getString("DXAX");
        DXELayout dxeLayout = gson.fromJson(dxaxJson,DXELayout.class);

        String status = dxeLayout.lhc_result.status;
        if (!WebConstants.DRAW_STATUS_NORMAL.equals(status)) {
            throw new MyException(MyExceptionCode.INPUT_BLOCKING_PERIOD);
        }

        List<String> deleteIdList = new ArrayList<>();
        // deleteItem is non-null and its id list non-empty at this point, as checked above.
        for (String id : deleteItem.getId_list()) {
            deleteIdList.add(id);
        }

        if (!ListUtils.isEmpty(deleteIdList)) {
            List<Hkm6hkInputDuoKei> keiList = getDuoKeiList();
            List<Hkm6hkInputDuoKei> keiRecordList = new ArrayList<>();
            for (Hkm6hkInputDuoKei it : keiList) {
                boolean find = false;
                for (String deleteId : deleteIdList) {
                    if (deleteId.equals(it.id)) {
                        find = true;
                    }
                }
                if (!find) {
                    keiRecordList.add(it);
                }
            }
            String duoKeiListKey = getDuoKeiKey();
            if (ListUtils.isEmpty(keiRecordList)) {
                SharedPreferencesUtil.getInstance().remove(duoKeiListKey);
            } else {
                String js = gson.toJson(keiRecordList);
                SharedPreferencesUtil.getInstance().putString(duoKeiListKey,js);
            }
        }
        return true;
    }

    /**
     * Appends to the stored duo-kei list and rewrites it whole. For an empty input it returns
     * false and writes nothing.
     */
    private boolean addDuoKeiInput(List<Hkm6hkInputDuoKei> inputs) {
        if (ListUtils.isEmpty(inputs)) {
            return false;
        }
        String duoKeiKey = getDuoKeiKey();
        List<Hkm6hkInputDuoKei> duoKeiList = getDuoKeiList();
        duoKeiList.addAll(inputs);
        String js = gson.toJson(duoKeiList);
        SharedPreferencesUtil.getInstance().putString(duoKeiKey,js);
        return true;
    }

    /**
     * Appends one smart-36 parent to its kei's list and rewrites that list.
     */
    private boolean addSmartInput(Hkm6hkSmartGenInput input) {
        String smart36Key = getSmart36Key(input.drawKei);
        List<Hkm6hkSmartGenInput> smart36List = getSmart36List(input.drawKei);
        smart36List.add(input);
        String js = gson.toJson(smart36List);
        SharedPreferencesUtil.getInstance().putString(smart36Key,js);
        return true;
    }

    /**
     * Appends records to the single-kei list of the first record's kei and rewrites it. Returns
     * false for an empty input.
     */
    public boolean addSingleKeiInput(List<Hkm6hkInput> inputs) {
        if (ListUtils.isEmpty(inputs)) {
            return false;
        }
        // all inputs of one call belong to the same kei
        Hkm6hkInput first = inputs.get(0);
        String singleKeiKey = getSingleKeiKey(first.drawKei);
        List<Hkm6hkInput> singleKeiList = getSingleKeiList(first.drawKei);
        singleKeiList.addAll(inputs);
        String js = gson.toJson(singleKeiList);
        SharedPreferencesUtil.getInstance().putString(singleKeiKey,js);
        return true;
    }

    /**
     * Reads and decodes the duo-kei list, or returns a new empty list when the key is absent. If
     * the stored list decodes as empty, its key is removed. Callers change the returned list and
     * then write it back.
     */
    public List<Hkm6hkInputDuoKei> getDuoKeiList() {
        String duoKeiKey = getDuoKeiKey();
        List<Hkm6hkInputDuoKei> list = new ArrayList<>();
        if (SharedPreferencesUtil.getInstance().exists(duoKeiKey)) {
            String js = SharedPreferencesUtil.getInstance().getString(duoKeiKey);
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Hkm6hkInputDuoKei objects.
            Type type = new TypeToken<ArrayList<Hkm6hkInputDuoKei>>() {}.getType();
            list = gson.fromJson(js,type);
            if (ListUtils.isEmpty(list)) {
                SharedPreferencesUtil.getInstance().remove(duoKeiKey);
            }
        }
        return list;
    }

    /**
     * Same read pattern as getDuoKeiList, for the single-kei list of drawKei.
     */
    public List<Hkm6hkInput> getSingleKeiList(String drawKei) {
        String singleKeiKey = getSingleKeiKey(drawKei);
        List<Hkm6hkInput> list = new ArrayList<>();
        if (SharedPreferencesUtil.getInstance().exists(singleKeiKey)) {
            String js = SharedPreferencesUtil.getInstance().getString(singleKeiKey);
            Type type = new TypeToken<ArrayList<Hkm6hkInput>>() {}.getType();
            list = gson.fromJson(js,type);
            if (ListUtils.isEmpty(list)) {
                SharedPreferencesUtil.getInstance().remove(singleKeiKey);
            }
        }
        return list;
    }

    /**
     * Same read pattern, for the smart-36 parents of drawKei.
     */
    private List<Hkm6hkSmartGenInput> getSmart36List(String drawKei) {
        String smart36Key = getSmart36Key(drawKei);
        List<Hkm6hkSmartGenInput> list = new ArrayList<>();
        if (SharedPreferencesUtil.getInstance().exists(smart36Key)) {
            String js = SharedPreferencesUtil.getInstance().getString(smart36Key);
            Type type = new TypeToken<ArrayList<Hkm6hkSmartGenInput>>() {}.getType();
            list = gson.fromJson(js,type);
            if (ListUtils.isEmpty(list)) {
                SharedPreferencesUtil.getInstance().remove(smart36Key);
            }
        }
        return list;
    }

    /**
     * Accepts a kei of exactly two slash-separated parts, 2 and 3 characters wide, such as 24/051.
     * Only the widths are checked, so 24/51 and 2024/051 fail.
     */
    public boolean validateDrawKei(String drawKei,boolean allowEmpty) {
        if (!allowEmpty && isEmpty(drawKei)) {
            return false;
        }
        // expected format: 2 digits, "/", 3 digits
        String[] parts = drawKei.split("/");
        if (parts != null && parts.length == 2) {
            if (parts[0].length() != 2) {
                return false;
            }
            return parts[1].length() == 3;
        }
        return false;
    }

    /**
     * Maps a stored single-kei record to its display item. Every value becomes a string, empty
     * bingo fields become empty strings, and an empty remark becomes --.
     */
    private INPUT_HK_item convert2InputItem(Context context,Hkm6hkInput input) {
        INPUT_HK_item item = new INPUT_HK_item();
        item.id = "" + input.id;
        item.duo_kei_parent_id = "" + input.duoKeiParentId;
        item.smart_gen_parent_id = "" + input.smartGenParentId;
        item.is_duo_kei = input.isDuoKei;
        item.is_duo_kei_jin_duo_bao = input.isDuoKeiJinDuoBao;
        item.is_duo_kei_over_prize = input.isDuoKeiOverPrize;
        // The over-prize label is a string resource looked up by name; a threshold of 8000000
        // looks up over.prize.8000000.
        item.duo_kei_over_prize = context.getString(resourcesUtils.getRes(context,"string",
                "over.prize." + input.duoKeiOverPrize));
        item.type = input.type;
        item.input = input.input;
        item.bingo_detail = input.bingoDetail;
        item.is_bingo = input.isBingo;
        // Copies made from duo-kei entries are never editable; other records are editable only
        // while still in INIT status.
        if ("Y".equals(input.isDuoKei)) {
            item.can_edit = "N";
        } else if (WebConstants.INPUT_STATUS_INIT.equals(input.status)) {
            item.can_edit = "Y";
        } else {
            item.can_edit = "N";
        }
        // Smart-36 children cannot be deleted one at a time; they go with their parent in
        // delete_dan_kei.
        if (!StringUtils.isEmpty(input.smartGenParentId)) {
            item.can_delete = "N";
        } else {
            item.can_delete = "Y";
        }
        item.zhu = "" + input.zhu;
        item.bingo_count = "";
        item.prize_1_zhu = "" + input.prize1Zhu;
        item.prize_2_zhu = "" + input.prize2Zhu;
        item.prize_3_zhu = "" + input.prize3Zhu;
        item.prize_4_zhu = "" + input.prize4Zhu;
        item.prize_5_zhu = "" + input.prize5Zhu;
        item.prize_6_zhu = "" + input.prize6Zhu;
        item.prize_7_zhu = "" + input.prize7Zhu;
        item.remark = input.remark;
        if (isEmpty(item.bingo_detail)) {
            item.bingo_detail = "";
        }
        if (isEmpty(item.is_bingo)) {
            item.is_bingo = "";
        }
        if (isEmpty(item.remark)) {
            item.remark = "--";
        }
        return item;
    }

    /**
     * Maps a stored duo-kei entry. It is always editable, its bingo and prize fields are blank,
     * and bingo_count comes from the record.
     */
    private INPUT_HK_item convert2InputItem(Context context,Hkm6hkInputDuoKei input) {
        INPUT_HK_item item = new INPUT_HK_item();
        item.id = "" + input.id;
        item.is_duo_kei = input.isDuoKei;
        item.is_duo_kei_jin_duo_bao = input.isDuoKeiJinDuoBao;
        item.is_duo_kei_over_prize = input.isDuoKeiOverPrize;
        item.duo_kei_over_prize = context.getString(resourcesUtils.getRes(context,"string",
                "over.prize." + input.duoKeiOverPrize));
        item.type = input.type;
        item.input = input.input;
        item.bingo_detail = "";
        item.is_bingo = "";
        item.can_edit = "Y";
        item.zhu = "" + input.zhu;
        item.bingo_count = "" + input.bingoCount;
        item.prize_1_zhu = "";
        item.prize_2_zhu = "";
        item.prize_3_zhu = "";
        item.prize_4_zhu = "";
        item.prize_5_zhu = "";
        item.prize_6_zhu = "";
        item.prize_7_zhu = "";
        item.remark = input.remark;
        if (isEmpty(item.remark)) {
            item.remark = "--";
        }
        return item;
    }

    /**
     * Builds a display summary of a smart-36 parent from its children's items, or returns null
     * when there are none. Winning children are counted and their prize counts summed. Winning
     * numbers from every child's bingo_detail are merged without duplicates and sorted, and zhu is
     * the number of children.
     */
    private INPUT_HK_smart36_parent_item convert2SmartGenParentItem(Hkm6hkSmartGenInput parent,List<INPUT_HK_item> children) {
        if (ListUtils.isEmpty(children)) {
            return null;
        }
        INPUT_HK_smart36_parent_item parentItem = new INPUT_HK_smart36_parent_item();
        List<Integer> bingoNumbers = new ArrayList<>();
        List<INPUT_HK_item> bingoItems = new ArrayList<>();
        List<INPUT_HK_item> otherItems = new ArrayList<>();
        // Example for the flag: children Y then blank give empty, blank then Y give Y, and N then
        // N leave N.
        String isBingo = "N";
        int bingoCount = 0;
        int prize1Zhu = 0;
        int prize2Zhu = 0;
        int prize3Zhu = 0;
        int prize4Zhu = 0;
        int prize5Zhu = 0;
        int prize6Zhu = 0;
        int prize7Zhu = 0;
        for (INPUT_HK_item child : children) {
            // the parent's flag follows the last child with a blank or winning result
            if (isEmpty(child.is_bingo)) {
                otherItems.add(child);
                isBingo = "";
            } else if (isYes(child.is_bingo)) {
                bingoCount++;
                bingoItems.add(child);
                // Prize counts are summed only for winning children, as ints parsed from their
                // strings.
                if (!isEmpty(child.prize_1_zhu)) {
                    prize1Zhu += Integer.parseInt(child.prize_1_zhu);
                }
                if (!isEmpty(child.prize_2_zhu)) {
                    prize2Zhu += Integer.parseInt(child.prize_2_zhu);
                }
                if (!isEmpty(child.prize_3_zhu)) {
                    prize3Zhu += Integer.parseInt(child.prize_3_zhu);
                }
                if (!isEmpty(child.prize_4_zhu)) {
                    prize4Zhu += Integer.parseInt(child.prize_4_zhu);
                }
                if (!isEmpty(child.prize_5_zhu)) {
                    prize5Zhu += Integer.parseInt(child.prize_5_zhu);
                }
                if (!isEmpty(child.prize_6_zhu)) {
                    prize6Zhu += Integer.parseInt(child.prize_6_zhu);
                }
                if (!isEmpty(child.prize_7_zhu)) {
                    prize7Zhu += Integer.parseInt(child.prize_7_zhu);
                }
                isBingo = "Y";
            } else {
                otherItems.add(child);
            }
            String bingoDetail = child.bingo_detail;
            if (!isEmpty(bingoDetail)) {
                // ListUtils.toIntegerList splits bingo_detail into numbers, and the contains check
                // keeps each number once across all children.
                for (Integer ball : ListUtils.toIntegerList(bingoDetail)) {
                    if (!bingoNumbers.contains(ball)) {
                        bingoNumbers.add(ball);
                    }
                }
                Collections.sort(bingoNumbers);
            }
        }
        // winning children first, then the rest
        Collections.sort(bingoItems);
        bingoItems.addAll(otherItems);
        parentItem.child = bingoItems;
        parentItem.id = "" + parent.id;
        parentItem.type = parent.type;
        parentItem.input = parent.input;
        // An empty union gives an empty bingo_detail; otherwise ListUtils.join renders the sorted
        // numbers.
        if (ListUtils.isEmpty(bingoNumbers)) {
            parentItem.bingo_detail = "";
        } else {
            parentItem.bingo_detail = ListUtils.join(bingoNumbers);
        }
        parentItem.is_bingo = isBingo;
        // A parent is never editable but can be deleted, and deleting it removes its children too.
        parentItem.can_edit = "N";
        parentItem.can_delete = "Y";
        // zhu counts the children, which matches the one zhu per child set by addSmart36.
        parentItem.zhu = "" + children.size();
        parentItem.bingo_count = "" + bingoCount;
        parentItem.prize_1_zhu = "" + prize1Zhu;
        parentItem.prize_2_zhu = "" + prize2Zhu;
        parentItem.prize_3_zhu = "" + prize3Zhu;
        parentItem.prize_4_zhu = "" + prize4Zhu;
        parentItem.prize_5_zhu = "" + prize5Zhu;
        parentItem.prize_6_zhu = "" + prize6Zhu;
        parentItem.prize_7_zhu = "" + prize7Zhu;
        parentItem.remark = parent.remark;
        if (isEmpty(parentItem.remark)) {
            parentItem.remark = "--";
        }
        return parentItem;
    }

}
