/*
 * Appends a timestamped record to a text file and reads a whole file back as a string. Both
 * swallow failures: the writer prints I/O errors and the reader returns null.
 */
package com.alnora.helper.util;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;

public class LoggerUtil {
    public static void writeStringToFile(String savePath, String msg) {
        try {
            File file = new File(savePath);
            // createNewFile does not create missing parent directories; if they are absent it
            // throws IOException and nothing is written.
            if (!file.exists()) {
                file.createNewFile();
            }

            StringBuilder sb = new StringBuilder();
            // Every field is read from one instant.
            Calendar cal = Calendar.getInstance();
            sb.append(cal.get(Calendar.YEAR) + "-");
            // Calendar months count from zero, so a January entry is written as 1.
            sb.append((cal.get(Calendar.MONTH) + 1) + "-");
            sb.append(cal.get(Calendar.DATE) + " ");
            // Fields are not zero-padded, so 9:05:03 comes out as "9:5:3:".
            sb.append(cal.get(Calendar.HOUR_OF_DAY) + ":");
            sb.append(cal.get(Calendar.MINUTE) + ":");
            sb.append(cal.get(Calendar.SECOND) + ":");
            sb.append("\n");
            sb.append("{ " + msg + " }");
            sb.append("\n");



            // The true argument appends to the existing file instead of replacing it.
            FileUtils.writeStringToFile(file, sb.toString(), true);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static String readStringToFile(String savePath) {

            try {
                File file = new File(savePath);
                if (!file.exists()) {
                    return null;
                }
                return FileUtils.readFileToString(file);
            } catch (Exception e) {
                return null;
            }
    }
}
