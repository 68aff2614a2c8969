/*
 * Callback a step invokes to hand control to the next step.
 */
package weltatra.superniu.android.niusdklib.splash;

public interface StepCallback {
    void proceed();
}
