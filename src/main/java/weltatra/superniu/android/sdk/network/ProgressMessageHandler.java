/*
 * Handler that maps numeric message codes to toasts and progress dialogs. Codes 101 to 104 go to
 * AppHelper's toast and progress helpers, and every other code goes to the optional listener.
 * Codes 114 and 115 also drive a single ProgressDialog, kept in a static field and shared by every
 * instance.
 */
package weltatra.superniu.android.sdk.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;

public class ProgressMessageHandler extends Handler {
    /**
     * Static, so all handlers share one dialog; it keeps the context it was first created with
     * until dismissProgress or an exception clears it.
     */
    private static ProgressDialog progressDialog;
    Context context;
    MessageListener listener;

    public ProgressMessageHandler(Context context, MessageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static ProgressDialog obtainDialog(Context activity) {
        // ProgressDialog.show creates and displays the dialog at once, which is why showProgress
        // dismisses it before changing its settings.
        if (progressDialog == null) {
            progressDialog = ProgressDialog
                    .show(activity, "", "", false, true);
        }
        return progressDialog;
    }

    private static void showProgress(Context activity, String title,
                                     String message, boolean indeterminant, boolean cancelable,
                                     boolean retry) {
        if (CommonUtil.isNotNull(activity)) {
            try {
                // Hides the cached dialog so its title, message and flags change while it is not
                // showing; the show() call below displays it again.
                obtainDialog(activity).dismiss();

                obtainDialog(activity).setTitle(title);
                obtainDialog(activity).setMessage(message);
                obtainDialog(activity).setIndeterminate(indeterminant);
                obtainDialog(activity).setCancelable(cancelable);
                obtainDialog(activity).show();
            } catch (Exception e) {
                e.printStackTrace();
                dismissProgress();
                progressDialog = null;
                // The recursive call passes retry=false, so at most two attempts are made.
                if (retry) {
                    showProgress(activity, title, message, indeterminant,
                            cancelable, false);
                }
            }
        }
    }

    public static void dismissProgress() {
        try {
            if (CommonUtil.isNotNull(progressDialog)) {
                progressDialog.dismiss();
                // Clearing the field after dismiss makes the next show create a fresh dialog; if
                // dismiss throws, the field keeps its old value.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (101 == msg.what) {
            // msg.obj must be a String for this cast.
            AppHelper.showToast((String) msg.obj);
        } else if (102 == msg.what) {
            AppHelper.showProgress(context, "", AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_progress_send_http_request")), false);
        } else if (104 == msg.what) {
            AppHelper.showProgressById(context, AppHelper.getStringResId("niu_super_hint_progress_send_http_request"));
        } else if (103 == msg.what) {
            AppHelper.dismissProgress();
        } else {
            if (listener != null) {
                listener.onMessage(msg);
            }
        }
        if (114 == msg.what) {
            // msg.obj must be the Context to show the dialog in.
            showProgress((Context) msg.obj, "", AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_progress_send_http_request")), false, false,
                    true);
        } else if (115 == msg.what) {
            dismissProgress();
        }

    }


    public interface MessageListener {
        void onMessage(Message msg);
    }
}
