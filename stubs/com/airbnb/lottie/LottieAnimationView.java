// Stand-in for Lottie's LottieAnimationView (an animation renderer, not rebuilt here): a plain view
// with the library's real member names. It reads an animation's length (frames over frame rate)
// from its JSON and shows the colour of its first solid layer; playing runs an animator of that
// length, so listeners hear its start and end.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        // Parses at once on the calling thread, while Lottie loads the composition asynchronously
        // and sets it later.
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            JSONObject composition = new JSONObject(out.toString("UTF-8"));
            double frameRate = composition.getDouble("fr");
            animator.setDuration((long) ((composition.getDouble("op") - composition.optDouble("ip", 0)) * 1000 / frameRate));
            JSONArray layers = composition.optJSONArray("layers");
            JSONObject first = layers == null ? null : layers.optJSONObject(0);
            if (first != null && first.optInt("ty") == 1) {
                // Only the first layer's colour is shown, and only for a solid layer. Lottie
                // renders every layer on each frame.
                setImageDrawable(new ColorDrawable(Color.parseColor(first.getString("sc"))));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition " + assetName, e);
        }
    }

    /** Images of an animation are not drawn here. */
    public void setImageAssetsFolder(String imageAssetsFolder) {
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }
}
