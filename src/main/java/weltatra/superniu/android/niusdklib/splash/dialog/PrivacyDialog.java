/*
 * Non-cancelable consent dialog with links to the privacy policy and the user agreement, a check
 * row, and agree and exit buttons, reporting the choice through ConsentListener. The style, layout
 * and view ids are found by name in the context's package at runtime. Tapping a link opens a
 * WebDialog on that document's URL. Agree reports consent only while the check mark is visible,
 * and exit reports refusal. Each report also dismisses the dialog.
 */
package weltatra.superniu.android.niusdklib.splash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import weltatra.superniu.android.niusdklib.util.AppHelper;

public final class PrivacyDialog extends Dialog {
    String privacyUrl;
    String userAgreementUrl;
    Context context;
    ImageView checkImage;
    /**
     * These read flags are checked by the check row, which can show the mark only while both are
     * true.
     */
    Boolean privacyChecked = true;
    Boolean agreementChecked = true;
    ConsentListener listener;
    private TextView privacyTextView, userTextView;
    private Button agreeButton, exitButton;
    private RelativeLayout checkView;
    /**
     * Holds the most recently opened WebDialog, and each link tap replaces it.
     */
    WebDialog dialog;

    public PrivacyDialog(Context context, String privacyUrl,String userAgreementUrl, ConsentListener listener) {
        // The theme is resolved by name, and getIdentifier returns 0 when no such style exists.
        super(context, context.getResources().getIdentifier("NiuSuperstyle_dialog", "style", context.getPackageName()));
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.userAgreementUrl = userAgreementUrl;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The layout and all view ids are resolved by name, so renaming a resource in the layout
        // breaks these lookups.
        setContentView(context.getResources().getIdentifier("nngame_tip_dialog", "layout", context.getPackageName()));
        this.privacyTextView = (TextView) findViewById(context.getResources().getIdentifier("niu_yinsi", "id", context.getPackageName()));
        this.userTextView = (TextView) findViewById(context.getResources().getIdentifier("niu_xieyi", "id", context.getPackageName()));
        // setFlags replaces every paint flag, so antialiasing has to be switched back on by the
        // following call.
        privacyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyTextView.getPaint().setAntiAlias(true);
        userTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userTextView.getPaint().setAntiAlias(true);
        this.agreeButton = (Button) findViewById(context.getResources().getIdentifier("niu_tongyi", "id", context.getPackageName()));
        this.exitButton = (Button) findViewById(context.getResources().getIdentifier("niu_exit", "id", context.getPackageName()));
        this.checkImage = (ImageView) findViewById(context.getResources().getIdentifier("niu_img_check", "id", context.getPackageName()));
        this.checkView = (RelativeLayout) findViewById(context.getResources().getIdentifier("niuRlCheck", "id", context.getPackageName()));
        this.privacyTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {

                // Opening a link marks that document as read before showing it.
                privacyChecked = true;
                dialog = null;
                dialog = new WebDialog(context, "隐私政策", privacyUrl);
                dialog.show();
            }
        });
        this.userTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {

                agreementChecked = true;
                dialog = null;
                dialog = new WebDialog(context, "用户协议", userAgreementUrl);
                dialog.show();
            }
        });
        this.agreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {
                // The visible check mark is the consent state. Without it, a toast asks the user
                // to tick the box and the dialog stays open.
                if (checkImage.getVisibility() == View.VISIBLE) {
                    listener.onConsent(true);
                    dismiss();
                } else {
                    AppHelper.showToast("请勾选我已阅读并同意《隐私政策》与《用户协议》选择框");
                }
            }
        });
        // The exit button reports refusal.
        this.exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {

                listener.onConsent(false);
                dismiss();
            }
        });

        // The mark starts hidden, so the user must tap the check row before agree does anything.
        checkImage.setVisibility(View.GONE);

        this.checkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View paramView) {

                // A tap hides a visible mark. A hidden mark is shown only when both read flags are
                // true, and otherwise a toast names the first unread document.
                if (checkImage.getVisibility() == View.VISIBLE) {
                    checkImage.setVisibility(View.GONE);
                } else {
                    if ((privacyChecked) && (agreementChecked)) {
                        checkImage.setVisibility(View.VISIBLE);
                    } else {

                        if (!privacyChecked) {
                            AppHelper.showToast("请阅读隐私政策");
                        } else if (!agreementChecked) {
                            AppHelper.showToast("请阅读用户协议");
                        }
                    }
                }
            }
        });

        // With this call and the empty onBackPressed below, only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public final void onBackPressed() {
    }

    /**
     * Receives true from agree and false from exit.
     */
    public interface ConsentListener {
        void onConsent(boolean paramBoolean);
    }

}
