/*
 * Shows an options dialog for one app, built from a package name and a display name passed in the
 * "appInfo" extra as a string map. The dialog offers three choices: uninstalling the app through
 * the system delete screen, dismissing, and, for any package other than this app's own, hiding the
 * app by saving its visibility as false. Each button and cancelling the dialog all finish the
 * activity, so it lives only as long as the dialog.
 */
package com.dortero.hexy.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.dortero.hexy.App;
import com.dortero.hexy.R;

import java.util.HashMap;

public class AppInfoDialogActivity extends BaseActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Without extras, or without the map, no dialog is built.
        if (extras != null) {
            final HashMap<String, String> appDictionary = (HashMap<String, String>) extras.get("appInfo");
            if (appDictionary != null) {
                final String packageName = appDictionary.get("packageName");
                String applicationName = appDictionary.get("applicationName");

                // The themed wrapper makes the dialog use the settings theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.SettingsTheme))
                    .setTitle(applicationName)
                    .setMessage(getString(R.string.appinfo_message))
                    .setNeutralButton(
                        getString(R.string.appinfo_uninstall_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity window is hidden before the uninstall screen
                                // starts, the new-task flag starts that screen in its own task,
                                // and finishing afterwards removes this activity.
                                AppInfoDialogActivity.this.setVisible(false);
                                startActivity(new Intent(Intent.ACTION_DELETE)
                                    .setData(Uri.parse("package:" + packageName))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                AppInfoDialogActivity.this.finish();
                            }
                        })
                    .setNegativeButton(
                        getString(R.string.appinfo_dismiss_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AppInfoDialogActivity.this.finish();
                            }
                        })
                    .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            // Cancelling, such as with the back key, also finishes the activity so
                            // it does not remain open without a dialog.
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                AppInfoDialogActivity.this.finish();
                            }
                        });
                // Hexy itself cannot be hidden from this dialog.
                if (!"com.dortero.hexy".equals(packageName)) {
                    builder.setPositiveButton(
                        getString(R.string.appinfo_hideapp_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the package as not visible, then gives short vibration
                                // feedback.
                                App.saveIsAppVisibleState(getApplicationContext(), packageName, false);
                                app().vibrateShort();
                                AppInfoDialogActivity.this.finish();
                            }
                        });
                }
                builder.show();
            }
        }
    }
}
