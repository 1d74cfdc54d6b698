/*
 * Tracks a list of runtime permissions for an activity, works out which are not yet granted,
 * requests those under one shared request code and reports the outcome to a PermissionsListener.
 * Callers register permissions with putPermission, call one of the request methods, then forward
 * the activity's permission result to onPermissionResult. The listener then gets either
 * onPermissionsReady or onPermissionsRejected. When nothing is missing, the request methods call
 * the listener at once instead of asking the system.
 */
package ro.velverex.android.jalriria.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

/**
 * activity serves both for the granted checks and as the target of the request; listener receives
 * every outcome reported by this class.
 */
class RuntimePermissionUtils<T:AppCompatActivity>(var activity: T, var listener:PermissionsListener) {

    companion object {
        /**
         * onPermissionResult ignores results whose request code differs from this value, so both
         * request methods send it.
         */
        const val PERMISSION_REQUEST_CODE = 6000

        fun checkSelfPermission(context: Context, permission:String) =
                ContextCompat.checkSelfPermission(context,
                        permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Registered permissions, kept free of duplicates by putPermission; their order carries into
     * the missing list and the request array.
     */
    var permissions = ArrayList<String>()

    //<editor-fold desc="Methods">

    /**
     * returns the registered permissions that are not granted yet
     */
    private fun getMissingPermissions():ArrayList<String>{
        // Below API level M nothing is added, so every registered permission counts as granted
        // there. Example: CAMERA and RECORD_AUDIO registered with only CAMERA granted gives a list
        // holding RECORD_AUDIO.
        val missingPermissions = ArrayList<String>(permissions.size)
        permissions.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!checkPermission(it)){
                    missingPermissions.add(it)
                }
            }
        }
        return missingPermissions
    }

    /**
     * returns true if there are missing permissions, otherwise returns false
     */
    fun arePermissionsMissing():Boolean{
        // Below M this is always false, since the missing list stays empty.
        val missingPermissions = getMissingPermissions()
        return missingPermissions.size > 0
    }

    /**
     * check if a permission is already granted
     */
    fun checkPermission(permission:String):Boolean{
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * requests the missing permissions through ActivityCompat
     */
    fun forceRequestMissingPermissions(){
        //get the missing permissions
        val missingPermissions = getMissingPermissions()
        // With nothing to ask for, the listener is told right away and no system dialog appears.
        if (missingPermissions.size == 0){
            listener.onPermissionsReady()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                val permissionsArray = Array(missingPermissions.size,{""})
                for (index in 0 until permissionsArray.size){
                    permissionsArray[index] = missingPermissions[index]
                }
                ActivityCompat.requestPermissions(activity,permissionsArray, PERMISSION_REQUEST_CODE)
            }catch (e:Exception){
                // A failed request is only printed; the listener gets no call in that case.
                e.printStackTrace()
            }
        }
    }

    /**
     * to be called from the activity's permission result callback; reports
     * to the listener whether all requested permissions were granted
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        // Results of other requests made by the activity are left alone.
        if (requestCode != PERMISSION_REQUEST_CODE) return
        val permissionsToBeConfirmed = ArrayList<String>()
        var rejectedCount = 0
        // Assumes grantResults is index-aligned with permissions. If the results are empty,
        // the registered permissions are checked again instead.
        if (grantResults.isEmpty()) {
            val missingPermissions = getMissingPermissions()
            if (missingPermissions.isEmpty()) listener.onPermissionsReady()
            else listener.onPermissionsRejected(missingPermissions)
            return
        }
        // Each denied entry is collected. Example: permissions [A, B] with results [GRANTED,
        // DENIED] gives rejectedCount 1 and reports [B].
        permissions.forEachIndexed({index,permission->
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED){
                permissionsToBeConfirmed.add(permission)
                rejectedCount++
            }
        })
        if (rejectedCount == 0) {
            listener.onPermissionsReady()
        }else{
            listener.onPermissionsRejected(permissionsToBeConfirmed)
        }
    }

    fun putPermission(permission:String):RuntimePermissionUtils<T>{
        // Duplicate registrations are skipped; returning this lets calls be chained.
        if (permissions.contains(permission)) return this
        permissions.add(permission)
        return this
    }

    //</editor-fold desc="Methods">

    //<editor-fold desc="Interfaces">
    interface PermissionsListener{
        fun onPermissionsReady()
        fun onPermissionsRejected(rejectedPermissions: ArrayList<String>)
    }

    //</editor-fold desc="Interfaces">

    fun requestMissingPermissions(){
        //get the missing permissions
        val missingPermissions = getMissingPermissions()
        // Same flow as forceRequestMissingPermissions, but the request goes through the activity's
        // own requestPermissions.
        if (missingPermissions.size == 0){
            listener.onPermissionsReady()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                val permissionsArray = missingPermissions.toTypedArray()
                activity.requestPermissions(permissionsArray, PERMISSION_REQUEST_CODE)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


}
