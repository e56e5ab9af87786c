/*
 * Checks Firebase Remote Config for an app update and passes the update link to a callback. A
 * Builder collects the context and listener, and its check method builds an UpdateHelper and runs
 * check at once. check only reads the currently active config values and does no fetch, so the
 * result depends on whatever fetch and activation happened earlier.
 */
package com.torrono.khmerlottery.mFireBase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateHelper {

    public static String KEY_UPDATE_ENABLE = "kh_isUpdate";
    public static String KEY_UPDATE_VERSION = "kh_version";
    public static String KEY_UPDATE_URL = "kh_update_url";
    private Context context;
    private OnUpdateCheckListener onUpdateCheckListener;

    public static Builder with(Context context){
        return new Builder(context);
    }

    public UpdateHelper(Context context, OnUpdateCheckListener onUpdateCheckListener) {
        this.context = context;
        this.onUpdateCheckListener = onUpdateCheckListener;
    }

    public interface OnUpdateCheckListener{
        void onUpdateCheckListener(String urlApp);
    }

    public void check(){

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // The listener fires only when kh_isUpdate is true, the config version differs from
            // the installed one, and a listener is set.
            if(firebaseRemoteConfig.getBoolean(KEY_UPDATE_ENABLE)){
              String currentVersion = firebaseRemoteConfig.getString(KEY_UPDATE_VERSION);
              String appVersion = getAppVersion(context);
              String updateUrl = firebaseRemoteConfig.getString(KEY_UPDATE_URL);
                // TextUtils.equals handles null and compares exactly, so "1.2.0" and "1.2" differ,
                // and any mismatch, older or newer, triggers the callback.
                if(!TextUtils.equals(currentVersion,appVersion)&& onUpdateCheckListener !=null){
                    onUpdateCheckListener.onUpdateCheckListener(updateUrl);
                }
            }
    }

    private String getAppVersion(Context context) {

        String result ="";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),0).versionName;
            // Removes letters and hyphens, so "1.4-beta" becomes "1.4"; the config version must
            // use this bare form to match.
            result = result.replaceAll("[a-zA-Z]|-","");

        }catch (PackageManager.NameNotFoundException e){
            // If the package lookup fails, the empty string is returned.
            e.printStackTrace();
        }
        return result;
    }

    //builder
    public static class Builder{
        private Context context;
        private OnUpdateCheckListener onUpdateCheckListener;

        public Builder onUpdateCheck(OnUpdateCheckListener listener){
            this.onUpdateCheckListener = listener;
            return this;
        }
        public Builder(Context context){
            this.context = context;
        }
        public UpdateHelper build(){
            return new UpdateHelper(context,onUpdateCheckListener);
        }
        /**
         * Shortcut that builds the helper, runs its check and returns it.
         */
        public UpdateHelper check(){
            UpdateHelper updateHelper = build();
            updateHelper.check();
            return updateHelper;
        }
    }

}
