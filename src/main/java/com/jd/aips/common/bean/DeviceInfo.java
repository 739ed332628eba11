/*
 * A snapshot of device and package facts, read once in the constructor from Build and the Context.
 * sdkName and sdkVersion stay null until a caller fills them. The fixed serialVersionUID keeps
 * serialized copies compatible across builds of this class.
 */
package com.jd.aips.common.bean;

import android.content.Context;
import android.os.Build;

import java.io.Serializable;

/**
 * The device and SDK a request comes from.
 */
public class DeviceInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public String sdkName;
    public String sdkVersion;
    public String platform = "android";
    public String osVersion = Build.VERSION.RELEASE;
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String packageName;

    public DeviceInfo(Context context) {
        packageName = context.getPackageName();
    }
}
