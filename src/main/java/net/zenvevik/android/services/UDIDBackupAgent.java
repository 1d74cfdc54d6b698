/*
 * Backup agent that saves and restores the shared preferences file named by PREFS through
 * Android's backup service. When the agent is created it registers one
 * SharedPreferencesBackupHelper under the key PREFS_BACKUP_KEY.
 */
package net.zenvevik.android.services;

import android.annotation.SuppressLint;
import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

@SuppressLint("NewApi")
public class UDIDBackupAgent extends BackupAgentHelper {

    public static final String PREFS = "udid_storage";
    public static final String PREFS_BACKUP_KEY = "udids";

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS);
        addHelper(PREFS_BACKUP_KEY, helper);
    }
}
