/*
 * Returns one tab per nesting level; 2 gives two tabs, zero or less gives none.
 */
package weltatra.superniu.android.niusdklib.net.log;

public final class JsonIndent {

    public static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append("\t");
        }
        return result.toString();
    }
}
