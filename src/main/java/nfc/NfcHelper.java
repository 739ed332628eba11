/*
 * Looks up the default NFC adapter for a context and prepares a PendingIntent that reopens the
 * context's own class as a single-top activity, leaving both in public fields for callers.
 */
package nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;

public class NfcHelper {
    public NfcAdapter adapter;
    public PendingIntent pendingIntent;

    public NfcHelper(Context context) {
        initAdapter(context);
    }

    @SuppressLint({"WrongConstant"})
    public final void initAdapter(Context context) {
        if (context == null) {
            return;
        }
        this.adapter = NfcAdapter.getDefaultAdapter(context);
        int flags = 0;
        // From API S a PendingIntent must declare its mutability; mutable lets the system add
        // extras when it fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        try {
            this.adapter = NfcAdapter.getDefaultAdapter(context);
            // The intent targets the context's own class with SINGLE_TOP, so an instance already
            // on top receives it instead of a new one starting.
            this.pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
            IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            intentFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }
    }
}
