/*
 * Builds a white vertical card in code: a title, an HTML-capable message and a row of buttons. The
 * ButtonType decides whether a negative button exists. All sizes are in dp converted to pixels;
 * for example, the 16 dp padding is 32 px at density 2. createLayoutParams fixes the card's width
 * at 300 dp and lets the height wrap.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框的内容：标题、消息和一个或两个按钮，代码构建
 */
public class DialogContentView extends LinearLayout {

    public enum ButtonType {
        TYPE_ONE_BUTTON,
        TYPE_TWO_BUTTON
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    /**
     * Not final because it is created only for TYPE_TWO_BUTTON and stays null otherwise.
     */
    private Button negativeButton;

    public DialogContentView(Context context, ButtonType type) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The same value serves as the card's padding and as the message's top and bottom margins.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding;
        messageParams.bottomMargin = padding;
        addView(messageView, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // 两个按钮时取消在左，确定在右
        if (type == ButtonType.TYPE_TWO_BUTTON) {
            negativeButton = new Button(context);
            // Width 0 with weight 1 makes two buttons share the row equally, while a lone positive
            // button fills the whole row.
            buttons.addView(negativeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        positiveButton = new Button(context);
        buttons.addView(positiveButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        // The cast truncates the result. For example, 16 dp at density 1.33 is 21.28 px, which
        // becomes 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 作为对话框内容时的布局参数
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * 单按钮时为 null
     */
    public Button getNegativeButton() {
        return negativeButton;
    }
}
