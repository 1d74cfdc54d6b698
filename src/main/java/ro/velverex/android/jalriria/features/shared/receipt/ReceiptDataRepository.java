/*
 * Holds the receipt data for the presenter and hands it back through getData. The data is set
 * either directly with setData or by parsing a JSON string with setDataSource.
 */
package ro.velverex.android.jalriria.features.shared.receipt;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.velverex.android.jalriria.base.BaseDataRepository;
import ro.velverex.android.jalriria.model_autogenerate.DynamicAmount;

public class ReceiptDataRepository extends BaseDataRepository implements ReceiptContract.DataRepository {

    private ArrayList<ArrayList<DynamicAmount>> data;

    @Override
    public void getData(ReceiptContract.DataRepositoryListener listener) {
        // Until data has been set, getData reports an error with the message "Empty data" instead
        // of an empty result.
        if(data == null){
            listener.onError(new Error("Empty data"));
            return;
        }
        listener.onSuccess(data);
    }

    @Override
    public void getOtherKindOfData(ReceiptContract.OtherDataRepositoryListener listener) {
        listener.onSuccess("Super string");
    }

    @Override
    public Object getService() {
        return null;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ReceiptDataRepository setData(ArrayList<ArrayList<DynamicAmount>> data) {
        this.data = data;
        return this;
    }

    public void setDataSource(String dataSource) {
        // A null or empty string leaves any earlier data untouched; any other string replaces it.
        if(dataSource != null && !dataSource.isEmpty()){
            data = new ArrayList<ArrayList<DynamicAmount>>();
            try {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(dataSource);
                // Expects an array of arrays of objects: [[{…},{…}],[{…}]] gives two groups of
                // sizes 2 and 1, with each object mapped to a DynamicAmount by Gson.
                for (int i = 0; i < jsonArray.length(); i++) {
                    ArrayList<DynamicAmount> arrayList = new ArrayList<DynamicAmount>();
                    JSONArray newJsonArray = jsonArray.getJSONArray(i);
                    for (int j = 0; j < newJsonArray.length(); j++){
                        JSONObject jsonObject = newJsonArray.getJSONObject(j);
                        DynamicAmount dynamicAmount = gson.fromJson(jsonObject.toString(), DynamicAmount.class);
                        arrayList.add(dynamicAmount);
                    }
                    data.add(arrayList);
                }
            }
            catch (Exception e){
                // A parse failure is only logged. Groups already added stay in data, and the group
                // being read when it failed is dropped.
                e.printStackTrace();
            }
        }
    }


}
