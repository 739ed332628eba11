/*
 * Starts an identity-verification engine that is found by class name at runtime through
 * reflection, so the engine classes are only resolved when a verification begins. The two start
 * methods each choose an engine class name and hand off to launchEngine. launchEngine gets the
 * engine's singleton, wraps the caller's callbacks in dynamic proxies of the engine's own callback
 * interfaces, and calls its launch method. If any step throws, IdentityVerityEngine is told the
 * launch failed.
 */
package com.selroza.risk.identity.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jd.aips.verify.VerifyCallback;
import com.jd.aips.verify.tracker.TrackerCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 反射加载 SDK 引擎入口
 **/
class SdkEngineLauncher {
	public SdkEngineLauncher(Handler handler) {
	}

	void startIdCardNfcVerify(Context context, Bundle param, VerifyCallback verifyCallback, TrackerCallback trackerCallback) {
		String CLASS_NAME = "com.jd.aips.verify.idcardnfc.IdCardNfcVerifyEngine";
		launchEngine(context, CLASS_NAME, param, verifyCallback, trackerCallback);
	}

	void startIdCardVerify(Context context, Bundle param, VerifyCallback verifyCallback, TrackerCallback trackerCallback) {
		String CLASS_NAME = "com.jd.aips.verify.idcard.IdCardVerifyEngine";
		launchEngine(context, CLASS_NAME, param, verifyCallback, trackerCallback);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void launchEngine(Context context, String engineClassName, Bundle param, final VerifyCallback verifyCallback, final TrackerCallback trackerCallback){
		boolean isLaunch = false;
		try {
			// The application context supplies the class loader and is also the context passed to
			// launch.
			context = context.getApplicationContext();
			Class clazz = context.getClassLoader().loadClass(engineClassName);
			Method getInstance = clazz.getMethod("getInstance");
			// getInstance is called as a static method, so the receiver argument is ignored.
			Object instance = getInstance.invoke(clazz);
			ClassLoader classLoader = clazz.getClassLoader();
			// The callback interfaces are loaded through the engine's own class loader so the
			// proxy types match the parameter types of launch.
			Class class_VerifyCallback = classLoader.loadClass("com.jd.aips.verify.VerifyCallback");
			Class class_TrackerCallback = classLoader.loadClass("com.jd.aips.verify.tracker.TrackerCallback");
			Method launch = clazz.getMethod("launch", Context.class, Bundle.class, class_VerifyCallback, class_TrackerCallback);

			InvocationHandler invocationHandler_VerifyCallback = new InvocationHandler() {//拦截接口方法的调用

				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					// Only an onResult call with exactly four arguments reaches the caller's
					// callback; any other call on the proxy is dropped and returns null.
					if (method != null && TextUtils.equals(method.getName(), "onResult") && args != null && args.length == 4) {
						int i = 0;
						int code = (Integer) args[i++];
						String message = (String) args[i++];
						String returnJson = (String) args[i++];
						Bundle extras = (Bundle) args[i++];
						verifyCallback.onResult(code, message, returnJson, extras);
					}
					return null;
				}
			};
			Object callback_VerifyCallback = Proxy.newProxyInstance(classLoader
					, new Class[]{class_VerifyCallback}, invocationHandler_VerifyCallback);
			// Without a tracker, no proxy is built and launch receives null for that parameter.
			if (trackerCallback != null) {
				InvocationHandler invocationHandler_TrackerCallback = new InvocationHandler() {//拦截接口方法的调用

					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method != null && TextUtils.equals(method.getName(), "onTrack") && args != null && args.length == 2) {
							int i = 0;
							String eventId = (String) args[i++];
							Bundle args_bundle = (Bundle) args[i++];
							trackerCallback.onTrack(eventId, args_bundle);
						}
						return null;
					}
				};
				Object callback_TrackerCallback = Proxy.newProxyInstance(classLoader
						, new Class[]{class_TrackerCallback}, invocationHandler_TrackerCallback);
				launch.invoke(instance, context, param, callback_VerifyCallback, callback_TrackerCallback);
			} else {
				launch.invoke(instance, context, param, callback_VerifyCallback, null);
			}
			// This is set only after launch returns without throwing, so any failure in the steps
			// above leaves it false.
			isLaunch = true;
		} catch (Exception e) {
		}
		// A failed launch is reported to IdentityVerityEngine with code 1 instead of being thrown
		// to the caller.
		if (!isLaunch) {
			IdentityVerityEngine.getInstance().callbackFinishSDK(1, "launch sdk failed");
		}
	}
}
