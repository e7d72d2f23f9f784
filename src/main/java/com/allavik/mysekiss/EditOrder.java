/*
 * Displays one order's recipient address, its goods and coupon-item strips and its price
 * breakdown, in one of two modes chosen by the type extra. Query mode (TYPE_EDIT_QUERY) sends a
 * single detail request and then builds a three-button action bar from the order's state; any
 * other type sends separate address and money requests and offers a pay button instead. Each
 * request is an AsyncTask that posts form fields including the uid from the "islogin" preferences
 * and parses the reply in doInBackground. The loading tasks store what they parse in shared
 * activity fields (errorCode, goodsList, couponList, addressInfo, the state flags), and
 * onPostExecute renders those fields. The detail task must finish parsing before
 * updateOrderButtons runs, because it replaces the orderState and flags first read from the
 * intent.
 */
package com.allavik.mysekiss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.base.BaseActivity;
import com.allavik.adapter.HorizontalGoodsAdapter;
import com.allavik.model.AddressInfo;
import com.allavik.model.CartStats;
import com.allavik.model.GoodsItem2;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.HorizontalListView;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

/**
 * One onClick dispatches on view identity for the back image, pay button and both strips, and one
 * onItemClick serves the items of both horizontal lists.
 */
public class EditOrder extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
   public static final String TAG = "EditOrder";
   /**
    * Type extra value that selects query mode. Any other value, or no type extra at all, gives the
    * checkout mode. The abandon-order prompts compare the type against the literal "EditOrder"
    * instead, so those prompts appear only for that exact value.
    */
   public final static String TYPE_EDIT_QUERY = "EditOrder_Chaxun";
   /**
    * Extra keys are matched as exact strings, so callers must use these constants rather than
    * retyping the keys.
    */
   public final static String EXTRA_ORDER_ID = "order_id";
   public final static String EXTRA_STATE = "state";
   public final static String EXTRA_TYPE = "type";
   public final static String EXTRA_IS_CANCEL = "is_cancal";
   public final static String EXTRA_IS_REMIND = "is_remind";
   public final static String EXTRA_IS_DELAY = "is_delay";
   public final static String EXTRA_IS_COMMENT = "is_comment";
   private TextView receiverView;
   private TextView telView;
   private TextView addressView;
   /**
    * Five status rows (integral, coupon, exchange, favorable, dihuan) whose text and visibility
    * are set only through applyDeductRow.
    */
   TextView integralView;
   TextView couponView;
   TextView exchangeView;
   TextView favorableView;
   TextView dihuanView;
   /**
    * Price-breakdown values. Each is filled as a two-decimal amount prefixed with a currency sign
    * and, for deductions or additions, with a minus or plus sign.
    */
   private TextView firstPriceView, postFeeView,
           paymentTypeView, discountValueView, couponDeductView, postDeductView,
           addValueView, halfPriceView, nvjianDeductView;
   TextView totalView;
   private TextView jyouView;
   private TextView manjianDescView, mansongDescView;
   private TextView manjianValueView, mansongValueView;
   private LinearLayout discountLayout, couponDeductLayout, postDeductLayout,
           addLayout, nvshenbiDeductLayout,manjianLayout,mansongLayout;
   /**
    * These list objects are handed to the adapters once and are never replaced; the tasks clear
    * and refill the same instances, and the adapters pick up the new contents on
    * notifyDataSetChanged.
    */
   private List<GoodsItem2> goodsList, couponList;
   private Button payButton;
   /**
    * Bound only in query mode, so updateOrderButtons, which dereferences them, may run only on
    * that path.
    */
   Button firstButton,secondButton;
   Button thirdButton;

   private AddressInfo addressInfo;
   private LinearLayout bottomLayout,addressDetailLayout,
           goodsLayout,couponLayout;
   private View divider1, divider2, divider3, divider4, divider5,
           couponDividerLine, exchangeDividerLine, favorableDividerLine,
           cashDividerLine;
   private TextView goodsCountView, couponCountView;
   /**
    * Result code of the latest parsed reply. Background tasks write it and onPostExecute reads it,
    * so AddressTask and MoneyTask share it and the value read is whichever reply was parsed last.
    */
   private int errorCode;
   private LoadingDialog loadingDialog;
   private RelativeLayout reloadLayout;
   private Button reloadButton;
   private ImageView arrowImage1,arrowImage2,arrowImage3,arrowImage4,arrowImage5,
                     arrowImage6;
   ImageView nvshenbiPayIcon;
   private LinearLayout couponsLayout,exchangeLayout,favorableLayout,dikouLayout;
   private RelativeLayout nvshenbiLayout;
   private TextView nvyuBalanceView,nvjianPayView;
   private ImageView backImage;
   private HorizontalListView goodsListView, couponListView;
   private HorizontalGoodsAdapter goodsAdapter,couponAdapter;
   /**
    * orderId comes from the intent; orderNumber and orderDate are filled only from the detail
    * reply.
    */
   String orderId, orderNumber, orderDate;
   /**
    * Values 1 to 10 pick the button set in updateOrderButtons; any other value leaves the buttons
    * as the layout defines them.
    */
   private int orderState;
   /**
    * For each flag, the value 1 greys out or relabels the matching button; 0 is the default when
    * the extra or the reply omits it.
    */
   private int isCancel, isRemind, isDelay, isComment;
   SharedPreferences loginPrefs;
   /**
    * Sent as the "usenv" form field by both the address and money requests.
    */
   String useNvshenbi = "1";

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // The no-title feature must be requested before setContentView; Android rejects feature
      // requests once content has been added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_edit_order);

      // Without the order_id extra, orderId stays null and every flag and the state stay 0.
      if (getIntent().getStringExtra(EXTRA_ORDER_ID) != null)
      {
         orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
         if (getIntent().getStringExtra(EXTRA_TYPE) != null)
         {
            // Query mode seeds the flags and state from the launching screen so they have values
            // before the detail reply arrives; OrderDetailTask overwrites them on success.
            if (getIntent().getStringExtra(EXTRA_TYPE).equals(TYPE_EDIT_QUERY))
            {
               isCancel = getIntent().getIntExtra(EXTRA_IS_CANCEL, 0);
               isRemind = getIntent().getIntExtra(EXTRA_IS_REMIND, 0);
               isDelay = getIntent().getIntExtra(EXTRA_IS_DELAY, 0);
               isComment = getIntent().getIntExtra(EXTRA_IS_COMMENT, 0);
               orderState = getIntent().getIntExtra(EXTRA_STATE, 0);
            }
         }
      }

      // Only the uid entry is read; a missing uid is sent as an empty string in every request.
      loginPrefs = getSharedPreferences("islogin",
              MODE_PRIVATE);

      initViews();
   }

   private void initViews()
   {
      // The dialog is shown once here and dismissed in the onPostExecute of MoneyTask or
      // OrderDetailTask; reloads started from onActivityResult do not show it again.
      loadingDialog = new LoadingDialog(EditOrder.this);
      loadingDialog.setMessage("加载中...");
      loadingDialog.show();

      reloadLayout = (RelativeLayout) findViewById(R.id.Relative_chongxin_Load);
      reloadButton = (Button) findViewById(R.id.Btn_chongxinLoading);
      reloadButton.setOnClickListener(new OrderRefreshClickListener(this));

      bottomLayout = (LinearLayout) findViewById(R.id.bottom_LinearLayout);

      payButton = (Button) findViewById(R.id.Btn_editAnd);
      payButton.setOnClickListener(this);
      // Query mode shows the bottom bar with three action buttons and hides the pay button;
      // checkout mode hides the whole bottom bar and keeps only the pay button.
      if (getIntent().getStringExtra(EXTRA_TYPE) != null
              && getIntent().getStringExtra(EXTRA_TYPE).equals(TYPE_EDIT_QUERY))
      {
         firstButton = (Button) findViewById(R.id.Btn1);
         secondButton = (Button) findViewById(R.id.Btn2);
         thirdButton = (Button) findViewById(R.id.Btn3);
         payButton.setVisibility(View.GONE);
      }
      else
      {
         bottomLayout.setVisibility(View.GONE);
      }

      backImage = (ImageView) findViewById(R.id.back_Image);
      backImage.setOnClickListener(this);

      goodsCountView = (TextView) findViewById(R.id.count_TextView1);
      couponCountView = (TextView) findViewById(R.id.count_TextView2);

      goodsList = new ArrayList<GoodsItem2>();
      goodsListView = (HorizontalListView) findViewById(R.id.HorLv_edit_order1);
      goodsAdapter = new HorizontalGoodsAdapter(EditOrder.this, goodsList);
      goodsListView.setAdapter(goodsAdapter);
      // Taps on a single item go to onItemClick, while the click listener on the list view itself
      // goes to onClick; both open the same list screen.
      goodsListView.setOnItemClickListener(this);
      goodsListView.setOnClickListener(this);

      goodsLayout = (LinearLayout) findViewById(R.id.relative_Edit_Order1);
      goodsLayout.setOnClickListener(this);

      couponList = new ArrayList<GoodsItem2>();
      couponListView = (HorizontalListView) findViewById(R.id.HorLv_edit_order_quan);
      // The coupon-item strip reuses the goods adapter class, so both strips render GoodsItem2
      // rows the same way.
      couponAdapter = new HorizontalGoodsAdapter(currentActivity, couponList);
      couponListView.setAdapter(couponAdapter);
      couponListView.setOnItemClickListener(this);
      couponListView.setOnClickListener(this);

      couponLayout = (LinearLayout) findViewById(R.id.relative_Edit_quan);
      couponLayout.setOnClickListener(this);

      receiverView = (TextView) findViewById(R.id.receiver);
      telView = (TextView) findViewById(R.id.tel);
      addressView = (TextView) findViewById(R.id.address);
      addressDetailLayout = (LinearLayout) findViewById(R.id.addressDetail_Linear);

      integralView = (TextView) findViewById(R.id.st_intergral);
      couponView = (TextView) findViewById(R.id.st_coupon);
      exchangeView  = (TextView) findViewById(R.id.st_exchange);
      favorableView = (TextView) findViewById(R.id.st_favorable);
      dihuanView = (TextView) findViewById(R.id.st_dihuan);

      firstPriceView = (TextView) findViewById(R.id.first);
      couponDeductView = (TextView) findViewById(R.id.dikouquan_editorder);
      postFeeView = (TextView) findViewById(R.id.post_tv);
      postDeductView = (TextView) findViewById(R.id.post_dikou);
      addValueView = (TextView) findViewById(R.id.add_tv);
      totalView = (TextView) findViewById(R.id.money);
      halfPriceView = (TextView) findViewById(R.id.half);

      paymentTypeView = (TextView) findViewById(R.id.type);
      discountValueView = (TextView) findViewById(R.id.zhekou);
      nvjianDeductView = (TextView) findViewById(R.id.Text_nvjian);
      jyouView = (TextView) findViewById(R.id.Text_jyou);
      manjianDescView = (TextView) findViewById(R.id.Text_manjianDesp);
      mansongDescView = (TextView) findViewById(R.id.Text_mansongDesp);
      manjianValueView = (TextView) findViewById(R.id.Text_manjianTemon);
      mansongValueView = (TextView) findViewById(R.id.Text_mansongTemon);

      discountLayout = (LinearLayout) findViewById(R.id.zhekou_LinearLayout);
      couponDeductLayout = (LinearLayout) findViewById(R.id.dikouquan_Linear);
      postDeductLayout = (LinearLayout) findViewById(R.id.postDikou_Linear);
      addLayout = (LinearLayout) findViewById(R.id.add_Linear);
      nvshenbiDeductLayout = (LinearLayout) findViewById(R.id.nvshenbiDikou_LinearLayout);
      manjianLayout = (LinearLayout) findViewById(R.id.manjian_LinearLayout);

      mansongLayout = (LinearLayout) findViewById(R.id.mansong_LinearLayout);

      // Each pair of dividers is hidden or shown together with the strip it belongs to; divider5
      // follows the jyou row.
      divider1 = findViewById(R.id.line);
      divider2 = findViewById(R.id.line2);
      divider3 = findViewById(R.id.line3);
      divider4 = findViewById(R.id.line4);
      divider5 = findViewById(R.id.Line5);
      couponDividerLine = findViewById(R.id.Line_dikouquan);
      exchangeDividerLine = findViewById(R.id.Line_exchange);
      favorableDividerLine = findViewById(R.id.Line_tehuiquan);
      cashDividerLine = findViewById(R.id.Line_xianjinquan);

      arrowImage1 = (ImageView) findViewById(R.id.edit_order_jiantou1);
      arrowImage2 = (ImageView) findViewById(R.id.edit_order_jiantou2);
      arrowImage3 = (ImageView) findViewById(R.id.edit_order_jiantou3);
      arrowImage4 = (ImageView) findViewById(R.id.edit_order_jiantou4);
      arrowImage5 = (ImageView) findViewById(R.id.edit_order_jiantou5);
      arrowImage6 = (ImageView) findViewById(R.id.edit_order_jiantou6);

      nvyuBalanceView = (TextView) findViewById(R.id.Text_nvyu_Editorder);
      nvjianPayView = (TextView) findViewById(R.id.Text_nvjian_Editorder);
      nvshenbiPayIcon = (ImageView) findViewById(R.id.Image_nvshenbizhifu);

      nvshenbiLayout = (RelativeLayout) findViewById(R.id.nvshenbi_Relative);

      // Query mode uses one combined request; its empty third parameter is never read by
      // loadDetail. The arrows are hidden and the coin row is made non-clickable, so the rows look
      // read-only.
      if (getIntent().getStringExtra(EXTRA_TYPE) != null
              && getIntent().getStringExtra(EXTRA_TYPE).equals(TYPE_EDIT_QUERY))
      {
         new OrderDetailTask().execute("https://api.shop.example/v1.0.1/front/"
                 + "order/money-list-zj.php", orderId, "");
         arrowImage1.setVisibility(View.GONE);
         arrowImage2.setVisibility(View.GONE);
         arrowImage3.setVisibility(View.GONE);
         arrowImage4.setVisibility(View.GONE);
         arrowImage5.setVisibility(View.GONE);
         arrowImage6.setVisibility(View.GONE);

         nvshenbiLayout.setClickable(false);
      }
      else
      {
         // Checkout mode starts the address request with an empty addressid and the money request
         // with the current useNvshenbi value, one after the other.
         new AddressTask().execute("https://api.shop.example/v1.0.1/front/"
                 + "order/addressapi.php", orderId, "");
         new MoneyTask().execute("https://api.shop.example/v1.0.1/front/"
                 + "order/money-list.php", orderId, useNvshenbi);
      }

      // Each row listener receives this activity so it can start screens and read the order
      // fields.
      findViewById(R.id.address_LinearLayout).setOnClickListener(new AddressPickClickListener(this));

      findViewById(R.id.score_LinearLayout).setOnClickListener(new OrderDetailOpener(this));

      couponsLayout = (LinearLayout) findViewById(R.id.coupons_LinearLayout);
      couponsLayout.setOnClickListener(new CouponsOpener(this));

      exchangeLayout = (LinearLayout) findViewById(R.id.exchange_LinearLayout);
      exchangeLayout.setOnClickListener(new ExchangeOpener(this));

      favorableLayout = (LinearLayout) findViewById(R.id.favorable_LinearLayout);
      favorableLayout.setOnClickListener(new TehuiquanOpener(this));

      dikouLayout = (LinearLayout) findViewById(R.id.dikou_LinearLayout);
      dikouLayout.setOnClickListener(new DikouquanOpener(this));

      nvshenbiLayout.setOnClickListener(new CoinToggleConfirmListener(this));

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      // Request codes 0 to 5 reload the order after a launched screen returns; code 6 comes from
      // the goods and coupon list screens opened in onClick and onItemClick.
      switch (requestCode)
      {
         case 0:
            // Query mode has no separate address endpoint, so it re-sends only the combined detail
            // request; the break skips the checkout reload below.
            if (TYPE_EDIT_QUERY.equals(getIntent().getStringExtra(EXTRA_TYPE)))
            {
               // 查询订单时由评论页返回，重新加载订单详情
               new OrderDetailTask().execute("https://api.shop.example/v1.0.1/front/"
                       + "order/money-list-zj.php", orderId, "");
               break;
            }
            // Checkout mode refreshes both address and money, for example after a new address or a
            // different coupon was chosen.
            new AddressTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/addressapi.php", orderId, "");
            new MoneyTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/money-list.php", orderId, useNvshenbi);
            break;

         // Codes 1 to 4 share this reload, identical to case 5 and to the checkout branch of case
         // 0.
         case 1:
         case 2:
         case 3:
         case 4:
            new AddressTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/addressapi.php", orderId, "");
            new MoneyTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/money-list.php", orderId, useNvshenbi);
            break;

         case 5:
            new AddressTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/addressapi.php", orderId, "");
            new MoneyTask().execute("https://api.shop.example/v1.0.1/front/"
                    + "order/money-list.php", orderId, useNvshenbi);
            break;

         case 6:
            // Result 1 from the list screen is passed up to this activity's own caller before it
            // finishes; any other result code leaves the screen open without a reload.
            if (resultCode == 1)
            {
               setResult(1);
               finish();
            }
            break;
      }
      // Handled codes fall through to the base class as well, so BaseActivity still sees every
      // result.
      super.onActivityResult(requestCode, resultCode, data);
   }

   // 按抵扣状态设置该行文字与显示；callerContext 为 1 时状态 0 的行也保持显示
   private void applyDeductRow(int deductValue, TextView rowView, LinearLayout rowLayout, View separatorLine, int callerContext) {
      // State 0 first shows the row, then either relabels it (context 1) or hides it again
      // (context 2). For example, a coupon state of 0 from the detail reply briefly makes
      // couponsLayout visible and then sets it GONE, so the net effect is a hidden row.
      if (deductValue == 0) {
         if (rowLayout != null && separatorLine != null) {
            rowLayout.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
         }
         // Rows passed with a null layout or separator, such as the integral row, only have text
         // and colour changed. With context 2 and state 0 such a row is left completely untouched.
         if (callerContext == 1) {
            rowView.setText(R.string.no_shiyong2);
            rowView.setTextColor(getResources().getColor(R.color.editorder_nvshenbi_color));
         } else if (rowLayout != null && separatorLine != null) {
            rowLayout.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
         }
      } else if (deductValue == 1) {
         rowView.setText(R.string.yes_shiyong);
         rowView.setTextColor(getResources().getColor(R.color.gouwu_border_color));
         if (rowLayout != null && separatorLine != null) {
            rowLayout.setVisibility(View.VISIBLE);
            separatorLine.setVisibility(View.VISIBLE);
         }
      } else if (deductValue == 2) {
         if (rowLayout != null && separatorLine != null) {
            rowLayout.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Only the back key is intercepted, and only for the "EditOrder" type; every other key or
      // type goes to the default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK
              && getIntent().getStringExtra(EXTRA_TYPE) != null
              && getIntent().getStringExtra(EXTRA_TYPE).equals("EditOrder"))
      {
         new AlertDialogBuilder2(currentActivity)
                 .build()
                 .setTitle("提示")
                 .setMessage("是否放弃订单？")
                 .setPositiveButton("确定",
                         new AbandonOrderBackKeyListener(this))
                 .setNegativeButton("取消", null)
                 .setCanceledOnTouchOutside(false).show();
      }
      else
      {
         // Returning the super result keeps normal back navigation for query mode and other
         // callers.
         return super.onKeyDown(keyCode, event);
      }

      // Returning true consumes the back press so the activity stays open until the dialog's
      // positive button acts.
      return true;
   }

   @Override
   public void onClick(View v)
   {
      // The back image asks the same abandon question as the back key, but only for the
      // "EditOrder" type; other types close the screen directly.
      if (v == backImage)
      {
         if (getIntent().getStringExtra(EXTRA_TYPE) != null
                 && getIntent().getStringExtra(EXTRA_TYPE).equals("EditOrder"))
         {
            new AlertDialogBuilder2(currentActivity)
                    .build()
                    .setTitle("提示")
                    .setMessage("确认要放弃订单吗？")
                    .setPositiveButton("确定", new AbandonOrderClickListener(this))
                    .setNegativeButton("取消", null)
                    .setCanceledOnTouchOutside(false).show();
         }
         else
         {
            finish();
         }
      }
      else if (v == payButton)
      {
         // The pay request sends only orderid and uid; PayTask decides from the reply whether to
         // open the payment screen.
         new PayTask().execute("https://api.shop.example/v1.0.1/front/"
                 + "order/payment.php", orderId);
      }
      else if (v == goodsLayout || v == goodsListView)
      {
         // State "1" asks the list screen for the goods and state "2" for the coupon items;
         // request code 6 lets onActivityResult close this screen when the list returns 1.
         Intent intent = new Intent(getApplicationContext(),
                 DetailListActivity.class);
         intent.putExtra(EXTRA_ORDER_ID, orderId);
         intent.putExtra(EXTRA_STATE, "1");
         startActivityForResult(intent, 6);
      }
      else if (v == couponLayout || v == couponListView)
      {
         Intent intent = new Intent(getApplicationContext(),
                 DetailListActivity.class);
         intent.putExtra(EXTRA_ORDER_ID, orderId);
         intent.putExtra(EXTRA_STATE, "2");
         startActivityForResult(intent, 6);
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
                           long id)
   {
      // The tapped position is not passed on; any item opens the whole list, and every parent
      // other than the goods strip is treated as the coupon strip.
      Intent intent = new Intent();
      intent.setClass(currentActivity, DetailListActivity.class);
      intent.putExtra(EXTRA_ORDER_ID, orderId);
      if (parent == goodsListView)
      {
         intent.putExtra(EXTRA_STATE, "1");
      }
      else
      {
         intent.putExtra(EXTRA_STATE, "2");
      }
      startActivityForResult(intent, 6);
   }

   /**
    * The annotation silences lint's NewApi check for View.setBackground, which exists only from
    * API 16.
    */
   @SuppressLint("NewApi")
   private void updateOrderButtons() {
      // Each case sets the labels, styles and listeners of the three buttons for one order state;
      // the state and flags come from the latest detail reply or, failing that, from the intent.
      switch (orderState) {
         case 1:
            firstButton.setText("取消订单");
            secondButton.setText("立即付款");
            thirdButton.setVisibility(View.GONE);
            // A cancel flag of 1 greys out both buttons and attaches no pay listener; otherwise
            // the second button gets the pay listener.
            if (isCancel == 1) {
               firstButton.setTextColor(currentActivity.getResources().getColor(R.color.no_click_color));
               firstButton.setBackground(currentActivity.getResources().getDrawable(R.drawable.dingdan_gray_border));
               firstButton.setClickable(false);
               secondButton.setTextColor(currentActivity.getResources().getColor(R.color.no_click_color));
               secondButton.setBackground(currentActivity.getResources().getDrawable(R.drawable.dingdan_gray_border));
               secondButton.setClickable(false);
            } else {
               secondButton.setOnClickListener(new PayClickListener(this));
            }
            firstButton.setOnClickListener(new CancelOrderClickListener(this));
            break;

         case 2:
            firstButton.setText("取消订单");
            secondButton.setText("提醒发货");
            secondButton.setTextColor(getResources().getColor(R.color.dingdan_btn_color));
            secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_btn_border));
            thirdButton.setVisibility(View.GONE);
            // With the cancel flag set, the remind flag is never checked, because disableButton
            // runs only in the else branch.
            if (isCancel == 1) {
               firstButton.setTextColor(currentActivity.getResources().getColor(R.color.no_click_color));
               firstButton.setBackground(getResources().getDrawable(R.drawable.dingdan_gray_border));
               firstButton.setClickable(false);
               secondButton.setTextColor(getResources().getColor(R.color.no_click_color));
               secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_gray_border));
               secondButton.setClickable(false);
            } else {
               firstButton.setOnClickListener(new CancelPaidOrderPromptListener(this));
               secondButton.setOnClickListener(new RemindSellerPromptListener(this));
               // disableButton must run after the listener is attached, since it removes the
               // listener again; with isRemind 1 the button is relabelled and its
               // RemindSellerPromptListener is dropped.
               disableButton(isRemind, secondButton, "提醒发货");
            }
            break;

         case 3:
            firstButton.setText("查看物流");
            secondButton.setText("确认收货");
            secondButton.setTextColor(getResources().getColor(R.color.dingdan_btn_color));
            secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_btn_border));
            thirdButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(new LogisticsClickListener(this));
            secondButton.setOnClickListener(new ReceiptPromptListener(this));
            break;
         // Unlike case 3, this case shows the third button for extending delivery, and its greyed
         // label replaces the original text when isDelay is 1.
         case 4:
            firstButton.setText("查看物流");
            secondButton.setText("确认收货");
            thirdButton.setText("延期收货");
            firstButton.setOnClickListener(new SignedLogisticsClickListener(this));
            secondButton.setOnClickListener(new ReceiptPromptSecondaryListener(this));
            thirdButton.setOnClickListener(new ExtendDeliveryPromptListener(this));
            // Example: isDelay 1 turns the third button grey with the label 已延期 and clears the
            // ExtendDeliveryPromptListener attached just above.
            disableButton(isDelay, thirdButton, "已延期");
            break;
         case 5:
            firstButton.setText("售后服务");
            secondButton.setTextColor(getResources().getColor(R.color.dingdan_btn_color));
            secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_btn_border));
            secondButton.setText("删除订单");
            thirdButton.setText("评论商品");
            firstButton.setOnClickListener(new AftersaleApplyClickListener(this));
            secondButton.setOnClickListener(new DeleteOrderPromptListener(this));
            thirdButton.setOnClickListener(new CommentClickListener(this));
            // With isComment 1, the third button reads 已评论 and loses its comment listener; the
            // first two buttons stay active.
            disableButton(isComment, thirdButton, "已评论");
            break;

         case 6:
            firstButton.setText("售后服务");
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(new ReturnRequestAftersaleListener(this));
            // States 6 and 7 show only the first button and differ only in which after-sales
            // listener it gets.
            break;

         case 7:
            firstButton.setText("售后服务");
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(new AftersaleProgressListener(this));
            break;

         case 8:
            firstButton.setText("售后服务");
            secondButton.setText("删除订单");
            secondButton.setTextColor(getResources().getColor(R.color.dingdan_btn_color));
            secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_btn_border));
            thirdButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(new EmptyClickListener(this));
            secondButton.setOnClickListener(new DeleteHandledOrderPromptListener(this));
            break;
         // A cancelled order shows one grey, non-clickable button and no listeners.
         case 9:
            firstButton.setText("已取消");
            firstButton.setTextColor(getResources().getColor(R.color.no_click_color));
            firstButton.setBackground(getResources().getDrawable(R.drawable.dingdan_gray_border));
            firstButton.setClickable(false);
            secondButton.setVisibility(View.GONE);
            thirdButton.setVisibility(View.GONE);
            break;
         case 10:
            firstButton.setText("评论商品");
            secondButton.setText("删除订单");
            secondButton.setTextColor(getResources().getColor(R.color.dingdan_btn_color));
            secondButton.setBackground(getResources().getDrawable(R.drawable.dingdan_btn_border));
            thirdButton.setVisibility(View.GONE);
            firstButton.setOnClickListener(new CompletedCommentClickListener(this));
            // In this completed state the comment action is on the first button, so the comment
            // flag greys that button instead of the third.
            disableButton(isComment, firstButton, "已评论");
            secondButton.setOnClickListener(new DeleteCompletedOrderPromptListener(this));
            break;
      }
   }

   /**
    * Only a flag of exactly 1 changes the button: it is greyed, relabelled and its click listener
    * cleared. Any other value leaves the button as the caller set it.
    */
   private void disableButton(int flag, Button button, String label) {
      if (flag == 1) {
         button.setTextColor(currentActivity.getResources().getColor(R.color.no_click_color));
         button.setBackgroundDrawable(currentActivity.getResources().getDrawable(R.drawable.dingdan_gray_border));
         button.setText(label);
         button.setOnClickListener(null);
      }
   }

   /**
    * Loads the recipient address in checkout mode. Params are the URL, the order id and the
    * address id, in that order.
    */
   class AddressTask extends AsyncTask<String, Void, AddressInfo>
   {
      final EditOrder outer = EditOrder.this;
      @Override
      protected AddressInfo doInBackground(String... params)
      {
         return loadAddress(params);
      }

      @Override
      protected void onPostExecute(AddressInfo result)
      {
         showAddress(result);
      }

      protected AddressInfo loadAddress(String ... params)
      {
         List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
         // params[2] supplies the address id; initViews and onActivityResult always pass an empty
         // string.
         parameters.add(new BasicNameValuePair("orderid", params[1]));
         parameters.add(new BasicNameValuePair("uid",
                 loginPrefs.getString("uid", "")));
         parameters.add(new BasicNameValuePair("addressid", params[2]));
         parameters.add(new BasicNameValuePair("usenv", useNvshenbi));

         String responseString = HttpUtils.post(params[0], parameters);
         // A null response ends the task with null, and showAddress then changes nothing on
         // screen.
         if (responseString == null)
         {
            return null;
         }

         android.util.Log.e(TAG, responseString);

         // The same reply is parsed twice, once as an address and once for its result code, which
         // goes into the shared errorCode.
         AddressInfo addressInfo = ResponseParser.parseAddressDetail(responseString);
         CommonResult commonResult = ResponseParser.parseLoginResult(responseString);
         errorCode = commonResult.getCode();
         return addressInfo;
      }

      protected void showAddress(AddressInfo addressInfo)
      {
         if (addressInfo != null)
         {
            // Code 7001 shows the frozen-account dialog instead of the address; its positive
            // button runs the logout listener bound to this task.
            if (errorCode == 7001)
            {
               new AlertDialogBuilder2(currentActivity).build()
                       .setTitle("提示")
                       .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                       .setPositiveButton("确定", new EditOrderAddressLogoutListener(this))
                       .setCanceledOnTouchOutside(false).show();
            } else {
               // A null or empty address is treated as no address: the detail row is hidden and a
               // prompt asking the user to confirm recipient details is shown instead.
               if (addressInfo.getAddress() != null && !addressInfo.getAddress().equals(""))
               {
                  receiverView.setText("收货人：" + addressInfo.getReceiver());
                  telView.setText(addressInfo.getTel());
                  addressView.setText(addressInfo.getAddress());
                  addressDetailLayout.setVisibility(View.VISIBLE);
               } else {
                  addressView.setText("请确认您的收货人信息以及收货地址，便于我们更好的为您服务");
                  addressDetailLayout.setVisibility(View.GONE);
               }
            }
         }
      }
   }

   /**
    * Loads the goods, the coupon items and the price summary in checkout mode. Params are the URL,
    * the order id and the usenv value.
    */
   class MoneyTask extends AsyncTask<String, Void, GoodsItem2>
   {
      final EditOrder outer = EditOrder.this;
      @Override
      protected GoodsItem2 doInBackground(String... params)
      {
         return loadMoney(params);
      }

      @Override
      protected void onPostExecute(GoodsItem2 result)
      {
         showMoney(result);
      }

      protected GoodsItem2 loadMoney(String ... params)
      {
         List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
         parameters.add(new BasicNameValuePair("orderid", params[1]));
         parameters.add(new BasicNameValuePair("uid",
                 loginPrefs.getString("uid", "")));
         parameters.add(new BasicNameValuePair("usenv", params[2]));

         // A null response returns null, which makes showMoney show the reload layout.
         String responseString = HttpUtils.post(params[0], parameters);
         if (responseString == null)
         {
            return null;
         }

         android.util.Log.e(TAG, "orderid:" + params[1] + "uid:"
                 + loginPrefs.getString("uid", "") + "usenv:" + params[2]);
         android.util.Log.e(TAG, "orderid:" + responseString);
         GoodsItem2 goodsItem = ResponseParser.parsePriceSummary(responseString);
         List<GoodsItem2> normalGoods = ResponseParser
                 .parseNormalGoods(responseString);
         // The lists are cleared and refilled here on the background thread; the adapters are told
         // about the change only later, in showMoney.
         goodsList.clear();
         goodsList.addAll(normalGoods);

         List<GoodsItem2> couponItems = ResponseParser
                 .parseSpecialGoods(responseString);
         couponList.clear();
         couponList.addAll(couponItems);

         // errorCode is parsed last, so it reflects this reply when showMoney reads it.
         CommonResult commonResult = ResponseParser.parseLoginResult(responseString);
         errorCode = commonResult.getCode();
         return goodsItem;
      }

      protected void showMoney(GoodsItem2 goodsItem)
      {
         if (goodsItem != null)
         {
            // A 7001 reply shows only the frozen-account dialog; the price rows are not updated,
            // yet the reload layout is still hidden below because a summary was returned.
            if (errorCode == 7001)
            {
               new AlertDialogBuilder2(
                       currentActivity)
                       .build()
                       .setTitle("提示")
                       .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                       .setPositiveButton("确定",
                               new EditOrderMoneyLogoutListener(this))
                       .setCanceledOnTouchOutside(false).show();
            }
            else
            {
               // Context 1 keeps rows with state 0 visible and labels them as unused, so in
               // checkout mode the user can still open them to choose one.
               applyDeductRow(goodsItem.getIntegralState(), integralView, null, null, 1);
               applyDeductRow(goodsItem.getCouponState(), couponView, couponsLayout,
                       cashDividerLine, 1);
               applyDeductRow(goodsItem.getExchangeState(), exchangeView, exchangeLayout,
                       exchangeDividerLine, 1);
               applyDeductRow(goodsItem.getFavorableState(), favorableView, favorableLayout,
                       favorableDividerLine, 1);
               applyDeductRow(goodsItem.getDihuanState(), dihuanView, dikouLayout,
                       couponDividerLine, 1);
               // The exact comparison with 0.0 means only a zero balance shows the
               // insufficient-balance text, right-aligned, with the balance and icon hidden.
               if (goodsItem.getBalance() == 0.0)
               {
                  nvjianPayView.setText("余额不足");
                  RelativeLayout.LayoutParams params_nvyu = (RelativeLayout.LayoutParams) nvjianPayView
                          .getLayoutParams();
                  params_nvyu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                  nvjianPayView.setLayoutParams(params_nvyu);

                  nvyuBalanceView.setVisibility(View.GONE);
                  nvshenbiPayIcon.setVisibility(View.GONE);
               }
               else
               {
                  // Example: a balance of 12.5 and a coin payment of 3 give （余额：12.50） and 支付：3.00
                  // followed by a space.
                  nvyuBalanceView.setText("（余额："
                          + String.format("%.2f", goodsItem.getBalance()) + "）");
                  nvjianPayView.setText("支付："
                          + String.format("%.2f", goodsItem.getNvshenbiPay()) + " ");
                  nvyuBalanceView.setVisibility(View.VISIBLE);
                  nvshenbiPayIcon.setVisibility(View.VISIBLE);
               }
               firstPriceView.setText("￥"
                       + String.format("%.2f", goodsItem.getFirstPrice()));
               // Zero deduction amounts hide their rows, so only the deductions that apply are
               // listed.
               if (goodsItem.getCouponDeduct() != 0)
               {
                  couponDeductView.setText("-￥"
                          + String.format("%.2f", goodsItem.getCouponDeduct()));
                  couponDeductLayout.setVisibility(View.VISIBLE);
               }
               else
               {
                  couponDeductLayout.setVisibility(View.GONE);
               }
               halfPriceView.setText("￥"
                       + String.format("%.2f", goodsItem.getHalfPrice()));
               if (goodsItem.getNvshenbiPay() != 0)
               {
                  nvjianDeductView.setText("-￥"
                          + String.format("%.2f", goodsItem.getNvshenbiPay()));
                  nvshenbiDeductLayout.setVisibility(View.VISIBLE);
               }
               else
               {
                  nvshenbiDeductLayout.setVisibility(View.GONE);
               }
               // Promotion type 0 shows the full-reduction row and type 1 the full-gift row; any
               // other type leaves both rows as they were.
               if (goodsItem.getPromotionType() == 0)
               {
                  // 满减
                  manjianLayout.setVisibility(View.VISIBLE);
                  mansongLayout.setVisibility(View.GONE);

                  manjianDescView.setText(goodsItem.getPromotionDesc());
                  double manjianMoney = goodsItem.getPromotionAmount();
                  // A zero reduction hides the row again right after it was shown; the text is
                  // still set but not visible.
                  if (manjianMoney == 0)
                  {
                     manjianLayout.setVisibility(View.GONE);
                  }
                  manjianValueView.setText("-￥"
                          + String.format("%.2f", manjianMoney));
               }
               else if (goodsItem.getPromotionType() == 1)
               {
                  // 满送
                  manjianLayout.setVisibility(View.GONE);
                  mansongLayout.setVisibility(View.VISIBLE);

                  mansongDescView.setText(goodsItem.getPromotionDesc());
                  mansongValueView.setText("+￥"
                          + String.format("%.2f", goodsItem.getPromotionAmount()));
               }
               jyouView.setText("￥"
                       + String.format("%.2f", goodsItem.getJyouAmount()));

               postFeeView.setText("+￥"
                       + String.format("%.2f", goodsItem.getPostFee()));
               if (goodsItem.getPostDeduct() != 0)
               {
                  postDeductView.setText("-￥"
                          + String.format("%.2f", goodsItem.getPostDeduct()));
                  postDeductLayout.setVisibility(View.VISIBLE);
               }
               else
               {
                  postDeductLayout.setVisibility(View.GONE);
               }
               if (goodsItem.getAddAmount() != 0)
               {
                  addValueView.setText("+￥"
                          + String.format("%.2f", goodsItem.getAddAmount()));
                  addLayout.setVisibility(View.VISIBLE);
               }
               else
               {
                  addLayout.setVisibility(View.GONE);
               }
               // The total is shown exactly as the server sent it; the rows above are not summed
               // locally.
               totalView.setText("￥"
                       + String.format("%.2f", goodsItem.getTotal()));

               // 0:无折扣
               // 1:折扣券
               // 2:现金券
               switch (goodsItem.getDiscountType())
               {
                  case 0:
                     discountLayout.setVisibility(View.GONE);
                     break;
                  case 1:
                     discountLayout.setVisibility(View.VISIBLE);
                     paymentTypeView.setText(R.string.zhekouquan);
                     // A discount coupon's amount is computed locally as (1 − rate) × (first price
                     // − coupon deduction − reduction). For example, price 100, deduction 10,
                     // reduction 20 and rate 0.8 give 0.2 × 70, shown as -￥14.00.
                     if (goodsItem.getPromotionType() == 0)
                     {
                        discountValueView.setText("-￥"
                                + String.format("%.2f", (float) ((1 - goodsItem.getDiscountValue())
                                * (goodsItem.getFirstPrice() - goodsItem.getCouponDeduct() - goodsItem
                                .getPromotionAmount()))));
                     }
                     else
                     {
                        // With a gift promotion or no promotion, the reduction is not subtracted:
                        // price 100, deduction 10 and rate 0.8 give -￥18.00.
                        discountValueView.setText("-￥"
                                + String.format("%.2f", (float) ((1 - goodsItem.getDiscountValue())
                                * (goodsItem.getFirstPrice() - goodsItem.getCouponDeduct()))));
                     }
                     break;
                  // A cash coupon's value is the amount itself, not a rate, so it is shown
                  // directly.
                  case 2:
                     discountLayout.setVisibility(View.VISIBLE);

                     paymentTypeView.setText(R.string.xianjinquan);
                     discountValueView.setText("-￥"
                             + String.format("%.2f", goodsItem.getDiscountValue()));
                     break;
               }

               // This check must follow the four visibility decisions above, because it reads
               // their results. The jyou row and its divider show whenever at least one of those
               // rows is visible.
               if (manjianLayout.getVisibility() == View.GONE
                       && mansongLayout.getVisibility() == View.GONE
                       && discountLayout.getVisibility() == View.GONE
                       && nvshenbiDeductLayout.getVisibility() == View.GONE)
               {
                  // 满减、满送、折扣和抵扣都不显示时，隐藏该项及分隔线
                  jyouView.setVisibility(View.GONE);
                  divider5.setVisibility(View.GONE);
               }
               else
               {
                  jyouView.setVisibility(View.VISIBLE);
                  divider5.setVisibility(View.VISIBLE);
               }

               // An empty coupon list hides the coupon strip and its two dividers; otherwise the
               // count shown is the adapter's row count.
               if (couponList.size() == 0)
               {
                  couponLayout.setVisibility(View.GONE);
                  divider1.setVisibility(View.GONE);
                  divider3.setVisibility(View.GONE);
               }
               else
               {
                  couponAdapter.notifyDataSetChanged();
                  couponCountView.setText("共" + couponAdapter.getCount()
                          + "件");

                  couponLayout.setVisibility(View.VISIBLE);
                  divider1.setVisibility(View.VISIBLE);
                  divider3.setVisibility(View.VISIBLE);
               }

               if (goodsList.size() == 0)
               {
                  goodsLayout.setVisibility(View.GONE);
                  divider2.setVisibility(View.GONE);
                  divider4.setVisibility(View.GONE);
               }
               else
               {
                  goodsAdapter.notifyDataSetChanged();
                  // The goods count comes from the price summary rather than from
                  // goodsList.size(), while the coupon count above uses the number of rows.
                  goodsCountView.setText("共" + goodsItem.getGoodsCount() + "件");

                  goodsLayout.setVisibility(View.VISIBLE);
                  divider2.setVisibility(View.VISIBLE);
                  divider4.setVisibility(View.VISIBLE);
               }
            }

            // Any non-null summary, including a 7001 reply, hides the reload layout; only a failed
            // request shows it.
            reloadLayout.setVisibility(View.GONE);
         }
         else
         {
            reloadLayout.setVisibility(View.VISIBLE);
         }
         loadingDialog.dismiss();

         super.onPostExecute(goodsItem);
      }
   }

   /**
    * Loads everything for query mode in one request: the price summary, both lists, the address
    * and the order status used for the buttons.
    */
   class OrderDetailTask extends AsyncTask<String, Void, GoodsItem2>
   {
      final EditOrder outer = EditOrder.this;
      @Override
      protected GoodsItem2 doInBackground(String... params)
      {
         return loadDetail(params);
      }

      @Override
      protected void onPostExecute(GoodsItem2 result)
      {
         showDetail(result);
      }

      protected GoodsItem2 loadDetail(String... params)
      {
         List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
         parameters.add(new BasicNameValuePair("orderid", params[1]));
         parameters.add(new BasicNameValuePair("uid",
                 loginPrefs.getString("uid", "")));

         // When the response is null, nothing is parsed, errorCode keeps its previous value and
         // null is returned.
         String responseString = HttpUtils.post(params[0], parameters);
         GoodsItem2 goodsItem = null;
         if (responseString != null)
         {
            android.util.Log.e(TAG, responseString);
            errorCode = ResponseParser.parseLoginResult(responseString).getCode();
            // For a 7001 reply, parsing stops after the code, so the summary stays null and the
            // lists, address and flags keep their old contents.
            if (errorCode != 7001)
            {
               goodsItem = ResponseParser.parsePriceSummary(responseString);
               List<GoodsItem2> normalGoods = ResponseParser
                       .parseNormalGoods(responseString);
               goodsList.clear();
               goodsList.addAll(normalGoods);

               List<GoodsItem2> couponItems = ResponseParser
                       .parseSpecialGoods(responseString);
               couponList.clear();
               couponList.addAll(couponItems);

               addressInfo = ResponseParser.parseAddressDetail(responseString);
               CartStats cartStats = ResponseParser
                       .parseOrderStatus(responseString);
               // Without status data, the flags and state from the intent, or from an earlier
               // reply, stay in force for updateOrderButtons.
               if (cartStats != null)
               {
                  isRemind = cartStats.getIsRemind();
                  isDelay = cartStats.getIsDelay();
                  isCancel = cartStats.getIsCancel();
                  isComment = cartStats.getIsComment();
                  orderState = cartStats.getState();
                  orderNumber = cartStats.getOrderNumber();
                  orderDate = cartStats.getOrderDate();
               }
            }
         }

         return goodsItem;
      }

      protected void showDetail(GoodsItem2 goodsItem)
      {
         // The frozen-account dialog does not stop the rest of this method: the null summary then
         // shows the reload layout, and the buttons are still built.
         if (errorCode == 7001)
         {
            new AlertDialogBuilder2(currentActivity)
                    .build()
                    .setTitle("提示")
                    .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                    .setPositiveButton("确定",
                            new EditOrderDetailLogoutListener(this))
                    .setCanceledOnTouchOutside(false).show();
         }
         if (goodsItem != null)
         {
            // Context 2 hides rows whose state is 0, so a read-only order lists only the
            // deductions that were actually used.
            applyDeductRow(goodsItem.getIntegralState(), integralView, null, null, 2);
            applyDeductRow(goodsItem.getCouponState(), couponView, couponsLayout,
                    cashDividerLine, 2);
            applyDeductRow(goodsItem.getExchangeState(), exchangeView, exchangeLayout,
                    exchangeDividerLine, 2);
            applyDeductRow(goodsItem.getFavorableState(), favorableView, favorableLayout,
                    favorableDividerLine, 2);
            applyDeductRow(goodsItem.getDihuanState(), dihuanView, dikouLayout,
                    couponDividerLine, 2);

            // addressInfo is the field set in loadDetail on the same path that produced a non-null
            // summary.
            if (addressInfo.getAddress() != null
                    && !"".equals(addressInfo.getAddress()))
            {
               receiverView.setText("收货人：" + addressInfo.getReceiver());
               telView.setText(addressInfo.getTel());
               addressView.setText(addressInfo.getAddress());
            }
            else
            {
               addressDetailLayout.setVisibility(View.GONE);
               addressView.setText("请确认您的收货人信息以及收货地址，便于我们更好的为您服务");
            }

            // In query mode, only the coin amount already paid is shown, right-aligned; the
            // balance and the icon are always hidden.
            nvjianPayView.setText("支付："
                    + String.format("%.2f", goodsItem.getNvshenbiPay()));
            RelativeLayout.LayoutParams params_nvyu = (RelativeLayout.LayoutParams) nvjianPayView
                    .getLayoutParams();
            params_nvyu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nvjianPayView.setLayoutParams(params_nvyu);

            nvyuBalanceView.setVisibility(View.GONE);
            nvshenbiPayIcon.setVisibility(View.GONE);
            firstPriceView.setText("￥"
                    + String.format("%.2f", goodsItem.getFirstPrice()));
            if (goodsItem.getCouponDeduct() != 0)
            {
               couponDeductView.setText("-￥"
                       + String.format("%.2f", goodsItem.getCouponDeduct()));
               couponDeductLayout.setVisibility(View.VISIBLE);
            }
            else
            {
               couponDeductLayout.setVisibility(View.GONE);
            }
            halfPriceView.setText("￥"
                    + String.format("%.2f", goodsItem.getHalfPrice()));
            if (goodsItem.getNvshenbiPay() != 0)
            {
               nvjianDeductView.setText("-￥"
                       + String.format("%.2f", goodsItem.getNvshenbiPay()));
               nvshenbiDeductLayout.setVisibility(View.VISIBLE);
            }
            else
            {
               nvshenbiDeductLayout.setVisibility(View.GONE);
            }
            // Same promotion rules as in checkout: type 0 with a zero amount ends up hidden, type
            // 1 is shown with a plus sign, and other types touch neither row.
            if (goodsItem.getPromotionType() == 0)
            {
               // 满减
               manjianLayout.setVisibility(View.VISIBLE);
               mansongLayout.setVisibility(View.GONE);

               manjianDescView.setText(goodsItem.getPromotionDesc());
               double manjianMoney = goodsItem.getPromotionAmount();
               if (manjianMoney == 0)
               {
                  manjianLayout.setVisibility(View.GONE);
               }
               manjianValueView.setText("-￥"
                       + String.format("%.2f", manjianMoney));
            }
            else if (goodsItem.getPromotionType() == 1)
            {
               // 满送
               manjianLayout.setVisibility(View.GONE);
               mansongLayout.setVisibility(View.VISIBLE);

               mansongDescView.setText(goodsItem.getPromotionDesc());
               mansongValueView.setText("+￥"
                       + String.format("%.2f", goodsItem.getPromotionAmount()));
            }
            jyouView.setText("￥"
                    + String.format("%.2f", goodsItem.getJyouAmount()));

            postFeeView.setText("+￥"
                    + String.format("%.2f", goodsItem.getPostFee()));
            if (goodsItem.getPostDeduct() != 0)
            {
               postDeductView.setText("-￥"
                       + String.format("%.2f", goodsItem.getPostDeduct()));
               postDeductLayout.setVisibility(View.VISIBLE);
            }
            else
            {
               postDeductLayout.setVisibility(View.GONE);
            }
            if (goodsItem.getAddAmount() != 0)
            {
               addValueView.setText("+￥"
                       + String.format("%.2f", goodsItem.getAddAmount()));
               addLayout.setVisibility(View.VISIBLE);
            }
            else
            {
               addLayout.setVisibility(View.GONE);
            }
            totalView.setText("￥"
                    + String.format("%.2f", goodsItem.getTotal()));

            // 0:无折扣
            // 1:折扣券
            // 2:现金券
            switch (goodsItem.getDiscountType())
            {
               case 0:
                  discountLayout.setVisibility(View.GONE);
                  break;
               // Same discount formula as in showMoney, so both modes show the same amount for the
               // same reply.
               case 1:
                  discountLayout.setVisibility(View.VISIBLE);
                  paymentTypeView.setText(R.string.zhekouquan);
                  if (goodsItem.getPromotionType() == 0)
                  {
                     discountValueView.setText("-￥"
                             + String.format("%.2f", (float) ((1 - goodsItem.getDiscountValue())
                             * (goodsItem.getFirstPrice() - goodsItem.getCouponDeduct() - goodsItem.getPromotionAmount()))));
                  }
                  else
                  {
                     discountValueView.setText("-￥"
                             + String.format("%.2f", (float) ((1 - goodsItem.getDiscountValue())
                             * (goodsItem.getFirstPrice() - goodsItem.getCouponDeduct()))));
                  }
                  break;
               case 2:
                  discountLayout.setVisibility(View.VISIBLE);

                  paymentTypeView.setText(R.string.xianjinquan);
                  discountValueView.setText("-￥"
                          + String.format("%.2f", goodsItem.getDiscountValue()));
                  break;
            }

            // Must run after the visibility of the reduction, gift, discount and coin rows has
            // been decided.
            if (manjianLayout.getVisibility() == View.GONE
                    && mansongLayout.getVisibility() == View.GONE
                    && discountLayout.getVisibility() == View.GONE
                    && nvshenbiDeductLayout.getVisibility() == View.GONE)
            {
               // 满减、满送、折扣和抵扣都不显示时，隐藏该项及分隔线
               jyouView.setVisibility(View.GONE);
               divider5.setVisibility(View.GONE);
            }
            else
            {
               jyouView.setVisibility(View.VISIBLE);
               divider5.setVisibility(View.VISIBLE);
            }

            if (couponList.size() == 0)
            {
               couponLayout.setVisibility(View.GONE);
               divider1.setVisibility(View.GONE);
               divider3.setVisibility(View.GONE);
            }
            else
            {
               couponAdapter.notifyDataSetChanged();
               couponCountView.setText("共" + couponAdapter.getCount()
                       + "件");

               couponLayout.setVisibility(View.VISIBLE);
               divider1.setVisibility(View.VISIBLE);
               divider3.setVisibility(View.VISIBLE);
            }

            if (goodsList.size() == 0)
            {
               goodsLayout.setVisibility(View.GONE);
               divider2.setVisibility(View.GONE);
               divider4.setVisibility(View.GONE);
            }
            else
            {
               goodsAdapter.notifyDataSetChanged();
               goodsCountView.setText("共" + goodsItem.getGoodsCount() + "件");

               goodsLayout.setVisibility(View.VISIBLE);
               divider2.setVisibility(View.VISIBLE);
               divider4.setVisibility(View.VISIBLE);
            }

            // Success hides the reload layout; a null summary, from a failed request or a 7001
            // reply, shows it.
            reloadLayout.setVisibility(View.GONE);
         }
         else
         {
            reloadLayout.setVisibility(View.VISIBLE);
         }
         // Runs on both outcomes, after parsing has updated orderState and the flags, so the
         // buttons always reflect the latest known state.
         updateOrderButtons();
         loadingDialog.dismiss();

         super.onPostExecute(goodsItem);
      }
   }

   /**
    * Posts an action on the order. Params are the URL, the order id and an action type sent as the
    * "type" field.
    */
   class OrderActionTask extends AsyncTask<String, Void, CommonResult>
   {
      @Override
      protected CommonResult doInBackground(String... params)
      {
         return sendAction(params);
      }

      @Override
      protected void onPostExecute(CommonResult result)
      {
         showActionResult(result);
      }

      protected CommonResult sendAction(String... params)
      {
         List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
         parameters.add(new BasicNameValuePair("orderid", params[1]));
         parameters.add(new BasicNameValuePair("uid",
                 loginPrefs.getString("uid", "")));
         parameters.add(new BasicNameValuePair("type", params[2]));

         String responseString = HttpUtils.post(params[0], parameters);

         // String.valueOf turns a null response into the text "null" so the log call gets a
         // non-null message.
         android.util.Log.e(TAG, String.valueOf(responseString));

         return ResponseParser.parseLoginResult(responseString);
      }

      protected void showActionResult(CommonResult commonResult)
      {
         // A null result shows no toast. Code 200 reports success, 50000 shows the server's own
         // message for longer, and every other code reports a generic failure.
         if (commonResult != null)
         {
            if (commonResult.getCode() == 200)
            {
               ToastUtils.show(getApplicationContext(),"订单操作成功" );
            }
            else if(commonResult.getCode()==50000) {
               ToastUtils.show(currentActivity, commonResult.getMessage(), Toast.LENGTH_LONG);
            }
            else
            {
               ToastUtils.show(getApplicationContext(),"订单操作失败");
            }
         }
      }
   }

   /**
    * Asks the server whether the order can be paid before opening the payment screen.
    */
   class PayTask extends AsyncTask<String, Void, CommonResult>
   {
      final EditOrder outer = EditOrder.this;
      @Override
      protected CommonResult doInBackground(String... params)
      {
         return requestPayment(params);
      }

      @Override
      protected void onPostExecute(CommonResult result)
      {
         openPayment(result);
      }

      protected CommonResult requestPayment(String... params)
      {
         List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
         parameters.add(new BasicNameValuePair("orderid", params[1]));
         parameters.add(new BasicNameValuePair("uid",
                 loginPrefs.getString("uid", "")));

         String responseString = HttpUtils.post(params[0], parameters);

         android.util.Log.e(TAG, String.valueOf(responseString));

         return ResponseParser.parseLoginResult(responseString);
      }

      protected void openPayment(CommonResult commonResult)
      {
         if (commonResult != null)
         {
            // On code 200 the payment screen gets the total exactly as displayed, so the price
            // extra is text such as ￥128.00 rather than a number, and this screen closes.
            if (commonResult.getCode() == 200)
            {
               Intent intent = new Intent(getApplicationContext(),
                       PayActivity.class);
               intent.putExtra("orderId", orderId);
               intent.putExtra("price", totalView.getText().toString().trim());
               startActivity(intent);
               finish();
            } else if (commonResult.getCode() == 7001) {
               new AlertDialogBuilder2(
                       currentActivity)
                       .build()
                       .setTitle("提示")
                       .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                       .setPositiveButton("确定",
                               new EditOrderPayLogoutListener(this))
                       .setCanceledOnTouchOutside(false).show();
            }
            else if (commonResult.getCode() == 30016)
            {
               ToastUtils.show(getApplicationContext(),"请填写收货地址");
            }
         }
      }
   }
}
