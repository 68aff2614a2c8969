/*
 * Base for the plug-in's dialogs. The constructor removes the title bar and builds the content
 * through initContentView, and every setter writes into mContentView. A subclass that overrides
 * initContentView must assign mContentView, or the setters throw a NullPointerException. The
 * override runs before the subclass's own field initialisers.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * 插件对话框的基类：标题、HTML消息、按钮都在 DialogContentView 上
 */
public class CommonDialog extends Dialog {

    protected Context mContext;

    protected DialogContentView mContentView;

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView in initContentView, because Android rejects a window
        // feature requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 子类可换成自己的内容视图，须赋给 mContentView
        initContentView();
    }

    /**
     * 默认两个按钮
     */
    public void initContentView() {
        DialogContentView contentView = new DialogContentView(
                mContext, DialogContentView.ButtonType.TYPE_TWO_BUTTON);
        setContentView(contentView, contentView.createLayoutParams());
        mContentView = contentView;
    }

    public void setTitleText(String title) {
        mContentView.getTitleView().setText(title);
    }

    /**
     * 消息按HTML显示
     */
    public void setMessageText(String message) {
        // The text is parsed as HTML, so plain text containing < or & is interpreted as markup.
        mContentView.getMessageView().setText(Html.fromHtml(message));
    }

    public View getMessageView() {
        return mContentView.getMessageView();
    }

    public Button setPositiveButton(String text) {
        Button button = mContentView.getPositiveButton();
        button.setText(text);
        return button;
    }

    public Button setNegativeButton(String text) {
        // With a one-button content view the negative button is null, and this call throws a
        // NullPointerException.
        Button button = mContentView.getNegativeButton();
        button.setText(text);
        return button;
    }

    /**
     * 所在页面回到前台时，未显示的对话框重新显示
     */
    public void onActivityRestart() {
        // The isShowing check keeps a dialog that is already visible from being shown a second
        // time.
        if (!isShowing()) {
            show();
        }
    }
}
