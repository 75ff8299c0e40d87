package nikss.paradva.iconchanger.billing

import android.content.Context
import io.branch.referral.util.BranchEvent

/**
 * The screens' event tracking: each named event (a view, a click, a purchase) is logged as a
 * Branch event.
 */
object NBranch {

    fun Event(context: Context, name: String) {
        BranchEvent(name).logEvent(context)
    }
}
