// Stand-in for Flutter's Android embedding (a host, not served by any registry here): the
// messenger hands each channel its handler; the host that plays the engine's part delivers calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Flutter's BinaryMessenger has no such method: it takes a BinaryMessageHandler for raw
     * ByteBuffer messages through setMessageHandler, and MethodChannel does the decoding; here the
     * MethodCallHandler is handed over as it is.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
