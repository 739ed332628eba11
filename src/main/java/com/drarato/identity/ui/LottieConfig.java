/*
 * Asset paths, relative to the assets root, for the animations. The NFC tip and read-card
 * animations each pair a JSON file with an images folder; the three loading animations are JSON
 * files alone.
 */
package com.drarato.identity.ui;

/**
 * Where the animations and their images lie in assets.
 */
public class LottieConfig {
    public static final String IMAGE_PATH_TIP_NFC = "drarato_nfc/lottie/tip_nfc/images";
    public static final String JSON_PATH_TIP_NFC = "drarato_nfc/lottie/tip_nfc/data.json";
    public static final String IMAGE_PATH_READ_CARD = "drarato_nfc/lottie/read_card/images";
    public static final String JSON_PATH_READ_CARD = "drarato_nfc/lottie/read_card/data.json";
    public static final String JSON_PATH_LOADING = "drarato_nfc/lottie/loading.json";
    public static final String JSON_PATH_LOADING_SUCCESS = "drarato_nfc/lottie/loading_success.json";
    public static final String JSON_PATH_LOADING_JDDOG = "drarato_nfc/lottie/loading_jddog.json";
}
