/*
 * Groups the code tables used by the lottery protocol as nested enums, each constant pairing a
 * display label (name) with the string code sent or received. Every enum repeats the same shape: a
 * constructor storing both strings, getters and setters, and a static getName(code). That method
 * scans values() in declaration order and returns the label of the first constant whose code
 * equals the argument, or null when none does. Callers turn a received code into text through
 * getName and read getCode when they need the wire value.
 */
package com.sellania.lottery.common;

public class EnumUtils {

	/**
	 * 星期
	 * 
	 * */
	public enum Week {
		/**
		 * Week codes run from "1" for Monday to "7" for Sunday, so they differ from the ordinal,
		 * where Monday is 0.
		 */
		Monday("星期一", "1"), Tuesday("星期二", "2"), //
		Wednesday("星期三", "3"), Thursday("星期四", "4"), Friday("星期五", "5"), //
		Saturday("星期六", "6"), Sunday("星期日", "7");

		private Week(String name, String code) {
			this.name = name;
			this.code = code;
		}

		/**
		 * Looks up by the string code, not the ordinal: getName("3") passes Monday and Tuesday and
		 * returns the Wednesday label "星期三". The comparison is week.getCode().equals(index), so a
		 * null or unknown index matches nothing and the method returns null rather than throwing.
		 */
		public static String getName(String index) {
			for (Week week : Week.values()) {
				if (week.getCode().equals(index)) {
					return week.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * General response codes, contiguous from "0" to "8", with "99" as the catch-all;
	 * getName("99") yields the unknown-error label.
	 */
	public enum ReturnCode {

		/** 0：成功 1：代理商不存在 2：命令码不支持 3：协议版本错误 4：签名错误 5：彩种不支持 6：期号不存在 7：当期未销售 8：解密失败 99:未知错误 */
		SUCCESS("成功 ", "0"), //
		AGENT_NO_EXIST("代理商不存在 ", "1"), //
		COMMAND_CODE_NO_SUPPORT("命令码不支持", "2"), //
		AGREEMENT_VER_ERROR("协议版本错误", "3"), //
		SIGN_ERROR("签名错误 ", "4"), //
		LID_NO_SUPPORT("彩种不支持", "5"), //
		ISSUE_NO_EXIST("期号不存在 ", "6"), //
		CURRENT_PERIOD_NO_SALE("当期未销售", "7"), //
		DECRYPT_ERROR("解密失败", "8"), //
		UNKNOWN_ERROR("未知错误", "99");

		private ReturnCode(String name, String code) {
			this.name = name;
			this.code = code;

		}

		/**
		 * Codes are compared as exact strings, so "08" or " 8" does not match DECRYPT_ERROR and
		 * the lookup returns null.
		 */
		public static String getName(String code) {
			for (ReturnCode r : ReturnCode.values()) {
				if (r.getCode().equals(code)) {
					return r.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * Results of user synchronization, all in the 105xx block, ending in the xx99 unknown-error
	 * code that the status enums below also use.
	 */
	public enum UserSyn {
		/**
		 * 10500:同步成功,10501:用户已经同步,10502:用户姓名验证失败,10503:用户手机验证失败,
		 * 10504:证件类型错误,10505:证件号验证失败,10506:省编号验证失败,10507:市编号验证失败,10508:县编号验证失败,10599:未知错误
		 **/
		SUCCESS("同步成功", "10500"), //
		SYN_ALREADY_PAST("用户已经同步", "10501"), //
		VERIFY_NAME_ERROR("用户姓名验证失败", "10502"), //
		VERIFY_PHONE_ERROR("用户手机验证失败", "10503"), //
		CERTIFICATE_TYPE_ERROR("证件类型错误", "10504"), //
		VERIFY_CERTIFICATE_BUM_ERROR("证件号验证失败 ", "10505"), //
		VERIFY_PROVINCE_NUM_ERROR("省编号验证失败", "10506"), //
		VERIFY_CITY_NUM_ERROR("市编号验证失败", "10507"), //
		VERIFY_COUNTY_NUM_ERROR("县编号验证失败", "10508"), //
		UNKNOWN_ERROR("未知错误", "10599");

		private UserSyn(String name, String code) {
			this.name = name;
			this.code = code;

		}

		public static String getName(String code) {
			for (UserSyn u : UserSyn.values()) {
				if (u.getCode().equals(code)) {
					return u.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * getName("2") returns the officer-card label; any code outside "1" to "3", including null,
	 * returns null, so callers must handle null before display.
	 */
	public enum Certificates {
		/** "1":身份证,"2":军官证,"3":护照 **/
		ID_CARDS("身份证", "1"), OFFICER_CARDS("军官证", "2"), PASSPORT("护照", "3");

		private Certificates(String name, String code) {
			this.name = name;
			this.code = code;

		}

		public static String getName(String code) {
			for (Certificates c : Certificates.values()) {
				if (c.getCode().equals(code)) {
					return c.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * Codes in the 101xx block; the two stop-sale codes differ only in whether the draw has
	 * happened (10100 drawn, 10101 not yet drawn).
	 */
	public enum StageInfoState {
		/**
		 * 10100：停售,已开奖; 10101：停售,未开奖; 10102：未开售; 10103：销售中; 10199：未知错误;
		 **/
		STOP_SALE_OPEN_LETTERY("停售,已开奖", "10100"), //
		STOP_SALE_NOT_LETTERY("停售,未开奖", "10101"), //
		NOT_SALE("未开售", "10102"), //
		SALEING("销售中", "10103"), //
		UNKNOWN_ERROR("未知错误", "10199");

		private StageInfoState(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public static String getName(String code) {
			for (StageInfoState s : StageInfoState.values()) {
				if (s.getCode().equals(code)) {
					return s.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * Order-acceptance results in the 102xx block; only 10200 means the order was taken, every
	 * other constant is a rejection reason, and 10299 is the fallback.
	 */
	public enum Betting {
		/**
		 * 10200：接单成功; 10201:玩法不支持; 10202:投注类型不支持; 10203:投注码格式错误;10204:投注倍数超限制;
		 * 10205:投注金额超限制;10206:投注金额错误;10207:用户不存在;10208:预存款不足;10209:重复投注;10299:未知错误;
		 **/

		SUCCESS_ORDERS("接单成功", "10200"), //
		PLAY_NOT_SUPPORT("玩法不支持 ", "10201"), //
		BETTING_TYPE_NOT_SUPPORT("投注类型不支持", "10202"), //
		BETTING_CODE_FORMAT_ERROR("投注码格式错误 ", "10203"), //
		BETTING_MULTIPLE_ULTRA_LIMIT("投注倍数超限制 ", "10204"),
		BETTING_AMOUT_LIMIT("投注金额超限制", "10205"), //
		BETTING_AMOUT_ERROR("投注金额错误 ", "10206"), //
		USER_NOT_EXIST("用户不存在", "10207"),//
		INADEQUATE_PRE_DEPOSIT("预存款不足", "10208"),//
		BETTING_REPEAT("重复投注", "10209"),  // 
		UNKNOWN_ERROR("未知错误", "10299");

		private Betting(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public static String getName(String code) {
			for (Betting b : Betting.values()) {
				if (b.getCode().equals(code)) {
					return b.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * Prize-query results in the 104xx block; unlike the other status enums there is no xx99
	 * unknown code, so getName returns null for anything outside 10400 to 10404.
	 */
	public enum ReturnAward {
		/**
		 * 10400：已中奖; 10401:未中奖; 10402:还未开奖; 10403:等待算奖;10404:票不存在
		 **/
		GET_AWARD("已中奖", "10400"), //
		LOSING_AWARD("未中奖", "10401"), //
		AWARD_NO_PUBLISHED("还未开奖", "10402"), //
		COMPUTE_AWARD_WAIT("等待算奖", "10403"),//
		TICKET_NOT_EXIST("票不存在", "10404");

		private ReturnAward(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public static String getName(String code) {
			for (ReturnAward r : ReturnAward.values()) {
				if (r.getCode().equals(code)) {
					return r.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

	/**
	 * Ticket-issuing results in the 103xx block; TICKET_NOT_EXIST has the same label as
	 * ReturnAward.TICKET_NOT_EXIST but code 10304, so look codes up in the enum that matches the
	 * response type.
	 */
	public enum Ticket {
		/**
		 * 10300：出票成功 10301:出票失败 10302:等待出票 10303:限号 10304:票不存在 ;
		 **/
		SUCCESS("出票成功", "10300"), //
		TICKET_ERROR("出票失败", "10301"), //
		TICKET_WAIT("等待出票", "10302"), //
		LIMIT_NO("限号", "10303"),//
		TICKET_NOT_EXIST("票不存在", "10304");

		private Ticket(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public static String getName(String code) {
			for (Ticket t : Ticket.values()) {
				if (t.getCode().equals(code)) {
					return t.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}

	/**
	 * Outcome codes follow a 3/1/0 scheme rather than consecutive numbers, so getName("2") returns
	 * null.
	 */
	public enum WinDefinition {
		/**
		 * 3胜, 1平, 0负
		 * */
		WIN("胜", "3"), DRAW("平", "1"), LOSE("负", "0");

		private WinDefinition(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public static String getName(String code) {
			for (WinDefinition wDefinition : WinDefinition.values()) {
				if (wDefinition.getCode().equals(code)) {
					return wDefinition.getName();
				}
			}
			return null;
		}

		private String name;

		private String code;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}

}
