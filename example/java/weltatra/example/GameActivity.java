/*
 * Stands in for a game's main screen. onCreate initialises WeltatraSuper with APP_ID and APP_TOKEN
 * and registers itself as the listener. finishProcess appends every code to codes, then makes the
 * matching next call: login on 66173005, a role report followed by pay on 66173000, and a delayed
 * logout on 66173003 or 66173013. ExampleRun polls codes to decide when the session has gone far
 * enough.
 */
package weltatra.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

/**
 * A game's main screen: it starts the SDK and takes each listener code to the next step, as a game
 * does: init -> login -> role report and pay -> logout.
 */
public class GameActivity extends Activity implements NiuSuperSDKListener {
    public static final int APP_ID = 1001;
    public static final String APP_TOKEN = "token-1001";

    /**
     * Public so that ExampleRun can read it. It grows by one entry per finishProcess call, and
     * repeated codes are kept.
     */
    public final List<Integer> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeltatraSuper.getInstance().init(this, APP_ID, APP_TOKEN, 0, this);
    }

    @Override
    public void finishProcess(int code, Bundle data) {
        codes.add(code);
        System.out.println("listener " + code + " " + data.getString(""));
        switch (code) {
            case 66173005:
                WeltatraSuper.getInstance().login(this);
                break;
            case 66173000:
                // The role is submitted before the pay request, so the server sees /super/role
                // ahead of the order.
                WeltatraSuper.getInstance().submitExtendData(this, role());
                WeltatraSuper.getInstance().pay(this, order());
                break;
            case 66173003:
            case 66173013:
                // the player leaves a while after the payment screen closes
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeltatraSuper.getInstance().logout(GameActivity.this);
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

    static NiuSuperUpLoadData role() {
        NiuSuperUpLoadData data = new NiuSuperUpLoadData();
        data.setUploadType(1);
        data.setRoleId("r-7");
        data.setRoleName("Knight");
        data.setRoleLevel(12);
        data.setServerID("s1");
        data.setServerName("Server One");
        return data;
    }

    static NiuSuperPayParams order() {
        NiuSuperPayParams params = new NiuSuperPayParams();
        params.setGameName("Example Game");
        params.setGoodCode("gem_60");
        params.setPayAmount(600);
        params.setGoodCount(60);
        params.setGoodMultiple(1);
        params.setCurrencyName("gem");
        params.setPayCPOrder("cp-0001");
        params.setOrderDesc("60 gems");
        params.setPayExpandData("ext");
        return params;
    }
}
