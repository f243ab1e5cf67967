/*
 * Sends a driver's login request and turns the reply into calls on the login delegate, with an
 * optional upload of a request/response record. login builds the form body, shows progress and
 * enqueues the authorize call. Its callback stops progress, checks Resp and the user type, stores
 * the driver id and token, then calls onLoginSucess or a failure method. When
 * BuildConfig.isToStartApiLogger is on, each outcome is passed to callApiLogger, which uploads a
 * JSON summary only for requests whose text names certain endpoints. formatFileSize and
 * getPositionByRate are standalone number helpers that touch no fields.
 */
package com.draralin.viewmodel;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.draralin.BuildConfig;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.LoginDelgate;
import com.draralin.R;
import com.draralin.model.LoginRes;
import com.draralin.model.UserModal;
import com.draralin.retrofit.RestClient;
import com.draralin.retrofit.UploadResponse;
import com.draralin.retrofit.WebRequest;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;

import java.text.DecimalFormat;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginfragmentViewModel extends BaseViewModel {
    WebRequest restClient;
    Call<LoginRes> callLogin;
    private static final String TAG = "LoginfragmentViewModel";
    /**
     * login sets startTime just before the request and each callback sets endTime just before
     * logging, so both describe the latest login made on this instance.
     */
    String startTime = "";
    String apiString;
    String endTime = "";

    public LoginfragmentViewModel(Activity activity, BaseDelegate baseDelegate) {
        super(activity, baseDelegate);
    }

    public LoginfragmentViewModel(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }

    /**
     * The callback reaches the delegate through the inherited field cb cast to LoginDelgate, so
     * the delegate given to the constructor must implement it. apiString is kept in a field only
     * for the failure log, where no response URL exists.
     */
    public void login(String userName, String password, WebRequest webRequest, String apiString) {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        this.apiString = apiString;
        hashmap.put("UserName", userName);
        hashmap.put("PassWord", password);
        hashmap.put("DeviceID", "abc-def-mmm");
        hashmap.put("AssignId", "");
        hashmap.put("LoadNumber", "");
        Log.d("Login url", " " + apiString);
        // CompanyCode is added only when the stored country equals "USA", ignoring case; an unset
        // country reads as an empty string and adds nothing.
        if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
            hashmap.put("CompanyCode", "AME");
        }
        // Copy of the request body with the password masked, used only for logging
        HashMap<String, String> loggedBody = new HashMap<String, String>(hashmap);
        loggedBody.put("PassWord", "****");
        Log.e("activity", "" + activity);
        // Taken before the progress dialog and the request, so the logged interval covers the
        // whole round trip.
        startTime = Util.getCurrentDateTime();
        startProgress(activity.getResources().getString(R.string.load_message));
        UserModal user = new UserModal(userName, password);
        restClient = WebRequest.getSingleton(activity);
        callLogin = RestClient.getApiServiceForPojo(activity).authorize(hashmap);
        callLogin.enqueue(new Callback<LoginRes>() {
            @Override
            public void onResponse(Call<LoginRes> call, Response<LoginRes> response) {
                // Progress is closed before any parsing, so every branch below, including the
                // catch, leaves no dialog open.
                stopProgress();
                try {
                    if (response.body() != null) {
                        LoginRes res = response.body();
                        Log.e(TAG, "successXXXX " + res + "  datatat " + response);
                        Log.d("Login url", " <><>" + response.raw().request().url());
                        // A null or non-numeric Resp throws into the catch below. That catch
                        // reports the error to the delegate and logs it.
                        int resCode = Integer.parseInt(res.getResp().toString());
                        // Only Resp 200 continues; any other number, for example 401, yields the
                        // generic wrong-credentials failure.
                        if (resCode == 200) {
                            LoginRes.Data data = res.getData();
                            Log.e(TAG, "getUrltoken " + data.toString());
                            // The token is published to the static Util.TOKEN before the user type
                            // is checked, so it stays set even when this login ends in failure.
                            Util.TOKEN = data.getToken().toString();
                            // The user type is compared as text against "null", so a literal null
                            // string fails the login; a missing user type object throws instead
                            // and reaches the catch.
                            if (!data.getUserType().toString().equalsIgnoreCase("null")) {
                                if (Prefs.with(activity).getString(SharedPreferencesName.COUNTRY, "").equalsIgnoreCase("USA")) {
                                    SavePref savePref = new SavePref();
                                    savePref.SavePref(activity);
                                    // Double quotes are stripped from the ADPIDNum value before
                                    // saving, so a value rendered as "A12" with quotes is stored
                                    // as A12.
                                    savePref.setADPIDNum(data.getADPIDNum().toString().replace("\"", ""));
                                }
                                // Driver id and token are written before onLoginSucess runs, so
                                // the delegate can read them from preferences at once.
                                Prefs.with(activity).save(SharedPreferencesName.DRIVERID, res.getData().getDriverId());
                                TokenPref.with(activity).save(SharedPreferencesName.DRIVERTOKEN, data.getToken());
                                ((LoginDelgate) cb).onLoginSucess(Util.TOKEN, data.getUserType().toString());
                            } else {
                                ((LoginDelgate) cb).onLoginFailure("Fail to login either user name or password is wrong");
                            }
                        } else {
                            ((LoginDelgate) cb).onLoginFailure("Fail to login either user name or password is wrong");
                        }
                        // Uses loggedBody so the logged and uploaded request text carries the
                        // masked password.
                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            endTime = Util.getCurrentDateTime();
                            Log.d("Data to api log manager", " " + res.toString() + " " + response.raw().request().url() + " (POST VALUES) " + loggedBody.toString());
                            callApiLogger(speed, Util.postMethod, "userName: " + userName + " event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + loggedBody.toString(), res.toString());
                        }
                    } else {
                        ((LoginDelgate) cb).onSomethingWentWrong("Something went wrong, please try again later.");
                        if (BuildConfig.isToStartApiLogger) {
                            String speed = Util.getRealSpeedString(activity);
                            endTime = Util.getCurrentDateTime();
                            Log.d("Data to api log manager", "Null Exception Res: " + response.body() + " " + response.raw().request().url() + " (POST VALUES) " + loggedBody.toString());
                            callApiLogger(speed, Util.postMethod, "userName: " + userName + " event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + loggedBody.toString(), "Null Res ");
                        }
                    }
                } catch (Exception ex) {
                    ((LoginDelgate) cb).onSomethingWentWrong("Something went wrong, please try again later.");
                    if (BuildConfig.isToStartApiLogger) {
                        String speed = Util.getRealSpeedString(activity);
                        endTime = Util.getCurrentDateTime();
                        Log.d("Data to api log manager", "Exception: " + ex + " " + response.raw().request().url() + " (POST VALUES) " + loggedBody.toString());
                        callApiLogger(speed, Util.postMethod, "userName: " + userName + " event Action: login ,startTime>>" + startTime + ", endTime>>" + endTime, response.raw().request().url() + " (POST VALUES) " + loggedBody.toString(), "Excepton: " + ex);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRes> call, Throwable t) {
                Log.e(TAG, "getUrl " + t.getMessage());
                stopProgress();
                ((LoginDelgate) cb).onLoginFailure(t.getMessage());
                if (BuildConfig.isToStartApiLogger) {
                    String speed = Util.getRealSpeedString(activity);
                    endTime = Util.getCurrentDateTime();
                    // Without a response there is no request URL, so the text is built from the
                    // stored apiString plus "api/authorize", which also lets it pass the endpoint
                    // filter in callApiLogger.
                    callApiLogger(speed, Util.postMethod, "userName: " + userName + " event Action : login ,startTime>>" + startTime + ", endTime>>" + endTime, LoginfragmentViewModel.this.apiString + " api/authorize  (POST VALUES) " + loggedBody.toString(), t.getMessage());
                }

            }
        });
    }

    private void callApiLogger(String speed, String method, String event, String req, String res) {
        // Only requests whose text contains one of these endpoint names are uploaded; anything
        // else is dropped silently. For login, the URL or the fallback text contains "authorize".
        if (req.contains("GetStatusByAssignmentId") || req.contains("InsertVehDetail") || req.contains("UploadImagebyAssignmentId") || req.contains("authorize") || req.contains("GetStatusByAssignmentId") || req.contains("SentAssignmentLocInfo")) {
            HashMap<String, String> param = new HashMap<>();
            param.put("project_name", activity.getResources().getString(R.string.proj_name) + ", " + Util.getDevice() + ", " + speed);
            param.put("module_interface", "Login");
            param.put("event_action", event);
            param.put("method_type", method);
            param.put("request_sent", req);
            param.put("responce_received", res);
            param.put("assignment", "NONE");
            Log.d("login data api manager", " " + param);
            new UploadResponse(new Gson().toJson(param, HashMap.class)).execute(new Gson().toJson(param, HashMap.class));
        }
    }

    /**
     * Divides by 1024 per step and formats the largest unit whose value exceeds 1, with two
     * decimals. For 3,000,000 the steps give k 2929.69 and m 2.86, so the result is "2.86 mb/s".
     * The test is strict, so exactly 1024 gives k 1.0 and falls through to "1024.00". The two
     * largest units return the number without a unit label.
     */
    public static String formatFileSize(double size) {
        String hrSize = null;
        double k = size / 1024.0;
        double m = k / 1024.0;
        double g = m / 1024.0;
        double t = g / 1024.0;

        DecimalFormat dec = new DecimalFormat("0.00");

        if (t > 1) {
            hrSize = dec.format(t).concat(" ");
        } else if (g > 1) {
            hrSize = dec.format(g);
        } else if (m > 1) {
            hrSize = dec.format(m).concat(" mb/s");
        } else if (k > 1) {
            hrSize = dec.format(k).concat(" kb/s");
        } else {
            hrSize = dec.format(size);
        }

        return hrSize;
    }

    /**
     * Maps a rate onto a piecewise linear scale with breakpoints at 1, 10, 30, 50 and 100. For
     * example, 5 gives 5*6+30 = 60, 20 gives 10*3+90 = 120, 40 gives 10*1.5+150 = 165 and 100
     * gives 50*1.2+180 = 240. Any rate above 100 returns 0, and the int cast truncates fractions.
     */
    public int getPositionByRate(float rate) {
        if (rate <= 1) {
            return (int) (rate * 30);
        } else if (rate <= 10) {
            return (int) ((rate) * 6) + 30;
        } else if (rate <= 30) {
            return (int) ((rate - 10) * 3) + 90;
        } else if (rate <= 50) {
            return (int) ((rate - 30) * 1.5) + 150;
        } else if (rate <= 100) {
            return (int) ((rate - 50) * 1.2) + 180;
        } else {
            return 0;
        }
    }
}
