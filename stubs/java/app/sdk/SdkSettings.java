// Stand-in for the social SDK's user settings store as the app names it: the settings are kept
// in memory.
package app.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkSettings {
    public static final SdkSettings INSTANCE = new SdkSettings();
    public static final Setting autoInitSetting = new Setting("auto_init");
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private final Map<String, Setting> stored = new HashMap<>();

    private SdkSettings() {
    }

    public synchronized void writeSetting(Setting setting) {
        stored.put(setting.key, setting);
    }

    public synchronized void initializeSettings() {
        if (initialized.compareAndSet(false, true)) {
            writeSetting(autoInitSetting);
        }
    }

    public synchronized Setting readSetting(String key) {
        return stored.get(key);
    }

    public static final class Setting {
        public final String key;
        public Boolean value;
        public long lastUpdated;

        public Setting(String key) {
            this.key = key;
        }
    }
}
