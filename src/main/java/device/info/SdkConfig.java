/*
 * Holds the context and pluggable checkers that BaseInfo.init copies into its static state.
 * Instances come only from Builder.build, which copies the builder's fields once into an object
 * with getters only. A config therefore does not change after it is built, even if the same
 * builder is modified and built again.
 */
package device.info;

import android.content.Context;

public class SdkConfig {
    private Context context;
    private PrivacyCheck privacyCheck;
    private BackForegroundCheck backForegroundCheck;
    private DensityCheck densityCheck;
    private IdProvider idProvider;
    private EventRecorder eventRecorder;
    private Callback callback;
    /**
     * Read by BaseInfo.onPrivacyCalled: 1 selects EventReporter, 2 selects MsgBridge. Left unset,
     * it is 0, and events are only recorded.
     */
    private int reportMode;

    /**
     * Private, so the Builder is the only way to create a config. Every field is copied here, and
     * none can be reassigned afterwards.
     */
    private SdkConfig(Builder builder) {
        context = builder.context;
        privacyCheck = builder.privacyCheck;
        backForegroundCheck = builder.backForegroundCheck;
        densityCheck = builder.densityCheck;
        idProvider = builder.idProvider;
        eventRecorder = builder.eventRecorder;
        callback = builder.callback;
        reportMode = builder.reportMode;
    }

    public BackForegroundCheck getBackForegroundCheck() {
        return backForegroundCheck;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public Context getContext() {
        return context;
    }

    public Callback getCallback() {
        return callback;
    }

    public DensityCheck getDensityCheck() {
        return densityCheck;
    }

    public PrivacyCheck getPrivacyCheck() {
        return privacyCheck;
    }

    public EventRecorder getEventRecorder() {
        return eventRecorder;
    }

    public int getReportMode(){
        return reportMode;
    }

    public static class Builder {
        private Context context;
        private PrivacyCheck privacyCheck;
        private BackForegroundCheck backForegroundCheck;
        private DensityCheck densityCheck;
        private IdProvider idProvider;
        private EventRecorder eventRecorder;
        private Callback callback;
        private int reportMode;

        /**
         * Performs no validation. A config with a null context builds fine, but BaseInfo.init
         * rejects it and stays uninitialized. Each call returns a new instance, so one builder can
         * produce several configs.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }

        public Builder setBackForegroundCheck(BackForegroundCheck backForegroundCheck) {
            this.backForegroundCheck = backForegroundCheck;
            return this;
        }

        public Builder setIdProvider(IdProvider idProvider) {
            this.idProvider = idProvider;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Setting this replaces the user-consent fallback for screen reads; see
         * BaseInfo.isDensityCheckPassed.
         */
        public Builder setDensityCheck(DensityCheck densityCheck) {
            this.densityCheck = densityCheck;
            return this;
        }

        public Builder setPrivacyCheck(PrivacyCheck privacyCheck) {
            this.privacyCheck = privacyCheck;
            return this;
        }

        /**
         * Without a recorder, BaseInfo neither sets up reporting at init nor records any reads.
         */
        public Builder setEventRecorder(EventRecorder eventRecorder) {
            this.eventRecorder = eventRecorder;
            return this;
        }

        /**
         * Not range-checked; values other than 1 and 2 disable forwarding without an error.
         */
        public Builder setReportMode(int reportMode) {
            this.reportMode = reportMode;
            return this;
        }
    }
}
