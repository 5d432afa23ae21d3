/*
 * Extends the equivalence checks with access to a strategy and options, and holds one default
 * settings object.
 */
package comparison;

import config.Options;

public interface SettingsProvider extends EquivalenceChecker {

    DefaultSettingsHolder companion = DefaultSettingsHolder.instance;

    Strategy getStrategy();

    Options getOptions();

    final class DefaultSettingsHolder {
        private DefaultSettingsHolder(){}

        static final DefaultSettingsHolder instance = new DefaultSettingsHolder();

        /**
         * Built once when the holder class loads, using the default strategy; every
         * getDefaultSettings call returns this same object.
         */
        private static final Settings2 defaultSettings = new Settings2(Strategy.DefaultStrategy.instance, null, 2, null);

        public final Settings2 getDefaultSettings() {
            return defaultSettings;
        }
    }
}
