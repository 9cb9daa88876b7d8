/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package shared.core.lib.util

import android.content.Context

object DisplayUtil {
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
