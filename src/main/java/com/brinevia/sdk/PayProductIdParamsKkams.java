/*
 * Holds store product identifiers as string constants in two parallel sets, PRODUCT_ID_n and
 * SKU_n. For every n from 1 to 19, SKU_n holds exactly the same string as PRODUCT_ID_n.
 */
package com.brinevia.sdk;

/**
 * Contains only static constants, so nothing here needs an instance.
 */
public class PayProductIdParamsKkams {

    /**
     * The first six identifiers form one group, separated from the rest by a blank line.
     */
    public static final String PRODUCT_ID_1= "com.privolin.zlsg.100yb";
	public static final String PRODUCT_ID_2= "com.privolin.zlsg.320yb";
	public static final String PRODUCT_ID_3= "com.privolin.zlsg.1400yb";
	public static final String PRODUCT_ID_4= "com.privolin.zlsg.4000yb";
	public static final String PRODUCT_ID_5= "com.privolin.zlsg.7800yb";
	public static final String PRODUCT_ID_6= "com.privolin.zlsg.month";
	
	/**
	 * PRODUCT_ID_7 through PRODUCT_ID_19 form the second group and share the same package-style
	 * prefix as the first six.
	 */
	public static final String PRODUCT_ID_7= "com.privolin.zlsg.fesgift101";
	public static final String PRODUCT_ID_8= "com.privolin.zlsg.fesgift301";
	public static final String PRODUCT_ID_9= "com.privolin.zlsg.gift101";
	public static final String PRODUCT_ID_10= "com.privolin.zlsg.gift102";
	public static final String PRODUCT_ID_11= "com.privolin.zlsg.gift128";
	public static final String PRODUCT_ID_12= "com.privolin.zlsg.gift301";
	public static final String PRODUCT_ID_13= "com.privolin.zlsg.gift302";
	public static final String PRODUCT_ID_14= "com.privolin.zlsg.gift348";
	public static final String PRODUCT_ID_15= "com.privolin.zlsg.gift648";
	public static final String PRODUCT_ID_16= "com.privolin.zlsg.giftmonth";
	public static final String PRODUCT_ID_17= "com.privolin.zlsg.weekgift101";
	public static final String PRODUCT_ID_18= "com.privolin.zlsg.weekgift102";
	public static final String PRODUCT_ID_19= "com.privolin.zlsg.weekgift301";
	
	/**
	 * SKU_1 to SKU_19 repeat PRODUCT_ID_1 to PRODUCT_ID_19 value for value, so changing an
	 * identifier means changing it in both places to keep each pair equal.
	 */
	public static final String SKU_1= "com.privolin.zlsg.100yb";
	public static final String SKU_2= "com.privolin.zlsg.320yb";
	public static final String SKU_3= "com.privolin.zlsg.1400yb";
	public static final String SKU_4= "com.privolin.zlsg.4000yb";
	public static final String SKU_5= "com.privolin.zlsg.7800yb";
	public static final String SKU_6= "com.privolin.zlsg.month";
	
	public static final String SKU_7= "com.privolin.zlsg.fesgift101";
	public static final String SKU_8= "com.privolin.zlsg.fesgift301";
	public static final String SKU_9= "com.privolin.zlsg.gift101";
	public static final String SKU_10= "com.privolin.zlsg.gift102";
	public static final String SKU_11= "com.privolin.zlsg.gift128";
	public static final String SKU_12= "com.privolin.zlsg.gift301";
	public static final String SKU_13= "com.privolin.zlsg.gift302";
	public static final String SKU_14= "com.privolin.zlsg.gift348";
	public static final String SKU_15= "com.privolin.zlsg.gift648";
	public static final String SKU_16= "com.privolin.zlsg.giftmonth";
	public static final String SKU_17= "com.privolin.zlsg.weekgift101";
	public static final String SKU_18= "com.privolin.zlsg.weekgift102";
	public static final String SKU_19= "com.privolin.zlsg.weekgift301";

}
