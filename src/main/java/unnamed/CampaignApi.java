/*
 * Builds one Retrofit service when the class loads and offers static calls on it. Every call after
 * login starts from newParams, which reads the stored user id, access token and version code. Each
 * call then adds its own fields and enqueues the request, so the answer arrives in the given
 * callback. isSuccess and errorOf read the shared response shape.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.net.APIServices;
import dev.brasano.tubecomment.net.response.BaseResponse;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The campaign server's client. Its address is the server_url setting, which ends in "/".
 */
public final class CampaignApi {

    /**
     * Built in the static initializer, so the application context must already be set when
     * CampaignApi is first used. A base URL without a trailing slash makes Retrofit's builder
     * throw.
     */
    public static APIServices service = new Retrofit.Builder()
            .baseUrl(SubExApplication.appContext.getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(APIServices.class);

    /** The server answers success "1"; anything else carries an error_code. */
    public static boolean isSuccess(BaseResponse response) {
        // A null body, as after an HTTP error status, counts as failure.
        return response != null && "1".equals(response.success);
    }

    /** Why the server refused: its error code, or the HTTP message when it sent no body. */
    public static String errorOf(Response<? extends BaseResponse> response) {
        // When a body is present its error code is returned, even if that code is null.
        return response.body() == null ? response.message() : response.body().errorCode;
    }

    /** A fresh map holding the session fields that every call after login carries. */
    public static Map<String, String> newParams() {
        Map<String, String> params = new HashMap<>();
        // Values are read from Prefs on every call, so a newly saved token is used by the next
        // request.
        params.put("userId", Prefs.get("pref_user_id"));
        params.put("accessToken", Prefs.get("pref_app_token"));
        params.put("versionCode", Prefs.get("pref_versioncode"));
        return params;
    }

    public static Map<String, String> baseParams() {
        return newParams();
    }

    /** A page of other users' campaigns after the cursor, in orderBy's direction. */
    public static void getCampaigns(String country, String category, String cursor, String maxResult, String orderBy,
                                    CampaignListCallback callback) {
        Map<String, String> params = newParams();
        params.put("country", country);
        params.put("category", category);
        // The cursor is sent as lastCampaignId, and the server's reply supplies the next one.
        params.put("lastCampaignId", cursor);
        params.put("maxResult", maxResult);
        params.put("orderBy", orderBy);
        service.getListCampaign(params).enqueue(callback);
    }

    public static void fetchCampaigns(String country, String category, String cursor, String maxResult, String orderBy,
                                      CampaignListCallback callback) {
        getCampaigns(country, category, cursor, maxResult, orderBy, callback);
    }

    public static void login(String email, String timestamp, String token, String thumbUrl, String name,
                             LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A null email or name is sent as an empty string. The timestamp, token and thumbUrl are
        // sent as given.
        params.put("email", email == null ? "" : email);
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("thumbUrl", thumbUrl);
        params.put("name", name == null ? "" : name);
        service.login(params).enqueue(callback);
    }
}
