package com.aldebex.soldatro.fitboard.coach.technical.process;

import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.util.Log;

import com.aldebex.soldatro.core.technical.process.SoldaTroHubPullServiceImpl;
import com.soldatro.core.domain.process.fitboard.ApplicationProcess;
import com.soldatro.core.event.MessageHeader;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull service for the ADD_PRACTICER_WEIGHT_MEASURE process.
 */
public class RefreshPracticersWeightsMeasuresChanges extends SoldaTroHubPullServiceImpl {

	private Connection connection;
	private Channel channel;
	private String consumerTag;

	private static String logTag = RefreshPracticersWeightsMeasuresChanges.class.getName();

	private static ApplicationProcess process = ApplicationProcess.ADD_PRACTICER_WEIGHT_MEASURE;
	
	final MessageHeader storyHeader = MessageHeader.getStoryHeader(process.getId());
	
	private Map<String, Object> headers = new HashMap<String, Object>();

	private boolean active = false;

	private SyncResult synchronizationResult;

	/**
	 * Headers are built once per instance: the story header keyed by the process id, plus the
	 * all-argument filtering header.
	 */
	public RefreshPracticersWeightsMeasuresChanges() {
		this.headers.put(storyHeader.getName(), storyHeader.getValue());
		
		
		MessageHeader allArgumentFiltering = MessageHeader.getAllArgumentFiltering();
		this.headers.put(allArgumentFiltering.getName(), allArgumentFiltering.getValue());
	}
	
	/**
	 * The flag is cleared first. The consumer is cancelled before the channel is closed, and the
	 * channel is closed before the connection. A failed cancel is ignored so the close still runs.
	 * Both fields are nulled even if closing threw, so calling this twice, or before any
	 * connection exists, does nothing more.
	 */
	private void releaseResources() {
		Log.d(RefreshPracticersWeightsMeasuresChanges.logTag, "Free resources and unactive current process status");

		this.active = false;

		if (this.channel != null && this.channel.isOpen()) {
			try {
				try {
					if (consumerTag != null) {
						this.channel.basicCancel(consumerTag);
					}
				} catch (IOException e) {
					// Do nothing
				}
				
				this.channel.close();
			} catch (Exception e) {
				Log.d(RefreshPracticersWeightsMeasuresChanges.logTag, e.getMessage());
			}
		}

		this.channel = null;

		if (this.connection != null && this.connection.isOpen()) {
			try {
				this.connection.close();
			} catch (Exception e) {
				Log.d(RefreshPracticersWeightsMeasuresChanges.logTag, e.getMessage());
			}
		}

		this.connection = null;
	}
		
	@Override
	public void cancelProcess(Context context, Intent intent) {
		Log.d(logTag, "Cancel " + process.getId() + " process run.");

		this.releaseResources();
	}
	
	public boolean isActiveProcess() {
		return this.active;
	}

	@Override
	protected void runProcess(Context context, Intent intent) {
		
	}

	public void setSynchronizationResult(SyncResult synchronizationResult) {
		this.synchronizationResult = synchronizationResult;
	}

	
}
