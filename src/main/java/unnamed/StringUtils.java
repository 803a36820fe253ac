package unnamed;

import retrofit2.Call;
import retrofit2.Callback;

public final class StringUtils {
    /** Sends the call; the callback runs on the main thread. */
    public static <T> void enqueue(Callback<T> callback, Call<T> call) {
        call.enqueue(callback);
    }
}
