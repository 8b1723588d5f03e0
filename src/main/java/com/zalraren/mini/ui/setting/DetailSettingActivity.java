package com.zalraren.mini.ui.setting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalraren.mini.R;
import com.zalraren.mini.databinding.ActivityDetailSettingBinding;
import com.zalraren.mini.ui.BaseActivity;
import com.zalraren.mini.utils.adapter.ViewBindingAdapter;

public class DetailSettingActivity extends BaseActivity<ActivityDetailSettingBinding> {

  @Override
  public int getLayoutId() {
    return R.layout.activity_detail_setting;
  }

  /**
   * Request codes tie each returned settings screen to its row in `onActivityResult`;
   * `FINISH_CODE` is a result code, not a request code.
   */
  private final static int BATTERY_REQUEST_CODE = 300;
  private final static int BKR_REQUEST_CODE = 400;
  private final static int BACKGROUND_REQUEST_CODE = 800;
  private final static int DOZE_CODE = 777;
  private final static int FINISH_CODE = 9309;

  /**
   * Set in `onCreate` before the first `settingCheck`, because that check uses it to pick label
   * meanings and texts.
   */
  boolean isLG = false;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Exposes this activity to the bound layout as its handler for the click methods.
    getBinding().setHandler(this);
    if (Build.MANUFACTURER.equals("LGE")) {
      isLG = true;
    }
    this.settingCheck();
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.settingCheck();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The labels are refreshed before the switch, so each case reads the state the user just left
    // in system settings.
    this.settingCheck();

    // Each case shows the completion toast only when the label now shows the state the matching
    // click method was trying to reach.
    switch (requestCode) {
      case DOZE_CODE:
        if (getBinding().dozeTextview.getText().toString().equals(getString(R.string.setting_off))) {
          Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

        }
        break;

      case BACKGROUND_REQUEST_CODE:
        if (getBinding().backgroundDataTextview.getText().toString().equals(getString(R.string.setting_on))) {
          Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

        }
        break;

      case BATTERY_REQUEST_CODE:

        if (isLG) {
          if (getBinding().batteryTextview.getText().toString().equals(getString(R.string.setting_on))) {
            Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

          }
        } else {
          if (getBinding().batteryTextview.getText().toString().equals(getString(R.string.setting_off))) {
            Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

          }
        }
        break;

      case BKR_REQUEST_CODE:

        if (isLG) {
          if (getBinding().settingBackgroundTextview.getText().toString().equals(getString(R.string.setting_off))) {
            Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

          }
        } else {
          if (getBinding().settingBackgroundTextview.getText().toString().equals(getString(R.string.setting_on))) {
            Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

          }
        }
    }
  }

  @SuppressLint("SetTextI18n")
  public void settingCheck() {
    if (isLG) setLgLayout();

    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

    // Power save on gives `oppositeToggleText(false)`, which shows "on"; `clickDozeSwitch` opens
    // the battery saver screen only in that case.
    oppositeToggleText(getBinding().dozeTextview, !powerManager.isPowerSaveMode());

    // Ignoring battery optimizations shows "on" when `isLG` is true and "off" otherwise, matching
    // the label each click branch treats as already done.
    if (isLG) {
      toggleText(getBinding().batteryTextview, powerManager.isIgnoringBatteryOptimizations(this.getPackageName()));
    } else {
      oppositeToggleText(getBinding().batteryTextview, powerManager.isIgnoringBatteryOptimizations(this.getPackageName()));
    }

    // `isBackgroundRestricted` needs API 28, so on older versions the whole row is hidden instead
    // of updated.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      if (isLG) {
        oppositeToggleText(getBinding().settingBackgroundTextview, !activityManager.isBackgroundRestricted());

      } else {
        toggleText(getBinding().settingBackgroundTextview, !activityManager.isBackgroundRestricted());

      }
    } else {
      getBinding().backgroundRunContainer.setVisibility(View.GONE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Whitelisted or disabled restriction shows "on" and enabled shows "off"; any other value,
      // or API below 24, leaves the label unchanged.
      switch (connectivityManager.getRestrictBackgroundStatus()) {
        case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
        case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
          toggleText(getBinding().backgroundDataTextview, true);
          break;
        case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
          toggleText(getBinding().backgroundDataTextview, false);
          break;
      }
    }
  }

  /**
   * Runs on every `settingCheck` when `isLG` is true, replacing titles and descriptions with the
   * alternate strings.
   */
  public void setLgLayout() {
    getBinding().settingBatteryOptimizeTitle.setText(this.getResources().getText(R.string.setting_lg_battery));
    getBinding().settingBatteryOptimizeContentTextview.setText(this.getResources().getText(R.string.setting_lg_battery_content));
    getBinding().settingBackgroundRunTitle.setText(this.getResources().getText(R.string.setting_lg_background_run));
    getBinding().settingBackgroundContentTextview.setText(this.getResources().getText(R.string.setting_lg_background_run_content));
    getBinding().backgroundDataTitle.setText(this.getResources().getText(R.string.setting_lg_background_data));
    getBinding().backgroundDataContentTextview.setText(this.getResources().getText(R.string.setting_lg_background_data_content));
    getBinding().dozeContentTextview.setText(this.getResources().getText(R.string.setting_lg_doze_content));
  }

  public void closeAllSettingActivities() {
    // Returns `FINISH_CODE` as the result to the activity that started this one, then closes.
    setResult(FINISH_CODE);
    finish();
  }

  public void clickBackgroundRunSwitch() {
    // If LG Phone user, Background Run Activity is reverse
    if (isLG) {
      // When `isLG` is true, "on" is the state that still needs the app details screen; on other
      // devices "off" is.
      if (getBinding().settingBackgroundTextview.getText().toString().equals(getString(R.string.setting_on))) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, BKR_REQUEST_CODE);
      } else {
        Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

      }
    } else {
      // If normal Phone user
      if (getBinding().settingBackgroundTextview.getText().toString().equals(getString(R.string.setting_off))) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, BKR_REQUEST_CODE);
      } else {
        Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

      }
    }
  }

  public void clickBackgroundDataSwitch() {
    if (getBinding().backgroundDataTextview.getText().toString().equals(getString(R.string.setting_off))) {
      // This screen is opened for this package through the `package:` URI, and only while the
      // label reads "off".
      Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
      intent.setData(Uri.parse("package:" + getPackageName()));
      startActivityForResult(intent, BACKGROUND_REQUEST_CODE);
    } else {
      Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

    }
  }

  @SuppressLint("BatteryLife")
  public void clickBatteryOptimizeSwitch() {
    // If LG Phone user, Battery Optimize Activity is reverse
    if (isLG) {
      if (getBinding().batteryTextview.getText().toString().equals(getString(R.string.setting_off))) {
        // Opens the general battery optimization list; no package URI is attached here.
        startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), BATTERY_REQUEST_CODE);
      } else {
        Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

      }
    } else {
      // If normal Phone user
      if (getBinding().batteryTextview.getText().toString().equals(getString(R.string.setting_on))) {
        startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), BATTERY_REQUEST_CODE);
      } else {
        Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

      }
    }
  }

  public void clickDozeSwitch() {
    if (getBinding().dozeTextview.getText().toString().equals(getString(R.string.setting_on))) {
      this.startActivityForResult(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), DOZE_CODE);
    } else {
      Toast.makeText(this.getApplicationContext(), this.getResources().getText(R.string.setting_dialog_complete), Toast.LENGTH_SHORT).show();

    }
  }

  /**
   * True shows "on" in the main color and false shows "off" in the title color; the font follows
   * the same flag.
   */
  public void toggleText(TextView toggleText, Boolean boolVal) {
    if (boolVal) {
      toggleText.setText(getString(R.string.setting_on));
      toggleText.setTextColor(this.getColor(R.color.color_main));
    } else {
      toggleText.setText(getString(R.string.setting_off));
      toggleText.setTextColor(this.getColor(R.color.black_title));
    }
    ViewBindingAdapter.setFontFamily(toggleText, boolVal);
  }

  /**
   * Inverts only the text: true shows "off", but the color and font still follow true as in
   * `toggleText`, so the highlight tracks the flag, not the word.
   */
  public void oppositeToggleText(TextView toggleText, Boolean boolVal) {
    if (boolVal) {
      toggleText.setText(getString(R.string.setting_off));
      toggleText.setTextColor(this.getColor(R.color.color_main));
    } else {
      toggleText.setText(getString(R.string.setting_on));
      toggleText.setTextColor(this.getColor(R.color.black_title));
    }
    ViewBindingAdapter.setFontFamily(toggleText, boolVal);
  }


  /**
   * Opens the help page through any app that handles `ACTION_VIEW` for that address.
   */
  public void openNotice() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://help.radioapp.example/faq/m_index?type=mini"));
    startActivity(intent);
  }

}
