/*
 * Static helpers that are otherwise unrelated: random ids, view sizing, GradientDrawable building,
 * ROM detection from build.prop and Build fields, and key-value storage in one private preferences
 * file. The rest are JSON and hex helpers, SHA-256 hashing and the common request JSON.
 * saveEventValue and getEventValue share that file, and saveEventValue uses ApplyMethodHolder's
 * cached apply method when available. isMiuiV5 is reused by getRomType and StatusBarUtils, and
 * buildRequestParams reads the init parameters held by IdCardReaderImpl.Holder.INSTANCE.
 */
package app.util;

import app.idcard.reader.IdCardReaderImpl;
import app.statusbar.ApplyMethodHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drarato.identity.readcard.bean.InitParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {

	/**
	 * 产生随机的uuid
	 */
	public static String randomUuid() {
		String ret = "";
		try {
			// A random UUID without its four dashes is 32 uppercase hex chars; an exception leaves
			// "".
			ret = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		} catch (Exception e) {
			
		}
		return ret;
	}
	

	
	public static void setViewSize(View v, int width, int height) {
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		// Skipping equal sizes avoids a needless setLayoutParams and the layout pass it requests;
		// the view must already have layout params.
		if (layoutParams.height == height && layoutParams.width == width)
			return;

		layoutParams.width = width;
		layoutParams.height = height;
		v.setLayoutParams(layoutParams);
	}

	public static GradientDrawable createShapeDrawable(Context context,
			int strokeSize, int corner, int shape, String strokeColorString,
			String colorString) {

		float rate = context.getResources().getDisplayMetrics().density;
		// Corner dp become pixels rounded to nearest: corner 8 at density 2.0 gives (int)(16.0 +
		// 0.5) = 16. strokeSize is passed on unscaled.
		int rounds = (int) (corner * rate + 0.5f);
		int strokeColor = Color.WHITE;
		// A null or empty stroke color falls back to white; colorString has no fallback and must
		// parse.
		if (strokeColorString != null && !strokeColorString.equals("")) {
			strokeColor = Color.parseColor(strokeColorString);
		}
		int color = Color.parseColor(colorString);

		GradientDrawable shapeDrawable = new GradientDrawable();
		shapeDrawable.setColor(color);
		// -1 means not given: shape -1 becomes RECTANGLE, and radius and stroke are only set when
		// their values differ from -1.
		if (-1 == shape) {
			shape = GradientDrawable.RECTANGLE;
		}
		shapeDrawable.setShape(shape);
		if (-1 != rounds) {
			shapeDrawable.setCornerRadius(rounds);
		}
		
		// Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so a white stroke, including the
		// default one, is never set.
		if (-1 != strokeSize && -1 != strokeColor) {
			shapeDrawable.setStroke(strokeSize, strokeColor);
		}

		return shapeDrawable;
	}
	
	public static final int TYPE_MIUI = 1;
	public static final int TYPE_FLYME = 2;
	public static final int TYPE_MIUI_V6 = 3;
	public static final int TYPE_OTHER = 4;
	// check Miui
	public static boolean isMiuiV5() {
		boolean isMiui = false;
		try (FileInputStream in = new FileInputStream(new File(Environment
				.getRootDirectory(), "build.prop"))) {
			Properties prop = new Properties();
			prop.load(in);
			String uiCode = prop.getProperty("ro.miui.ui.version.code", null);
			// The version code must parse as an int of at least 5; a missing key, a non-numeric
			// value or an unreadable build.prop gives false.
			if (uiCode != null && Integer.parseInt(uiCode) >= 5) {
				isMiui = true;
			} else {
				isMiui = false;
			}
		} catch (Exception ignored) {
		}

		return isMiui;
	}

	public static int getRomType() {
		// The checks run in order. A version code of 5 or more already returns TYPE_MIUI_V6, so
		// the next check only adds code 4, which returns TYPE_MIUI.
		if (isMiuiV5()) {
			return TYPE_MIUI_V6;
		}

		// miui ui
		boolean isMiui = false;
		try (FileInputStream in = new FileInputStream(new File(Environment
				.getRootDirectory(), "build.prop"))) {
			Properties prop = new Properties();
			prop.load(in);
			String uiCode = prop.getProperty("ro.miui.ui.version.code", null);
			if (uiCode != null && Integer.parseInt(uiCode) >= 4) {
				isMiui = true;
			} else {
				isMiui = false;
			}
		} catch (Exception ignored) {
			isMiui = false;
		}

		if (isMiui) {
			return TYPE_MIUI;
		}

		// flyme ui
		boolean isFlyme = false;
		String display = Build.DISPLAY;
		if (TextUtils.isEmpty(display) == false
				&& display.contains("Flyme")) {
			String[] versions = display.split(" ");
			for (String ver : versions) {
				if (ver.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
					isFlyme = true;
					break;
				}
			}
		}

		if (isFlyme) {
			return TYPE_FLYME;
		}

		// android M
		boolean isMUi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		// Any other device on M or later is reported as TYPE_MIUI_V6; only older unmatched devices
		// get TYPE_OTHER.
		if (isMUi) {
			return TYPE_MIUI_V6;
		}

		return TYPE_OTHER;
	}

	/**
	 * 保存事件参数
	 */
	public static void saveEventValue(Context context,String key, Object value) {
		SharedPreferences store = context.getSharedPreferences(
                "drarato_event_log", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = store.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Other types are stored as their toString text and read back as a String; value must
			// not be null.
			editor.putString(key, value.toString());
		}
		
        // apply writes asynchronously; if the cached method is missing or its invocation throws
        // one of the caught exceptions, the synchronous commit runs instead.
        Method applyMethod = ApplyMethodHolder.applyMethod;
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
        }
        editor.commit();
	}

	/**
	 * 获取事件参数
	 */
	public static Object getEventValue(Context context, String key,
			Object defaultValue) {
		Object value = null;
		SharedPreferences store = context.getSharedPreferences(
                "drarato_event_log", Context.MODE_PRIVATE);
		// getAll returns the stored object in its saved type, so callers must cast it; a missing
		// key yields defaultValue.
		value = store.getAll().get(key);
			return value != null ? value : defaultValue;
	}
	
	/**
	 * 向jsonobj中添加数据
	 */
	 public static void putJsonString(JSONObject jsonObject,String k, String v) {
		 try {
			 jsonObject.put(k, v);
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }
	}
	
	/**
	 * 把bytes转成hex字符串
	 */
	 public static String bytesToHex(byte[] bytes) {
		 StringBuilder sig = new StringBuilder();
		 for (int i = 0; i < bytes.length; i++) {
			 // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff", and
			 // byte 5 gives "5", padded to "05".
			 String hex = Integer.toHexString(0xFF & bytes[i]);
			 if (hex.length() == 1) {
				 sig.append('0');
			 }
			 sig.append(hex);
		 }
		 return sig.toString();
	}

	/**
	 * 把bytes转成大写hex字符串
	 */
	 public static String bytesToUpperHex(byte[] bytes) {
		 String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
		 StringBuilder sig = new StringBuilder();
		 for (int i = 0; i < bytes.length; i++) {
			 int value = bytes[i] & 0xFF;
			 // The high nibble picks the first digit and the low nibble the second: 0xAB is 171,
			 // 171 >> 4 = 10 gives "A", and 171 & 0xF = 11 gives "B".
			 sig.append(digits[value >> 4 & 0xF]);
			 sig.append(digits[value & 0xF]);
		 }
		 return sig.toString();
	}


	/**
	 * Returns the 32-byte digest of the UTF-8 bytes as 64 lowercase hex chars. A null source
	 * throws NullPointerException, and encoding or algorithm errors become a RuntimeException.
	 */
	public static String  sha256Hex(String source) {
		String result = "";
		try {
			// SHA256加密
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			// 输入的字符串转换成字节数组
			byte[] inputByteArray = source.getBytes("UTF-8");
			// inputByteArray是输入字符串转换得到的字节数组
			sha.update(inputByteArray);
			// 转换并返回结果，也是字节数组，包含32个元素
			byte[] outputByteArray = sha.digest();
			// 字符数组转换成字符串返回
			result = bytesToHex(outputByteArray);
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
			throw new RuntimeException("SHA256签名失败！");
		}
		return result;
	}
	
    /**
     * 构建公共请求参数
     */
    public static JSONObject buildRequestParams() {
        JSONObject result = new JSONObject();
        // Any exception stops the filling and returns the object with the keys put so far.
        try {
        	// When no init parameters are held, an InitParam built from empty strings and zeros is
        	// used, so every key is still written.
        	InitParam initParam = IdCardReaderImpl.Holder.INSTANCE.initParam;
        	if(initParam==null) {
        		initParam = new InitParam("","",0,0);
        	}
            putJsonString(result, "p_Code", "nfc");
            putJsonString(result, "time", String.valueOf(System.currentTimeMillis()));
            putJsonString(result, "sequence_id", initParam.getSequenceID());
            putJsonString(result, "system_type", "android");
            putJsonString(result, "sdk_version", "v2.4.1");
            putJsonString(result, "app_id", initParam.getAppId());

        } catch (Exception e) {

        }
        return result;
    }
	
}
