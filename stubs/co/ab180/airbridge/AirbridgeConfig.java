// Stand-in for the Airbridge SDK's configuration (an analytics service, not rebuilt here):
// it holds the app name and token that MainApplication reads from its string resources.
package co.ab180.airbridge;

public class AirbridgeConfig {
    private final String appName;
    private final String appToken;

    private AirbridgeConfig(String appName, String appToken) {
        this.appName = appName;
        this.appToken = appToken;
    }

    public static class Builder {
        private final String appName;
        private final String appToken;

        public Builder(String appName, String appToken) {
            this.appName = appName;
            this.appToken = appToken;
        }

        public AirbridgeConfig build() {
            return new AirbridgeConfig(appName, appToken);
        }
    }
}
