/*
 * Receives the vivo payment result. Code 0 notifies the listener and, ten seconds later, queries
 * the backend for the order as a normal, non-recharge payment with one retry. Code -1 and any code
 * not handled here notify the failure code. Code -100 asks the vivo SDK to query missed orders for
 * the current userId.
 */
package weltatra.superniu.android.sdk.events;

import android.content.Context;
import android.os.Handler;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.niusdklib.config.SdkConfig;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;

final class   PayResultCallback implements VivoPayCallback{

    final VivoSdk sdk;
    final Context context ;
    final NiuSuperPayParams params;


    PayResultCallback(VivoSdk sdk, Context ctx, NiuSuperPayParams payParams) {
        this.sdk = sdk;
        context = ctx ;
        params = payParams;
    }

    @Override
    public void onVivoPayResult(int resultCode, final OrderResultInfo result) {
        if (resultCode==0){
            //支付成功
            VivoSdk.notifyResult(66173003, "");

            List<String>orderIds=new ArrayList<>();
            orderIds.add(result.getTransNo());
            // new Handler() binds to the calling thread's looper, so this callback must arrive on
            // a thread that has one. The price is recomputed from params the same way PayTask
            // computes it.
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    OrderQueryReporter.queryOrderStatus( context,params.getNiuOrderId(),result.getTransNo(),params.getPayAmount() * params.getGoodMultiple()+"",false,true);

                }
            }, 10 * 1000);

            return;
        }
        if (resultCode==-1){
            //支付失败
            VivoSdk.notifyResult(66173013, "");
            return;
        }
        if (resultCode==-100){
            //预期内的异常，需要queryMissOrderResult查询补单（数据缺失）
            VivoUnionSDK.queryMissOrderResult(SdkConfig.getInstance().userId );
            return;
        }
        VivoSdk.notifyResult(66173013, "");


    }



}
