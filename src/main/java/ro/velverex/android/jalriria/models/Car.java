/*
 * Gson target for one entry of a car list, holding the two doubles sent under keys a and n as in
 * the sample below. The sample's e key is not mapped.
 */
package ro.velverex.android.jalriria.models;

import com.google.gson.annotations.SerializedName;

public class Car {

    /*
	        {
            "a": 46.65119566666667,
            "e": 0,
            "n": 24.68297866666667
        },
     */

    @SerializedName("a")
    private double a;
    @SerializedName("n")
    private double n;

    public double getA() {
        return a;
    }

    public double getN() {
        return n;
    }
}
