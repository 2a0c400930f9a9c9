// Plain stand-in for the camera QR-code scanner (com.maning.library.zxing): no camera; on create it returns at once
// with result code 999 and the String extra "ScanResult" = the system property scan.result, else the ScanResult key of
// stubs/scan.properties (working directory); with no (or an empty) text it cancels (RESULT_CANCELED).
package com.maning.library.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class CaptureActivity extends Activity {
    private static final int RESULT_SCANNED = 999;
    private static final String EXTRA_RESULT = "ScanResult";
    private static final String SETTINGS_FILE = "stubs/scan.properties";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = scannedText();
        if (text == null || text.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_SCANNED, new Intent().putExtra(EXTRA_RESULT, text));
        }
        finish();
    }

    private static String scannedText() {
        String text = System.getProperty("scan.result");
        if (text != null) {
            return text;
        }
        File file = new File(SETTINGS_FILE);
        if (!file.isFile()) {
            return null;
        }
        Properties settings = new Properties();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                settings.load(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return null;
        }
        return settings.getProperty(EXTRA_RESULT);
    }
}
