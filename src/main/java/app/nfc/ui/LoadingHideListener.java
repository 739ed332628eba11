/*
 * Runs when the loading view's hide animation ends. It drops the animation's listeners and tells
 * the read-card activity that reading finished, then posts a HideLoadingRunnable 300 ms later.
 */
package app.nfc.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.drarato.identity.ui.LoadingView;
import com.drarato.identity.ui.ReadIdentityCardActivity.ReadCardListener;

public class LoadingHideListener extends AnimatorListenerAdapter {

    public final LoadingView loadingView;

    public LoadingHideListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no listener there is no host to notify, so the end of the animation is ignored.
        if (this.loadingView.listener != null) {
            this.loadingView.lottieView.removeAllAnimatorListeners();
            // The cast requires the listener to be a LoadingCallback; any other listener type
            // throws ClassCastException.
            LoadingCallback loadingCallback = (LoadingCallback) this.loadingView.listener;
            ReadCardFragment.ReadCardCallback cb = loadingCallback.host.callback;
            if (cb != null) {
                ((ReadCardListener) cb).onReadCardFinished();
                new Handler().postDelayed(new HideLoadingRunnable(loadingCallback), 300);
            }
        }
    }
}
