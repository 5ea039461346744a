package com.aldebex.soldatro.core.technical.process;

/**
 * Receiver of the processes that pull data from the SoldaTro hub: once the hub is checked
 * available, {@link #runProcess} receives the data, otherwise {@link #cancelProcess} stops the
 * process.
 */
public abstract class SoldaTroHubPullService extends SoldaTroHubExchangeBroadcastReceiver {
}
