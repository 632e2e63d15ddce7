package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: told when initialising
 * completes.
 */
public interface OnInitializationCompleteListener
{
    void onInitializationComplete(InitializationStatus status);
}
