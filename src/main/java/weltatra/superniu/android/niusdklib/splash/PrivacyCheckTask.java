/*
 * Runnable that decides whether to show the privacy consent dialog and reports the outcome to an
 * AgreementListener. It reads and writes stored consent through PrivacyManager's static methods,
 * and a refusal also calls AppHelper.killApp.
 */
package weltatra.superniu.android.niusdklib.splash;

import android.content.Context;

import weltatra.superniu.android.niusdklib.splash.dialog.PrivacyDialog;
import weltatra.superniu.android.niusdklib.util.AppHelper;

public final class PrivacyCheckTask implements Runnable {
    final PrivacyManager privacyManager;
    final Context context;
    final PrivacyManager.AgreementListener listener;

    public PrivacyCheckTask(PrivacyManager mgr, Context context, PrivacyManager.AgreementListener listener) {
        this.privacyManager = mgr;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // There are three outcomes. Not agreed shows the dialog. Agreed with isCpAgreed false
        // writes the stored flag and calls notShow, which covers the case where isAgreed was true
        // only through meta-data. Otherwise only notShow is called.
        if (!PrivacyManager.getInstance().isAgreed()) {
            //吊起协议界面
            PrivacyDialog.ConsentListener consentListener = new PrivacyDialog.ConsentListener() {
                @Override
                public final void onConsent(boolean consent) {
                    // Consent is stored before agree() runs, so the listener already sees
                    // isAgreed() true. A refusal calls notAgree() before the app is killed.
                    if (consent) {
                        PrivacyManager.getInstance().setAgreed(true);
                        PrivacyCheckTask.this.listener.agree();
                    } else {
                        PrivacyCheckTask.this.listener.notAgree();
                        AppHelper.killApp(context);
                    }
                }
            };
            String url = PrivacyManager.getInstance().getPrivacyUrl();
            String agreeMentUrl = PrivacyManager.getInstance().getUserAgreementUrl();
            new PrivacyDialog(context,url,agreeMentUrl,  consentListener).show();

        } else if (!PrivacyManager.getInstance().isCpAgreed()) {
            PrivacyManager.getInstance().setAgreed(true);
            listener.notShow();
        }else{
            listener.notShow();
        }
    }
}
