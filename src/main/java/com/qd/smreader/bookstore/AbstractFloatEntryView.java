/*
 * Floating entry button drawn as a single image pinned to the bottom-right of a FrameLayout. A tap
 * records an optional statistics event, then routes by the entry's viewType to sign-in, a money
 * page or a VIP page. The constructor loads the image and lets addInnerImageView place it. It then
 * registers this view as the image's click listener, so only taps on the image and its padding
 * count. Subclasses supply the floating animation through startFloatAnimation and
 * clearFloatAnimation.
 */
package com.qd.smreader.bookstore;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qd.netprotocol.JsonConfigManager;
import com.qd.smreader.StatisticsReporter;
import com.qd.smreader.base.util.DisplayUtil;
import com.qd.smreader.util.NavigationUtil;
import com.qd.smreader.zone.account.SignInHelper;
import com.qd.smreader.zone.style.StyleManager;

public abstract class AbstractFloatEntryView extends FrameLayout implements View.OnClickListener
{
    protected FloatEntryManager.FloatEntry mEntity;
    protected Context mContext;
    protected ImageView innerImageView;
    
    public AbstractFloatEntryView(Context context, FloatEntryManager.FloatEntry entity)
    {
        super(context);
        mEntity = entity;
        mContext = context;
        innerImageView = new ImageView(context);
        // useImageLoader picks between ImageLoader and a plain resource set, and both take the
        // same imageRes.
        if (entity.useImageLoader)
        {
            com.qd.smreader.util.image.ImageLoader.load(context, innerImageView, "", entity.imageRes);
        }
        else
        {
            innerImageView.setImageResource(entity.imageRes);
        }
        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        addInnerImageView();
        innerImageView.setOnClickListener(this);
    }
    
    protected void addInnerImageView()
    {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The 15 dp padding on every side widens the tappable area around the image.
        innerImageView.setPadding(DisplayUtil.dipToPx(15.0F), DisplayUtil.dipToPx(15.0F), DisplayUtil.dipToPx(15.0F), DisplayUtil.dipToPx(15.0F));
        addView(innerImageView, params);
    }
    
    @Override
    public void onClick(View v)
    {
        if (mEntity.statEvent != null)
        {
            StatisticsReporter.onEvent(mContext, mEntity.statEvent.eventId, mEntity.statEvent.eventName);
        }
        
        // viewType 0, 1 and 2 each open a screen, and any other value does nothing beyond the
        // statistics event. Each branch casts mContext to Activity, so the view must be built with
        // an Activity context.
        if (mEntity.viewType == 0)
        {
            SignInHelper.showSignIn((Activity) mContext);
        }
        else if (mEntity.viewType == 1)
        {
            com.qd.smreader.mission.MissionHelper.onMoneyEntryClicked();
            NavigationUtil.openUrl((Activity) mContext, StyleManager.getConfig().MoneyBarUrl);
        }else if (mEntity.viewType == 2)
        {
            String url = (String) JsonConfigManager.getInstance().get("vipmonthurl");
            NavigationUtil.openUrl((Activity) mContext, url);
        }
    }
    
    public int getViewType()
    {
        return mEntity.viewType;
    }
    
    public abstract void clearFloatAnimation();
    
    public abstract void startFloatAnimation();
}
