/*
 * Read-only configuration built through SdkConfigBuilder. The builder collects values, and build
 * passes the builder to the private constructor, which copies every field. Only getters are
 * exposed afterwards. The builder has setters for just appId, version, token, endpoint, channel
 * and region, so every other field keeps the builder's default.
 */
package app.sdk.config;

import com.weltetia.jdma.minterface.e;
import com.weltetia.jdma.minterface.f;
import com.weltetia.jdma.minterface.g;

public class SdkConfig {

    private e listener;

    private f handler;

    private g callback;

    private String appId;

    private String channel;

    private boolean enabled = true;

    private String version;

    private String token;

    private String endpoint;

    private String region;

    /**
     * This empty-string default is replaced in the constructor by the builder's tag. That tag has
     * no setter and stays null, so getTag returns null.
     */
    private String tag = "";

    private String label;

    private String host;

    private String traceId;

    private String sessionId;

    private String extra;

    public static class SdkConfigBuilder {

        private e listener;

        private f handler;

        private g callback;

        private String appId;

        private String channel;

        /**
         * With no setter for it, every built config reports isEnabled true.
         */
        private boolean enabled = true;

        private String version;

        private String token;

        private String endpoint;

        private String region;

        private String tag;

        private String label;

        private String host;

        private String traceId;

        private String sessionId;

        private String extra;

        /**
         * Setters store the value as given, null included, and return the builder so calls can be
         * chained.
         */
        public SdkConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public SdkConfigBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public SdkConfigBuilder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public SdkConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public SdkConfigBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Each call creates a new SdkConfig, so the builder can be reused, and later setter calls
         * do not affect configs already built.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }

    }

    /**
     * Example: new SdkConfigBuilder().setAppId("a").build() yields getAppId "a" and isEnabled
     * true. It returns null from getTag, getHost, getLabel, getTraceId, getSessionId, getExtra,
     * getListener, getCallback and getHandler.
     */
    private SdkConfig(SdkConfigBuilder builder) {
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.version = builder.version;
        this.token = builder.token;
        this.label = builder.label;
        this.region = builder.region;
        this.host = builder.host;
        this.endpoint = builder.endpoint;
        this.traceId = builder.traceId;
        this.sessionId = builder.sessionId;
        this.enabled = builder.enabled;
        this.tag = builder.tag;

        this.listener = builder.listener;
        this.callback = builder.callback;
        this.handler = builder.handler;
        this.extra = builder.extra;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getToken() {
        return token;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getHost() {
        return host;
    }

    public String getLabel() {
        return label;
    }

    public String getRegion() {
        return region;
    }

    public String getAppId() {
        return appId;
    }

    public String getTag() {
        return tag;
    }

    public e getListener() {
        return listener;
    }

    public g getCallback() {
        return callback;
    }

    public f getHandler() {
        return handler;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExtra() {
        return extra;
    }

}
