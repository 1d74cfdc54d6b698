/*
 * Routes view requests to a lazily created repository and passes the answers to the view through
 * two shared listeners: titleListener sets the title and urlListener loads the page. The policy
 * and settings methods differ only in which repository getter or setter they call, so both screens
 * reuse the same listeners and view methods.
 */
package ro.velverex.android.jalriria.features.shared.privacy_policy;

import com.jalriria.sdk.dp.mvp.BasePresenter;

import java.util.ArrayList;

public class PrivacyPolicyPresenter extends BasePresenter<PrivacyPolicyContract.View> implements PrivacyPolicyContract.Presenter {

    private PrivacyPolicyDataRepository dataRepository;
    /**
     * Created once per presenter and reused for both title requests; it calls view.get() without a
     * check, so the view must be attached when the repository answers.
     */
    private PrivacyPolicyContract.DataRepositoryStringListener titleListener = new PrivacyPolicyContract.DataRepositoryStringListener() {
        @Override
        public void onSuccess(String data) {
            view.get().setTitle(data);
        }
    };
    private PrivacyPolicyContract.DataRepositoryStringListener urlListener = new PrivacyPolicyContract.DataRepositoryStringListener() {
        @Override
        public void onSuccess(String data) {
            view.get().setWebViewUrl(data);
        }
    };

    @Override
    public PrivacyPolicyDataRepository dataRepository() {
        if (dataRepository == null) dataRepository = new PrivacyPolicyDataRepository();
        return dataRepository;
    }

    /**
     * Returns the repository's current list object; call it again after refreshAdapterData,
     * because the refresh swaps in a new list.
     */
    public ArrayList<PrivacyOptionRow> getAdapterData() {
        return dataRepository().getPrivacyOptionRows();
    }

    public void refreshAdapterData() {
        dataRepository().fetchPrivacyOptionRows();
    }

    @Override
    public void getPolicyTitle() {
        dataRepository().getPolicyTitle(titleListener);
    }

    @Override
    public void getSettingsTitle() {
        dataRepository().getSettingsTitle(titleListener);
    }

    @Override
    public void getPolicyUrl() {
        dataRepository().getPolicyUrl(urlListener);
    }

    @Override
    public void setPolicyUrl(String url) {
        dataRepository().setPrivacyUrl(url);
    }

    @Override
    public void setSettingsUrl(String url) {
        dataRepository().setSettingsUrl(url);
    }

    @Override
    public void getSettingsUrl() {
        dataRepository().getSettingsUrl(urlListener);
    }
}
