/*
 * Builds one string from a throwable and its cause chain, innermost cause first, dropping the
 * frames each cause shares at its tail with its wrapper. Frames come from parsing printStackTrace
 * output line by line.
 */
package weltatra.superniu.android.niusdklib.splash.trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class StackTraceFormatter {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 输出完整的异常堆栈信息：从最内层的 Cause 开始依次输出，
     * 去掉与外层异常重复的栈帧，并跳过循环引用的 Cause。
     */
    public static String getFullStackTrace(Throwable throwable) {
        List<Throwable> causes = new ArrayList<Throwable>();

        Throwable currThrowable = throwable;
        // The contains check stops at a cause that was already collected, so a cyclic chain ends
        // instead of looping.
        while (currThrowable != null && !causes.contains(currThrowable)) {
            causes.add(currThrowable);
            currThrowable = currThrowable.getCause();
        }

        int causeCount = causes.size();
        List<String> frameLines = new ArrayList<String>();

        // For a non-null argument the list holds at least that throwable, so the last entry is the
        // innermost cause. A null argument leaves the list empty, and get(-1) throws.
        currThrowable = causes.get(causeCount - 1);

        List<String> currFrames = extractFrames(currThrowable);

        // Walks from innermost outward, trimming each cause's frames against its wrapper's before
        // adding them. Example: for A caused by B, B is added first with only frames not shared at
        // the end of A's trace, then " Caused by: " A with all of A's frames.
        for (int i = causeCount - 1; i >= 0; --i) {
            List<String> nextFrames;
            if (i == 0) {
                nextFrames = currFrames;
            } else {
                Throwable nextThrowable = causes.get(i - 1);
                nextFrames = extractFrames(nextThrowable);
                removeCommonFrames(currFrames, nextFrames);
            }

            if (i == causeCount - 1) {
                frameLines.add(causes.get(i).toString());
            } else {
                frameLines.add(" Caused by: " + causes.get(i).toString());
            }
            frameLines.addAll(currFrames);

            currFrames = nextFrames;
        }

        StringBuilder builder = new StringBuilder();

        for (String str : frameLines) {
            builder.append(str);
            builder.append(LINE_SEPARATOR);
        }

        return builder.toString();
    }

    /**
     * Recording stops at the first non-frame line after frames have started, such as a "Caused
     * by:" line, so only this throwable's own frames are kept.
     */
    private static List<String> extractFrames(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);

        String trace = sw.toString();

        StringTokenizer tokenizer = new StringTokenizer(trace, LINE_SEPARATOR);

        List<String> frames = new ArrayList<String>();
        boolean startRecord = false;

        while (tokenizer.hasMoreTokens()) {
            String str = tokenizer.nextToken();

            // A frame is a line whose text before the first "at" is blank, such as a tab then "at
            // a.B.c(B.java:5)".
            int idx = str.indexOf("at");

            if (idx != -1 && str.substring(0, idx).trim().isEmpty()) {
                frames.add(str);

                if (!startRecord) {
                    startRecord = true;
                }
            } else {
                if (startRecord) {
                    break;
                }
            }
        }

        return frames;
    }

    /**
     * Compares both lists from their ends in step and removes equal cause frames, continuing past
     * a mismatch. Example: cause [x, m, r] against wrapper [y, q, r] removes r, then keeps m
     * (unlike q) and x (unlike y).
     */
    private static void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        int causeFrameIndex = causeFrames.size() - 1;
        int wrapperFrameIndex = wrapperFrames.size() - 1;
        while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
            //Remove the frame from the cause trace if it is the same
            //as in the wrapper trace
            String causeFrame = causeFrames.get(causeFrameIndex);
            String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
            if (causeFrame.equals(wrapperFrame)) {
                causeFrames.remove(causeFrameIndex);
            }
            causeFrameIndex--;
            wrapperFrameIndex--;
        }
    }
}
