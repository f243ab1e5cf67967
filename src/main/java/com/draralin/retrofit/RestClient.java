package com.draralin.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients of ApiService: the backend, whose base URL follows the saved country as
 * WebRequest's client does, and Google's geocoding API.
 */
public class RestClient {

    private static ApiService apiService;
    private static String apiServiceBaseUrl;
    private static ApiService geocodingService;

    public static ApiService getApiServiceForPojo(Context context) {
        String baseUrl;
        if (Prefs.with(context).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("Canada")) {
            baseUrl = "http://api.fleet-service.example/Canada/";
        } else {
            baseUrl = "http://api.fleet-service.example/";
        }
        if (apiService == null || !baseUrl.equals(apiServiceBaseUrl)) {
            apiService = create(baseUrl, new OkHttpClient.Builder());
            apiServiceBaseUrl = baseUrl;
        }
        return apiService;
    }

    public static ApiService getApiServiceForChangeGeoFencing(Context context) {
        if (geocodingService == null) {
            geocodingService = create("https://maps.googleapis.com/maps/api/", new OkHttpClient.Builder().callTimeout(2, TimeUnit.MINUTES));
        }
        return geocodingService;
    }

    private static ApiService create(String baseUrl, OkHttpClient.Builder client) {
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = client
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // The callers update the screen from their callbacks: deliver them on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
