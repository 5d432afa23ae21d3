/*
 * Keeps push notification preferences as one object stored through PrefRepositoryNamed under this
 * class's fully qualified name. get returns the stored copy, or creates and stores defaults when
 * none exists, and save writes changes back under the same key.
 */
package welvorix.mobile.v2.push

import android.content.Context
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import welvorix.mobile.v2.util.PrefRepositoryNamed

/**
 * With Jackson, a stored entry holding fields this class lacks still reads instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PushSettings {
    @JvmField
    var sound: Boolean = true
    @JvmField
    var vibration: Boolean = true
    @JvmField
    var screenOn: Boolean = true
    @JvmField
    var approve: Boolean = false
    @JvmField
    var rejectMember: Boolean = false
    @JvmField
    var showPopup: Boolean = false
    @JvmField
    var customerNumber: String? = null
    @JvmField
    var shownApprovePopup: Boolean = false

    companion object {
        @JvmStatic
        fun get(context: Context): PushSettings {
            var settings = PrefRepositoryNamed.get(
                context,
                PushSettings::class.java.name,
                PushSettings::class.java
            )
            // With no stored entry, the defaults apply: sound, vibration and screenOn on, the
            // other flags off, customerNumber null. They are saved at once.
            if (settings == null) {
                settings = PushSettings()
                settings.save(context)
            }
            return settings
        }
    }

    fun save(context: Context) {
        // The key must stay equal to the one get reads, or saved settings would never be found.
        PrefRepositoryNamed.save(context, PushSettings::class.java.name, this)
    }
}
