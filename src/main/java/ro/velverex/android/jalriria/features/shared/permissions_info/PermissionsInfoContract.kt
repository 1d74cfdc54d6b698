/*
 * Declares the view, presenter and data repository roles for a screen that shows one content text.
 * The presenter's getContentText fetches the text through the repository's listener and passes it
 * to the view's setContentText.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info

import com.jalriria.sdk.dp.mvp.BaseDataRepository

import ro.velverex.android.jalriria.base.BaseDataRepositoryContract
import ro.velverex.android.jalriria.base.BasePresenterContract
import ro.velverex.android.jalriria.base.BaseViewContract

interface PermissionsInfoContract {
    interface View : BaseViewContract {

        fun setContentText(text: String)
    }

    interface Presenter : BasePresenterContract<PermissionsInfoDataRepository> {
        fun getContentText()
    }

    interface DataRepository : BaseDataRepositoryContract<DataRepositoryStringListener> {
        fun getContentText(listener: DataRepositoryStringListener)
    }

    abstract class DataRepositoryStringListener : BaseDataRepository.Listener<String>()
}
