/*
 * Builds a full-screen popup with two buttons and shows it at the bottom of the parent view while
 * it is still being constructed. One button only closes it. The other closes it and then runs the
 * callback stored through the setter. Because the window is already showing when the constructor
 * returns, that callback has to be set right after construction and before the user taps.
 */
package com.brabevia.a.library.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabevia.a.library.R;

public class BB_TeenagerPopwiondows extends PopupWindow {
    public interface Oneclick {
        void Onclick();

    }

    Oneclick ohterLoginOnclick;

    public void setOhterLoginOnclick(Oneclick ohterLoginOnclick) {
        this.ohterLoginOnclick = ohterLoginOnclick;
    }

    public BB_TeenagerPopwiondows(Context mContext, View parent) {
        super(mContext);
        init(mContext, parent);
    }

    void init(Context mContext, View parent) {
        View view = View.inflate(mContext, R.layout.bb_teenagerpopwiondows, null);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        //点击弹窗外部区域时关闭
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Showing here means callers never call a show method themselves.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TextView open_tv = view.findViewById(R.id.open_tv);

        TextView know_tv = view.findViewById(R.id.know_tv);
        know_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        open_tv.setOnClickListener(v -> {
            dismiss();
            // This dismisses first, so the callback runs after the popup has closed.
            ohterLoginOnclick.Onclick();

        });
    }
}
