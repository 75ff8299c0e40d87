// Stand-in for AppMetrica's config (com.yandex.android:mobmetricalib). The served SDK throws in
// activate on the app's placeholder API key, and no AppMetrica account can be had here.
package com.yandex.metrica;

/**
 * Holds settings built by chaining Builder calls; unset flags stay false, and the YandexMetrica in
 * this document reads only appVersion and logs.
 */
public final class YandexMetricaConfig {

    public final String apiKey;
    public final String appVersion;
    public final boolean crashReporting;
    public final boolean logs;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        appVersion = builder.appVersion;
        crashReporting = builder.crashReporting;
        logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private String appVersion;
        private boolean crashReporting;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withAppVersion(String version) {
            appVersion = version;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
