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
    public final void initAdapter(Context mContext) {
        // Without a context, both fields stay null.
        if (mContext == null) {
            return;
        }
        // getDefaultAdapter returns null on devices without NFC.
        this.adapter = NfcAdapter.getDefaultAdapter(mContext);
        int flags = 0;
        // The flag is applied only from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 33554432;
        }
        try {
            this.adapter = NfcAdapter.getDefaultAdapter(mContext);
            // The intent targets the context's own class, so it opens an activity only when the
            // context is one.
            this.pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, mContext.getClass()).addFlags(536870912), flags);
            IntentFilter intentFilter = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");
            intentFilter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
        }
    }
}
