/*
 * Handles UI messages for network work. Codes 101 to 104 show a toast or drive AppHelper's
 * progress display, and every other code is forwarded to the optional listener. Codes 114 and 115
 * are also forwarded, then show or dismiss one ProgressDialog kept in a static field and shared by
 * all instances.
 */
package weltatra.superniu.android.niusdklib.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import weltatra.superniu.android.niusdklib.util.AppHelper;
import weltatra.superniu.android.niusdklib.util.CommonUtil;

public final class LoadingHandler extends Handler {
    /**
     * Shared across instances, so a 115 on any handler dismisses the dialog another one showed.
     */
    private static ProgressDialog progress;

    Context context;
    MessageListener listener;

    public LoadingHandler(Context context, MessageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static ProgressDialog obtainDialog(Context context) {
        if (progress == null) {
            // Only the first call uses the given context; later calls return the existing dialog
            // whatever context is passed.
            progress = ProgressDialog.show(context, "", "", false, true);
        }
        return progress;
    }

    private static void dismissDialog() {
        try {
            if (CommonUtil
                    .isNotNull(progress)) {
                progress.dismiss();
                progress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (101 == msg.what) {
            AppHelper.showToast((String) msg.obj);
        } else if (102 == msg.what) {
            AppHelper.showProgress(context, "", AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_progress_send_http_request")), false);
        } else if (104 == msg.what) {
            AppHelper.showProgressById(context, AppHelper.getStringResId("niu_super_hint_progress_send_http_request"));
        } else if (103 == msg.what) {
            AppHelper.dismissProgress();
        }else if (null != listener) {
            listener.onMessage(msg);
        }

        if (114 == msg.what) {
            Context c = (Context) msg.obj;
            String loadingMessage = AppHelper.getStringById(AppHelper.getStringResId("niu_super_hint_progress_send_http_request"));
            // retry starts true and is cleared after the first pass, so a failing show is tried at
            // most twice, with the dialog recreated in between; a null context in msg.obj skips
            // it.
            for (boolean retry = true; CommonUtil.isNotNull(c); retry = false) {
                try {
                    // The first obtainDialog call may create and show a new dialog, so it is
                    // dismissed before being reconfigured and shown.
                    obtainDialog(c).dismiss();
                    obtainDialog(c).setTitle("");
                    obtainDialog(c).setMessage(loadingMessage);
                    obtainDialog(c).setIndeterminate(false);
                    obtainDialog(c).setCancelable(false);
                    obtainDialog(c).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    progress = null;
                    if (!retry) {
                        break;
                    }
                }
            }
        } else if (115 == msg.what) {
            dismissDialog();
        }
    }

    public interface MessageListener {
        public void onMessage(Message msg);
    }
}
