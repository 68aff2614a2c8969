package weltatra.superniu.android.sdk.open;

/**
 * The action a game passes to WeltatraSuper.reportAction, which reports nothing on this platform.
 */
public enum NiuSuperActionType {
}
