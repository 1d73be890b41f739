/*
 * Holds one bet selection for one of two lottery games and prices it. type picks the game,
 * fragmentId picks the formula set, and the four ball lists supply the counts that getZs and
 * getMoney hand to BallUtils. multiple is always kept as a positive integer string, which
 * getMoneyByMultiple relies on when it scales the price. The first constructor copies the lists it
 * is given, while the alias constructor shares its source's lists.
 */
package com.sellania.lottery.bean;

import com.sellania.lottery.utils.BallUtils;

import java.util.ArrayList;
import java.util.List;

public class LotterySelectInfo {
	/**
	 * Starts at 0. Only the value 1 routes getZs and getMoney to the BallUtils methods ending in
	 * Dt; any other value uses the plain ones.
	 */
	private int fragmentId=0;
	/**
	 * Only "1" and "2" are handled; for any other value getZs and getMoney both return 1.
	 */
	private String type;//1 双色球/2 大乐透
	private String pid;
	/**
	 * Written only by setMultiple or copied from another instance, so it always parses as an int
	 * of at least 1.
	 */
	private String multiple;
	private String id;// 别名， 设置投注项名的
	/**
	 * A list stays null when the constructor gets null. getZs and getMoney call size() on every
	 * list their branch uses, so those lists must be set first.
	 */
	private List<String> redStrongList ;//红球胆码集合
	private List<String> redSoftList ;
	private List<String> blueStrongList;//蓝球胆码集合
	private List<String> blueSoftList ;
    private String issue;///<彩种期号
    private int fromPage;///<进入来源页面
	public LotterySelectInfo(int fragmentId,String type, String pid, List<String> redStrongList,
			List<String> redSoftList, List<String> blueStrongList,
			List<String> blueSoftList,String multiple,String issue) {
		super();
		this.fragmentId=fragmentId;
		this.type = type;
		this.pid = pid;
		this.issue=issue;
		// Copying means later changes to the caller's list, such as clearing one of the static
		// lists in Cheese, leave this selection unchanged.
		if(null!=redStrongList)
		this.redStrongList = new ArrayList<String>(redStrongList);
		if(null!=redSoftList)
		this.redSoftList = new ArrayList<String>(redSoftList);
		if(null!=blueStrongList)
		this.blueStrongList = new ArrayList<String>(blueStrongList);
		if(null!=blueSoftList)
		this.blueSoftList = new ArrayList<String>(blueSoftList);
		setMultiple(multiple);
	}
	/**
	 * Copies every field from rInfo and takes id from the argument; rInfo must be non-null. The
	 * four lists are the same objects, so editing one through either instance changes both.
	 */
	public LotterySelectInfo(String id, LotterySelectInfo rInfo) {
		super();
		this.id = id;//别名
		this.fragmentId = rInfo.fragmentId;
		this.type = rInfo.type;
		this.pid = rInfo.pid;
		this.redStrongList = rInfo.redStrongList;
		this.redSoftList = rInfo.redSoftList;
		this.blueStrongList = rInfo.blueStrongList;
		this.blueSoftList = rInfo.blueSoftList;
		this.multiple =rInfo.multiple;
		this.fromPage=rInfo.fromPage;
		this.issue=rInfo.issue;
	}

	public int getFromPage() {
		return fromPage;
	}

	public void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}


	public List<String> getRedStrongList() {
		return redStrongList;
	}


	public void setRedStrongList(List<String> redStrongList) {
		this.redStrongList = redStrongList;
	}


	public List<String> getRedSoftList() {
		return redSoftList;
	}


	public void setRedSoftList(List<String> redSoftList) {
		this.redSoftList = redSoftList;
	}


	public List<String> getBlueStrongList() {
		return blueStrongList;
	}


	public void setBlueStrongList(List<String> blueStrongList) {
		this.blueStrongList = blueStrongList;
	}


	public List<String> getBlueSoftList() {
		return blueSoftList;
	}


	public void setBlueSoftList(List<String> blueSoftList) {
		this.blueSoftList = blueSoftList;
	}

	public String getMultiple() {
		return multiple;
	}

	public int  getFragmentId() {
		return fragmentId;
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setMultiple(String multiple) {
		try {
			// Null, blank, "0" and negatives such as "-3" all become "1", while "5" is kept as is.
			if(null==multiple||"".equals(multiple.trim())||multiple.equals("0") ||  Integer.parseInt(multiple)<1)
				this.multiple ="1";
			else
				this.multiple = multiple;
		} catch (NumberFormatException e) {
			// Text that parseInt rejects, such as "abc", "1.5" or " 5" with its leading space,
			// also falls back to "1".
			this.multiple ="1";
		}
		
	}

	/**
	 * Leaves out multiple, issue and fromPage.
	 */
	@Override
	public String toString() {
		return "LotterySelectInfo [fragmentId=" + fragmentId + ", id=" + id
				+ ", type=" + type + ", pid=" + pid + ", redStrongList="
				+ redStrongList + ", redSoftList=" + redSoftList
				+ ", blueStrongList=" + blueStrongList + ", blueSoftList="
				+ blueSoftList + "]";
	}

    /***
     * 获取注数
     *
     * @return
     */
    public int getZs() {
        // Starting at 1 means an unhandled type still counts one bet. For type "1" with fragmentId
        // 1 the blue strong list is not read, and the plain branches read only the soft lists.
        int zsCount = 1;
        if ("1".equals(type)) {// 双色球的注数计算
            if (fragmentId == 1) {// 胆拖
                zsCount = BallUtils.SsqZsDt(redSoftList.size(), redStrongList.size(), blueSoftList.size());

            } else { // 普通选号
                zsCount = BallUtils.SsqZs(redSoftList.size(), blueSoftList.size());

            }

        } else if ("2".equals(type)) {// 大乐透

            if (fragmentId == 1) {// 胆拖
                zsCount = BallUtils.DltZsDt(redSoftList.size(), redStrongList.size(), blueSoftList.size(), blueStrongList.size());

            } else { // 普通选号
                zsCount = BallUtils.DltZs(redSoftList.size(), blueSoftList.size());

            }
        }
        return zsCount;
    }
	
	/***
     * 获取总金额
	 * @return
	 */
	public double getMoney() {
		// Uses the same dispatch as getZs. The multiple field is not read here; getMoneyByMultiple
		// applies it.
		double count = 1;
		if ("1".equals(type)) {// 双色球的金额计算
		    if (fragmentId == 1) {// 胆拖
		        count = BallUtils.SsqAmountDt(redSoftList.size(), redStrongList.size(), blueSoftList.size(), 1);

		    } else { // 普通选号
		        count = BallUtils.SsqAmount(redSoftList.size(), blueSoftList.size(), 1);

		    }

		} else if ("2".equals(type)) {// 大乐透

		    if (fragmentId == 1) {// 胆拖
		        count = BallUtils.DltAmountDt(redSoftList.size(), redStrongList.size(), blueSoftList.size(), blueStrongList.size(), false, 1);

		    } else { // 普通选号
		        count = BallUtils.DltAmount(redSoftList.size(), blueSoftList.size(), false, 1);

		    }
		}
	    return count;
	}
	public double getMoneyByMultiple() {
		// For example, if getMoney returns 4.0 and multiple is "3", the result is 12.0. Parsing
		// cannot fail because setMultiple keeps multiple numeric.
		return getMoney() * Double.parseDouble(multiple);
	}
}
