package com.android.btgame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.home.ItemClickListener;
import com.android.btgame.util.CommonUtil;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * <p>Description: Text Banner View</p>
 */
public class TextBannerView extends RelativeLayout {
    private static final int TYPE_TRIPLE = 3;
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;
    /**
     * These values are compared against the animation-direction attribute.
     */
    private static final int DIRECTION_BOTTOM = 0;
    private static final int DIRECTION_TOP = 1;
    private static final int DIRECTION_RIGHT = 2;
    private static final int DIRECTION_LEFT = 3;
    private static final int TEXT_CENTER = 0;
    private static final int TEXT_START = 1;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_DOUBLE = 2;

    private boolean flipping;
    private boolean detached;
    /**
     * Delay before the first flip. Later flips are flipInterval + flipDuration apart: with
     * defaults, 3000 + 1500 = 4500 ms.
     */
    private int flipInterval = 3000;
    private FlipTask flipTask;

    private boolean singleLine = false;
    private int textColor = Color.BLACK;
    private int textSize = 16;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private boolean hasAnimType = false;
    private int animType = TYPE_NONE;
    @AnimRes
    private int inAnimRes = R.anim.anim_right_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_left_out;

    private boolean hasFlipDuration = false;
    private int flipDuration = 1500;
    /**
     * The attribute value is mapped to real Paint flags in initAttributes. The -1 default maps to
     * anti-alias only.
     */
    private int paintFlags = -1;

    private ViewFlipper flipper;

    private List<AppInfo> appList;

    private ItemClickListener itemClickListener;

    private int textStyle = Typeface.NORMAL;

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must exist before initAttributes, which ends by calling startFlipping and posting this
        // task.
        flipTask = new FlipTask();
        initAttributes(context, attrs, 0);

    }

    public TextBannerView(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes 0 to 8 are positions in the styleable array and must stay in its order. 0 is
        // duration, 1 animation direction, 2 paint flag, 3 align, 4 interval, 5 single line, 6
        // color, 7 size and 8 style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBannerViewStyle, defStyleAttr, 0);

        flipInterval = a.getInteger(4, flipInterval);

        singleLine = a.getBoolean(5, false);

        textColor = a.getColor(6, textColor);
        if (a.hasValue(7)) {
            // getDimension returns pixels, and the int cast drops the fraction. It is converted
            // back because setTextSize(float) takes sp, the unit of the default 16.
            textSize = (int) a.getDimension(7, textSize);
            textSize = CommonUtil.px2sp(context, textSize);
        }

        // An unknown value keeps the default left, vertically centered gravity.
        int align = a.getInt(3, ALIGN_LEFT);
        switch (align) {
            case ALIGN_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                break;
            case ALIGN_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        hasFlipDuration = a.hasValue(0);
        flipDuration = a.getInt(0, flipDuration);

        hasAnimType = a.hasValue(1);
        animType = a.getInt(1, animType);
        // Without the attribute, or with an unknown value, pages enter from the right and leave to
        // the left.
        if (hasAnimType) {
            switch (animType) {
                case DIRECTION_BOTTOM:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case DIRECTION_TOP:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case DIRECTION_RIGHT:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case DIRECTION_LEFT:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_right_in;
            outAnimRes = R.anim.anim_left_out;
        }

        paintFlags = a.getInt(2, paintFlags);
        // 0 means strike-through and 1 means underline; anything else gives anti-alias only.
        // Anti-alias is always included because setFlags replaces every flag on the paint.
        switch (paintFlags) {
            case TEXT_CENTER:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
                break;
            case TEXT_START:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }

        textStyle = a.getInt(8, textStyle);
        // Values other than the four Typeface styles are kept as read.
        switch (textStyle) {
            case Typeface.NORMAL:

                break;
            case Typeface.ITALIC:
                textStyle = Typeface.ITALIC;
                break;
            case Typeface.BOLD:
                textStyle = Typeface.BOLD;
                break;
            case Typeface.BOLD_ITALIC:
                textStyle = Typeface.BOLD_ITALIC;
                break;
        }
        a.recycle();
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(flipper);

        // If the view is not attached yet, the post is queued until it attaches. The flipping flag
        // then stops onAttachedToWindow from posting a second copy.
        startFlipping();

        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Children are added at index i in list order, so the displayed child's index is
                // the list index.
                int position = flipper.getDisplayedChild();
                if (itemClickListener != null && CommonUtil.isNotEmpty(appList)) {
                    itemClickListener.onItemClick(appList.get(position).getName(), position);
                }
            }
        });
    }

    /**
     * stop flipping
     */
    public void stopFlipping() {
        if (flipping) {
            removeCallbacks(flipTask);
            flipping = false;
        }
    }

    /**
     * start flipping
     */
    public void startFlipping() {
        // The guard prevents double posting and blocks starting while off the window.
        if (!flipping && !detached) {
            flipping = true;
            postDelayed(flipTask, flipInterval);
        }
    }

    /**
     * Applies the in and out animations to the flipper.
     */
    private void setAnimations(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        inAnim.setDuration(flipDuration);
        flipper.setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        outAnim.setDuration(flipDuration);
        flipper.setOutAnimation(outAnim);
    }

    private class FlipTask implements Runnable {

        @Override
        public void run() {

            if (flipping) {

                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                // The next wait starts after the animation's duration, so pages rest for
                // flipInterval after each transition.
                postDelayed(this, flipInterval + flipDuration);
            } else {
                stopFlipping();
            }
        }
    }

    public void setDatas(List<AppInfo> datas) {
        appList = datas;
        flipper.removeAllViews();
        if (CommonUtil.isEmpty(appList)) {
            return;
        }
        for (int i = 0; i < appList.size(); i++) {
            TextView view = new TextView(getContext());
            styleItemView(view, i);
            flipper.addView(view, i);
        }
    }

    /**
     * One drawable instance is shared by every item. A gravw other than LEFT, TOP, RIGHT or BOTTOM
     * shows no icon.
     */
    public void setDataWithIcons(List<AppInfo> dataList, Drawable drawable, int iconSize, int gravw) {
        appList = dataList;
        flipper.removeAllViews();
        if (CommonUtil.isEmpty(appList)) {
            return;
        }

        TextView textView;
        for (int i = 0; i < appList.size(); i++) {
            textView = new TextView(getContext());
            styleItemView(textView, i);
            textView.setCompoundDrawablePadding(12);
            // Converts dp to px with rounding: 20 dp at density 2 gives (int)(40 + 0.5) = 40 px.
            int right = (int) (iconSize * getResources().getDisplayMetrics().density + 0.5f);
            drawable.setBounds(0, 0, right, right);
            if (gravw == Gravity.LEFT) {
                textView.setCompoundDrawables(drawable, null, null, null);
            } else if (gravw == Gravity.TOP) {
                textView.setCompoundDrawables(null, drawable, null, null);
            } else if (gravw == Gravity.RIGHT) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else if (gravw == Gravity.BOTTOM) {
                textView.setCompoundDrawables(null, null, null, drawable);
            }

            // The wrapper applies the banner's gravity to the wrap-content text, so alignment
            // still works.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(gravity);
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            flipper.addView(layout, i);
        }
    }

    private void styleItemView(TextView textView, int position) {
        textView.setText(appList.get(position).getName());
        textView.setSingleLine(singleLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        // setFlags replaces all paint flags rather than adding to them.
        textView.getPaint().setFlags(paintFlags);
        // A null typeface with a style uses the default family in that style.
        textView.setTypeface(null, textStyle);
    }

    public void setItemOnClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before stopping, so startFlipping cannot repost while detached. onAttachedToWindow
        // clears it and restarts.
        detached = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        startFlipping();
    }
}
