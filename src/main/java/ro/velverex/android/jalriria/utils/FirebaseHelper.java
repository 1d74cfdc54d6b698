/*
 * Wraps the Firebase calls used for marketing campaigns and sign-in. Campaigns live in the
 * Firestore collection "campaigns", one document per campaign id, with a field named after the
 * current locale that holds that locale's texts and links. setup makes sure a Firebase user is
 * signed in, signing in anonymously when none is.
 */
package ro.velverex.android.jalriria.utils;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.marketing.CampaignModel;

public class FirebaseHelper {

    /**
     * Stores the campaign under the current locale key; for example, if getLocale returns "en",
     * the document becomes {"en": {short_title, hide_on, url, icon, description, image}}.
     */
    public static void createCampaign(CampaignModel campaignModel, OnCompleteListener onCompleteListener) {
        HashMap<String, HashMap> map = new HashMap<>(1);
        HashMap<String, Object> entryObject = new HashMap<>();
        entryObject.put("short_title", campaignModel.getShortTitle());
        entryObject.put("hide_on", campaignModel.getHideOn());
        entryObject.put("url", campaignModel.getUrl());
        entryObject.put("icon", campaignModel.getIcon());
        entryObject.put("description", campaignModel.getDescription());
        entryObject.put("image", campaignModel.getImage());
        map.put(DataRepository.getInstance().getLocale(DebugApplication.getAppContext()), entryObject);

        // set without merge options replaces the whole document, so entries for other locales
        // already in it are removed; onCompleteListener is called on success and failure alike,
        // and failures are also printed.
        FirebaseFirestore.getInstance()
                .collection("campaigns")
                .document(String.valueOf(campaignModel.getId()))
                .set(map)
                .addOnCompleteListener(onCompleteListener)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Returns only a reference to the campaign document; nothing is read until the caller gets or
     * listens on it.
     */
    public static DocumentReference getCampaigns(int id) {
        return FirebaseFirestore.getInstance()
                .collection("campaigns")
                .document(String.valueOf(id));
    }

    /**
     * When a user is already signed in, completeListener runs at once on the calling thread with a
     * null Task, so listeners must handle null; otherwise it receives the anonymous sign-in Task
     * once that finishes, whether or not it succeeded.
     */
    public static void setup(@NonNull OnCompleteListener completeListener) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            completeListener.onComplete(null);
            return;
        }

        FirebaseAuth.getInstance().signInAnonymously()
                .addOnCompleteListener(completeListener)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }
}
