package dev.brasano.tubecomment;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.gson.Gson;

import java.util.Arrays;

import dev.brasano.tubecomment.receiver.AlarmReceiver;
import unnamed.BaseApplication;
import unnamed.FabricKit;
import unnamed.FabricRuntime;
import unnamed.Prefs;
import unnamed.YoutubeUser;

/**
 * Holds the process-wide YouTube-scoped credential and the cached YouTube user.
 */
public class SubExApplication extends BaseApplication {

    public static final String[] scopes = {"https://www.googleapis.com/auth/youtube"};

    public static GoogleAccountCredential credential;
    public static Context appContext;
    public static YoutubeUser youtubeUser;

    public static GoogleAccountCredential getCredential() {
        return credential;
    }

    static public YoutubeUser getYoutubeUser() {
        // An empty pref means no user is saved, and null is returned. Otherwise each call parses
        // the JSON again and replaces the cached field.
        String youtubeUserJson = Prefs.get("pref_youtube_user_entity");

        if (youtubeUserJson.isEmpty()) {
            return null;
        }

        youtubeUser = new Gson().fromJson(youtubeUserJson, YoutubeUser.class);

        return youtubeUser;
    }

    public static void saveYoutubeUser(YoutubeUser youtubeUser) {
        Prefs.put("pref_youtube_user_entity", new Gson().toJson(youtubeUser));
        SubExApplication.youtubeUser = youtubeUser;
    }

    /**
     * Creates the credential only if none exists, then switches its selected account, so one
     * credential object is reused across calls.
     */
    public static void selectAccount(Account acc) {
        if (credential == null) {
            credential = GoogleAccountCredential.usingOAuth2(appContext, Arrays.asList(scopes))
                    .setBackOff(new ExponentialBackOff());
        }

        credential.setSelectedAccount(acc);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FabricRuntime.with(this, new FabricKit());
        appContext = getApplicationContext();

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

            Prefs.put("pref_versioncode", versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Built after appContext is set. Each process start replaces any earlier credential.
        credential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList(scopes))
                .setBackOff(new ExponentialBackOff());
        AlarmReceiver.schedule(this);
    }
}
