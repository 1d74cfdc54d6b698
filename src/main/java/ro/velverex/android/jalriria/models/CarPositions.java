/*
 * Gson-read response that lists cars together with a count and the clustering settings that go
 * with them.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @noinspection UnusedDeclaration
 */
public class CarPositions {
    public static final int DEFAULT_MAX_CLUSTER_ITEMS = 200;
    /**
     * Informative only
     */
    @SerializedName("count")
    private int count;
    /**
     * Gson builds this class through its implicit no-arg constructor, so this initializer runs and
     * 200 remains when the key is absent.
     */
    @SerializedName("max_cluster_items")
    private int maxClusterItems = DEFAULT_MAX_CLUSTER_ITEMS;
    @SerializedName("clustering")
    private boolean clustering;
    @SerializedName("cars")
    private ArrayList<Car> cars;

    /**
     * Null when the response has no cars key.
     */
    public ArrayList<Car> getCars() {
        return cars;
    }

    public int getCount() {
        return count;
    }

    public int getMaxClusterItems() {
        return maxClusterItems;
    }

    public boolean isClustering() {
        return clustering;
    }
}
