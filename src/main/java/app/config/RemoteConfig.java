/*
 * Keeps config values in a map and reports whether asset-only updates are on. While the
 * initialized flag is unset, each query first writes the default of false into the map and then
 * reads it back.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteConfig {
    private final Map<String, Object> values = new HashMap<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private synchronized void loadDefaults() {
        values.put("assetOnlyUpdates", false);
    }

    public synchronized boolean isAssetOnlyUpdates(String key) {
        if (!initialized.get()) {
            loadDefaults();
        }
        Object value = values.get("assetOnlyUpdates");
        // A missing entry, or an entry that is not a Boolean, reads as false.
        if (!(value instanceof Boolean)) return false;
        return (boolean) value;
    }
}
