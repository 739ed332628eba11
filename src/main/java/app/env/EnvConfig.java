/*
 * Decides on every isTestEnv call whether the code runs in the test environment. With
 * useHostConfig on, it reflectively calls the static getJDPayDevelopType of the HostConfig class
 * and treats a result of 2 as test. Otherwise it falls back to defaultEnv.
 */
package app.env;

import java.lang.reflect.Method;

/**
 * 根据环境读取配置
 */
public class EnvConfig {


    /**
     * 默认环境：test or pro
     */
    private static String defaultEnv = "env_pro";

    /**
     * 是否优先读取HostConfig配置
     */
    private static boolean useHostConfig = true;

    private static String resolveEnv() {
        String env = "env_pro";
        if (useHostConfig) {
            try {
                Class<?> hostConfigClass = Class.forName("com.weltetia.jdsdk.config.HostConfig");
                Method method = hostConfigClass.getMethod("getJDPayDevelopType");
                // Each of these failures is caught below and resolves to env_pro: a missing class
                // or method, a call that throws, or a result that is not an Integer.
                Object result = method.invoke(null);
                //获取HostConfig下的getJDPayDevelopType()方法
                //getJDPayDevelopType()为2代表env_test环境
                if (result != null && (int) result == 2) {
                    return "env_test";
                }
            } catch (Throwable ignored) {
                // 任何异常均忽略
            }
        } else {
            env = defaultEnv;
        }
        return env;
    }

    public static boolean isTestEnv() {
        String env = resolveEnv();
        return "env_test".equals(env);
    }
}
