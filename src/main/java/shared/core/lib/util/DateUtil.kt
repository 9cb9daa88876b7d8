/*
 * Formats epoch milliseconds with the default locale and time zone, building a fresh
 * SimpleDateFormat each call because that class keeps mutable state.
 */
package shared.core.lib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** The date and time of [millis] as "yyyy-MM-dd HH:mm". */
    fun formatTime(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }
}
