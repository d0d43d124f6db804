/*
 * Creates the app root directory and copies files. Both methods are static and report I/O failures
 * only through the log or a stack trace, so callers get no error signal.
 */
package cn.drasavia.pro.postcourier.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.drasavia.pro.postcourier.app.Constants;

/**
 * 文件工具
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 创建程序根目录 Constants.APP_ROOT_DIR（已存在时不做任何事）
     */
    public static void initRootDir() {
        File root = new File(Constants.APP_ROOT_DIR);
        // mkdirs is attempted only when the directory is missing, and a failure is just logged;
        // later writes under the root then fail on their own.
        if (!root.exists() && !root.mkdirs()) {
            LogUtil.d("FileUtil", "create root dir failed: " + root.getPath());
        }
    }

    /**
     * 复制文件，目标已存在时覆盖。A missing source copies nothing.
     */
    public static void copyfile(File fromFile, File toFile) {
        // Returns quietly for a null, missing or non-regular source, which also covers a directory
        // passed as fromFile.
        if (fromFile == null || toFile == null || !fromFile.exists() || !fromFile.isFile()) {
            return;
        }
        File parent = toFile.getParentFile();
        // Creates missing parent directories so the FileOutputStream below can open the target.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing target, and try-with-resources closes both
        // streams even when a read or write throws.
        try (InputStream in = new FileInputStream(fromFile);
             OutputStream out = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop; a zero-length read would also
            // stop it.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
