/*
 * Emoticon picker built on a RelativeLayout: after inflation it makes sure the ExpressionManager
 * singleton has emoticon pages loaded, finds its input field, emoticon button and panel, and
 * builds one five-column GridView with an EmoticonAdapter per page inside a ViewPager. The
 * emoticon button toggles the panel and a tap on the input field hides it. Picking an emoticon
 * notifies the listener and appends an image span to the input field. A tap is resolved through
 * the adapter at currentPage, so that field has to match the page shown.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allavik.adapter.ViewPagerAdapter;
import com.allavik.mysekiss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选取布局类
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String EMPTY_TEXT = null;

    /**
     * 表情选择回调
     */
    public interface OnCorpusSelectedListener {

        /**
         * Called with the picked emoticon before its span is appended to the input field.
         */
        void onCorpusSelected(Emoticon emoticon);

        void onPanelClosed();
    }

    private boolean enabled = true;

    /** 表情面板 */
    private View facePanel;

    /** 显示表情页的 viewpager */
    private ViewPager pager;

    /** 表情页界面集合 */
    private ArrayList<View> pages;

    /** 游标显示布局 */
    private LinearLayout indicatorContainer;

    /** 游标集合 */
    private ArrayList<ImageView> indicators;

    /** 表情语料 */
    private List<List<Emoticon>> corpusGroups;

    /** 表情对应的适配器集合 */
    private List<EmoticonAdapter> adapters;

    private EditText inputEdit;

    ImageView faceButton;

    ImageView sendButton;

    /*** 当前表情页 */
    int currentPage = 0;

    private Context context;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter at currentPage, not in the tapped grid's own
        // adapter.
        Emoticon emoticon = (Emoticon) adapters.get(currentPage).getItem(position);
        // Items with an empty code are ignored: no listener call and no text.
        if (!TextUtils.isEmpty(emoticon.getCode())) {
            if (corpusListener != null) {
                corpusListener.onCorpusSelected(emoticon);
            }
            // The span is appended at the end of the text, not at the cursor.
            SpannableString spannableString = ExpressionManager.getInstance().createResourceSpan(
                    getContext(),
                    emoticon.getResId(),
                    emoticon.getCode());
            inputEdit.append(spannableString);
        }
    }

    private OnCorpusSelectedListener corpusListener;

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
        this.corpusListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Pages live in the singleton and are loaded only while its list is empty, so every
        // instance shares one list.
        if (ExpressionManager.getInstance().pages.isEmpty()) {
            ExpressionManager.getInstance().loadEmoticons(context);
        }
        this.corpusGroups = ExpressionManager.getInstance().pages;
        initAll();
    }

    /**
     * Order matters: bindViews finds the pager and buildGrids fills pages, both before setupPager
     * uses them.
     */
    private void initAll() {
        bindViews();
        buildGrids();
        setupPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the input field hides a visible panel and never opens it.
            case R.id.edit_detail_ping:
            {
                if (facePanel.getVisibility() == View.VISIBLE) {
                    facePanel.setVisibility(View.GONE);
                }
            }
                break;
            case R.id.image_biaoqing:
                facePanel.setVisibility(facePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Returns true only when it actually closed the panel, so a caller can tell whether the action
     * was used.
     */
    public boolean hideFacePanel() {
        if (facePanel.getVisibility() == View.VISIBLE) {
            facePanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void bindViews() {
        // findViewById searches this layout's descendants; the listener calls below need the input
        // field and the emoticon button to be found.
        facePanel = findViewById(R.id.ll_facechoose);
        pager = (ViewPager) findViewById(R.id.vp_contains);
        inputEdit = (EditText) findViewById(R.id.edit_detail_ping);
        faceButton = (ImageView) findViewById(R.id.image_biaoqing);
        sendButton = (ImageView) findViewById(R.id.image_detail_send);
        // 点击输入框时隐藏表情面板
        inputEdit.setOnClickListener(this);
        faceButton.setOnClickListener(this);
    }

    private void buildGrids() {
        pages = new ArrayList<View>();
        adapters = new ArrayList<EmoticonAdapter>();
        for (int i = 0; i < corpusGroups.size(); i++) {
            GridView gridView = new GridView(context);
            EmoticonAdapter emoticonAdapter = new EmoticonAdapter(context, corpusGroups.get(i));
            gridView.setAdapter(emoticonAdapter);
            adapters.add(emoticonAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(5);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(5);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(5, 15, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            gridView.setGravity(Gravity.CENTER);
            pages.add(gridView);
        }
    }

    private void setupPager() {
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setOnPageChangeListener(new FacePageListener(this));
        // Opens on the second page (index 1) rather than the first.
        pager.setCurrentItem(1);
    }
}
