/*
 * Data repository with no backing service: getService returns null and nothing else is overridden.
 */
package ro.velverex.android.jalriria.features.shared.bottom_order;

import ro.velverex.android.jalriria.base.BaseDataRepository;

public class BottomOrderDataRepository
        extends BaseDataRepository {

    @Override
    public Object getService() {
        return null;
    }
}
