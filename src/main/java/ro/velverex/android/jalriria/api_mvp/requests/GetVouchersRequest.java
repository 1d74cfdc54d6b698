/*
 * Declares no fields, so it serializes only what BaseRequest carries.
 */
package ro.velverex.android.jalriria.api_mvp.requests;

import ro.velverex.android.jalriria.api_mvp.BaseRequest;

public class GetVouchersRequest extends BaseRequest {
    public GetVouchersRequest() {
        super();
    }
}
