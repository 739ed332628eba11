package com.pellavel.flutter_living_plugin;

/**
 * Compile-time constant, so callers inline the value; changing it means recompiling them.
 */
public final class PluginResourceIds {
    // Raw generated resource id.
    public static final int pluginResourceId = 2131230895;

}
