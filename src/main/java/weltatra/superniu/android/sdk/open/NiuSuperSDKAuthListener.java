package weltatra.superniu.android.sdk.open;

/**
 * Implemented by the game for WeltatraSuper.authentication.
 */
public interface NiuSuperSDKAuthListener {

    /**
     * Only failures come through this listener, each with a code and its message.
     */
    void onFailure(int code, String message);
}
