package com.alnora.helper.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Started with the crash log path in the "LogPath" extra, or with the error text in the
 * "Exception" extra. It opens the email chooser first, then shows its own blank layout.
 */
public class CrashActivity extends Activity {

    CrashLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);

        Intent itt = getIntent();

        if (itt != null) {
            // A missing extra yields null, which createEmailIntent treats as having no attachment.
            String logpath = itt.getStringExtra("LogPath");
            String exception = itt.getStringExtra("Exception");
            sendCrashEmail(logpath, exception == null ? "" : exception);
        }
        layout = new CrashLayout(this);

        setContentView(layout);
    }


    public void sendCrashEmail(String filepath, String content) {
        // The recipient is empty, so the user fills it in the chosen app.
        Intent itt = createEmailIntent("", "1024tv错误回报", content, filepath);
        startActivity(itt);
    }


    /**
     * Prefers ACTION_SENDTO with a mailto: URI so only email apps match. When none resolve it uses
     * ACTION_SEND with text/plain, which any sharing app may accept.
     */
    public Intent createEmailIntent(String to, String subject, String content, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Each part is URI-encoded so spaces and non-ASCII subject text survive inside the mailto:
        // query.
        intent.setData(Uri.parse("mailto:" + Uri.encode(to)
                + "?subject=" + Uri.encode(subject)
                + "&body=" + Uri.encode(content)));
        List<ResolveInfo> resolveInfos = getPackageManager()
                .queryIntentActivities(intent, 0);
        if (!resolveInfos.isEmpty()) {
            if (!TextUtils.isEmpty(filePath)) {
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, getPackageName() + ".logs", new File(filePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return Intent.createChooser(intent, "发生未知错误,请选择Email将Log寄回客服");
        }
        // No mailto handler: fall back to a generic send intent
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        actionIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        actionIntent.putExtra(Intent.EXTRA_TEXT, content);
        if (!TextUtils.isEmpty(filePath)) {
            // A file:// URI may not leave the app (Android 7+), so the log goes out through the
            // app's FileProvider.
            actionIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, getPackageName() + ".logs", new File(filePath)));
            actionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return Intent.createChooser(actionIntent,
                "发生未知错误,请选择Email将Log寄回客服");
    }


}
