package com.draralin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.draralin.activity.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/**
 * The phone's part in a run: permissions, GPS and position, and waiting on the main looper while
 * the app talks to the network.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        freshFileRoots();
    }

    /** Forgets the file roots FileProvider cached for an earlier test (each test has its own storage dirs). */
    public static void freshFileRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the backend stand-in (once per run) with its seeded data. */
    public static void backend() {
        backend.BackendStandIn.start();
        backend.BackendStandIn.reset();
    }

    /** Logs in through the login screen (country 1 USA, 2 CANADA); returns the screen it opened (taken off the list). */
    public static Class<?> logIn(int country, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) login.findViewById(R.id.spinner645657)).setSelection(country);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.ed_user)).setText(user);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.performLogin(null);
        idleUntil(() -> nextStarted(login) != null);
        return nextStartedClass(shadowOf(login).getNextStartedActivity());
    }

    /** A phone at this position with driver1 (USA) logged in through the login screen, on freshly seeded data. */
    public static void driverLoggedInAt(double lat, double lng) {
        backend();
        grantAll();
        setPosition(lat, lng);
        logIn(1, "driver1", "pass1");
    }

    /** Moves the device: every provider reports this fix. */
    public static void setPosition(double lat, double lng) {
        setPosition(lat, lng, 0);
    }

    /** Moves the device at this speed (m/s): every provider reports this fix. */
    public static void setPosition(double lat, double lng, float speed) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(5);
            location.setSpeed(speed);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Runs the main looper (and what is due on it) until the condition holds, for up to 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The phone's camera: writes a JPEG to the file the capture intent names and answers the activity. */
    public static void takePhoto(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** What a scanner's camera sees: the text as a CODE_128 barcode. */
    public static Bitmap barcode(String text) {
        try {
            BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 600, 120);
            Bitmap frame = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return frame;
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the latest dialog if it is a showing alert, else null. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? Objects.toString(shadowOf((AlertDialog) dialog).getMessage(), null) : null;
    }

    /** Waits until the latest dialog is a showing alert with this message; returns it. */
    public static AlertDialog dialogSaying(String message) {
        idleUntil(() -> message.equals(shownMessage()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The class of the activity the given one started last, or null. */
    public static Class<?> nextStarted(Activity activity) {
        return nextStartedClass(shadowOf(activity).peekNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> Class<T> nextStartedClass(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
