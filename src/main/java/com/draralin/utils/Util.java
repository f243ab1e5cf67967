package com.draralin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draralin.DraraLinApp;
import com.draralin.enums.Screen;
import com.draralin.enums.StopList;
import com.draralin.model.AllSubscriptionsItem;
import com.draralin.model.Status;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: navigation, session, network and GPS state, images, dates and
 * the status of the current load.
 */
public class Util {

    // Quotes are stripped by the callers before the token is sent.
    public static String TOKEN = "";
    public static final String getMethod = "GET";
    public static final String postMethod = "POST";
    // Result extra of the scanner: true when no code was read and the VIN is to be typed.
    public static final String showVinInputDialog = "showVinInputDialog";

    public static void moveToNext(Activity activity, Class<?> next) {
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    public static void moveToNextWithFinish(Activity activity, Class<?> next, String process) {
        activity.startActivity(new Intent(activity, next).putExtra("process", process));
        activity.finish();
    }

    public static void moveToNextWithOutFinish(Activity activity, Class<?> next, String process) {
        activity.startActivity(new Intent(activity, next).putExtra("process", process));
    }

    public static void moveToNextWithOutFinish(Activity activity, Class<?> next, StopList stopList, String process) {
        activity.startActivity(new Intent(activity, next).putExtra("stoplist", stopList).putExtra("process", process));
    }

    public static void moveToNextWithOutFinish(Activity activity, Class<?> next, Screen screen, String process) {
        activity.startActivity(new Intent(activity, next).putExtra("screen", screen).putExtra("process", process));
    }

    public static void moveToNextWithOutFinishWithRequest(Activity activity, Class<?> next, StopList stopList, int requestCode) {
        activity.startActivityForResult(new Intent(activity, next).putExtra("stoplist", stopList), requestCode);
    }

    public static void moveToNextWithRequestCode(Activity activity, Class<?> next, int requestCode) {
        activity.startActivityForResult(new Intent(activity, next), requestCode);
    }

    public static void moveToNextWithRequestCodeSingleTop(Activity activity, Class<?> next, int requestCode) {
        activity.startActivityForResult(new Intent(activity, next).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    public static void moveToDashboardWithFinish(Activity activity, Class<?> dashboard, String screen) {
        Intent intent = new Intent(activity, dashboard);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent.putExtra("screen_", screen));
        activity.finish();
    }

    public static void moveToPreviousFinish(Activity activity, Class<?> next, int pos) {
        activity.startActivity(new Intent(activity, next).putExtra("pos", pos));
        activity.finish();
    }

    public static void moveToPreviousFinish3(Activity activity, Class<?> next, int pos, String assignmentId, String assignId) {
        activity.startActivity(new Intent(activity, next).putExtra("pos", pos)
                .putExtra("AssignmentId", assignmentId).putExtra("AssignId", assignId));
        activity.finish();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId, String tag) {
        manager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Ends the session: the saved user and token go, and the login screen opens on a new task.
     */
    public static void onLogout(Activity activity, Class<?> login) {
        TOKEN = "";
        Prefs.with(activity).save(SharedPreferencesName.USERDATA, null);
        TokenPref.with(activity).save(SharedPreferencesName.DRIVERTOKEN, null);
        Intent intent = new Intent(activity, login);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Forgets the vehicle inspection and bill of sale kept for the current stop.
     */
    public static void clearVehicleDetailPref(Context context) {
        Prefs prefs = Prefs.with(context);
        prefs.save("vehicle_detail", null);
        prefs.save("vehicle_detail_for_sale", null);
        prefs.save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
        prefs.save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
        prefs.save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
        prefs.save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
        prefs.save(SharedPreferencesName.BACK_TITLE_IMAGE, null);
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return checkInternetConnection(context);
    }

    public static boolean CheckGpsStatus(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean CheckGpsStatu2(Context context) {
        return CheckGpsStatus(context);
    }

    /**
     * The kind and speed of the connection, sent with each API log record.
     */
    public static String getRealSpeedString(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "No network";
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        int kbps = capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
        return info.getTypeName() + " " + kbps + " kbps";
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getDevice() {
        return getDeviceName() + " Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int convertDpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A load's address without its contact name, the first part of "name, street, city, state, zip".
     */
    public static String getAddressBySplit(String address) {
        if (address == null) {
            return "";
        }
        int comma = address.indexOf(", ");
        return comma < 0 ? address : address.substring(comma + 2);
    }

    /**
     * Geocodes an address with the device's Geocoder; 0,0 when it finds nothing.
     */
    public static Location getLocationFromAddress(Context context, String address) {
        Location location = new Location("geocoder");
        try {
            List<Address> found = new Geocoder(context, Locale.US).getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                location.setLatitude(found.get(0).getLatitude());
                location.setLongitude(found.get(0).getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * An amount typed into a receipt or check field; text that is not a number, such as ".",
     * counts as zero.
     */
    public static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Great-circle distance between two points, in miles: the geofence radius its callers compare
     * it with is half a mile.
     */
    public static double getKmFromLatLong(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * 1 for a status of the pickup leg, 2 for one of the delivery leg, 0 otherwise.
     */
    public static int isPickupDelivery(int statusId) {
        switch (statusId) {
            case 2: case 3: case 9: case 12: case 16: case 17:
                return 1;
            case 4: case 5: case 7: case 10: case 11: case 13:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * "yes" while the current load is on its pickup leg, else "no".
     */
    public static String isPickup() {
        int statusId = 0;
        try {
            statusId = Integer.parseInt(DraraLinApp.status.getStatusId());
        } catch (Exception e) {
        }
        return isPickupDelivery(statusId) == 1 ? "yes" : "no";
    }

    public static void updateStatus(int statusId, String statusDesc) {
        DraraLinApp.status = new Status(String.valueOf(statusId), statusDesc);
    }

    public static String bitMapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitMapToBase64(bitmap);
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap bitmapShow(String path) {
        return decodeFile(path);
    }

    /**
     * Re-encodes a photo as JPEG to keep it small enough to store and send.
     */
    public static Bitmap compressBitmapToBitmp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] bytes = stream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * The driver's submitted activity forms, from GetAllActivities' reply {Data: [{Date, OrderId}]}.
     */
    public static ArrayList<AllSubscriptionsItem> getAllSubscriptions(JSONObject reply) {
        ArrayList<AllSubscriptionsItem> items = new ArrayList<>();
        JSONArray data = reply.optJSONArray("Data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject form = data.optJSONObject(i);
            items.add(new AllSubscriptionsItem(form.optString("Date"), form.optString("OrderId")));
        }
        return items;
    }
}
