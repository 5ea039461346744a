/*
 * Pulls from the hub every assistance contract provided by the coach's remote account and mirrors
 * it into local storage. It then refreshes or creates the local account of each contract's
 * beneficiary, and, when the coach has no remote identity yet, copies the provider owner id into
 * the stored coach. The constructor prepares a status-bar notification and links the next chain
 * step. performSynchronizing shows that notification, does one GET, then upserts each contract and
 * always hands over to the next step, even after a failure. cleanResources cancels the
 * notification and cascades cleanup down the chain.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.core.technical.process.AbstractResponsibilityChainContributor;
import com.aldebex.soldatro.core.technical.process.ResponsibilityChainContributor;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.technical.persist.AssistanceContractRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.traceability.LogServiceWrapper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.application.hub.api.AgreementGateway;
import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.integration.SoldaTroApplication;
import com.soldatro.core.service.binding.MapperFactory;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class ReceiveAllProvidedAssistanceContracts extends
		AbstractResponsibilityChainContributor {

	/**
	 * Static, so every instance shares one manager and each constructor overwrites it with the one
	 * from its own context.
	 */
	private static NotificationManager notificationManager;
	private Notification.Builder notificationBuilder;
	private Context context;
	private  LogServiceWrapper logService;
	private UserAccountDTO userAccount;
	private UserAccountPersistenceService userAccountPersistence;
	
	public ReceiveAllProvidedAssistanceContracts(Context context,
			UserAccountDTO userAccount) throws IllegalArgumentException {
		if(context==null){
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		if(userAccount==null){
			throw new IllegalArgumentException("ownerOfDatasToSync parameter must not be null !");
		}
		this.context = context;
		this.userAccount = userAccount;
		this.logService = LogServiceWrapper.getInstance(context);
		this.userAccountPersistence = Factory.getUserAccountPersistenceService(this.context);
		// A caller may pass an account with no remote identity; the stored coach is reloaded by
		// its referential account id and replaces the given object for the rest of this step and
		// for the next one.
		if(userAccount.getIdentityReferentialId()==null){
			this.userAccount = userAccountPersistence.findCoach(this.userAccount.getReferentialUserAccountID());
		}
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Indeterminate progress (0, 0, true) and low priority; the notification is posted only
		// when synchronizing starts, not here.
		notificationBuilder = new Notification.Builder(this.context);
		notificationBuilder
				.setContentTitle(
						this.context.getResources()
								.getString(
										R.string.sync_all_business_data_status_providedcontractscontent_title))
				.setSmallIcon(R.drawable.ic_section_training)
				.setLargeIcon(
                        BitmapFactory.decodeResource(this.context.getResources(),R.drawable.ic_agreement_notification))
				.setPriority(-1).setProgress(0, 0, true)
				.setOngoing(false)
				.setTicker(this.context.getResources().getString(R.string.sync_all_business_data_status_providedcontracts_ticker_text));
		// The next link receives the possibly reloaded account, so both steps work on the same
		// coach data.
		this.setNext(new ReceiveSupportedBeneficiariesWorkoutDebriefingShared(context, this.userAccount));
	}

	/**
	 * Intentionally empty: this step records no last synchronization date of its own.
	 */
	@Override
	protected void updateChainLastSyncDate() {
	}

	@Override
	public void cleanResources() {
		// Cancels only this step's notification, then recurses into the sequential successor and
		// every parallel contributor so the whole chain clears its own resources.
		notificationManager
		.cancel(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
				.getID());
		if(this.getNext()!=null){
			this.getNext().cleanResources();
		}
		if(this.getNextParallel()!=null){
			for(ResponsibilityChainContributor contributor : this.getNextParallel()){
				contributor.cleanResources();
			}
		}
	}

	@Override
	public void performSynchronizing() {
		// Without a referential account id there is nothing to query, so the remote work is
		// skipped and only the next step runs.
		if(userAccount.getReferentialUserAccountID()!=null){
			notificationManager
					.notify(StatusBarNotificationID.ALL_PROVIDED_ASSISTANCECONTRACTS_NOTIFICATION
							.getID(), notificationBuilder.build());
			UserActionsLogStrategy logStrategyUSER = new UserActionsLogStrategy();
			Map<String,String> logEventsUSER = this.logService.getBaseLogEvents(logStrategyUSER);
			logEventsUSER.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "Start provided contracts synchronizing process with SoldaTro Hub server side...");
			try{
				logService.finer(logStrategyUSER, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logEventsUSER);
				// Without a remote identity, the coach identity is completed from the contracts' provider
				boolean isAloneCoach=false;
				// Decided once before the loop; null and empty string are treated alike.
				if(this.userAccount.getIdentityReferentialId()==null || this.userAccount.getIdentityReferentialId().equals("")){
					isAloneCoach = true;
				}
				HubConfiguration hubConfig = new HubConfiguration(context);
				StringBuffer hubRestURL = new StringBuffer();
				// The URL keeps the literal {accountId} placeholder; it is filled from
				// urlVariables below, e.g. account "A42" gives ...?<param>=A42 with proper
				// encoding.
				hubRestURL.append(hubConfig.getHubRestURL())
					.append("/services/AgreementRepository")
						.append("/actions/find_assistance_contracts")
						.append("/invoke")
						.append("?")
						.append(AgreementGateway.RequestParameter.PROVIDED_BY_STAKEHOLDER_ACCOUNT_ID.getName()).append("=").append("{accountId}");
				// Standard hub headers for the FITBOARD application, extended below to ask for a
				// JSON response.
				HttpHeaders requestHeaders = hubConfig.getStandardHeaders(SoldaTroApplication.FITBOARD.getId());
				// Set accepting content
				List<MediaType> accepts = new ArrayList<MediaType>();
				accepts.add(MediaType.APPLICATION_JSON);
				requestHeaders.setAccept(accepts);
				HttpEntity<Void> requestEntity = new HttpEntity<Void>(
						requestHeaders);
				Map<String, String> urlVariables = new HashMap<String, String>();
				urlVariables.put("accountId", userAccount.getReferentialUserAccountID());
				ResponseEntity<AssistanceContract[]> requestbodyResponseEntity = hubConfig.getTemplate().exchange(hubRestURL.toString(), HttpMethod.GET,
						requestEntity, AssistanceContract[].class, urlVariables);
				// If no failed, and modified provided contracts
				if(requestbodyResponseEntity.getStatusCode().equals(HttpStatus.OK) && requestbodyResponseEntity.getBody()!=null && requestbodyResponseEntity.getBody().length>0){
					AssistanceContractRepository assistanceContractPersistenceService = Factory.getAssistanceContractPersistenceService(context);
					MapperFactory mapperFactory = new MapperFactory();
					// Each contract is an upsert keyed on its remote id: an existing local copy
					// absorbs the incoming one through merge and is updated, otherwise the
					// incoming object is created as is.
					for(int i=0;i<requestbodyResponseEntity.getBody().length;++i){
						AssistanceContract assistanceContract = requestbodyResponseEntity.getBody()[i];
						// Null entries in the array are skipped silently, but they still count in
						// the total logged at the end.
						if(assistanceContract!=null){
							// The per-contract try means an IllegalArgumentException only drops
							// this contract; any other exception leaves the loop for the outer
							// catch and the remaining contracts are not processed.
							try{
								// A first step we must find in the local datasource, if the authorizaton exists or not
								AssistanceContract assistanceContractStored = assistanceContractPersistenceService.findByRefId(assistanceContract.getId());
								// If exists
								if(assistanceContractStored!=null){
									// we update it
									assistanceContractStored.merge(assistanceContract);
									assistanceContractPersistenceService.update(assistanceContractStored);
								}else{
									// Else, we store it
									assistanceContractPersistenceService.create(assistanceContract);
								}
								// For the delivered to who represents the athlete account
								// For the moment we want to store in local device, the account of the benficiary of the delevered service of the contract if a mail is defined
								if(assistanceContract.getDeliveredTo()!=null && assistanceContract.getDeliveredTo().identity()!=null
										&& assistanceContract.getDeliveredTo().identity().getMailAddress()!=null && !assistanceContract.getDeliveredTo().identity().getMailAddress().equals("")){
									// The beneficiary is matched by mail address; this local
									// variable hides the field, so this.userAccount still refers
									// to the coach.
									UserAccountDTO userAccount = userAccountPersistence.findPracticer(assistanceContract.getDeliveredTo().identity().getMailAddress());
									if(userAccount!=null){
										// Identity and account ids are overwritten only with
										// non-empty values, so a partial remote record never
										// blanks an existing local id.
										if(assistanceContract.getDeliveredTo().identity().getId()!=null && !assistanceContract.getDeliveredTo().identity().getId().equals("")){
											userAccount.setIdentityReferentialId(assistanceContract.getDeliveredTo().identity().getId());
										}
										if(assistanceContract.getDeliveredTo().accountId()!=null && !assistanceContract.getDeliveredTo().accountId().equals("")){
											userAccount.setReferentialUserAccountID(assistanceContract.getDeliveredTo().accountId());
										}
										if(assistanceContract.getDeliveredTo().mainSportContext()!=null){
											// The role comes from a full mapping of the
											// delivered-to account, and only when it carries a
											// main sport context.
											userAccount.setRole(new UserAccountDTO(
												(com.soldatro.core.domain.model.profiling.UserAccountDTO)	mapperFactory.getMapper(
														assistanceContract.getDeliveredTo()).transform(assistanceContract.getDeliveredTo())).getRole());
										}
										// The remote last-modified value is copied whether or not
										// any other field changed.
										userAccount.setLastRemoteAccountUpdate(assistanceContract.getDeliveredTo().lastModified());
										userAccountPersistence.updatePracticer(userAccount);
									}else{
										// No local practicer with that mail: the whole
										// delivered-to account is mapped and stored as a new
										// practicer, with its technical identifier set to null
										// first.
										UserAccountDTO newPracticer = new UserAccountDTO(
												(com.soldatro.core.domain.model.profiling.UserAccountDTO)	mapperFactory.getMapper(
														assistanceContract.getDeliveredTo()).transform(assistanceContract.getDeliveredTo()));
										newPracticer.setTechnicalIdentifier(null);
										userAccountPersistence.store(newPracticer);
									}
								}
								// Without a remote identity, the provider owner becomes the coach identity
								if(isAloneCoach){
									if(assistanceContract.getProvider().ownerId()!=null && !assistanceContract.getProvider().ownerId().equals("")){
										UserAccountDTO userAccount = userAccountPersistence.findCoach(this.userAccount.getReferentialUserAccountID());
										if(userAccount!=null){
											userAccount.setIdentityReferentialId(assistanceContract.getProvider().ownerId());
											userAccountPersistence.updateCoach(userAccount);
										}
									}
								}
							}catch (IllegalArgumentException e) {
								// Stack frames are concatenated without any separator into a
								// single log value.
								ExceptionsAndWarningsLogStrategy logStrategy = new ExceptionsAndWarningsLogStrategy();
								Map<String,String> logEvents = logService.getBaseLogEvents(logStrategy);
								StackTraceElement[] tab = e.getStackTrace();
			            		StringBuffer exceptionStack = new StringBuffer();
			            		if(tab!=null && tab.length>0){
			            			for(int j=0;j<tab.length;++j){
			            				exceptionStack.append(tab[j].toString());
				            		}
			            			logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), exceptionStack.toString());
			            		}
								logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(),
			            				"Implementation problem because the entry assistance contract is not valid ! "+this.getClass().getName());
								logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
								logService.error(logStrategy, logService.getBaseUniqueIdentifiers(),logService.getBaseContextLog(),logEvents);
							}
						}
					}
					// Logged after the loop even if some contracts failed individually; the count
					// is the raw array length.
					logStrategyUSER = new UserActionsLogStrategy();
					logEventsUSER = this.logService.getBaseLogEvents(logStrategyUSER);
					logEventsUSER.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "End of provided contracts read (found: "+requestbodyResponseEntity.getBody().length+") synchronized with success.");
					logService.finer(logStrategyUSER, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logEventsUSER);
				}else{
					// A 412 answer is logged as an error; any other status, or a 200 with nothing
					// in it, is logged as a normal run without change.
					if(requestbodyResponseEntity.getStatusCode().equals(HttpStatus.PRECONDITION_FAILED)){
						ExceptionsAndWarningsLogStrategy logStrategyEW = new ExceptionsAndWarningsLogStrategy();
						Map<String,String> logEvents = logService.getBaseLogEvents(logStrategyEW);
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), "Implementation problem because the entry parameter were not valid ! "+requestbodyResponseEntity.getStatusCode().getReasonPhrase());
						logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), this.getClass().getName());
						logService.error(logStrategyEW, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(),logEvents);
					}else{
						logStrategyUSER = new UserActionsLogStrategy();
						logEventsUSER = this.logService.getBaseLogEvents(logStrategyUSER);
						logEventsUSER.put(UserActionsLogStrategy.DATA.ACTION_PERFORMED.getLabel(), "End of provided contracts synchronizing process without change.");
						logService.finer(logStrategyUSER, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logEventsUSER);
					}
				}
			}catch (Exception e) {
				// Catches everything from the request and from processing so that performNext
				// below is always reached.
				ExceptionsAndWarningsLogStrategy logStrategyEW = new ExceptionsAndWarningsLogStrategy();
				Map<String,String> logEvents = logService.getBaseLogEvents(logStrategyEW);
				StackTraceElement[] tab = e.getStackTrace();
        		StringBuffer exceptionStack = new StringBuffer();
        		if(tab!=null && tab.length>0){
        			for(int i=0;i<tab.length;++i){
        				exceptionStack.append(tab[i].toString());
            		}
        			logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.EXCEPTION_STACK.getLabel(), exceptionStack.toString());
        		}
        		logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.CLASS_NAME.getLabel(), getClass().getName());
				logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.METHOD_NAME.getLabel(), getClass().getName());
				logService.error(logStrategyEW, logService.getBaseUniqueIdentifiers(), logService.getBaseContextLog(), logEvents);
			}
		}
		// Performing the next handler
		performNext();
	}
}
