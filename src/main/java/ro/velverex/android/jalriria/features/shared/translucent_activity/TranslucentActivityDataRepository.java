/*
 * Forwards both getData and acceptTerms to a TermsDataRepository owned by this instance, so the
 * translucent screen and the terms screen read and set acceptance through the same code.
 * getService returns null because no request of its own is made.
 */
package ro.velverex.android.jalriria.features.shared.translucent_activity;

import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsContract;
import ro.velverex.android.jalriria.features.shared.terms_and_conditions.TermsDataRepository;

/**
 * Reads and sets the terms acceptance through the terms repository, so both share one flag.
 */
public class TranslucentActivityDataRepository extends BaseDataRepository<Object> implements TranslucentActivityContract.DataRepository {

    /**
     * Created together with the repository, so every call made through this instance reaches the
     * same terms repository.
     */
    private final TermsDataRepository termsDataRepository = new TermsDataRepository();

    @Override
    public void getData(TermsContract.DataRepositoryBooleanListener listener) {
        termsDataRepository.acceptedTerms(listener);
    }

    @Override
    public void acceptTerms() {
        termsDataRepository.acceptTerms();
    }

    @Override
    public Object getService() {
        return null;
    }
}
