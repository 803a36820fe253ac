package unnamed;

/** A video search's progress, on the main thread. */
public interface SearchCallback {
    void onStart();

    void onError(Exception e);

    void onSuccess(Object result, SearchPage next);
}
