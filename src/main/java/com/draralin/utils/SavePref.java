/*
 * Persists app settings and working values as key/value pairs in the app's default
 * SharedPreferences, with one getter/setter pair per value. Callers must create the object and
 * then call the void method SavePref(Context), which fetches the preferences and a single editor.
 * Until then both fields are null and every other method throws NullPointerException. Each setter
 * puts one value and commits at once, so a later getter on any instance sees it. When a key is
 * absent, getters return a per-key default, usually an empty string.
 */
package com.draralin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.draralin.sharedpreferences.SharedPreferencesName;

/**
 * Holds no static state, so each instance needs its own SavePref(Context) call. Instances share
 * data only through the underlying default preferences file.
 */
public class SavePref {
    /**
     * Set by SavePref(Context) to the default preferences for the given context; every getter
     * reads from it directly.
     */
    SharedPreferences preferences = null;
    /**
     * A single editor, created once and reused by every setter and by clear(). Every setter
     * commits right after its put, so no change stays pending between calls.
     */
    SharedPreferences.Editor editor = null;
    private static final String TAG = "SavePref";
    Context con;

    /**
     * Removes every key in the app's default preferences file, not only the keys written here.
     * clear() marks the whole file, and commit() applies that clearing before any puts batched
     * with it.
     */
    public void clear() {
        editor.clear();
        editor.commit();
        Log.d(TAG, "preferences cleared");
    }

    /**
     * Declared with a void return type, so this is an ordinary method, not a constructor. new
     * SavePref() leaves both fields null, and this call must come before any getter, setter or
     * clear(). Calling it again replaces the editor with a fresh one.
     */
    public void SavePref(Context con) {
        this.con = con;
        // The default preferences are one file per app. Any other code that uses
        // PreferenceManager's default preferences with one of the keys below reads and overwrites
        // the same entry.
        preferences = PreferenceManager.getDefaultSharedPreferences(con);
        editor = preferences.edit();
    }

    /**
     * The key strings are what gets persisted, and several begin with "get" or "set" regardless of
     * the method name. Renaming a key leaves values saved under the old name unreadable through
     * these methods.
     */
    public String getId() {
        return preferences.getString("getId", "");
    }

    public void setId(String getUserId) {
        editor.putString("getId", getUserId);
        // commit() writes synchronously on the calling thread, so the value is already stored when
        // the setter returns.
        editor.commit();
    }


    public String getUserType() {
        return preferences.getString("getUserType", "");
    }

    public void setUserType(String getUserType) {
        editor.putString("getUserType", getUserType);
        editor.commit();
    }

    /**
     * Unlike most getters, this one defaults to "0", so an unset entry reads as "0" rather than an
     * empty string.
     */
    public String getUseGPS() {
        return preferences.getString("getUseGPS", "0");
    }

    public void setUseGPS(String useGPS) {
        editor.putString("getUseGPS", useGPS);
        editor.commit();
    }

    /**
     * Uses the literal key "keyvalue", which is a different entry from getkey/setkey below; those
     * use the SharedPreferencesName.COUNTRY constant.
     */
    public String getkeyvalue() {
        return preferences.getString("keyvalue", "");
    }

    public void setkeyvalue(String getUserType) {
        editor.putString("keyvalue", getUserType);
        editor.commit();
    }

    /**
     * The key is the value of SharedPreferencesName.COUNTRY, so other code that uses that constant
     * with the default preferences reads and writes this same entry.
     */
    public String getkey() {
        return preferences.getString(SharedPreferencesName.COUNTRY, "");
    }

    public void setkey(String getUserType) {
        editor.putString(SharedPreferencesName.COUNTRY, getUserType);
        editor.commit();
    }


    /**
     * The setter and getter are named setsocialmail and getsocilamail, but both use the key
     * "socialmail". The key, not the method name, ties them together.
     */
    public void setsocialmail(String mail) {
        editor.putString("socialmail", mail);
        editor.commit();
    }

    public String getsocilamail() {
        return preferences.getString("socialmail", "");
    }


    /**
     * isnewmsg and isfnewmsg are separate keys holding text. A reader must compare with exactly
     * the string the writer stored, because "1" and "true" are different values here.
     */
    public void setisnewmsg(String getUserType) {
        editor.putString("isnewmsg", getUserType);
        editor.commit();
    }


    public String getisnewmsg() {
        return preferences.getString("isnewmsg", "");
    }






    public void setisfnewmsg(String getUserType) {
        editor.putString("isfnewmsg", getUserType);
        editor.commit();
    }


    /**
     * Stores the JSON string as given. Nothing here parses it, so getJSON returns malformed text
     * unchanged.
     */
    public void setJSON(String json) {
        editor.putString("setJSON", json);
        editor.commit();
    }

    /**
     * Returns an empty string, not "{}" or null, when nothing has been saved, so a parser on the
     * caller's side must handle that case.
     */
    public String getJSON() {
        return preferences.getString("setJSON", "");
    }

    public String getisfnewmsg() {
        return preferences.getString("isfnewmsg", "");
    }

    public String getRefferCode() {
        return preferences.getString("getRefferCode", "");
    }

    public void setRefferCode(String getUserType) {
        editor.putString("getRefferCode", getUserType);
        editor.commit();
    }

    public String getaddress() {
        return preferences.getString("address", "");
    }

    public void setaddress(String getUserType) {
        editor.putString("address", getUserType);
        editor.commit();
    }


    /**
     * An integer entry that defaults to -1 when unset. Because the key holds an int, writing a
     * string under it elsewhere would make getInt throw ClassCastException.
     */
    public int getViewNo() {
        return preferences.getInt("getViewNo", -1);
    }

    public void setViewNo(int getUserType) {
        editor.putInt("getViewNo", getUserType);
        editor.commit();
    }

    public String getmap() {
        return preferences.getString("map", "");
    }

    public void setmap(String getUserType) {
        editor.putString("map", getUserType);
        editor.commit();
    }

    /**
     * Coordinates are stored as strings rather than doubles, so they come back exactly as the
     * caller formatted them, and callers parse them themselves.
     */
    public void setLatitude(String value) {
        editor.putString("setLatitude", value);
        editor.commit();
    }

    public String getLatitude() {
        return preferences.getString("setLatitude", "");
    }

    public void setLongitude(String value) {
        editor.putString("setLongitude", value);
        editor.commit();
    }

    public String getLongitude() {
        return preferences.getString("setLongitude", "");
    }

    /**
     * Logs a fixed message, not the stored value, each time a value is saved.
     */
    public void setautoRideId(String getUserId) {
        editor.putString("autoRideId", getUserId);
        editor.commit();
        Log.d(TAG, "getUserId received");
    }

    public String getautoRideId() {
        return preferences.getString("autoRideId", "");
    }

    /**
     * The expense list is stored as one string, so any list structure comes from the caller's own
     * encoding.
     */
    public void setExpenseList(String getUserId) {
        editor.putString("setExpenseList", getUserId);
        editor.commit();
        Log.d(TAG, "setExpenseList received");
    }

    public String getExpenseList() {
        return preferences.getString("setExpenseList", "");
    }

    /**
     * TR1 to TR5 are five independent string entries under the keys setTR1 to setTR5. Only the
     * setters for TR1, TR2 and TR5 log.
     */
    public void setTR1(String getUserId) {
        editor.putString("setTR1", getUserId);
        editor.commit();
        Log.d(TAG, "setTR1 received");
    }

    public String getTR1() {
        return preferences.getString("setTR1", "");
    }

    public void setTR2(String getUserId) {
        editor.putString("setTR2", getUserId);
        editor.commit();
        Log.d(TAG, "setTR2 received");
    }

    public String getTR2() {
        return preferences.getString("setTR2", "");
    }

    public void setTR3(String getUserId) {
        editor.putString("setTR3", getUserId);
        editor.commit();
    }

    public String getTR3() {
        return preferences.getString("setTR3", "");
    }

    public void setTR4(String getUserId) {
        editor.putString("setTR4", getUserId);
        editor.commit();
    }

    public String getTR4() {
        return preferences.getString("setTR4", "");
    }

    public void setTR5(String getUserId) {
        editor.putString("setTR5", getUserId);
        editor.commit();
        Log.d(TAG, "setTR5 received");
    }

    public String getTR5() {
        // Reading TR5 logs the stored value at debug level on every call.
        String tr = preferences.getString("setTR5", "");
        Log.d(TAG, "setTR5 received " + tr);
        return tr;
    }

    /**
     * The unsuffixed VIN, receipt, plate and image accessors form the first of five parallel
     * groups. Groups two to five use the same keys with the suffixes _2 to _5, so getVinNo_3 reads
     * the key "getVinNo_3".
     */
    public String getVinNo() {
        return preferences.getString("getVinNo", "");
    }

    public void setVinNo(String getVinNo) {
        editor.putString("getVinNo", getVinNo);
        editor.commit();
    }

    public String getReceiptAmt() {
        return preferences.getString("getReceiptAmt", "");
    }

    public void setReceiptAmt(String getReceiptAmt) {
        editor.putString("getReceiptAmt", getReceiptAmt);
        editor.commit();
    }


    public String getPlateNo() {
        return preferences.getString("getPlateNo", "");
    }

    public void setPlateNo(String getPlateNo) {
        editor.putString("getPlateNo", getPlateNo);
        editor.commit();
    }

    public String getPlateExp() {
        return preferences.getString("getPlateExp", "");
    }

    public void setPlateExp(String getPlateExp) {
        editor.putString("getPlateExp", getPlateExp);
        editor.commit();
    }

    /**
     * Each group has four image entries, under the keys getImage1 to getImage4 plus any group
     * suffix. Each holds whatever string form the caller chose.
     */
    public String getImage1() {
        return preferences.getString("getImage1", "");
    }

    public void setImage1(String getImage1) {
        editor.putString("getImage1", getImage1);
        editor.commit();
    }

    public String getImage2() {
        return preferences.getString("getImage2", "");
    }

    public void setImage2(String getImage2) {
        editor.putString("getImage2", getImage2);
        editor.commit();
    }

    public String getImage3() {
        return preferences.getString("getImage3", "");
    }

    public void setImage3(String getImage3) {
        editor.putString("getImage3", getImage3);
        editor.commit();
    }

    public String getImage4() {
        return preferences.getString("getImage4", "");
    }

    public void setImage4(String getImage4) {
        editor.putString("getImage4", getImage4);
        editor.commit();
    }

    /**
     * The second group has the same fields as the first, with _2 on both method and key names. A
     * value saved by setVinNo is not visible through getVinNo_2.
     */
    public String getVinNo_2() {
        return preferences.getString("getVinNo_2", "");
    }

    public void setVinNo_2(String getVinNo) {
        editor.putString("getVinNo_2", getVinNo);
        editor.commit();
    }

    public String getReceiptAmt_2() {
        return preferences.getString("getReceiptAmt_2", "");
    }

    public void setReceiptAmt_2(String getReceiptAmt) {
        editor.putString("getReceiptAmt_2", getReceiptAmt);
        editor.commit();
    }


    public String getPlateNo_2() {
        return preferences.getString("getPlateNo_2", "");
    }

    public void setPlateNo_2(String getPlateNo) {
        editor.putString("getPlateNo_2", getPlateNo);
        editor.commit();
    }

    public String getPlateExp_2() {
        return preferences.getString("getPlateExp_2", "");
    }

    public void setPlateExp_2(String getPlateExp) {
        editor.putString("getPlateExp_2", getPlateExp);
        editor.commit();
    }

    public String getImage1_2() {
        return preferences.getString("getImage1_2", "");
    }

    public void setImage1_2(String getImage1) {
        editor.putString("getImage1_2", getImage1);
        editor.commit();
    }

    public String getImage2_2() {
        return preferences.getString("getImage2_2", "");
    }

    public void setImage2_2(String getImage2) {
        editor.putString("getImage2_2", getImage2);
        editor.commit();
    }

    public String getImage3_2() {
        return preferences.getString("getImage3_2", "");
    }

    public void setImage3_2(String getImage3) {
        editor.putString("getImage3_2", getImage3);
        editor.commit();
    }

    public String getImage4_2() {
        return preferences.getString("getImage4_2", "");
    }

    public void setImage4_2(String getImage4) {
        editor.putString("getImage4_2", getImage4);
        editor.commit();
    }

    /**
     * The third group, whose keys all end in _3, independent of the other four groups.
     */
    public String getVinNo_3() {
        return preferences.getString("getVinNo_3", "");
    }

    public void setVinNo_3(String getVinNo) {
        editor.putString("getVinNo_3", getVinNo);
        editor.commit();
    }

    public String getReceiptAmt_3() {
        return preferences.getString("getReceiptAmt_3", "");
    }

    public void setReceiptAmt_3(String getReceiptAmt) {
        editor.putString("getReceiptAmt_3", getReceiptAmt);
        editor.commit();
    }


    public String getPlateNo_3() {
        return preferences.getString("getPlateNo_3", "");
    }

    public void setPlateNo_3(String getPlateNo) {
        editor.putString("getPlateNo_3", getPlateNo);
        editor.commit();
    }

    public String getPlateExp_3() {
        return preferences.getString("getPlateExp_3", "");
    }

    public void setPlateExp_3(String getPlateExp) {
        editor.putString("getPlateExp_3", getPlateExp);
        editor.commit();
    }

    public String getImage1_3() {
        return preferences.getString("getImage1_3", "");
    }

    public void setImage1_3(String getImage1) {
        editor.putString("getImage1_3", getImage1);
        editor.commit();
    }

    public String getImage2_3() {
        return preferences.getString("getImage2_3", "");
    }

    public void setImage2_3(String getImage2) {
        editor.putString("getImage2_3", getImage2);
        editor.commit();
    }

    public String getImage3_3() {
        return preferences.getString("getImage3_3", "");
    }

    public void setImage3_3(String getImage3) {
        editor.putString("getImage3_3", getImage3);
        editor.commit();
    }

    public String getImage4_3() {
        return preferences.getString("getImage4_3", "");
    }

    public void setImage4_3(String getImage4) {
        editor.putString("getImage4_3", getImage4);
        editor.commit();
    }

    /**
     * The fourth group, whose keys all end in _4.
     */
    public String getVinNo_4() {
        return preferences.getString("getVinNo_4", "");
    }

    public void setVinNo_4(String getVinNo) {
        editor.putString("getVinNo_4", getVinNo);
        editor.commit();
    }

    public String getReceiptAmt_4() {
        return preferences.getString("getReceiptAmt_4", "");
    }

    public void setReceiptAmt_4(String getReceiptAmt) {
        editor.putString("getReceiptAmt_4", getReceiptAmt);
        editor.commit();
    }


    public String getPlateNo_4() {
        return preferences.getString("getPlateNo_4", "");
    }

    public void setPlateNo_4(String getPlateNo) {
        editor.putString("getPlateNo_4", getPlateNo);
        editor.commit();
    }

    public String getPlateExp_4() {
        return preferences.getString("getPlateExp_4", "");
    }

    public void setPlateExp_4(String getPlateExp) {
        editor.putString("getPlateExp_4", getPlateExp);
        editor.commit();
    }

    public String getImage1_4() {
        return preferences.getString("getImage1_4", "");
    }

    public void setImage1_4(String getImage1) {
        editor.putString("getImage1_4", getImage1);
        editor.commit();
    }

    public String getImage2_4() {
        return preferences.getString("getImage2_4", "");
    }

    public void setImage2_4(String getImage2) {
        editor.putString("getImage2_4", getImage2);
        editor.commit();
    }

    public String getImage3_4() {
        return preferences.getString("getImage3_4", "");
    }

    public void setImage3_4(String getImage3) {
        editor.putString("getImage3_4", getImage3);
        editor.commit();
    }

    public String getImage4_4() {
        return preferences.getString("getImage4_4", "");
    }

    public void setImage4_4(String getImage4) {
        editor.putString("getImage4_4", getImage4);
        editor.commit();
    }

    /**
     * The fifth and last group, whose keys end in _5. A sixth group would need a new set of
     * methods and keys.
     */
    public String getVinNo_5() {
        return preferences.getString("getVinNo_5", "");
    }

    public void setVinNo_5(String getVinNo) {
        editor.putString("getVinNo_5", getVinNo);
        editor.commit();
    }

    public String getReceiptAmt_5() {
        return preferences.getString("getReceiptAmt_5", "");
    }

    public void setReceiptAmt_5(String getReceiptAmt) {
        editor.putString("getReceiptAmt_5", getReceiptAmt);
        editor.commit();
    }


    public String getPlateNo_5() {
        return preferences.getString("getPlateNo_5", "");
    }

    public void setPlateNo_5(String getPlateNo) {
        editor.putString("getPlateNo_5", getPlateNo);
        editor.commit();
    }

    public String getPlateExp_5() {
        return preferences.getString("getPlateExp_5", "");
    }

    public void setPlateExp_5(String getPlateExp) {
        editor.putString("getPlateExp_5", getPlateExp);
        editor.commit();
    }

    public String getImage1_5() {
        return preferences.getString("getImage1_5", "");
    }

    public void setImage1_5(String getImage1) {
        editor.putString("getImage1_5", getImage1);
        editor.commit();
    }

    public String getImage2_5() {
        return preferences.getString("getImage2_5", "");
    }

    public void setImage2_5(String getImage2) {
        editor.putString("getImage2_5", getImage2);
        editor.commit();
    }

    public String getImage3_5() {
        return preferences.getString("getImage3_5", "");
    }

    public void setImage3_5(String getImage3) {
        editor.putString("getImage3_5", getImage3);
        editor.commit();
    }

    public String getImage4_5() {
        return preferences.getString("getImage4_5", "");
    }

    public void setImage4_5(String getImage4) {
        editor.putString("getImage4_5", getImage4);
        editor.commit();
    }


    /**
     * The check image, number, amount and screen are four separate string entries whose keys begin
     * with "get".
     */
    public String getCheckImage() {
        return preferences.getString("getCheckImage", "");
    }

    public void setCheckImage(String value) {
        editor.putString("getCheckImage", value);
        editor.commit();
    }


    public String getCheckNo() {
        return preferences.getString("getCheckNo", "");
    }

    public void setCheckNo(String value) {
        editor.putString("getCheckNo", value);
        editor.commit();
    }

    public String getCheckAmount() {
        return preferences.getString("getCheckAmount", "");
    }

    public void setCheckAmount(String value) {
        editor.putString("getCheckAmount", value);
        editor.commit();
    }

    public String getCheckScreen() {
        return preferences.getString("getCheckScreen", "");
    }

    public void setCheckScreen(String value) {
        editor.putString("getCheckScreen", value);
        editor.commit();
    }

    /**
     * setHomeWebViewUrl and getHomeWebViewUrl share the key homeWebViewUrl, so only the most
     * recent URL is kept.
     */
    public void setHomeWebViewUrl(String value) {
        editor.putString("homeWebViewUrl", value);
        editor.commit();
    }

    /**
     * Writes the key PlayPause, which getPlayPause reads back; no getter is named after
     * geofencing.
     */
    public void playPauseGeoFencing(String value) {
        editor.putString("PlayPause", value);
        editor.commit();
    }

    public String getHomeWebViewUrl() {
        return preferences.getString("homeWebViewUrl", "");
    }

    public String getPlayPause() {
        return preferences.getString("PlayPause", "");
    }

    public String getSignature() {
        return preferences.getString("getSignature", "");
    }

    public void setSignature(String value) {
        editor.putString("getSignature", value);
        editor.commit();
    }


    public String getClickLoad() {
        return preferences.getString("getClickLoad", "");
    }

    public void setClickLoad(String value) {
        editor.putString("getClickLoad", value);
        editor.commit();
    }


    public String getLoadFeed() {
        return preferences.getString("getLoadFeed", "");
    }

    public void setLoadFeed(String value) {
        editor.putString("getLoadFeed", value);
        editor.commit();
    }

    /**
     * Int entries that default to 0. The key prefixes differ between the two pairs
     * ("getIsPickupDelivery" and "setPickupDeliveryAccept"), so each getter must keep the same key
     * as its setter.
     */
    public int getIsPickupDelivery() {
        return preferences.getInt("getIsPickupDelivery", 0);
    }

    public void setIsPickupDelivery(int value) {
        editor.putInt("getIsPickupDelivery", value);
        editor.commit();
    }

    public int getPickupDeliveryAccept() {
        return preferences.getInt("setPickupDeliveryAccept", 0);
    }

    public void setPickupDeliveryAccept(int value) {
        editor.putInt("setPickupDeliveryAccept", value);
        editor.commit();
    }


    /**
     * getSignatureData is a separate entry from getSignature above, so writing one leaves the
     * other unchanged.
     */
    public String getSignatureData() {
        return preferences.getString("getSignatureData", "");
    }

    public void setSignatureData(String value) {
        editor.putString("getSignatureData", value);
        editor.commit();
    }

    /**
     * The ADP ID is stored under the key setADPIDNum, and both the getter and the setter use that
     * exact string.
     */
    public String getADPIDNum() {
        return preferences.getString("setADPIDNum", "");
    }

    public void setADPIDNum(String value) {
        editor.putString("setADPIDNum", value);
        editor.commit();
    }

    public String getAssignId() {
        return preferences.getString("getAssignId", "");
    }

    public void setAssignId(String value) {
        editor.putString("getAssignId", value);
        editor.commit();
    }

    public String getLoadNumber() {
        return preferences.getString("getLoadNumber", "");
    }

    public void setLoadNumber(String value) {
        editor.putString("getLoadNumber", value);
        editor.commit();
    }

    public String getDriverId() {
        return preferences.getString("getDriverId", "");
    }

    public void setDriverId(String value) {
        editor.putString("getDriverId", value);
        editor.commit();
    }

    public String getMapError() {
        return preferences.getString("getMapError", "");
    }

    public void setMapError(String value) {
        editor.putString("getMapError", value);
        editor.commit();
    }

    /**
     * The colour, text colour and logo entries default to the literal word "Default" instead of an
     * empty string, so callers detect an unset value by comparing with that word.
     */
    public String getColorCode() {
        return preferences.getString("setColorCode", "Default");
    }

    public void setColorCode(String value) {
        editor.putString("setColorCode", value);
        editor.commit();
    }

    public String getTextColorCode() {
        return preferences.getString("setTextColorCode", "Default");
    }

    public void setTextColorCode(String value) {
        editor.putString("setTextColorCode", value);
        editor.commit();
    }


    public String getLogo() {
        return preferences.getString("getLogo", "Default");
    }

    public void setLogo(String value) {
        editor.putString("getLogo", value);
        editor.commit();
    }

    /**
     * The document data, ID and name use three separate keys, and each setter overwrites only its
     * own entry.
     */
    public void setDocumentData(String value) {
        editor.putString("documentData", value);
        editor.commit();
    }

    public void setDocumentID(String value) {
        editor.putString("documentID", value);
        editor.commit();
    }

    public void setDocumentName(String value) {
        editor.putString("documentName", value);
        editor.commit();
    }

    /**
     * Returns null, not an empty string, when no document ID has been saved, so callers must check
     * for null before use.
     */
    public String getDocumentIDList() {
        return preferences.getString("documentID", null);
    }

    /**
     * Like the ID list, this returns null when nothing has been saved.
     */
    public String getDocumentNameList() {
        return preferences.getString("documentName", null);
    }

    /**
     * The pickup address, custom name and delivery address each have their own key. setCustomName
     * stores its argument under getCustomName whatever the parameter is called.
     */
    public String getPickUpAddress()
    {
        return preferences.getString("getPickUpAddress","");
    }
    public void setCustomName(String address) {
        editor.putString("getCustomName", address);
        editor.commit();
    }
    public String getCustomName()
    {
        return preferences.getString("getCustomName","");
    }
    public void setPickUpAddress(String address) {
        editor.putString("getPickUpAddress", address);
        editor.commit();
    }
    public String getDeleiveryAddress()
    {
        return preferences.getString("getDeleiveryAddress","");
    }
    public void setDeleiveryAddress(String add) {
        editor.putString("getDeleiveryAddress", add);
        editor.commit();
    }

    /**
     * The token is stored as a plain string like the other string entries, so clear() removes it
     * as well.
     */
    public String getToken()
    {
        return preferences.getString("getToken","");
    }
    public void setToken(String token) {
        editor.putString("getToken", token);
        editor.commit();
    }
    /**
     * Logs the value read at error level on every call, so each read appears in the log.
     */
    public String getStartService()
    {
        String state = preferences.getString("getStartService","");
        Log.e("SavePref", "getStartService "+state);
        return state;
    }
    /**
     * Logs before the write, so the message appears even if commit later returns false.
     */
    public void setStartService(String state) {
        Log.e("SavePref", "setStartService "+state);
        editor.putString("getStartService", state);
        editor.commit();
    }
}
