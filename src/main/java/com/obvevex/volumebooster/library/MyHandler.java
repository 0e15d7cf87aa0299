/*
 * Handles messages for an AppExitHelper and does nothing once its activity is finishing. Codes 1
 * and 6 pass arg1 as a flag to notifyExitChoice and applyExitChoice, and code 2 opens
 * AppPromotionUtils.showMoreApp. Code 11 resets the helper. Codes 12 and 13 post code 0, which is
 * ignored.
 */
package com.obvevex.volumebooster.library;

import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {
  public final AppExitHelper owner;

  public MyHandler(AppExitHelper helper) {
    this.owner = helper;
  }

  @Override
  public final void handleMessage(Message message) {
    if (!this.owner.mActivity.isFinishing()) {
      switch(message.what) {
        case 0:
          return;
        case 1:
          AppExitHelper helper = this.owner;
          boolean enabled;
          // Only an arg1 of exactly 1 counts as true; any other value gives false.
          if (message.arg1 == 1) {
            enabled = true;
          } else {
            enabled = false;
          }

          AppExitHelper.notifyExitChoice(helper, enabled);
          return;
        case 2:
          AppPromotionUtils.showMoreApp(this.owner.mActivity);
          return;
        case 3:
        case 4:
          return;
        case 5:
          if (AppPromotionUtils.isAdConfigEnabled(this.owner.mActivity)) {
            return;
          } else {
            return;
          }
        case 6:
          AppExitHelper target = this.owner;
          boolean flag;
          if (message.arg1 == 1) {
            flag = true;
          } else {
            flag = false;
          }

          AppExitHelper.applyExitChoice(target, flag);
          return;
        case 11:
          AppExitHelper.resetState(this.owner);
          return;
        case 12:
          sendEmptyMessage(0);
          return;
        case 13:
          sendEmptyMessage(0);
          return;
        case 14:
          return;
        default:
          return;
      }
    }
  }
}
