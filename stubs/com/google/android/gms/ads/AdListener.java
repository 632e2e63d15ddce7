package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the listener of an ad
 * request. The stand-in's requests never fail, so this is never called.
 */
public abstract class AdListener
{
    public void onAdFailedToLoad(int errorCode)
    {
    }
}
