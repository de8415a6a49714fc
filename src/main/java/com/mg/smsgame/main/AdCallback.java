package com.mg.smsgame.main;

/**
 * Told when an ad shown by the ad service has run to its end.
 */
public abstract class AdCallback
{
    public abstract void onAdComplete();
}
