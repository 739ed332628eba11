/*
 * Bridges a Flutter method channel named flutter_face to a native identity-verification engine.
 * The engine binding registers the channel. The activity binding supplies the Activity that both
 * initIdentityVerity and checkIdentityVerity hand to the SDKs, so an activity must be attached
 * before either is called. initIdentityVerity configures BaseInfo and answers true or false.
 * checkIdentityVerity packs the Dart arguments into JSON, starts verification, releases the engine
 * when it answers and returns its ext string.
 */
package app.flutter.identity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jd.aips.tools.log.Logger;
import com.selroza.risk.identity.verify.IdentityVerityCallback;
import com.selroza.risk.identity.verify.IdentityVerityEngine;

import app.env.UrlProvider;
import device.info.BackForegroundCheck;
import device.info.BaseInfo;
import device.info.SdkConfig;
import device.info.DensityCheck;
import device.info.EventRecorder;
import device.info.IdProvider;
import device.info.PrivacyCheck;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import org.json.JSONObject;

/**
 * flutter平台 实名认证插件
 */
public class IdentityVerifyPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;


    public  IdentityVerifyPlugin(){

    }


    private FlutterPluginBinding  pluginBinding;



    /**
     * Source of the Activity for both SDK calls; it is null until onAttachedToActivity runs, and
     * calls made before that throw NullPointerException.
     */
    private ActivityPluginBinding activityBinding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        pluginBinding = flutterPluginBinding;
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_face");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Dispatches on the method name; any name other than the three handled here is answered
        // with notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + android.os.Build.VERSION.RELEASE);
        }else if(call.method.equals("initIdentityVerity")){
            initIdentityVerity(call,result);
        }
        else if (call.method.equals("checkIdentityVerity")) {
            checkIdentityVerity(call,result);

        } else {
            result.notImplemented();
        }
    }


    /**
     * Dart is answered only from the engine callback, not when this method returns, so the Dart
     * future stays pending until the engine reports.
     */
    public void checkIdentityVerity(@NonNull MethodCall call, @NonNull Result result) {
        //获取参数
        String businessId = call.argument("businessId");
        String appName = call.argument("appName");
        String appAuthorityKey = call.argument("appAuthorityKey");
        String verifyToken = call.argument("verifyToken");
        // 构建param json串
        // {"IdentityParams":{"appAuthorityKey":"<APP_AUTHORITY_KEY>","verifyToken":"<VERIFY_TOKEN>","appName":"<APP_NAME>", "businessId":"<BUSINESS_ID>"},"type":"51"}
        JSONObject param = new JSONObject();
        // Each argument is read as a String and a missing one is null; JSONObject.put with a null
        // value leaves that key out. Any exception here is swallowed, so verification still starts
        // with whatever JSON was built.
        try {
            JSONObject identityParams = new JSONObject();
            identityParams.put("businessId", businessId);
            identityParams.put("appName",appName);
            identityParams.put("appAuthorityKey",appAuthorityKey);
            identityParams.put("verifyToken",verifyToken);
            param.put("IdentityParams",identityParams);
            param.put("type", "51");
        } catch (Exception e) {
        }

        //调起实名认证
        IdentityVerityEngine.getInstance().checkIdentityVerity(activityBinding.getActivity(), null, param.toString(), new IdentityVerityCallback() {
            @Override
            public void onVerifyResult(int type, String statusCode, String msg, Bundle bundle, final String ext) {
                //释放
                IdentityVerityEngine.getInstance().release();
                // Only ext goes back to Dart; type, statusCode, msg and bundle are dropped, and
                // the engine is released before answering.
                result.success(ext);
            }
        });
    }


    /**
     * Configures BaseInfo with the current Activity, reporting true to Dart if init returns
     * normally and false if anything is thrown.
     */
    public void initIdentityVerity(@NonNull MethodCall call, @NonNull Result result){
        try {
            // The privacy, foreground and density checks below all answer true regardless of real
            // state. The event recorder records nothing, returning false and an empty session id.
            BaseInfo.init(new SdkConfig.Builder()
                    .setContext(activityBinding.getActivity())
                    .setPrivacyCheck(new PrivacyCheck(){
                        @Override
                        public boolean isUserAgreed() {
                            return true;
                        }
                    })
                    .setBackForegroundCheck(new BackForegroundCheck(){
                        @Override
                        public boolean isAppForeground() {
                            //返回当前app是否在前台
                            return true;
                        }
                    })
                    .setDensityCheck(new DensityCheck(){
                        @Override
                        public boolean isOriginalCall() {
                            return true;
                        }
                    })
                    .setIdProvider(new IdProvider() {
                        @Override
                        public String getId() {
                            // The id is the environment-dependent API base URL, looked up from
                            // resources each time getId is called.
                            return UrlProvider.getApiBaseUrl(activityBinding.getActivity());
                        }
                    })
                    .setEventRecorder(new EventRecorder() {
                        @Override
                        public boolean recordEvent(String command, String invoker, String eventArgs, long timestamp) {
                            return false;
                        }

                        @Override
                        public String getSessionId() {
                            //返回当前sessionId
                            return "";
                        }
                    })
                    .build(), true);
            result.success(true);
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged as a warning and turned into a false
            // result rather than a channel error.
            Logger.w(e,"ssss failed to init base info sdk!");
            result.success(false);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel object stays referenced.
        channel.setMethodCallHandler(null);
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
      activityBinding = binding;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activityBinding = binding;
    }

    @Override
    public void onDetachedFromActivity() {

    }
}
