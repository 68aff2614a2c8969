/*
 * Static entry points for the SDK's server calls. They report device, login and role data, read
 * the voucher and payment switches into SdkConfig, check for a forced update or a notice, and
 * create a payment order. Each call builds a URL from ApiUrls, starts a GetRequestTask or
 * PostRequestTask, and handles the reply in a callback whose onSuccess runs on the worker thread,
 * so any UI work is posted to the main Looper. Results come back through SdkConfig fields,
 * dialogs, or a PayTask posted with the order outcome.
 */
package weltatra.superniu.android.sdk.network;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import weltatra.superniu.android.niusdklib.config.ApiUrls;
import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.niusdklib.model.ApiResponse;
import weltatra.superniu.android.niusdklib.model.OrderResponse;
import weltatra.superniu.android.niusdklib.model.UpdateInfo;
import weltatra.superniu.android.niusdklib.model.NoticeResponse;
import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.niusdklib.util.HashUtil;
import weltatra.superniu.android.niusdklib.util.Logger;
import weltatra.superniu.android.niusdklib.util.NetworkUtil;
import weltatra.superniu.android.niusdklib.util.UaBuilder;
import weltatra.superniu.android.niusdklib.util.UrlCodec;
import weltatra.superniu.android.sdk.events.PayTask;
import weltatra.superniu.android.sdk.events.VivoSdk;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.android.sdk.notice.NoticeDialog;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkRequests {

    // 更新设备信息
    public static void uploadDeviceInfo() {
        Logger.logInfo("NiuSuperRequest.UpLoadDeviceInfo", "信息报道");
        // Uses the three-argument constructor: the signed parameter string fills the ua slot, no
        // query pairs are added, and the request starts on construction.
        new GetRequestTask(ApiUrls.getInstance().getCdnUrl().concat("/super/device"), UaBuilder.getSignedParams(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // Only logs the reply; failures are ignored.
                Logger.logDebug("NiuSuperRequest.UpLoadDeviceInfo","Result: "+ response.toString());
            }

            @Override
            public void onFailure() {
            }
        });
    }


    // 更新登录信息
    public static void uploadLoginInfo() {
        Logger.logInfo("NiuSuperRequest.UpLoadLoginInfo", "信息报道");

        new GetRequestTask(ApiUrls.getInstance().getCdnUrl().concat("/super/login"), UaBuilder.getSignedParams(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.UpLoadLoginInfo","Result: "+ response.toString());
            }

            @Override
            public void onFailure() {
            }
        });
    }


    // 更新角色信息
    public static void uploadRoleInfo() {
        Logger.logInfo("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
        // Sends the same request as uploadRoleInfoIfNeeded, but without its user check or state
        // reset.
        new GetRequestTask(ApiUrls.getInstance().getCdnUrl().concat("/super/role"), UaBuilder.getSignedParams(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.UpLoadRoleInfo","Result: "+ response.toString());

            }

            @Override
            public void onFailure() {
            }
        });
    }

    // 仅在用户id不为空时上报角色信息
    public static void uploadRoleInfoIfNeeded() {
        // Skips the report when the user id is empty or blank.
        if (CommonUtil.isEmpty(SdkConfig.getInstance().userId)|| CommonUtil.isBlank(SdkConfig.getInstance().userId)) {
            return ;
        }
        Logger.logInfo("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
        new GetRequestTask(ApiUrls.getInstance().getCdnUrl().concat("/super/role"), UaBuilder.getSignedParams(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.UpLoadRoleInfo","Result: "+ response.toString());

            }

            @Override
            public void onFailure() {

            }
        });
        // Runs right after the request starts, not after a reply, so the state is reset even if
        // the report later fails.
        StartupHelper.resetRoleInfoState();
    }


    // 请求代金券
    public static void requestVoucher() {
        // onSuccess also receives the error JSON that NetRequestTask builds, and that JSON is
        // judged by the same rules below.
        new GetRequestTask(ApiUrls.getInstance().getCdnUrl().concat("/super/is_pay"), UaBuilder.getSignedParams(), new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.RequestVourcher","Result: "+ response.toString());
                ApiResponse r = new ApiResponse(response);
                // Success turns voucher mode on and leaves payOpen as it was.
                if (r.isSuccess()) {
                    SdkConfig.getInstance().voucherMode = true;
                } else {

                    // Result 2 closes payment and leaves voucherMode unchanged; any other
                    // non-success reopens payment and turns voucher mode off.
                    if (r.result == 2) {
                        SdkConfig.getInstance().payOpen = false;
                    } else {
                        SdkConfig.getInstance().voucherMode = false;
                        SdkConfig.getInstance().payOpen = true;

                    }
                }
            }

            @Override
            public void onFailure() {
                // A failure delivered through the Handler only clears voucher mode; payOpen keeps
                // its previous value.
                SdkConfig.getInstance().voucherMode = false;

            }
        });
    }

    /**
     * 检查版本更新
     */
    public static void checkUpdate(final Context context) {
        // Without a network the method only logs, so none of the paths below run and
        // VivoSdk.getInstance() is not called from here.
        if (NetworkUtil.isNetworkAvailable(AppHelper.getContext())) {
            new GetRequestTask(ApiUrls.getInstance().getWebUrl().concat("/s_version.php"),
                    UaBuilder.getSignedParams(),
                    new NetRequestTask.ResponseCallback() {

                        @Override
                        public void onSuccess(JSONObject response) throws JSONException {
                            Logger.logDebug("checkUpdateVersion", "更新结果： " + response);
                            if (CommonUtil.isNotNull(response)) {
                                NoticeResponse r = new NoticeResponse(response);
                                // The forced-update check comes first, so a reply with type 2
                                // never shows a notice even if isNotice is 1.
                                if ("2".equals(r.type)) {
                                    Logger.logDebug("checkUpdateVersion", "强更");
                                    UpdateInfo updateInfo = r.data;
                                    showUpdateDialog(context, updateInfo);
                                } else if ("1".equals(r.isNotice)) {
                                    // 显示公告
                                    Logger.logDebug("checkUpdateVersion", "公告");
                                    showNoticeDialog(context, r.noticeUrl);
                                } else {
                                    // 进入游戏
                                    Logger.logDebug("checkUpdateVersion", "初始化成功");
                                    // Posted to the main Looper because this callback runs on the
                                    // request's worker thread.
                                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            VivoSdk.getInstance();
                                        }
                                    });
                                }
                            } else {
                                Logger.logDebug("checkUpdateVersion", "检测结果失败，进入游戏！");
                                //失败直接进入游戏
                                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        VivoSdk.getInstance();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure() {
                            Logger.logDebug("checkUpdateVersion", "检测结果失败，进入游戏！！");
                            // Called directly, since onFailure already runs on the Looper of the
                            // thread that created the task.
                            VivoSdk.getInstance();
                        }
                    });
        } else {
            Logger.logDebug("checkUpdateVersion", "失败2");
        }
    }

    /**
     * 提示更新对话框
     *
     * @param context
     * @param updateinfo
     */
    private static void showUpdateDialog(final Context context,
                                         final UpdateInfo updateinfo) {
        // An empty download URL skips the dialog and makes the same VivoSdk.getInstance() call as
        // the no-update path.
        if (updateinfo.url.isEmpty()) {
            //进入游戏
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VivoSdk.getInstance();
                }
            });
            return;
        }
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 提示更新
                String title = updateinfo.title;
                // A blank or empty title or message from the server falls back to built-in Chinese
                // defaults.
                if (CommonUtil.isEmpty(title) || CommonUtil.isBlank(title))
                    title = "版本更新";
                String message = updateinfo.content;
                if (CommonUtil.isEmpty(message) || CommonUtil.isBlank(message))
                    message="发现新版本啦~快快前往更新吧！";
                // The dialog cannot be cancelled and its positive button gets a null listener
                // here, so its only action is the listener attached below.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .create();
                dialog.show();
                // getButton returns the button only after show(). Setting the button's own click
                // listener replaces the dialog's default handling, so the dialog does not dismiss
                // itself and stays on screen after the link opens.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {
                                    // Opens the trimmed URL with ACTION_VIEW; if no app can handle
                                    // it, the exception text is shown as a toast.
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, Uri.parse(updateinfo.url
                                            .trim()));
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    AppHelper.showToast(e.toString());
                                }
                            }
                        });
            }
        });

    }

    /**
     * 显示公告对话框
     */
    private static void showNoticeDialog(final Context context, 	final String noticeUrl) {
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        // NoticeDialog is built and shown on the main thread because the caller is the
        // worker-thread callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NoticeDialog noticeDialog = new NoticeDialog(
                        context, noticeUrl);
                noticeDialog.show();
            }
        });
    }

    /**
     * 创建充值订单
     *
     * @param context
     */
    public static void createOrder(final Context context, final NiuSuperPayParams payParams) {
        ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        // The query carries version 3, a timestamp, the app id as an integer (%d), the good code,
        // and sdkparam1. sdkparam1 is ten random characters followed by the Base64 form of role
        // id, server id, user id, user token, the literal |__|, good code, user id and CP order
        // id, all concatenated. These values go into the URL without URL encoding.
        String requestUrl = String
                .format(
                        "%s?v=%s&timestamp=%s&app_id=%d&goodid=%s&sdkparam1=%s",
                        ApiUrls.getInstance().getWebUrl().concat("/super_pay_order.php"), "3",
                        AppHelper.getTimestamp(), SdkConfig.getInstance()
                                .appId, payParams.getGoodCode(), randomString(false, 10) +
                                UrlCodec.encodeBase64IfNeeded(SdkConfig.getInstance()
                                        .roleId + SdkConfig.getInstance().serverId + SdkConfig.getInstance().userId+ SdkConfig.getInstance().userToken+"|__|"+payParams.getGoodCode()+ SdkConfig.getInstance().userId+payParams.getPayCPOrder()));
        // Builds the order payload. payamount is getPayAmount() divided by 100, md5 is
        // buildUserSign(), and md52 hashes app id, good code, user id, CP order id and token.
        // sdkparam1 and sdkparam2 are five random characters plus a URL-encoded Base64 value. The
        // last placeholder appends UaBuilder.buildUa() as further raw pairs.
        String data = String.format("gamename=%s&payamount=%s"
                        + "&currencycount=%s&goodmultiple=%s&currencyname=%s"
                        + "&goodid=%s&app_id=%d&orderdesc=%s&cporderid=%s&payexpanddata=%s"
                        + "&md5=%s&md52=%s&sdkver=%s&sdkparam1=%s"
                        + "&sdkparam2=%s&%s", payParams.getGameName(), payParams.getPayAmount()/100,
                payParams.getGoodCount(), payParams.getGoodMultiple(), payParams.getCurrencyName(),
                payParams.getGoodCode()
                , SdkConfig.getInstance().appId, payParams.getOrderDesc(), payParams.getPayCPOrder(),
                payParams.getPayExpandData(), buildUserSign(),
                hashString(SdkConfig.getInstance().appId + payParams.getGoodCode() + SdkConfig.getInstance().userId + payParams.getPayCPOrder() + SdkConfig.getInstance().token),
                "1.2018.09.12", randomString(false, 5) + UrlCodec.urlEncode(UrlCodec.encodeBase64IfNeeded(payParams.getGoodCode() + SdkConfig.getInstance().userId + payParams.getPayCPOrder())),
                randomString(false, 5) + UrlCodec.urlEncode(UrlCodec.encodeBase64IfNeeded(SdkConfig.getInstance().roleId + SdkConfig.getInstance().serverId + SdkConfig.getInstance().userId+SdkConfig.getInstance().userToken)),
                UaBuilder.buildUa());
        // The whole payload is encrypted and URL-encoded with SdkConfig's token and sent as the
        // single POST field ua.
        postParams.add(new BasicNameValuePair("ua", UrlCodec.encryptUrlEncode(data, SdkConfig.getInstance().token)));
        new PostRequestTask(requestUrl, postParams,
                UaBuilder.getSignedParams(), new NetRequestTask.ResponseCallback() {

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                OrderResponse r = new OrderResponse(response);
                String message = r.desc;
                boolean rechargeSuccessFlag = false;
                // Error code 1 uses the server's message; otherwise the message starts as the desc
                // field.
                if ("1".equals(r.errorCode)) {
                    message = r.message;
                } else {
                    if (CommonUtil.isBlank(r.orderId)) {
                        message = AppHelper.getStringByName("niu_super_toast_order_failed");
                    } else {
                        // 校验订单签名
                        String expectedSign = HashUtil.md5(payParams.getGoodCode()
                                + r.orderId+SdkConfig.getInstance().token
                               );
                        if (!expectedSign.equals(r.sign)) {
                            message = AppHelper.getStringByName("niu_super_toast_order_data_failed");
                        } else {
                            payParams.setNiuOrderId(r.orderId);
                            rechargeSuccessFlag = true;
                        }
                    }
                }
                // Posted for every reply that reaches onSuccess, carrying the success flag and the
                // message; the onFailure path creates no PayTask and only shows a toast.
                new android.os.Handler(Looper.getMainLooper()).post(new PayTask(VivoSdk.getInstance(),rechargeSuccessFlag,payParams,context,message));
            }

            @Override
            public void onFailure() {
                AppHelper.showToast(AppHelper.getStringByName("niu_super_toast_order_failed"));
            }
        });

    }

    /**
     * Returns targetLength characters drawn from the seed, redrawing the whole string until it
     * holds at least two digits. targetLength must be at least 2, or the loop never ends. With
     * onlyNumber every character is a digit, so one pass is enough; with the alphanumeric seed
     * each character is a digit with probability 10 in 60.
     */
    public static String randomString(boolean onlyNumber, int targetLength) {
        String seedString = "";
        if (onlyNumber) {
            seedString = "1234567890";
        } else {
            // The lowercase run leaves out l and o, giving 24 lowercase letters, 26 uppercase
            // letters and 10 digits, 60 in all.
            seedString = "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        }
        int seedLength = seedString.length();
        boolean again = false;
        String result;
        // 至少包含两个数字，否则重新生成
        do {
            again = false;
            result = "";
            int numberCount = 0;
            for (int i = 0; i < targetLength; i++) {

                // floor(random × length) yields 0 to length−1, so every index is in range.
                int index = (int) Math.floor(Math.random() * seedLength);
                char c = seedString.charAt(index);
                boolean number = '0' <= c && c <= '9';
                if (number) {
                    numberCount++;
                }
                result += seedString.charAt(index);
            }
            if (numberCount < 2) {
                again = true;
            }
        } while (again);
        return result;
    }



    /**
     * Empty role, server, user and user-token values become empty strings before hashing, the app
     * id is formatted with %d, and the SDK token is appended without that check. For example,
     * appId 7, role r1, empty server, user u2, empty user token and token t hash the string
     * 7r1u2t.
     */
    private static String buildUserSign() {
        return HashUtil.md5(String.format("%d%s%s%s%s%s", SdkConfig.getInstance().appId,
                CommonUtil.isEmpty(SdkConfig.getInstance().roleId) ? "" : SdkConfig.getInstance().roleId,
                CommonUtil.isEmpty(SdkConfig.getInstance().serverId) ? "" : SdkConfig.getInstance().serverId,
                CommonUtil.isEmpty(SdkConfig.getInstance().userId) ? "" : SdkConfig.getInstance().userId,
                CommonUtil.isEmpty(SdkConfig.getInstance().userToken) ? "" : SdkConfig.getInstance().userToken,
                SdkConfig.getInstance().token));
    }


    /**
     * A wrapper over HashUtil.md5, used for the md52 field.
     */
    private static String hashString( String content) {
         return HashUtil.md5(content) ;
    }

}
