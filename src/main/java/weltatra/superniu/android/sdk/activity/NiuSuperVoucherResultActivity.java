/*
 * Shows the outcome of a payment passed in through the launching intent, reports it to the VivoSdk
 * singleton, and waits for the user to return to the game. onCreate reads the result code and an
 * optional message, fills in the title and description, and makes one notifyResult call for each
 * recognised code. The button is the only way out, because onBackPressed does nothing.
 */
package weltatra.superniu.android.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;
import weltatra.superniu.android.sdk.events.VivoSdk;

public class NiuSuperVoucherResultActivity extends NiuSuperBaseActivity {
    public static final String TAG = "NiuSuperVoucherResultActivity" ;
    TextView    titleView ;
    TextView    descView ;
    Button gotoGameButton ;
    // 3: 未知, 1: 成功, 0: 失败
    int resultType = 3 ;
    /**
     * Appended only to the failure texts, and stays empty when the intent carries no message.
     */
    String   resultMessage = "" ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppHelper.getLayoutId("niu_super_view_pay_result_act")) ;
        Intent intent=this.getIntent();
        if(CommonUtil.isNotNull(intent)){
            if(intent.hasExtra("WELTATRA_TYPE")){
                // The default of 3 matches the field's starting value, so a missing or unreadable
                // extra leads to the unknown branch.
                resultType = intent.getIntExtra("WELTATRA_TYPE",3) ;
            }
            if(intent.hasExtra("APPAAME_BACKSENDMESSAGE")){
                resultMessage = intent.getStringExtra("APPAAME_BACKSENDMESSAGE") ;
            }
        }
        titleView = (TextView) findViewById(AppHelper.getViewId("mTitleView_niusuper_view_pay_result")) ;
        descView = (TextView) findViewById(AppHelper.getViewId("niusuper_view_pay_result_desc")) ;
        gotoGameButton = (Button) findViewById(AppHelper.getViewId("niusuper_btn_pay_success_result_goto_game")) ;
        // Codes other than 3, 1 and 0 match no branch, so the layout's own texts stay and no
        // notification is sent.
        if(resultType==3){
            titleView.setText(AppHelper.getStringResId("niu_super_toast_pay_result_unknown"));
            descView.setText(AppHelper.getStringResId("niu_super_toast_pay_result_receive_parame_exception"));
            // The notification text is the title and the description joined with no separator.
            VivoSdk.getInstance().notifyResult(66173013, getString(AppHelper.getStringResId("niu_super_toast_pay_result_unknown")) + getString(AppHelper.getStringResId("niu_super_toast_pay_result_receive_parame_exception")));
        }else if(resultType==1){
            titleView.setText(AppHelper.getStringResId("niu_super_toast_pay_result_success"));
            descView.setText(AppHelper.getStringResId("niu_super_toast_pay_result_success_desc"));
            VivoSdk.getInstance().notifyResult(66173003, getString(AppHelper.getStringResId("niu_super_toast_pay_result_success_desc")));
        }else if(resultType==0){
            titleView.setText(AppHelper.getStringResId("niu_super_toast_pay_result_failed"));
            // Only the failure branch appends the intent's message, placed directly after the
            // description text.
            descView.setText(getString(AppHelper.getStringResId("niu_super_toast_pay_result_failed_des")) + resultMessage);
            VivoSdk.getInstance().notifyResult(66173013, getString(AppHelper.getStringResId("niu_super_toast_pay_result_failed_des")) + resultMessage);
        }
        gotoGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VivoSdk.getInstance().reportGoBackGame();
                finish();
            }
        });
    }

    /**
     * Left empty so the back key cannot close the result screen; the user must tap the button,
     * which also sends the return report.
     */
    @Override
    public void onBackPressed() {
    }
}
