/*
 * Popup at the bottom of the window for picking size, color and quantity of one product, built
 * from the detail_popupwindow layout. The constructor inflates the layout, starts an async
 * attribute request, wires the click handlers and configures the PopupWindow. showAsDropDown then
 * displays it and dismiss closes it. Size buttons come from sizeList maps under "s_size" and color
 * buttons from the colors array. Quantity exists only as the text of quantityText.
 */
package com.jalvavel.our_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.mysekiss.R;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BabyPopWindow extends Activity implements View.OnClickListener, PopupWindow.OnDismissListener {
    Context context;
    DisplayMetrics metrics;
    private PopupWindow popupWindow;
    private HorizontalScrollView scrollView;
    private TextView addButton, reduceButton, quantityText;
    private GridView gridView;
    RadioGroup sizeGroup, colorGroup;
    List<Map<String, Object>> sizeList, colorList;
    private Button closeButton, confirmButton;
    private OnCloseListener callback;
    private final int minQuantity = 1;
    private String selectedSize = "";
    private String selectedColor = "";
    private String[] sizes = {"74A/32A", "75A/32A", "74A/35B", "76A/36A", "74A/34A", "76A/32A", "75A/32A",
            "75A/32A"};
    private String[] colors = {"红色", "黄色", "白色", "黑色", "粉红色", "紫色", "花色", "肉色"};

    public BabyPopWindow(Context context) {
        this.context = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.detail_popupwindow, null);
        addButton = (TextView) layout.findViewById(R.id.pop_add);
        reduceButton = (TextView) layout.findViewById(R.id.pop_reduce);
        quantityText = (TextView) layout.findViewById(R.id.pop_num);
        closeButton = (Button) layout.findViewById(R.id.button_pop_exit);
        confirmButton = (Button) layout.findViewById(R.id.button_pop_ok);
        sizeGroup = (RadioGroup) layout.findViewById(R.id.radiogroup_chima);
        colorGroup = (RadioGroup) layout.findViewById(R.id.radiogroup_yanse);
        sizeList = new ArrayList<Map<String, Object>>();
        colorList = new ArrayList<Map<String, Object>>();

        // The request goes out before the window is built. AttributeCallback gets this popup, and
        // the reply comes through a Handler bound to the constructing thread's Looper.
        loadGoods();

        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        quantityText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Spans the full width and takes the height of its content.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // ARGB 0x90000000 is black at alpha 0x90, a translucent dark backdrop.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setOnDismissListener(this);
    }


    private void loadGoods() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sp_id", "56"));// 商品id
        RequestExecutor.fetchListAsync(new Handler(), params, "https://api.shop.example/v1.0.1/front/goods.php", new AttributeCallback(this));
    }

    private void addSizeButtons(Context mContext) {
        // Appends one button per entry without clearing, so a second call duplicates the buttons.
        // The transparent button drawable leaves radiobutton_choose as the only selection cue.
        for (int i = 0; i < sizeList.size(); i++) {// 通过循环为RadioGroup对象添加RadioButton
            RadioButton rb = new RadioButton(mContext);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 20, 10, 10);
            rb.setText((String) sizeList.get(i).get("s_size"));
            rb.setLayoutParams(lp);// 设置按钮的样式
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(8, 5, 8, 5);// 设置文字距离按钮四周的距离
            rb.setBackgroundResource(R.drawable.radiobutton_choose);
            rb.setButtonDrawable(android.R.color.transparent);
            sizeGroup.addView(rb);
        }
    }

    private void addColorButtons(Context mContext) {
        // Built from the fixed colors array, not from colorList.
        for (int i = 0; i < colors.length; i++) {// 通过循环为RadioGroup对象添加RadioButton
            RadioButton rb = new RadioButton(mContext);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 20, 10, 10);
            rb.setLayoutParams(lp);// 设置按钮的样式
            rb.setText(colors[i]);
            rb.setGravity(Gravity.CENTER);
            rb.setPadding(8, 5, 8, 5);// 设置文字距离按钮四周的距离
            rb.setBackgroundResource(R.drawable.radiobutton_choose);
            rb.setButtonDrawable(android.R.color.transparent);
            colorGroup.addView(rb);
        }
    }

    @Override
    public void onClick(View v) {
        // Only add, reduce and close have cases. Clicks on the quantity text or the confirm button
        // match none and do nothing here.
        switch (v.getId()) {
            case R.id.pop_add:
                // Compares text, not numbers: an increment is refused only when the text is
                // exactly "750", and otherwise "3" becomes "4". Integer.valueOf throws if the text
                // is not a number.
                if (!quantityText.getText().toString().equals("750"))
                    quantityText.setText((Integer.valueOf(quantityText.getText().toString()) + 1) + "");
                else
                    Toast.makeText(context, "不能超过最大产品数量", Toast.LENGTH_SHORT).show();
                break;
            case R.id.pop_reduce:
                // The same text check applies at the low end: "1" stays, and "2" becomes "1".
                if (!quantityText.getText().toString().equals("1"))
                    quantityText.setText((Integer.valueOf(quantityText.getText().toString()) - 1) + "");
                else
                    Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_pop_exit:
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setCallback(OnCloseListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
    }

    public void showAsDropDown(View view) {
        // Places the popup at the bottom of the window that holds view, not below view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);// 显示
        // Focusable and outside-touchable are set after showing, so update() is needed to apply
        // them to the visible popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
