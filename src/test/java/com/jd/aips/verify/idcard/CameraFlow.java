/*
 * Sets up and drives the camera ID-card flow. The constructor registers a back camera, optionally
 * grants camera permission, starts a FlutterHost and a VerifyServer for "token", and loads OCR
 * answers for both sides under T-1. start then calls checkIdentityVerity with type 47 and records
 * what the host hears. Tests step the flow with runUntil (real time) and wait (looper time), find
 * pages with latest, fire the preview surface with surfaceCreated, and feed synthetic NV21 frames
 * through the scanner's camera with frame and side.
 */
package com.jd.aips.verify.idcard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jd.aips.verify.idcard.ui.IDCardScannerActivity;
import com.selroza.risk.identity.verify.IdentityVerityEngine;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import example.FlutterHost;
import standin.VerifyServer;

/**
 * The camera verification as the host starts it through IdentityVerityEngine (type 47), with the
 * verification server stand-in, a back camera and the frames a test shows it.
 */
public class CameraFlow {

    public final FlutterHost host;
    public final VerifyServer server;
    /**
     * Each host answer as "type:statusCode:msg"; answerBundle keeps only the bundle of the most
     * recent answer.
     */
    public final List<String> answers = new ArrayList<>();
    public Bundle answerBundle;

    public CameraFlow(boolean cameraGranted) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing so the scanner has a camera to open under
        // Robolectric.
        ShadowCamera.addCameraInfo(0, info);
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        host = new FlutterHost();
        server = FlutterHost.startVerifyServer("token");
        // Side 0 holds the front fields and side 1 the issuing authority and validity, both under
        // T-1; tests read the name and number back out of the final result.
        server.putOcr(0, "T-1", new JSONObject().put("idCard_Name", "张三").put("idCard_No", "110105199001011234")
                .put("idCard_Sex", "男").put("idCard_Nation", "汉").put("idCard_Addr", "北京市朝阳区"));
        server.putOcr(1, "T-1", new JSONObject().put("issuingAuthority", "北京市公安局朝阳分局").put("validDate", "2020.01.01-2030.01.01"));
    }

    public void start(Bundle extras) throws Exception {
        // The JSON asks for type 47 with the same verifyToken the server was started with;
        // runUntil returns once the host has started an activity or an answer has already come
        // back, which covers flows that fail at once.
        IdentityVerityEngine.getInstance().checkIdentityVerity(host.activityController.get(), extras,
                "{\"type\":\"47\",\"IdentityParams\":{\"verifyToken\":\"token\"}}", (type, statusCode, msg, bundle, ext) -> {
                    answers.add(type + ":" + statusCode + ":" + msg);
                    answerBundle = bundle;
                });
        runUntil(() -> !host.started.isEmpty() || !answers.isEmpty());
    }

    public void runUntil(BooleanSupplier condition) throws Exception {
        // Alternates host.runActivities with 20 ms real sleeps for up to 20 s, since work may
        // finish on background threads; the condition is checked once more after the loop so a
        // success on the last pass still counts.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.runActivities();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the flow did not get there");
    }

    /** Runs the main thread on by the given time. */
    public void wait(int millis) throws Exception {
        // Moves the main looper's clock forward by millis and runs what falls due, then lets the
        // host advance new activities; unlike runUntil it does not sleep in real time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        host.runActivities();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T latest(Class<T> type) {
        // Searches from the newest start backward, so a page opened again yields its newest
        // instance; null means no such activity has started.
        for (int i = host.started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = host.started.get(i);
            if (type.isInstance(controller.get())) return (T) controller.get();
        }
        return null;
    }

    /** The scanner's surface comes up, so it opens the camera. */
    public void surfaceCreated(IDCardScannerActivity scanner) {
        SurfaceView preview = scanner.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first so the loop is unaffected if a callback changes the
        // holder's list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** A preview frame whose upper and lower halves have the given light. */
    public void frame(int upper, int lower) throws Exception {
        // Reaches the scanner's private mCameraPresenter and its camera by reflection, and sizes
        // the frame from that camera's preview size.
        Camera camera = (Camera) field(field(latest(IDCardScannerActivity.class), "mCameraPresenter"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luma bytes followed by half as many chroma bytes; a 640x480
        // preview gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // half covers the luma of the top height/2 rows, 153600 bytes for 640x480; the chroma is
        // filled with 128, and with an odd height the last luma row gets 128 as well.
        int half = size.width * (size.height / 2);
        Arrays.fill(nv21, 0, half, (byte) upper);
        Arrays.fill(nv21, half, 2 * half, (byte) lower);
        Arrays.fill(nv21, 2 * half, nv21.length, (byte) 128);
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /**
     * Looks only at fields declared on the object's own class, not on its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Enough frames of one side for the detector to pass it on. */
    public void side(int side) throws Exception {
        // Three frames per side; side 1 sends a brighter upper half (200 over 120) and any other
        // side the reverse.
        for (int i = 0; i < 3; i++) {
            if (side == 1) frame(200, 120);
            else frame(120, 200);
        }
    }
}
