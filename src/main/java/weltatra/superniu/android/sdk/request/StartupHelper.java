/*
 * Static startup calls: a device-info report, a query that writes the payment and voucher switches
 * into SdkConfig, and an update check that may show a forced-update or notice dialog. There are
 * also two small helpers, one for role state and one for random strings. Each request is a GET
 * with signed parameters. Anything that builds UI from a reply is first posted to the main looper.
 * The methods share state only through the SdkConfig singleton.
 */
package weltatra.superniu.android.sdk.request;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.request.GetRequest;
import weltatra.superniu.android.niusdklib.request.HttpRequest;
import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.model.NoticeResponse;
import weltatra.superniu.android.niusdklib.model.UpdateInfo;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.NetworkUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.notice.NoticeDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartupHelper {
    public static void uploadDeviceInfo() {
        Logger.logWarn("NiuSuperRequest.UpLoadDeviceInfo", "信息报道");
        // The reply is only logged; nothing is stored and a failure is ignored.
        new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/super/device"), UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public final void onSuccess(JSONObject jSONObject) throws JSONException {
                Logger.logInfo("NiuSuperRequest.UpLoadDeviceInfo", "Result: " + jSONObject.toString());
            }

            @Override
            public final void onFailure() {
            }
        });
    }

    public static void queryPayStatus() {
        new GetRequest(ApiUrls.getInstance().getCdnUrl().concat("/super/is_pay"), UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public final void onSuccess(JSONObject jSONObject) throws JSONException {
                Logger.logInfo("NiuSuperRequest.RequestVourcher", "Result: " + jSONObject.toString());
                ApiResponse apiResponse = new ApiResponse(jSONObject);
                // Success turns voucherMode on and leaves payOpen as it was. Result 2 closes
                // payment and leaves voucherMode as it was. Any other reply turns voucherMode off
                // and payOpen on.
                if (apiResponse.isSuccess()) {
                    SdkConfig.getInstance().voucherMode = true;
                    return;
                }
                if (apiResponse.result == 2) {
                    SdkConfig.getInstance().payOpen = false;
                } else {
                    SdkConfig.getInstance().voucherMode = false;
                    SdkConfig.getInstance().payOpen = true;
                }
            }

            @Override
            public final void onFailure() {
                // A network failure only clears voucherMode; payOpen keeps whatever value it had.
                SdkConfig.getInstance().voucherMode = false;
            }
        });
    }

    public static void checkUpdateVersion(final Context context) {
        // With no network available, no request is sent and no dialog is shown.
        if (!NetworkUtil.isNetworkAvailable(AppHelper.getContext())) {
            Logger.logInfo("checkUpdateVersion", "失败2");
            VivoSdk.getInstance();
            return;
        }
        new GetRequest(ApiUrls.getInstance().getWebUrl().concat("/s_version.php"), UaBuilder.getSignedParams(), new HttpRequest.ResultCallback() {
            @Override
            public final void onSuccess(JSONObject jSONObject) throws JSONException {
                Logger.logInfo("checkUpdateVersion", "更新结果： ".concat(String.valueOf(jSONObject)));
                // A null reply shows no dialog.
                if (!CommonUtil.isNotNull(jSONObject)) {
                    Logger.logInfo("checkUpdateVersion", "检测结果失败，进入游戏！");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            VivoSdk.getInstance();
                        }
                    });
                    return;
                }
                final NoticeResponse noticeResponse = new NoticeResponse(jSONObject);
                // The forced update (type "2") is checked before the notice flag, so a reply that
                // carries both shows only the update dialog.
                if ("2".equals(noticeResponse.type)) {
                    Logger.logInfo("checkUpdateVersion", "强更");
                    final UpdateInfo updateInfo = noticeResponse.data;
                    // With an empty download link there is nothing to open, so no update dialog is
                    // shown.
                    if (updateInfo.url.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                VivoSdk.getInstance();
                            }
                        });
                        return;
                    }
                    // Forced update: the dialog cannot be dismissed, its button opens the download link
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            // Title and message fall back to built-in text when the server sends
                            // them null or empty. setCancelable(false) stops the back key and
                            // outside taps from closing the dialog.
                            final AlertDialog dialog = new AlertDialog.Builder(context).setTitle((updateInfo.title == null || CommonUtil.isEmpty(updateInfo.title)) ? "版本更新" : updateInfo.title).setCancelable(false).setMessage((updateInfo.content == null || CommonUtil.isEmpty(updateInfo.content)) ? "发现新版本啦~快快前往更新吧！" : updateInfo.content).setPositiveButton("确定", null).create();
                            dialog.show();
                            // The listener is attached after show() because AlertDialog creates
                            // its buttons there. Replacing the click listener this way also stops
                            // the button from dismissing the dialog, so the dialog stays up after
                            // the link opens.
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    try {
                                        // Surrounding whitespace is removed before parsing. If no
                                        // app can open the link, the exception text is shown as a
                                        // toast and the dialog remains.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url.trim()));
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                        AppHelper.showToast(e.toString());
                                    }
                                }
                            });
                        }
                    });
                    return;
                }
                // A notice appears only when isNotice is "1" and no forced update applied; its URL
                // is copied to a final local for the posted runnable.
                if ("1".equals(noticeResponse.isNotice)) {
                    Logger.logInfo("checkUpdateVersion", "公告");
                    final String noticeUrl = noticeResponse.noticeUrl;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            new NoticeDialog(context, noticeUrl).show();
                        }
                    });
                    return;
                }
                Logger.logInfo("checkUpdateVersion", "初始化成功");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        VivoSdk.getInstance();
                    }
                });
            }

            @Override
            public final void onFailure() {
                // A failed request shows no dialog, only this log line.
                Logger.logInfo("checkUpdateVersion", "检测结果失败，进入游戏！！");
                VivoSdk.getInstance();
            }
        });
    }

    // Clears the role fields that the role report sent (as VivoSdk.uploadRoleInfo stores them)
    public static void resetRoleInfoState() {
        SdkConfig.getInstance().roleId = null;
        SdkConfig.getInstance().roleName = null;
        SdkConfig.getInstance().roleLevel = null;
        SdkConfig.getInstance().serverId = null;
        SdkConfig.getInstance().serverName = null;
    }

    // Builds a random string, retrying until it contains at least two digits
    public static String generateRandomString(int i) {
        // The alphabet has 60 characters, 10 of them digits, so each draw is a digit with a chance
        // of 10 in 60.
        int length = "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length();
        boolean z = true;
        String str;
        while (true) {
            str = "";
            int i2 = 0;
            int i3 = 0;
            while (i2 < i) {
                double random = Math.random();
                double d = length;
                // Math.random() is below 1, so the index runs from 0 to 59; for example, 0.5 gives
                // index 30, which picks 'G'.
                int floor = (int) Math.floor(random * d);
                char charAt = "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(floor);
                if ('0' <= charAt && charAt <= '9') {
                    i3++;
                }
                i2++;
                str = str + "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(floor);
            }
            // A string with fewer than two digits is thrown away and drawn again in full, so the
            // call needs i of at least 2 to return, and short lengths may take many tries.
            if (i3 >= 2) {
                z = false;
            }
            if (!z) {
                return str;
            }
        }
    }
}
