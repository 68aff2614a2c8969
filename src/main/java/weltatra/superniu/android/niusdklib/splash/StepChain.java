/*
 * Runs added startup steps in insertion order, each starting only after the previous one calls
 * proceed(), then calls the final callback.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class StepChain {
    private List<StartupStep> steps = new ArrayList<>();

    public final void addStep(StartupStep step) {
        steps.add(step);
    }

    public final void runStep(final Activity activity, final StepCallback callback, final int index) {
        // An index at or past the size, including index 0 on an empty chain, goes straight to the
        // final callback.
        if (index >= steps.size()) {
            callback.proceed();
        } else {
            StartupStep step = steps.get(index);
            step.execute(activity, new StepCallback() {
                @Override
                public final void proceed() {
                    StepChain.this.runStep(activity, callback, index + 1);
                }
            });
        }
    }
}
