/*
 * Passes a PopupWindow's dismiss event on to the GoodsDetailPopup given at construction, so
 * closing the window in any way runs that popup's dismissPopup.
 */
package com.allavik.mysekiss;

import android.widget.PopupWindow;

import com.jalvavel.our_view.GoodsDetailPopup;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ProdectDatails activity;
    private final GoodsDetailPopup dismissHandler;

    PopupDismissListener(ProdectDatails activity, GoodsDetailPopup handler){
        this.activity = activity;
        this.dismissHandler = handler;
    }

    @Override
    public void onDismiss() {
        //处理弹窗消失的行为。
        dismissHandler.dismissPopup();
    }

}
