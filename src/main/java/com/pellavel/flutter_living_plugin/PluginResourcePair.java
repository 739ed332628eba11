/*
 * Two int constants, inlined at compile time into any code that reads them.
 */
package com.pellavel.flutter_living_plugin;

// Raw generated resource ids.
public final class PluginResourcePair {
    public static final int firstResourceId = 2131492894;
    public static final int secondResourceId = 2131492937;
}
