package unnamed;

import retrofit2.Call;
import retrofit2.Callback;

public final class RequestExecutor {
    public static <T> void execute(Callback<T> callback, Call<T> call) {
        StringUtils.enqueue(callback, call);
    }
}
