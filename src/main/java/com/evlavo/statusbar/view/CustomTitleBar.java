/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout, then styling its back
 * icon, title, right text, right icon and bottom divider from XML attributes. Construction runs
 * initView, which looks up the child views, and then init, which reads the styled attributes and
 * applies them. init must run after the lookups because it writes through those fields.
 * Afterwards, callers change the title or attach click listeners through the setters, or reach the
 * child views directly through the getters.
 */
package com.evlavo.statusbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavo.R;

/**
 * === 自定义标题栏 ===
 * 1. 组件有：左侧icon、标题、右侧文本、右侧icon
 */
public class CustomTitleBar extends RelativeLayout {
    private ImageView ivBack;
    private TextView tvTitle, tvMore;
    private ImageView ivMore;
    private View viewLine;
    /**
     * Opaque black. This is the fallback for both the title color and the right-text color when
     * the XML gives none.
     */
    private int titleTextColor = Color.parseColor("#ff000000");
    /**
     * Only this two-argument constructor exists, so the bar is always built with an attribute set,
     * as when inflated from XML.
     */
    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly to the bar, so the
        // findViewById calls below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.bar_layout_new_titlebar, this);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMore = view.findViewById(R.id.tv_more);
        ivMore = view.findViewById(R.id.iv_more);
        viewLine = view.findViewById(R.id.view_line);
        init(context, attrs);
    }

    /**
     * Public, so it can be called again with other attributes to re-apply them; it needs the child
     * fields already set by initView.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        // A missing icon attribute yields resource id 0.
        int leftIcon = typedArray.getResourceId(R.styleable.CustomTitleBar_ct_left_icon, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.CustomTitleBar_ct_right_icon, 0);
        String title = typedArray.getString(R.styleable.CustomTitleBar_ct_title);
        int title_color = typedArray.getColor(R.styleable.CustomTitleBar_ct_title_color, titleTextColor);
        String rightText = typedArray.getString(R.styleable.CustomTitleBar_ct_right_text);
        int rightTextColor = typedArray.getColor(R.styleable.CustomTitleBar_ct_right_text_color, titleTextColor);
        // The divider stays hidden unless the attribute is set to true.
        boolean showBottomLine = typedArray.getBoolean(R.styleable.CustomTitleBar_ct_show_bottom_line, false);
        // Recycled after every read, since the values are already copied into locals.
        typedArray.recycle();
        // A missing title attribute gives null, which TextView shows as empty text.
        tvTitle.setText(title);
        tvTitle.setTextColor(title_color);
        tvMore.setText(rightText);
        tvMore.setTextColor(rightTextColor);
        ivBack.setImageResource(leftIcon);
        ivMore.setImageResource(rightIcon);
        viewLine.setVisibility(showBottomLine?VISIBLE:GONE);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setLeftIconOnClickListener(OnClickListener onClickListener){
        ivBack.setOnClickListener(onClickListener);
    }


    public void setRightIconOnClickListener(OnClickListener onClickListener){
        ivMore.setOnClickListener(onClickListener);
    }

    public void setRightTextOnClickListener(OnClickListener onClickListener){
        tvMore.setOnClickListener(onClickListener);
    }

    /**
     * Returns the same view as getTvMore.
     */
    public TextView getRightText(){
        return tvMore;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public TextView getTvMore() {
        return tvMore;
    }

    public ImageView getIvMore() {
        return ivMore;
    }
    public View getViewLine(){return viewLine;}

    public int getTitleTextColor() {
        return titleTextColor;
    }
}
