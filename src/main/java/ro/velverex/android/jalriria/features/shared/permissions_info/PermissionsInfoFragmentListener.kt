/*
 * Callbacks a host receives when the user agrees or chooses not now.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info

import com.jalriria.sdk.dp.mvp.BaseFragmentListener

interface PermissionsInfoFragmentListener : BaseFragmentListener {
    fun onAgreePressed()
    fun onNotNowPressed()
}
