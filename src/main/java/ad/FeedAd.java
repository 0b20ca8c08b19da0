/*
 * Loads one native feed ad, builds a large-picture view for it and places that view in the
 * container given to init, with all state in static fields of a lazily created singleton.
 * bIsLoadingFeed keeps at most one request pending. bShowFeed records whether the caller wants the
 * ad shown, so a load that finishes later can attach the view through showFeed. Only large-image
 * ads produce a view; any other mode leaves feedView null. hideFeed detaches and discards the view
 * and preloads the next ad.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lwhy.jsfc.R;

import commen.Constants;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FeedAd {
    private static FeedAd _ins;
    private static Context _context;
    private static Activity _activity;
    private static TTAdNative mTTAdNative;
    private static FrameLayout mFeedContainer;
    private static View feedView; // feed
    /**
     * Height in pixels set on the large image by getLargeAdView; showFeed reuses it for a margin.
     */
    private static int feedViewBottom;
    private static boolean bShowFeed = false;
    /**
     * True from the request until onError or onFeedAdLoad, both of which clear it.
     */
    private static boolean bIsLoadingFeed = false;

    public static FeedAd ins() {
        if (_ins == null) {
            _ins = new FeedAd();
        }
        return _ins;
    }

    public void init(MainActivity ac, FrameLayout feedContainer, TTAdNative adNative) {
        _activity = ac;
        _context = ac.getApplicationContext();
        mFeedContainer = feedContainer;
        mTTAdNative = adNative;
    }

    public void loadFeedAd() {
        // A request is already pending, so this call is dropped; the pending result is still used.
        if (bIsLoadingFeed) {
            return;
        }
        bIsLoadingFeed = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.FEED_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                bIsLoadingFeed = false;
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                bIsLoadingFeed = false;
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Log.i("LockerActivity", "LockerActivity#onFeedAdLoad->ads:" + ads.size());

                // Every returned ad gets the activity, though only the first is turned into a
                // view.
                for (TTFeedAd ad : ads) {
                    ad.setActivityForDownloadApp(_activity);
                }
                Log.i("LockerActivity", "LockerActivity#onFeedAdLoad->viewType(5-video):" + ads.get(0).getImageMode());
                // With no container the result is dropped.
                if (mFeedContainer != null) {
                    if (feedView != null) {
                        mFeedContainer.removeView(feedView);
                    }
                    // Null for ads that are not in large-image mode, which makes a later showFeed
                    // request another load.
                    feedView = getViewAd(ads.get(0), mFeedContainer);
                    if (bShowFeed) {
                        showFeed();
                    }
                }
            }
        });
    }

    public void showFeed() {
        bShowFeed = true;
        // Attaches only an existing view that has no parent. Otherwise, including when the view is
        // already shown, it asks for a load, which loadFeedAd ignores while one is pending.
        if (feedView != null && feedView.getParent() == null) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Example: a container 1600 px tall gives top 800 and a view Y of 750, so the ad sits
            // just above the vertical middle.
            int top = mFeedContainer.getHeight() / 2;
            rl.topMargin = top;
            rl.bottomMargin = feedViewBottom / 6;
            feedView.setY(top - 50);
            mFeedContainer.addView(feedView);
        } else {
            loadFeedAd();
        }
    }

    public void hideFeed() {
        bShowFeed = false;
        // Only an existing view triggers the reload; with none, nothing is requested.
        if (feedView != null) {
            mFeedContainer.removeView(feedView);
            feedView = null;
            loadFeedAd(); // 再加载一次广告
        }
    }

    /**
     * Returns null for a null ad or for any image mode other than large image.
     */
    private static View getViewAd(TTFeedAd ad, ViewGroup root) {
        if (ad == null) {
            return null;
        }
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
            return getLargeAdView(root, ad);
        }

        return null;
    }

    /**
     * Holds the views found in an inflated ad layout so bindData can fill them.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mDescription;
        TextView mSource;

        ImageView mIcon;
        ImageView mDislike;

        Button mCreativeButton;

        Button mStopButton;
        Button mRemoveButton;
        ImageView mLogo;
        ImageView mAd;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static void bindData(View ad, AdViewHolder vh, TTFeedAd item) {
        // The dislike icon is hidden.
        vh.mDislike.setVisibility(View.INVISIBLE);
        // The whole ad view is registered as the click area and the creative button as the action
        // area.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(ad);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(vh.mCreativeButton);
        //register View for interaction
        item.registerViewForInteraction((ViewGroup) ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });
        vh.mLogo.setImageBitmap(item.getAdLogo());
        vh.mAd.setImageResource(R.drawable.ad);
        vh.mTitle.setText(item.getTitle());
        vh.mDescription.setText(item.getDescription());
        // Falls back to a fixed label when the ad has no source.
        vh.mSource.setText(item.getSource() == null ? "广告来源" : item.getSource());
        TTImage icon = item.getIcon();
        // The icon is loaded by Glide only when the ad has a valid one.
        if (icon != null && icon.isValid()) {
            Glide.with(_context).load(icon.getImageUrl()).into(vh.mIcon);
        }
        //根据广告类型，展示交互形式
        Button interactButton = vh.mCreativeButton;
        int interactionType = item.getInteractionType();
        // Dial, landing-page and browser ads get a visible button with their own label; download
        // ads show the button with its layout text; all other types hide it.
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                interactButton.setVisibility(View.VISIBLE);
                interactButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                item.setActivityForDownloadApp(_activity);
                interactButton.setVisibility(View.VISIBLE);
                break;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE: // Open url in app
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                interactButton.setVisibility(View.VISIBLE);
                interactButton.setText("查看详情");
                break;
            default:
                interactButton.setVisibility(View.GONE);
        }
    }

    private static View getLargeAdView(ViewGroup root, TTFeedAd item) {
        // Inflated with root for layout params but not attached; showFeed adds it later.
        View v = LayoutInflater.from(_context).inflate(R.layout.listitem_ad_large_pic, root, false);
        LargeAdViewHolder vh = new LargeAdViewHolder();
        vh.mTitle = v.findViewById(R.id.tv_listitem_ad_title);
        vh.mDescription = v.findViewById(R.id.tv_listitem_ad_desc);
        vh.mSource = v.findViewById(R.id.tv_listitem_ad_source);
        vh.mLargeImage = v.findViewById(R.id.iv_listitem_image);
        vh.mIcon = v.findViewById(R.id.iv_listitem_icon);
        vh.mDislike = v.findViewById(R.id.iv_listitem_dislike);
        vh.mCreativeButton = v.findViewById(R.id.btn_listitem_creative);

        vh.mStopButton = v.findViewById(R.id.btn_listitem_stop);
        vh.mRemoveButton = v.findViewById(R.id.btn_listitem_remove);

        vh.mLogo = v.findViewById(R.id.imageView2);
        vh.mAd = v.findViewById(R.id.imageView3);

        //重新计算建议尺寸
        ViewGroup.LayoutParams layoutParams = vh.mLargeImage.getLayoutParams();
        // The cast requires the large image's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams rla = (RelativeLayout.LayoutParams) layoutParams;
        // Keeps a 690:388 aspect over the container width less both side margins; multiplying
        // before dividing keeps integer precision. Example: width 1080 and margin 30 give (1080 -
        // 60) * 388 / 690 = 573. A container not yet laid out has width 0, which gives a
        // non-positive height.
        feedViewBottom = (mFeedContainer.getWidth() - rla.leftMargin * 2) * 388 / 690;
        layoutParams.height = feedViewBottom;
        vh.mLargeImage.setLayoutParams(layoutParams);
        // The holder is kept as the view tag.
        v.setTag(vh);
        bindData(v, vh, item);
        // Only the first valid image is loaded into the large picture.
        if (item.getImageList() != null && !item.getImageList().isEmpty()) {
            TTImage image = item.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(_context).load(image.getImageUrl()).into(vh.mLargeImage);
            }
        }
        return v;
    }
}
