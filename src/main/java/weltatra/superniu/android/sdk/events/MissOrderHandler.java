/*
 * Handles orders that the vivo SDK reports as missed. Each entry is re-queried against the backend
 * as a recharge query with one retry allowed. The transaction numbers of all entries are then
 * reported complete to the SDK in a single batch.
 */
package weltatra.superniu.android.sdk.events;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

final class MissOrderHandler  implements MissOrderEventHandler {

    final Context context;
    MissOrderHandler( Context context) {

        this.context = context;
    }
    public void process(List<OrderResultInfo> orderResultInfos) {
        List<String> orderIds=new ArrayList<>();
        for (int i=0; i<orderResultInfos.size();i++){

            orderIds.add(orderResultInfos.get(i).getTransNo());
            OrderQueryReporter.queryOrderStatus( context,orderResultInfos.get(i).getCpOrderNumber(),orderResultInfos.get(i).getTransNo(),orderResultInfos.get(i).getProductPrice(),true,true);
        }//上报补单信息
        VivoUnionSDK.reportOrderComplete(orderIds,true);
    }
}
