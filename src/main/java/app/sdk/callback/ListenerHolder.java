/*
 * Holds one global, mutable listener slot whose Listener interface declares no methods.
 */
package app.sdk.callback;

public class ListenerHolder {

    public static Listener listener;

    public interface Listener {
    }

}
