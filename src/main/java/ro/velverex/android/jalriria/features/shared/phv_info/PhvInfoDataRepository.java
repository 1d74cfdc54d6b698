/*
 * Holds the URL that the presenter sets and returns it through the listener during the same
 * getData call, after passing it through the shared request builder.
 */
package ro.velverex.android.jalriria.features.shared.phv_info;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;
import ro.velverex.android.jalriria.api_mvp.RequestGenerator;
import ro.velverex.android.jalriria.base.BaseDataRepository;

public class PhvInfoDataRepository extends BaseDataRepository implements PhvInfoContract.DataRepository {

    private String url;
    @Override
    public void getData(PhvInfoContract.DataRepositoryStringListener listener) {
        // A null or empty URL goes to onError and skips the builder, so the view receives
        // onUrlError instead of a page.
        if(url == null || url.length() == 0) {
            listener.onError(new Error());
            return;
        }

        listener.onSuccess(RequestGenerator.createRequest(BaseRequest.class).buildUrl(url));
    }

    public PhvInfoDataRepository setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Object getService() {
        return null;
    }
}
