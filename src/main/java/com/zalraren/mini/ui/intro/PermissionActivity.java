/*
 * Screen that reports RESULT_OK or RESULT_CANCELED to its caller. The button returns OK at once. A
 * permission result under REQUEST_CODE returns OK when its first entry is granted; otherwise a
 * dialog leads either to the app's system settings page or to a new request for
 * DefineData.PERMISSIONS, whose answer comes back to onRequestPermissionsResult.
 */
package com.zalraren.mini.ui.intro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zalraren.mini.R;
import com.zalraren.mini.data.DefineData;

public class PermissionActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 1;
    private Button permissionBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        permissionBtn = findViewById(R.id.permission_btn);
        // The button finishes with RESULT_OK without asking for any permission itself.
        permissionBtn.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE:
                // Only the first grant result decides. An empty array, as when the request is
                // interrupted, leaves the activity open and shows no dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setResult(Activity.RESULT_OK);
                    finish();

                } else if (grantResults.length != 0) {
                    // The rationale is checked for READ_PHONE_STATE. When it is true, the dialog's
                    // close button only dismisses; when it is false, the close button also asks
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionRejectedDialog(false);
                    } else {
                        showPermissionRejectedDialog(true);
                    }
                }
                break;
        }
    }

    private void showPermissionRejectedDialog(Boolean requestAgain) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setIcon(getApplicationInfo().icon)
                .setTitle(getApplicationInfo().labelRes)
                .setMessage(R.string.permission_not_granted_message)
                .setPositiveButton(R.string.permission_setting, (dialogInterface, which) -> {
                    //설정 액션 실행
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    // The package: URI opens this app's own details page in system settings.
                    startActivityForResult(intent, DefineData.RequestCode.REQ_CODE_PERMISSION_SETTING);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.text_close, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    if (requestAgain) ActivityCompat.requestPermissions(this, DefineData.PERMISSIONS, REQUEST_CODE);
                })
                .create();

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back reports RESULT_CANCELED, so the caller can tell it apart from the OK paths.
        setResult(Activity.RESULT_CANCELED);
    }
}
