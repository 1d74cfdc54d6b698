/*
 * Supplies the permissions info text synchronously. getContentText hands a fixed string to the
 * listener's onSuccess before it returns, with no service and no network call.
 */
package ro.velverex.android.jalriria.features.shared.permissions_info

import ro.velverex.android.jalriria.base.BaseDataRepository

class PermissionsInfoDataRepository : BaseDataRepository<Any>(), PermissionsInfoContract.DataRepository {

    override fun getContentText(listener: PermissionsInfoContract.DataRepositoryStringListener) {
        listener.onSuccess("Aici e un text care trebuie să vină de la Mihai.")
    }

    override fun getService(): Any? {
        return null
    }

    override fun getData(listener: PermissionsInfoContract.DataRepositoryStringListener?) {

    }
}
