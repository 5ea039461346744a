package com.aldebex.soldatro.core.technical.process;

/**
 * Receiver of the processes that push data to the SoldaTro hub: once the hub is checked
 * available, {@link #runProcess} sends the data, otherwise {@link #cancelProcess} keeps them for a
 * later try.
 */
public abstract class SoldaTroHubPushService extends SoldaTroHubExchangeBroadcastReceiver {
}
