/*
 * Shared string constants: display titles for screens and account menu items, key names for values
 * kept in the preferences file used by CommonUtil, and the Y/N flag values. CommonUtil.isLogin
 * compares the value stored under IS_LOGIN with BOOLEAN_Y.
 */
package com.xt.dby.util;

/** 
 * @类名 Contants.java
 */
public class Contants {
	// title
	public static final String TITLE_HOME = "示例商城";
	public static final String TITLE_TYPE = "商品分类";
	public static final String TITLE_SHOP = "我的购物车";
	public static final String TITLE_MY = "我的帐户";
	
	public static final String HYDM = "hydm";
	public static final String COMPNAME = "compname";
	
	/**
	 * These are preference key names, not values, and are passed as keys to CommonUtil.put and
	 * CommonUtil.get.
	 */
	public static final String CURRENT_USERNAME = "curusername";
	public static final String CURRENT_USER = "curuser";
	public static final String CURRENT_PWD = "curpwd";
	public static final String IS_LOGIN  = "isLogin";
	
	public static final String ITEM_ONE = "我的竞价";
	public static final String ITEM_TWO = "我的订单";
	public static final String ITEM_THREE = "我的提单";
	public static final String ITEM_FOUR = "我的发票";
	
	/**
	 * Flags are stored as these strings because CommonUtil keeps only string values.
	 */
	public static final String BOOLEAN_Y = "Y";
	public static final String BOOLEAN_N = "N";
	
	public static final String SCAN_AA = "AA";
}
