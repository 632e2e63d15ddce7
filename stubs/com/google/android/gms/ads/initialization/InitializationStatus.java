package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the status handed to an
 * initialisation listener.
 */
public interface InitializationStatus
{
}
