/*
 * Looks the pid up among the running app processes that ActivityManager reports; if the context,
 * the service or the list is missing, or no named entry matches, it falls back to the process name
 * the framework gives.
 */
package device.info.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

import device.info.BaseInfo;

public class ProcessUtil {

    /**
     * Name of the process with the given pid, "" when it can't be found; never null.
     */
    public static String getProcessName(int pid) {
        Context context = BaseInfo.getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Matching entries without a name are skipped, not returned.
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        // The fallback is this process's own name, whatever pid was passed in.
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }
}
