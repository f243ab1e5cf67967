/*
 * Declares every HTTP endpoint the app calls as one Retrofit interface and hands out three
 * generated implementations, each bound to a different base URL. getSingleton builds the
 * WebRequest once and stores the given Context in a static field. RestClient reads that field to
 * look up the saved country, so the Context must be set before any client is requested. The
 * fleet-service client is re-fetched on every getSingleton call and rebuilt when the saved country
 * changes. The Google Roads and Google Maps clients are built once and kept. Callers use the
 * static apiInterface fields directly after calling getSingleton.
 */
package com.draralin.retrofit;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.draralin.activity.AssignmentDetailActivity;
import com.draralin.basemodal.BaseDriverModal;
import com.draralin.basemodal.BaseOpenAssignmentModal;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.model.LoginRes;
import com.draralin.model.PostApiResponse;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WebRequest {
    /**
     * Created lazily by getSingleton; later calls return this same instance regardless of the
     * Context passed.
     */
    private static WebRequest mWebrequest;
    /**
     * Shared with RestClient, which reads country preferences through it; assigned by the
     * constructor.
     */
    private static Context mContext;
    /**
     * Points at the fleet-service base URL; getSingleton refreshes it on each call so a country
     * change takes effect.
     */
    public static APIInterface apiInterface;
    /**
     * Bound to the Google Roads base URL, for getSpeedLimit.
     */
    public static APIInterface apiInterface2;
    /**
     * Bound to the Google Maps API base URL, for the geocode/json lookups.
     */
    public static APIInterface apiInterface3;

    public interface APIInterface {

        @Headers("Content-Type:application/json")
        @POST("LoginDriver")
        Call<JsonElement> getLoginDriver(
                @Body HashMap<String, String> mParams
        );

        /**
         * Unlike getLoginDriver, this path carries the api/ prefix, so it resolves under the api
         * folder of the selected base URL.
         */
        @POST("api/authorize")
        Call<LoginRes> authorize(
                @Body HashMap<String, String> mParams
        );
        /**
         * Each GET passes the session token as the Token query parameter rather than as a header.
         */
        @GET("api/GetAssignments")
        Call<JsonElement> getAssignments(
                @Query("Token") String api_token
        );

        @GET("api/GetDriverAssignments")
        Call<JsonElement> getDriverAssignments(
                @Query("Token") String api_token
        );

        @GET("api/GetAllDrivers")
        Call<BaseDriverModal> getAllDrivers(
                @Query("Token") String api_token,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @GET("api/GetOpenAssignments")
        Call<BaseOpenAssignmentModal> getOpenAssignments(
                @Query("Token") String api_token,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @Headers("Content-Type:application/json")
        @POST("api/AssignOpenAssignmentToDriver")
        Call<PostApiResponse> assignOpenAssignmentToDriver(
                @Body HashMap<String, String> mParams
        );

        @GET("api/GetAllStatus")
        Call<JsonElement> getAllStatus(
                @Query("Token") String api_token,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @POST("api/CompleteAssignment")
        Call<JsonElement> completeAssignment(
                @Body HashMap<String, String> mParams
        );

        /**
         * The body is a String, so the scalars converter sends it as plain text exactly as given
         * instead of encoding it as JSON.
         */
        @POST("api/AddPickupDetailWithException")
        Call<JsonElement> addPickupDetailWithException(
                @Body String mParams
        );

        @POST("api/AddDeliveryDetailWithException")
        Call<JsonElement> addDeliveryDetailWithException(
                @Body HashMap<String, String> mParams
        );

        @POST("api/TandRchequeRequest")
        Call<JsonElement> tandRchequeRequest(
                @Body HashMap<String, String> mParams
        );

        /**
         * Mixes a JSON body with query parameters, so AssignId and LoadNumber travel in the URL
         * while the rest travels in the body.
         */
        @Headers("Content-Type:application/json")
        @POST("api/AcceptAssignment")
        Call<JsonElement> acceptAssignment(
                @Body HashMap<String, String> mParams,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @GET("api/GetImageType")
        Call<JsonElement> getImageType(
                @Query("Token") String api_token
        );

        @POST("api/UploadImagebyAssignmentId")
        Call<JsonElement> uploadImagebyAssignmentId(
                @Body HashMap<String, String> mParams
        );

        @Headers("Content-Type:application/json")
        @POST("api/UploadImageURLbyAssignmentId")
        Call<JsonElement> signatureImage(
                @Body HashMap<String, String> mParams
        );

        @GET("api/GetStatusByAssignmentId")
        Call<BaseStatusModal> getStatusByAssignmentId(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        /**
         * Geocode path relative to the Maps base URL; getCordinates and getAddress share it and
         * differ only in whether address or latlng is sent.
         */
        @GET("geocode/json")
        Call<JsonElement> getCordinates(
                @Query("address") String address,
                @Query("key") String key
        );

        @GET("geocode/json")
        Call<JsonElement> getAddress(
                @Query("latlng") String latlng,
                @Query("key") String key
        );

        @POST("api/InsertVehDetail")
        Call<JsonElement> insertVehDetail(
                @Body HashMap<String, String> mParams
        );

        @POST("api/logout")
        Call<PostApiResponse> logout(
                @Body HashMap<String, String> mParams
        );

        @POST("api/InsertVehImage")
        Call<JsonElement> insertVehImage(
                @Body HashMap<String, String> mParams
        );

        @Headers("Content-Type:application/json")
        @POST("SaveActivity")
        Call<JsonElement> submitForm(
                @Body HashMap<String, String> mParams
        );

        @Headers("Content-Type:application/json")
        @POST("api/SentAssignmentLocInfo")
        Call<JsonElement> sentAssignmentLocInfo(
                @Body HashMap<String, String> mParams
        );

        @Headers("Content-Type:application/json")
        @POST("api/ChangePassWord")
        Call<JsonElement> changePassWord(
                @Body HashMap<String, String> mParams
        );

        /**
         * These paths have no api/ prefix, like getLoginDriver and submitForm.
         */
        @GET("GetActivity")
        Call<JsonElement> getDetails(
                @Query("Driverid") String driverid, @Query("Orderid") String orderid
        );

        @GET("GetAllActivities")
        Call<JsonElement> allSubscriptions(@Query("Driverid") String driverid);

        @POST("api/ChangeGeoFenceStatus")
        @Headers("Content-Type:application/json")
        Call<JsonElement> changeGeoFenceStatus(
                @Body HashMap<String, String> mParams
        );

        @GET("api/AssignmentPickupDetails")
        Call<JsonElement> assignmentPickupDetails(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @GET("api/GetAssignmentPickupItemDetails")
        Call<JsonElement> getAssignmentPickupItemDetails(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );


        @GET("api/GetAssignmentPickupComments")
        Call<JsonElement> getAssignmentPickupComments(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        /**
         * Sends the assignment id under the OrderId query name, not AssignmentId.
         */
        @GET("api/CheckIfOrderValid")
        Call<JsonElement> searchAssignmentValid(
                @Query("Token") String api_token,
                @Query("OrderId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("Driverid") String driverid
        );


        @Headers("Content-Type:application/json")
        @POST("api/UnassignAssignmentFromDriver")
        Call<JsonElement> deliveryOption(
                @Body HashMap<String, String> mParams
        );

        /**
         * A POST with no body: every value is sent as a query parameter.
         */
        @POST("api/SendWebURLResponse")
        Call<JsonElement> sendWebURLResponse(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("StatusId") String StatusId
        );

        @GET("api/GetCommentsByAssignment")
        Call<JsonElement> getCommentsByAssignment(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @GET("api/GetLogoByAssignmentId")
        Call<JsonElement> GetLogoByAssignmentId(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("AssignId") String assignid
        );

        @GET("api/DisplayImagesByAssignmentId")
        Call<JsonElement> displayImagesByAssignmentId(
                @Query("Token") String api_token,
                @Query("AssignmentId") String assignmentId,
                @Query("IsPickup") String isPickup,
                @Query("AssignId") String assignid,
                @Query("LoadNumber") String LoadNumber
        );

        @GET("api/ListOfExpensesWithAssignmentID")
        Call<JsonElement> listOfExpensesWithAssignmentID(
                @Query("Token") String api_token,
                @Query("AssignId") String assignmentId,
                @Query("LoadNumber") String LoadNumber
        );

        /**
         * The leading slash makes Retrofit resolve the path from the host root of the base URL,
         * discarding any base path.
         */
        @GET("/v1/speedLimits")
        Call<JsonElement> getSpeedLimit(@Query("path") String assignmentId,
                                        @Query("key") String key
        );

        public ApiService getSpeedLimitApiService(AssignmentDetailActivity activity);
    }


    /**
     * The null check is repeated inside the lock so two threads racing past the first check do not
     * both construct an instance.
     */
    public static WebRequest getSingleton(Context mContext) {
        if (mWebrequest == null) {
            synchronized (WebRequest.class) {
                if (mWebrequest == null) {
                    mWebrequest = new WebRequest(mContext);
                }
            }
        }
        // Reassigned even when the instance already exists, so a changed country preference yields
        // a client for the matching base URL.
        apiInterface = RestClient.getClient();
        return mWebrequest;
    }

    public WebRequest(Context mContext) {
        this.mContext = mContext;
        // Builds all three clients at once; getClient2 and getClient3 cache theirs, so later calls
        // reuse the same objects.
        apiInterface = RestClient.getClient();
        apiInterface2 = RestClient.getClient2();
        apiInterface3 = RestClient.getClient3();
    }

    /**
     * Holds its own cached clients separately from the outer static fields; the outer fields only
     * receive what these getters return.
     */
    private static class RestClient {
        private static APIInterface apiInterface;
        private static APIInterface apiInterface2;
        private static APIInterface apiInterface3;
        /**
         * Country value the cached fleet client was built for; compared on each getClient call to
         * decide whether to rebuild.
         */
        private static String country;

        public static APIInterface getClient() {
            String currentCountry = Prefs.with(mContext).getString(SharedPreferencesName.COUNTRY, "");
            // Rebuilds on the first call or when the saved country differs from the cached one.
            // For example, if it was built for "" and the preference is now "Canada", a new client
            // with the Canada path is built. The comparison is case-sensitive, so "usa" followed
            // by "USA" also rebuilds, even though both pick the same base URL.
            if (apiInterface == null || !currentCountry.equals(country)) {
                country = currentCountry;
                // Lenient parsing lets Gson accept loosely formed JSON replies instead of failing
                // the call.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                String BASE_URL;
                Log.d("Country", " " + Prefs.with(mContext).getString(SharedPreferencesName.COUNTRY, ""));
                // Matching is case-insensitive; only "Canada" changes the path, while "USA" and
                // any other or empty value use the root base URL.
                if (Prefs.with(mContext).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                    BASE_URL = "http://api.fleet-service.example/";
                } else if (Prefs.with(mContext).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
                    BASE_URL = "http://api.fleet-service.example/Canada/";
                } else {
                    BASE_URL = "http://api.fleet-service.example/";
                }
                Log.d("Url", " " + BASE_URL);
                // Retrofit tries converters in the order added: the scalars factory first claims
                // String and primitive types, and Gson handles everything else, such as
                // JsonElement and the model classes.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                apiInterface = retrofit.create(APIInterface.class);
            }
            return apiInterface;
        }

        public static APIInterface getClient2() {
            if (apiInterface2 == null) {
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                // Base URL for getSpeedLimit.
                String BASE_URL = "https://roads.googleapis.com/";
                Retrofit retrofit2 = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                apiInterface2 = retrofit2.create(APIInterface.class);
            }
            return apiInterface2;
        }

        public static APIInterface getClient3() {
            if (apiInterface3 == null) {
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();
                // callTimeout limits the whole call, including redirects and reading the body, to
                // two minutes, on top of the 30-second per-phase limits.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .callTimeout(2, TimeUnit.MINUTES)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
                // Base URL for the relative geocode/json paths; it must end with a slash for
                // Retrofit to append them.
                String BASE_URL = "https://maps.googleapis.com/maps/api/";
                Retrofit retrofit3 = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                apiInterface3 = retrofit3.create(APIInterface.class);
            }
            return apiInterface3;
        }
    }
}
