package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: loadAds hands the
 * requested number of placeholder native ads to the listener on a later turn of the main thread,
 * as the network would deliver them, and isLoading() stays true until the last one is handed.
 */
public class AdLoader
{
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private boolean loading;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
    {
        this.listener = listener;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void loadAds(AdRequest request, final int count)
    {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                for (int i = 1; i <= count; i++)
                {
                    loading = i < count;
                    listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad " + i));
                }
            }
        });
    }

    public static class Builder
    {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId)
        {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener)
        {
            return this;
        }

        public AdLoader build()
        {
            return new AdLoader(listener);
        }
    }
}
