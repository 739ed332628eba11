/*
 * Holds a static develop type that a test sets and getJDPayDevelopType returns unchanged.
 */
package com.weltetia.jdsdk.config;

/**
 * The host app's config class that EnvConfig looks up by name; a test sets the develop type.
 */
public class HostConfig {

    public static int developType;

    public static int getJDPayDevelopType() {
        return developType;
    }
}
