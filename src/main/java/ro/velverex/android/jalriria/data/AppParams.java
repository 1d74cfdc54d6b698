/*
 * Holds application-wide settings as a mutable bean: an update flag, version code, company and
 * device identifiers, the support dialer string, place-search and map-clustering settings, and a
 * token with two time values. Every field starts from a non-null default, so reads before any
 * setter runs return empty strings, zeros, true for clustering or a fresh PlacesSearchParams
 * rather than null. Getters and setters only read and write the fields, with no validation.
 * DataManager creates one instance and hands it out through getAppParams.
 */
package ro.velverex.android.jalriria.data;

import com.jalriria.sdk.features.places.PlacesSearchParams;

public class AppParams {
	
	/**
    * Whether a newer version of the application should be downloaded.
    */
	private boolean shouldDownloadNewVersion = false;
	/**
    * The version code of the application.
    */
	private int versionCode = 1;
	/**
    * The company ID that this application is running for
    */
	private int companyID = 0;
	
	/**
	 * Starts as an empty string, never null, until setCompanyName stores another value.
	 */
	private String companyName = "";
	/**
    * A value representing the device ID
    */
	private String deviceID = "";
	/**
    * The IMEI number of the device
    */
	private String IMEI = "";
	/**
    * The register ID of the device
    */
	private String registerId = "";
	/**
    * The Phone dialer string used for calling the support line
    */
	private String supportCallString = "tel:+40700 000 000";
	/**
    * The Package name of the application, uniquely identifying the application.
    */
	private String packageName = "";
	/**
	 * Created eagerly so getPlacesSearchParams returns an object from the start;
	 * setPlacesSearchParams replaces the reference rather than copying values into the existing
	 * object.
	 */
	private PlacesSearchParams placesSearchParams = new PlacesSearchParams();
	
	/**
	 * Clustering is on by default with a limit of 200 items; the two values are stored
	 * independently, so turning clustering off leaves maxClusterItems unchanged.
	 */
	private boolean clusteringEnabled = true;
	private int maxClusterItems = 200;
	
	/**
	 * Starts empty; token, timestamp and serverTime each have a plain getter and setter, and this
	 * class links none of them to the others.
	 */
	private String token = "";
	/**
	 * Both time values start at 0, which their getters return until a setter runs.
	 */
	private long timestamp = 0;
	private long serverTime = 0;
	//region Getters
    public int getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public int getMaxClusterItems() {
        return maxClusterItems;
    }

    public String getPackageName() {
        return packageName;
    }

    public PlacesSearchParams getPlacesSearchParams() {
        return placesSearchParams;
    }

    public String getRegisterId() {
        return registerId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getSupportCallString() {
        return supportCallString;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isClusteringEnabled() {
        return clusteringEnabled;
    }

    public boolean isShouldDownloadNewVersion() {
        return shouldDownloadNewVersion;
    }
    //endregion

    //region Setters
    public void setClusteringEnabled(boolean clusteringEnabled) {
        this.clusteringEnabled = clusteringEnabled;
    }

    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * Unlike the other setters, returns this so calls can be chained, e.g.
     * params.setMaxClusterItems(100).setClusteringEnabled(false).
     */
    public AppParams setMaxClusterItems(int maxClusterItems) {
        this.maxClusterItems = maxClusterItems;
        return this;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlacesSearchParams(PlacesSearchParams placesSearchParams) {
        this.placesSearchParams = placesSearchParams;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setShouldDownloadNewVersion(boolean shouldDownloadNewVersion) {
        this.shouldDownloadNewVersion = shouldDownloadNewVersion;
    }

    public void setSupportCallString(String supportCallString) {
        this.supportCallString = supportCallString;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    //endregion
}
