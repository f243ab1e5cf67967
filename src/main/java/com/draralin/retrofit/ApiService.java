/*
 * Declares the Retrofit HTTP endpoints the app calls: login and logout, assignment lookup and
 * acceptance, pickup and delivery details, images, documents, expenses and statuses, plus
 * geocoding and speed-limit lookups. Each method describes a request, a Retrofit instance supplies
 * the implementation, and a returned Call sends nothing until it is executed or enqueued. Query
 * strings come from @Query parameters, and most GET calls carry a Token query. Bodies come from
 * @Body, serialized by that instance's converter. Several paths are reached through more than one
 * method that differs in body type, headers or reply type, so the method chosen decides how the
 * same endpoint is encoded and parsed.
 */
package com.draralin.retrofit;

import com.google.gson.JsonElement;
import com.draralin.activity.AssignmentDetailActivity;
import com.draralin.basemodal.BaseDriverModal;
import com.draralin.basemodal.BaseOpenAssignmentModal;
import com.draralin.basemodal.BaseStatusModal;
import com.draralin.model.ApiResponse;
import com.draralin.model.LoginRes;
import com.draralin.model.PostApiResponse;
import com.draralin.model.SubmitExpensiveRes;
import com.draralin.model.getdocument.GetDocumentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The map is sent as the request body, so its keys become the field names the server receives;
     * the reply is parsed into LoginRes.
     */
    @POST("api/authorize")
    Call<LoginRes> authorize(@Body HashMap<String, String> body);

    /**
     * Uses the same path as getDriverAssignments2 but keeps the reply as an untyped JsonElement
     * instead of mapping it.
     */
    @GET("api/GetAssignments")
    Call<JsonElement> getAssignments(@Query("Token") String token);

    /**
     * Shares this path with apiLogManagerCall, which sends the same kind of map body but adds an
     * Authorization header; this one sends none.
     */
    @Headers("Content-Type:application/json")
    @POST("api/SentAssignmentLocInfo")
    Call<JsonElement> sentAssignmentLocInfo(@Body HashMap<String,String> body);

    /**
     * Requests api/GetAssignments with a typed ApiResponse result, whereas getDriverAssignments
     * below requests api/GetDriverAssignments.
     */
    @GET("api/GetAssignments")
    Call<ApiResponse> getDriverAssignments2(@Query("Token") String token);

    @GET("api/GetDriverAssignments")
    Call<ApiResponse> getDriverAssignments(@Query("Token") String token);

    /**
     * The body is a String the caller builds beforehand, unlike insertVehDetail, which posts a map
     * to the same path without the JSON header and reads a JsonElement.
     */
    @Headers("Content-Type:application/json")
    @POST("api/InsertVehDetail")
    Call<PostApiResponse> insertVehicleDetail(@Body String body);

    /**
     * A single argument fills the latlng query, so both coordinates travel in the latitude string.
     */
    @GET("geocode/json")
    Call<JsonElement> getAddress(@Query("latlng") String latitude, @Query("key") String key);



    /**
     * Forward lookup on the same geocode/json path as getAddress, with address in place of latlng;
     * Retrofit URL-encodes the value because encoded is not set.
     */
    @GET("geocode/json")
    Call<JsonElement> getCordinates(@Query("address") String address, @Query("key") String key);

    /**
     * The leading slash makes this path absolute, so it replaces any path in the base URL and
     * resolves at the host root, unlike the relative paths elsewhere.
     */
    @GET("/v1/speedLimits")
    Call<JsonElement> getSpeedLimit(@Query("path") String path, @Query("key") String key);

    @GET("api/CheckIfOrderValid")
    Call<JsonElement> searchAssignmentValid(@Query("Token") String token,
                             @Query("OrderId") String OrderID, @Query("AssignId") String AssignID, @Query("Driverid") String driverID);


    @POST("api/logout")
    Call<PostApiResponse> logout(@Body HashMap<String, String> body);


    /**
     * No api/ prefix here, nor on GetActivity, GetAllActivities and SaveActivity, so these resolve
     * directly under the base URL's path.
     */
    @Headers("Content-Type:application/json")
    @POST("LoginDriver")
    Call<JsonElement> getLoginDriver( @Body HashMap<String, String> body);


    @GET("GetActivity")
    Call<JsonElement> getDetails(@Query("Driverid") String Driverid, @Query("Orderid") String OrderID);

    @GET("GetAllActivities")
    Call<JsonElement> allSubscriptions(@Query("Driverid") String Driverid);

    /**
     * Reuses api/SentAssignmentLocInfo; the Authorization argument becomes the header value
     * exactly as passed, and a null argument leaves the header out.
     */
    @Headers("Content-Type:application/json")
    @POST("api/SentAssignmentLocInfo")
    Call<JsonElement> apiLogManagerCall(@Header("Authorization") String Authorization,
                                        @Body HashMap<String, String> body);



    /**
     * IsPickup is a String query, so the flag goes out as whatever text the caller passes, not as
     * a boolean.
     */
    @GET("api/DisplayImagesByAssignmentId")
    Call<JsonElement> displayImagesByAssignmentId(@Query("Token") String token,
                                                  @Query("AssignmentId") String AssignmentId,
                                                  @Query("IsPickup") String IsPickup,
                                                  @Query("AssignId") String AssignId,
                                                  @Query("LoadNumber") String LoadNumber);

    @GET("api/GetCommentsByAssignment")
    Call<JsonElement> getCommentsByAssignment(@Query("Token") String token,
                                              @Query("AssignmentId") String AssignmentId,
                                              @Query("AssignId") String AssignId,
                                              @Query("LoadNumber") String LoadNumber);

    /**
     * Parsed straight into BaseStatusModal, while getAllStatus below returns raw JSON.
     */
    @GET("api/GetStatusByAssignmentId")
    Call<BaseStatusModal> getStatusByAssignmentId(@Query("Token") String token,
                                                  @Query("AssignmentId") String AssignmentId,
                                                  @Query("AssignId") String AssignId,
                                                  @Query("LoadNumber") String LoadNumber);


    @GET("api/AssignmentPickupDetails")
    Call<JsonElement> assignmentPickupDetails(@Query("Token") String token,
                                              @Query("AssignmentId") String AssignmentId,
                                              @Query("AssignId") String AssignId,
                                              @Query("LoadNumber") String LoadNumber);


    /**
     * Unlike the nearby assignment lookups, it sends no LoadNumber.
     */
    @GET("api/GetLogoByAssignmentId")
    Call<JsonElement> GetLogoByAssignmentId(@Query("Token") String token,
                                            @Query("AssignmentId") String AssignmentId,
                                            @Query("AssignId") String AssignId);

    @GET("api/GetAllDocuments")
    Call<GetDocumentResponse> getDocumentList(@Query("Token")String Token,
                                              @Query("AssignmentId")String AssignmentId);



    /**
     * The whole batch is one String body built by the caller; uploadExpensebyAssignmentId posts to
     * a different path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/UploadMultipleExpensebyAssignmentId")
    Call<SubmitExpensiveRes> uploadMultipleExpe(@Body String body);


    /**
     * Overloaded with the POST variant below. Java picks the overload by argument list, so passing
     * the AssignId and LoadNumber selects this one, which also sends them in the query.
     */
    @POST("api/AcceptAssignment")
    @Headers("Content-Type:application/json")
    Call<JsonElement> acceptAssignment
            (@Body HashMap<String, String> body,
             @Query("AssignId") String AssignID,
             @Query("LoadNumber") String LoadNumber);

    @Headers("Content-Type:application/json")
    @POST("api/ChangePassWord")
    Call<JsonElement> changePassWord
            (@Body HashMap<String, String> body);
    /**
     * Body-only overload: calling with just the map picks this one, so no AssignId or LoadNumber
     * goes into the query.
     */
    @Headers("Content-Type:application/json")
    @POST("api/AcceptAssignment")
    Call<JsonElement> acceptAssignment
            (@Body HashMap<String, String> body);


    /**
     * api/UploadImageURLbyAssignmentId is declared three times, here, as UploadRecordImage and as
     * uploadImageURLbyAssignmentId, each with the same header, map body and JsonElement reply, so
     * the three issue identical requests.
     */
    @Headers("Content-Type:application/json")
    @POST("api/UploadImageURLbyAssignmentId")
    Call<JsonElement> signatureImage(@Body HashMap<String, String> body);



    @Headers("Content-Type:application/json")
    @POST("SaveActivity")
    Call<JsonElement> submitForm(@Body HashMap<String, String> body);



    /**
     * Damage images go as a String body to a separate multiple-image path, whereas
     * UploadRecordImage below posts a map to the URL upload path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/UploadMultipleDamageImagebyAssignmentId")
    Call<JsonElement> UploadRecordImage2(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("api/UploadImageURLbyAssignmentId")
    Call<JsonElement> UploadRecordImage(@Body HashMap<String, String> body);

    /**
     * Gives a typed PostApiResponse reply; its delivery counterpart,
     * addDeliveryDetailWithException, takes a map and returns raw JSON.
     */
    @Headers("Content-Type:application/json")
    @POST("api/AddPickupDetailWithException")
    Call<PostApiResponse> addPickupDetailWithException(@Body String body);
    @Headers("Content-Type:application/json")
    @POST("api/InsertVehDetail_CarGuru")
    Call<PostApiResponse> insertCarGuruVehicleDetail(@Body String body);

    /**
     * Deletes through a String body keyed by assignment; deleteDamageImagesByAssignmentUrl targets
     * images by URL at its own path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/DeleteImagesByAssignmentId")
    Call<JsonElement> deleteImagesByAssignmentId(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("api/DeleteDamageImagesByURL")
    Call<JsonElement> deleteDamageImagesByAssignmentUrl(@Body String body);

    @Headers("Content-Type:application/json")
    @POST("api/UploadExpensebyAssignmentId")
    Call<PostApiResponse> uploadExpensebyAssignmentId(@Body String body);

    /**
     * Posts a String with a JSON header, while tandRchequeRequest below posts a map to a
     * differently spelled path with no header.
     */
    @Headers("Content-Type:application/json")
    @POST("api/TandRcheckRequestNew")
    Call<JsonElement> tandRcheckRequestNew(@Body String body);

    @POST("api/TandRchequeRequest")
    Call<JsonElement> tandRchequeRequest(@Body HashMap<String, String> body);

    @GET("api/GetImageType")
    Call<JsonElement> getImageType(@Query("Token") String token);

    @GET("api/GetAssignmentPickupItemDetails")
    Call<JsonElement> getAssignmentPickupItemDetails(@Query("Token") String token,
                                                     @Query("AssignmentId") String AssignmentId,
                                                     @Query("AssignId") String AssignId,
                                                     @Query("LoadNumber") String LoadNumber);


    @GET("api/GetAssignmentPickupComments")
    Call<JsonElement> getAssignmentPickupComments(@Query("Token") String token,
                                                  @Query("AssignmentId") String AssignmentId,
                                                  @Query("AssignId") String AssignId,
                                                  @Query("LoadNumber") String LoadNumber);


    /**
     * The AssignmentId parameter is sent under the AssignId key, because wire names come from the
     * annotations, not from the Java parameter names.
     */
    @GET("api/GetAllDrivers")
    Call<BaseDriverModal> getAllDrivers(
            @Query("Token") String token,
            @Query("AssignId") String AssignmentId,
            @Query("LoadNumber") String LoadNumber);


    /**
     * Posts to api/UnassignAssignmentFromDriver, carrying whatever fields the caller puts in the
     * map.
     */
    @Headers("Content-Type:application/json")
    @POST("api/UnassignAssignmentFromDriver")
    Call<JsonElement> deliveryOption(@Body HashMap<String, String> body);

    /**
     * The path has no leading slash, so it resolves under the base URL path.
     */
    @GET("api/GetAllStatus")
    Call<JsonElement> getAllStatus
            (@Query("Token") String token,
             @Query("AssignId") String AssignID,
             @Query("LoadNumber") String LoadNumber);
    @POST("api/AddPickupDetailWithException")
    void addPickupDetailWithException(@Body String body, Callback<JsonElement> jsonElementCallback);

    /**
     * Java picks this overload for a HashMap argument and the next one for a String, and only the
     * String form declares the JSON header.
     */
    @POST("api/CompleteAssignment")
    Call<JsonElement> completeAssignment(@Body HashMap<String, String> body);
    @Headers("Content-Type:application/json")
    @POST("api/CompleteAssignment")
    Call<JsonElement> completeAssignment(@Body String body);


    @POST("api/AddDeliveryDetailWithException")
    Call<JsonElement> addDeliveryDetailWithException
            (@Body HashMap<String, String> body);


    /**
     * ID is sent under the AssignId query key.
     */
    @GET("api/ListOfExpensesWithAssignmentID")
    Call<JsonElement> listOfExpensesWithAssignmentID(@Query("Token") String token,
                                                @Query("AssignId") String ID,
                                                @Query("LoadNumber") String LoadNumber);


    /**
     * Wire keys differ from the parameter names: driverId is sent as Token, prefix as AssignId and
     * searchValue as LoadNumber.
     */
    @GET("api/GetOpenAssignments")
    Call<BaseOpenAssignmentModal> getOpenAssignments
            (@Query("Token") String driverId,
             @Query("AssignId") String prefix,
             @Query("LoadNumber") String searchValue);


    @Headers("Content-Type:application/json")
    @POST("api/AssignOpenAssignmentToDriver")
    Call<PostApiResponse> assignOpenAssignmentToDriver
            (@Body HashMap<String, String> body);

    /// Geofencing
    @Headers("Content-Type:application/json")
    @POST("api/ChangeGeoFenceStatus")
    Call<JsonElement> changeGeoFenceStatus
            (@Body HashMap<String, String> body);

    /**
     * A POST with no body: everything travels in the query string, with driverId, prefix and
     * searchValue sent as Token, AssignmentId and AssignId.
     */
    @POST("api/SendWebURLResponse")
    Call<JsonElement> sendWebURLResponse
            (@Query("Token") String driverId,
             @Query("AssignmentId") String prefix,
             @Query("AssignId") String searchValue,
             @Query("StatusId") String statusId);

    /**
     * This post, insertVehImage and uploadImagebyAssignmentId declare no Content-Type header, so
     * the media type comes from the converter's request body.
     */
    @POST("api/InsertVehDetail")
    Call<JsonElement> insertVehDetail
            (@Body HashMap<String, String> body);

    @POST("api/InsertVehImage")
    Call<JsonElement> insertVehImage
            (@Body HashMap<String, String> body);

    @POST("api/UploadImagebyAssignmentId")
    Call<JsonElement> uploadImagebyAssignmentId
            (@Body HashMap<String, String> body);

    @Headers("Content-Type:application/json")
    @POST("api/UploadImageURLbyAssignmentId")
    Call<JsonElement> uploadImageURLbyAssignmentId
            (@Body HashMap<String, String> body);


    ApiService getSpeedLimitApiService(AssignmentDetailActivity activity);
}
