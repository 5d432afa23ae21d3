/*
 * Applies one fixed transform to a scoped value through a single public entry point.
 */
package comparison;

import types.ChannelUtils;
import types.ScopedValue;

public abstract class Wrappers {

    public static final ScopedValue withDefaults(ScopedValue value) {
        return applyDefaults(value);
    }

    private static final ScopedValue applyDefaults(ScopedValue value) {
        return ChannelUtils.transform(value, false, 1, null);
    }
}
