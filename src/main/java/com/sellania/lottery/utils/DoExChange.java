/*
 * Turns each selected pick into an order request. The red and blue numbers are joined into one
 * code string, and the money, issue, type, multiple, user id and pid are copied across. Both soft
 * lists are read without a null check, so each pick must have them set.
 */
package com.sellania.lottery.utils;

import com.sellania.lottery.base.BaseActivity;
import com.sellania.lottery.bean.LotterySelectInfo;
import com.sellania.lottery.bean.ReqExChange;

import java.util.ArrayList;
import java.util.List;

public class DoExChange {
	public static List<ReqExChange> doExChange(ArrayList<LotterySelectInfo> buylist, int issue,String investType,BaseActivity context) {
		List<ReqExChange> doExl = new ArrayList<ReqExChange>();
		for (int i = 0; i < buylist.size(); i++) {
			LotterySelectInfo info = buylist.get(i);
			ReqExChange doch = new ReqExChange();
			String rs = "";
			// Fixed numbers, when present, come first, comma-joined and closed by "@", and the
			// other numbers follow. For example, fixed [01, 02] with others [03, 04, 05, 06] gives
			// "01,02@03,04,05,06".
			if (info.getRedStrongList()!= null && info.getRedStrongList().size()!=0) {
			for (int j = 0; j < info.getRedStrongList().size(); j++) {
				if (j < info.getRedStrongList().size() - 1) {
					rs += info.getRedStrongList().get(j) + ",";
				} else if (j == info.getRedStrongList().size() - 1) {
					rs += info.getRedStrongList().get(j) + "@";
				}
			}
			}
			for (int j = 0; j < info.getRedSoftList().size(); j++) {
				if (j < info.getRedSoftList().size() - 1) {
					rs += info.getRedSoftList().get(j) + ",";
				} else if (j == info.getRedSoftList().size() - 1) {
					rs += info.getRedSoftList().get(j);
				}
			}

			LogUtil.log("redString", rs);
			String bs = "";
			if (info.getBlueStrongList() != null && info.getBlueStrongList().size()!=0 ) {
				for (int j = 0; j < info.getBlueStrongList().size(); j++) {
					if (j < info.getBlueStrongList().size() - 1) {
						bs += info.getBlueStrongList().get(j) + ",";
					} else if (j == info.getBlueStrongList().size() - 1) {
						bs += info.getBlueStrongList().get(j) + "@";
					}
				}
			}
			
			for (int j = 0; j < info.getBlueSoftList().size(); j++) {
				if (j < info.getBlueSoftList().size() - 1) {
					bs += info.getBlueSoftList().get(j) + ",";
				} else if (j == info.getBlueSoftList().size() - 1) {
					bs += info.getBlueSoftList().get(j);
				}
			}

			LogUtil.log("blueString", bs);
			// The red and blue parts are joined by "*", giving codes such as
			// "03,04,05,06,07,08*09".
			String InvestCode = rs + "*" + bs;

			LogUtil.log("investCode", InvestCode);
			LogUtil.log("info", info.toString());
			// Money is split over issue+1 issues, and both amounts are scaled by 100 and truncated
			// to long. For example, money 12 with issue 2 gives 4.0 per issue, stored as 400, and
			// 1200 in total.
			double amount = info.getMoney() / (issue+1);
			double issueAmount =info.getMoney();
			doch.setAmount((long) (amount*100));
			doch.setIssueAmount((long) (issueAmount*100));
			doch.setLid(info.getType());
			doch.setIssue(info.getIssue());
			doch.setInvestNum(String.valueOf(info.getZs()));
			doch.setInvestCode(InvestCode);
			doch.setIssueNum(String.valueOf(issue));
			doch.setTimesCount(info.getMultiple());
			// The user id comes from the activity's preferences and falls back to an empty string
			// when missing.
			doch.setUid(context.preferences.getString("lottery_id", ""));
			doch.setInvestType(investType);
			doch.setPid(info.getPid());

			doExl.add(doch);
		}
		return doExl;

	}

}
