package com.aldebex.soldatro.fitboard.coach.technical.process;

import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.util.Log;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.core.technical.process.SoldaTroHubPullServiceImpl;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.event.PracticersWeightMeasuresChangesRefreshEvent;
import com.soldatro.core.domain.model.monitoring.measure.WeightMeasure;
import com.soldatro.core.domain.process.fitboard.ApplicationProcess;
import com.soldatro.core.event.MessageBuilder;
import com.soldatro.core.event.MessageHeader;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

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

	/**
	 * Surveys the weight measures that the hub publishes for the practicers the personal trainer
	 * monitors, and applies each to the local practicer.<br>
	 * The hub publishes each measure on its message broker ({@link HubConfiguration#getMessageBrokerURL()}),
	 * on the broker's headers exchange <code>amq.headers</code>, with the headers <code>story</code>
	 * (the id of the ADD_PRACTICER_WEIGHT_MEASURE process), <code>monitoredBy</code> (the referential
	 * account id of the personal trainer who follows the practicer) and <code>practicer</code> (the
	 * referential account id of the practicer weighed); the body is the {@link WeightMeasure} as JSON
	 * ({@link MessageBuilder}), in kilograms, pounds or ounces. This process binds a queue of its own
	 * (named by the broker, deleted with the connection) with the story, <code>monitoredBy</code> set
	 * to the account id of the intent's event, and all-argument filtering; it is active while it
	 * consumes. Each measure received is an entry of the synchronization result; it is applied, through
	 * the weight update rule of the persistence, to the local practicer of that referential account id:
	 * it always goes into his weight history, and is an update when it changed his current weight.
	 * A failure to reach the broker counts as an I/O error and frees the resources.
	 */
	@Override
	protected void runProcess(Context context, Intent intent) {
		final PracticersWeightMeasuresChangesRefreshEvent event = intent.getParcelableExtra("PRACTICERS_CHANGES_MONITOREDBY_DESCRIBE");
		final UserAccountPersistenceService persistence = Factory.getUserAccountPersistenceService(context);
		try {
			ConnectionFactory factory = new ConnectionFactory();
			factory.setUri(new HubConfiguration(context).getMessageBrokerURL());
			this.connection = factory.newConnection();
			this.channel = this.connection.createChannel();
			this.headers.put("monitoredBy", event.getUserAccountId());
			String queue = this.channel.queueDeclare().getQueue();
			this.channel.queueBind(queue, "amq.headers", "", this.headers);
			this.consumerTag = this.channel.basicConsume(queue, true, new DefaultConsumer(this.channel) {
				@Override
				public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
					WeightMeasure measure = MessageBuilder.getObjectMapper().readValue(body, WeightMeasure.class);
					String practicerId = String.valueOf(properties.getHeaders().get("practicer"));
					synchronizationResult.stats.numEntries++;
					MeasureUnitDTO unit = null;
					for (MeasureUnitDTO known : MeasureUnitDTO.values()) {
						if (measure.getUnit() != null && known.getUnitName().equals(measure.getUnit().getUnitName())) {
							unit = known;
						}
					}
					for (UserAccountDTO practicer : persistence.find("")) {
						if (practicerId.equals(practicer.getReferentialUserAccountID()) && persistence.updatePracticerCurrentWeight(
								measure.getWeightValue(), practicer.getLoginIdentifierMailAddress(), measure.getMeasureDate(), unit)) {
							synchronizationResult.stats.numUpdates++;
						}
					}
				}
			});
			this.active = true;
		} catch (Exception e) {
			Log.e(logTag, "The weight measures of the hub cannot be received", e);
			this.synchronizationResult.stats.numIoExceptions++;
			this.releaseResources();
		}
	}

	public void setSynchronizationResult(SyncResult synchronizationResult) {
		this.synchronizationResult = synchronizationResult;
	}

	
}
