package com.draralin.sharedpreferences;

/**
 * Keys of the values kept in Prefs.
 */
public class SharedPreferencesName {
    public static final String USERDATA = "USERDATA";
    public static final String DRIVERID = "DRIVERID";
    public static final String DRIVERTOKEN = "DRIVERTOKEN";
    public static final String COUNTRY = "COUNTRY";
    public static final String LAT = "LAT";
    public static final String LNG = "LNG";
    public static final String LOCATIONN = "LOCATIONN";
    public static final String BILL_OF_SALE_CHECK = "BILL_OF_SALE_CHECK";
    public static final String BILL_OF_SALE_IMAGE = "BILL_OF_SALE_IMAGE";
    public static final String FRONT_TITLE_CHECK = "FRONT_TITLE_CHECK";
    public static final String FRONT_TITLE_IMAGE = "FRONT_TITLE_IMAGE";
    public static final String BACK_TITLE_IMAGE = "BACK_TITLE_IMAGE";
    // Document type chosen for each receipt photo: DOC_TYPE_<slot><photo>.
    public static final String DOC_TYPE_1 = "DOC_TYPE_1";
    public static final String DOC_TYPE_2 = "DOC_TYPE_2";
    public static final String DOC_TYPE_3 = "DOC_TYPE_3";
    public static final String DOC_TYPE_12 = "DOC_TYPE_12";
    public static final String DOC_TYPE_13 = "DOC_TYPE_13";
    public static final String DOC_TYPE_14 = "DOC_TYPE_14";
    public static final String DOC_TYPE_15 = "DOC_TYPE_15";
    public static final String DOC_TYPE_22 = "DOC_TYPE_22";
    public static final String DOC_TYPE_23 = "DOC_TYPE_23";
    public static final String DOC_TYPE_24 = "DOC_TYPE_24";
    public static final String DOC_TYPE_25 = "DOC_TYPE_25";
    public static final String DOC_TYPE_32 = "DOC_TYPE_32";
    public static final String DOC_TYPE_33 = "DOC_TYPE_33";
    public static final String DOC_TYPE_34 = "DOC_TYPE_34";
    public static final String DOC_TYPE_35 = "DOC_TYPE_35";
}
