/*
 * Holds shared constants for the two ball games: pool sizes and pick counts, bet upload codes and
 * callback codes. It also holds four static ball lists that any code can read or change, and
 * clear() empties all four at once.
 */
package com.sellania.lottery.common;

import java.util.ArrayList;
import java.util.List;

public class Cheese {
    public static final String CALLBACK_SUCCESS = "10200";
    public static final String CALLBACK_ERROR = "10299";
    /**
     * These are process-wide mutable ArrayLists with no synchronization, so access from several
     * threads needs outside locking.
     */
    public static List<String> redStrongList = new ArrayList<String>();
    public static List<String> redSoftList = new ArrayList<String>();
    public static List<String> blueStrongList = new ArrayList<String>();
    public static List<String> blueSoftList = new ArrayList<String>();
    public final static int SSQ_REDBALL = 33;/// < 双色球红球个数
    public final static int SSQ_BLUEBALL = 16;/// < 双色球蓝球个数
    public final static int SSQ_REDBALL_SELECT = 6;/// < 双色球选择红球个数
    public final static int SSQ_BLUEBALL_SELECT = 1;/// < 双色球选择蓝球个数
    public final static int DLT_REDBALL = 35;/// < 大乐透红球个数
    public final static int DLT_BLUEBALL = 12;/// < 大乐透蓝球个数
    public final static int DLT_REDBALL_SELECT = 5;/// < 大乐透选择红球个数
    public final static int DLT_BLUEBALL_SELECT = 2;/// < 大乐透选择蓝球个数

    public final static String SSQ_SINGLE = "10011071";///<双色球 单式上传
    public final static String SSQ_DOUBLE = "10012071";///<双色球 复式上传
    public final static String SSQ_DANTUO = "10013071";///<双色球 胆拖上传

    public final static String DLT_SINGLE = "10021071";///<大乐透 单式上传
    public final static String DLT_DOUBLE = "10022071";///<大乐透 复式上传
    public final static String DLT_DANTUO = "10023071";///<大乐透 胆拖上传
    
    /**
     * Empties the lists in place, so every holder of these references sees them empty. A
     * LotterySelectInfo built by its first constructor keeps its own copies.
     */
    public static void clear(){//清除所有选择球
     redStrongList.clear();
     redSoftList.clear() ;
     blueStrongList.clear();
     blueSoftList.clear();
    	
    }
}
