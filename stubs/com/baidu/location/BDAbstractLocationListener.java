/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDAbstractLocationListener), which is not
 * served here. Only the member this app calls.
 */
package com.baidu.location;

/**
 * Receives location results from LocationClient on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
