/*
 * Reads and writes whole text files with the platform default charset. writeFile calls ensureFile
 * first so the directory and file exist, then overwrites the file. getFilesDirPath supplies an
 * internal-storage directory path ending in a separator, which is the form writeFile needs because
 * it joins path and file name by plain concatenation.
 */
package weltatra.superniu.android.niusdklib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {
    public static final String TAG = "h";

    /**
     * Reads the file with one read call into a buffer sized by available() and decodes it with the
     * default charset; any exception leaves the result as an empty string.
     */
    public static String readFile(String filename) {
        String res = "";
        try {
            File file = new File(filename);
            if (file.exists() || file.isFile() || file.canRead()) {

                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    int length = fileInputStream.available();
                    byte[] buffer = new byte[length];
                    fileInputStream.read(buffer);
                    res = new String(buffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Path and file name are joined directly, so path must end with a separator. FileOutputStream
     * replaces any earlier content. Errors from opening or writing are logged and swallowed, and
     * the joined path is returned either way.
     */
    public static String writeFile(String text, String path, String filename) throws IOException {
        ensureFile(path, filename);
        byte[] bytes = text.getBytes();
        File targetFile = new File(path+filename);
        if (CommonUtil.isNotEmpty(bytes)) {
            OutputStream os = null;
            try {
                os = new FileOutputStream(targetFile);
                os.write(bytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger.logError(TAG, "FileNotFoundException:"+e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.logError(TAG, "IOException:"+e.getMessage());
            }
            // Close runs after the try, so the stream is closed even when the write failed.
            if (CommonUtil.isNotNull(os)) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logError(TAG, "写入文件出错"+e.getMessage());
                }
            }
        }
        return path+filename;
    }

    /**
     * Creates missing directories, retrying a failed mkdirs with a single-level mkdir after a GC
     * request. A path that exists but is not writable is deleted and created again. Returns true
     * when the target file was absent and creation was attempted, and false when it already
     * existed.
     */
    private static boolean ensureFile(String path, String filename) {
        File filePath = new File(path);
        if(!filePath.exists()){
            if(!filePath.mkdirs()) {
                System.gc();
                File newPath = new File(path);
                newPath.mkdir();
            }
        } else if(!filePath.canWrite()) {
            filePath.delete();
            File newPath = new File(path);
            newPath.mkdirs();
        }

        File targetFile = new File(path+filename);
        if(!targetFile.exists() && !targetFile.isFile()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * The trailing separator lets callers append a file name directly, as writeFile expects.
     */
    public static String getFilesDirPath() {
        String filePath = AppHelper.getContext().getFilesDir().getAbsolutePath()+File.separator;
        return filePath;
    }


}
