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

import weltatra.superniu.android.sdk.model.ApiResponse;
import weltatra.superniu.android.sdk.model.PayResponse;
import weltatra.superniu.android.sdk.model.UpdateInfo;
import weltatra.superniu.android.sdk.model.UpdateResponse;
import weltatra.superniu.android.sdk.request.ApiUrls;
import weltatra.superniu.android.sdk.request.StartupHelper;
import weltatra.superniu.android.sdk.util.CryptoUtils;
import weltatra.superniu.android.sdk.util.DeviceInfo;
import weltatra.superniu.android.sdk.util.EmptyChecker;
import weltatra.superniu.android.sdk.util.HttpClient;
import weltatra.superniu.android.sdk.util.Logger;
import weltatra.superniu.android.sdk.util.ResourceUtils;
import weltatra.superniu.android.sdk.ui.manager.MainFlowManager;
import weltatra.superniu.android.sdk.ui.dialog.MessageDialog;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkRequests {

    // 更新设备信息
    public static void uploadDeviceInfo() {
        Logger.logInfo("NiuSuperRequest.UpLoadDeviceInfo", "信息报道");
        new GetRequestTask(ApiUrls.getInstance().getDeviceInfoUrl(), DeviceInfo.getEncoding(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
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

        new GetRequestTask(ApiUrls.getInstance().getLoginInfoUrl(), DeviceInfo.getEncoding(),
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
        new GetRequestTask(ApiUrls.getInstance().getRoleInfoUrl(), DeviceInfo.getEncoding(),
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

    // 仅在 AppKey 不为空时上报角色信息
    public static void uploadRoleInfoIfNeeded() {
        if (EmptyChecker.isEmpty(StartupHelper.getInstance().getAppKey())|| EmptyChecker.isBlank(StartupHelper.getInstance().getAppKey())) {
            return ;
        }
        Logger.logInfo("NiuSuperRequest.UpLoadRoleInfo", "角色信息报道");
        new GetRequestTask(ApiUrls.getInstance().getRoleUpdateUrl(), DeviceInfo.getEncoding(),
        new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.UpLoadRoleInfo","Result: "+ response.toString());

            }

            @Override
            public void onFailure() {

            }
        });
        StartupHelper.resetRoleInfoState();
    }


    // 请求代金券
    public static void requestVoucher() {
        new GetRequestTask(ApiUrls.getInstance().getVoucherUrl(), DeviceInfo.getEncoding(), new NetRequestTask.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                Logger.logDebug("NiuSuperRequest.RequestVourcher","Result: "+ response.toString());
                ApiResponse r = new ApiResponse(response);
                if (r.isSuccess()) {
                    StartupHelper.getInstance().setHasVoucher(true);
                } else {

                    if (r.getCode() == 2) {
                        StartupHelper.getInstance().setNeedVoucher(false);
                    } else {
                        StartupHelper.getInstance().setHasVoucher(false);
                        StartupHelper.getInstance().setNeedVoucher(true);

                    }
                }
            }

            @Override
            public void onFailure() {
                StartupHelper.getInstance().setHasVoucher(false);

            }
        });
    }

    /**
     * 检查版本更新
     */
    public static void checkUpdate(final Context context) {
        if (HttpClient.isNetworkAvailable(ResourceUtils.getNetworkType())) {
            new GetRequestTask(ApiUrls.getInstance().getUpdateUrl(),
                    DeviceInfo.getEncoding(),
                    new NetRequestTask.ResponseCallback() {

                        @Override
                        public void onSuccess(JSONObject response) throws JSONException {
                            Logger.logDebug("checkUpdateVersion", "更新结果： " + response);
                            if (EmptyChecker.isNotNull(response)) {
                                UpdateResponse r = new UpdateResponse(response);
                                if ("2".equals(r.getUpdateType())) {
                                    Logger.logDebug("checkUpdateVersion", "强更");
                                    UpdateInfo updateInfo = r.getUpdateInfo();
                                    showUpdateDialog(context, updateInfo);
                                } else if ("1".equals(r.getNoticeType())) {
                                    // 显示公告
                                    Logger.logDebug("checkUpdateVersion", "公告");
                                    showNoticeDialog(context, r.getNoticeContent());
                                } else {
                                    // 进入游戏
                                    Logger.logDebug("checkUpdateVersion", "初始化成功");
                                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainFlowManager.getInstance().startGame();
                                        }
                                    });
                                }
                            } else {
                                Logger.logDebug("checkUpdateVersion", "检测结果失败，进入游戏！");
                                //失败直接进入游戏
                                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainFlowManager.getInstance().startGame();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure() {
                            Logger.logDebug("checkUpdateVersion", "检测结果失败，进入游戏！！");
                            MainFlowManager.getInstance().startGame();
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
        if (updateinfo.getDownloadUrl().isEmpty()) {
            //进入游戏
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainFlowManager.getInstance().startGame();
                }
            });
        }
        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 提示更新
                String title = updateinfo.getTitle();
                if (EmptyChecker.isEmpty(title) || EmptyChecker.isBlank(title))
                    title = "版本更新";
                String message = updateinfo.getContent();
                if (EmptyChecker.isEmpty(message) || EmptyChecker.isBlank(message))
                    message="发现新版本啦~快快前往更新吧！";
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                try {
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, Uri.parse(updateinfo.getDownloadUrl()
                                            .trim()));
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    ResourceUtils.showToast(e.toString());
                                }
                            }
                        });
            }
        });

    }

    /**
     * 显示公告对话框
     */
    private static void showNoticeDialog(final Context context, 	final String content) {
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MessageDialog messageDialog = new MessageDialog(
                        context, content);
                messageDialog.show();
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
        String requestUrl = String
                .format(
                        "%s?v=%s&timestamp=%s&app_id=%d&goodid=%s&sdkparam1=%s",
                        ApiUrls.getInstance().getPayOrderUrl(), "3",
                        EmptyChecker.getTimestamp(), StartupHelper.getInstance()
                                .getAppId(), payParams.getGoodCode(), randomString(false, 10) +
                                CryptoUtils.encryptData(StartupHelper.getInstance()
                                        .getUserToken() + StartupHelper.getInstance().getSessionToken() + StartupHelper.getInstance().getAppKey()+ StartupHelper.getInstance().getPlatformId()+"|__|"+payParams.getGoodCode()+ StartupHelper.getInstance().getAppKey()+payParams.getPayCPOrder()));
        String data = String.format("gamename=%s&payamount=%s"
                        + "&currencycount=%s&goodmultiple=%s&currencyname=%s"
                        + "&goodid=%s&app_id=%d&orderdesc=%s&cporderid=%s&payexpanddata=%s"
                        + "&md5=%s&md52=%s&sdkver=%s&sdkparam1=%s"
                        + "&sdkparam2=%s&%s", payParams.getGameName(), payParams.getPayAmount()/100,
                payParams.getGoodCount(), payParams.getGoodMultiple(), payParams.getCurrencyName(),
                payParams.getGoodCode()
                , StartupHelper.getInstance().getAppId(), payParams.getOrderDesc(), payParams.getPayCPOrder(),
                payParams.getPayExpandData(), buildUserSign(),
                hashString(StartupHelper.getInstance().getAppId() + payParams.getGoodCode() + StartupHelper.getInstance().getAppKey() + payParams.getPayCPOrder() + StartupHelper.getInstance().getSecret()),
                "1.2018.09.12", randomString(false, 5) + CryptoUtils.encodeBase64(CryptoUtils.encryptData(payParams.getGoodCode() + StartupHelper.getInstance().getAppKey() + payParams.getPayCPOrder())),
                randomString(false, 5) + CryptoUtils.encodeBase64(CryptoUtils.encryptData(StartupHelper.getInstance().getUserToken() + StartupHelper.getInstance().getSessionToken() + StartupHelper.getInstance().getAppKey()+StartupHelper.getInstance().getPlatformId())),
                DeviceInfo.getExtraParams());
        postParams.add(new BasicNameValuePair("ua", CryptoUtils.urlEncode(data)));
        new PostRequestTask(requestUrl, postParams,
                DeviceInfo.getEncoding(), new NetRequestTask.ResponseCallback() {

            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                PayResponse r = new PayResponse(response);
                String message = r.getMessage();
                boolean rechargeSuccessFlag = false;
                if ("1".equals(r.getResultCode())) {
                    message = r.getSuccessMessage();
                } else {
                    if (EmptyChecker.isBlank(r.getNiuOrderId())) {
                        message = ResourceUtils.getStringByName("niu_super_toast_order_failed");
                    } else {
                        // 校验订单签名
                        String expectedSign = CryptoUtils.hashMd5(payParams.getGoodCode()
                                + r.getNiuOrderId()+StartupHelper.getInstance().getSecret()
                               );
                        if (!expectedSign.equals(r.getVerifySign())) {
                            message = ResourceUtils.getStringByName("niu_super_toast_order_data_failed");
                        } else {
                            payParams.setNiuOrderId(r.getNiuOrderId());
                            rechargeSuccessFlag = true;
                        }
                    }
                }
                MainFlowManager.getInstance().onPayResult(context,payParams,rechargeSuccessFlag,message);
            }

            @Override
            public void onFailure() {
                ResourceUtils.showToast(ResourceUtils.getStringByName("niu_super_toast_order_failed"));
            }
        });

    }

    public static String randomString(boolean onlyNumber, int targetLength) {
        String seedString = "";
        if (onlyNumber) {
            seedString = "1234567890";
        } else {
            seedString = "abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        }
        int cou = seedString.length();
        boolean again = false;
        String ss;
        // 至少包含两个数字，否则重新生成
        do {
            again = false;
            ss = "";
            int numberCount = 0;
            for (int i = 0; i < targetLength; i++) {

                int floor = (int) Math.floor(Math.random() * cou);
                char c = seedString.charAt(floor);
                boolean number = '0' <= c && c <= '9';
                if (number) {
                    numberCount++;
                }
                ss += seedString.charAt(floor);
            }
            if (numberCount < 2) {
                again = true;
            }
        } while (again);
        return ss;
    }



    private static String buildUserSign() {
        return CryptoUtils.hashMd5(String.format("%d%s%s%s%s%s", StartupHelper.getInstance().getAppId(),
                EmptyChecker.isEmpty(StartupHelper.getInstance().getUserToken()) ? "" : StartupHelper.getInstance().getUserToken(),
                EmptyChecker.isEmpty(StartupHelper.getInstance().getSessionToken()) ? "" : StartupHelper.getInstance().getSessionToken(),
                EmptyChecker.isEmpty(StartupHelper.getInstance().getAppKey()) ? "" : StartupHelper.getInstance().getAppKey(),
                EmptyChecker.isEmpty(StartupHelper.getInstance().getPlatformId()) ? "" : StartupHelper.getInstance().getPlatformId(),
                StartupHelper.getInstance().getSecret()));
    }


    private static String hashString( String content) {
         return CryptoUtils.hashMd5(content) ;
    }

}
