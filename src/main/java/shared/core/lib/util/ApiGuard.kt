/*
 * The contract lets callers treat the service as non-null after a false result, with no further
 * check.
 */
package shared.core.lib.util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object ApiGuard {
    /** True when [ServiceCreator] gave no service. */
    @OptIn(ExperimentalContracts::class)
    fun isUnavailable(service: Any?): Boolean {
        contract { returns(false) implies (service != null) }
        return service == null
    }
}
