/*
 * Stores and queries TrainingSessionDTO objects in a db4o object container, opening a new
 * container session through the inherited helper for each operation and closing it in a finally
 * block. Incoming debriefings are either merged into the session they belong to or turned into a
 * new session, with the practicer and coach accounts resolved through the user account service.
 * Linked debriefings live in a separate debriefing repository and are tied to a session by a local
 * technical id or a workout referential id. Saving, updating, or changing health problems on a
 * session whose coach has a referential account starts a background thread. That thread rebuilds a
 * debriefing from the session, adds or merges it, links it back, and broadcasts an
 * upgraded-debriefing intent.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.aldebex.soldatro.core.business.utils.TrainingSessionASCStartDateComparator;
import com.aldebex.soldatro.core.business.utils.TrainingSessionDESCStartDateComparator;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.technical.data.util.DomainObjectBuilder;
import com.aldebex.soldatro.fitboard.coach.technical.data.util.UserAccountMerger;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.CoachUserAccountPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.DailyTrainingSessionPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerAccountTechnicalIdEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerReferentialAccountIdEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerTrainingSessionAfterPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerTrainingSessionPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerWithMailPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionCalEventIdEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionPracticerEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionWithActiveNotifiedHealthProblemPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionWithDebriefingLocalTechnicalIDEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionWithHealthProblemPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.TrainingSessionWithReferentialIDEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.utils.IntentFactory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedWorkoutDebriefingEvent;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefingDTO;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.training.Recommendation;
import com.soldatro.core.service.binding.MapperFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends the generic db4o provider typed to TrainingSessionDTO, which supplies getHelper(). The
 * technical identifier kept on each session is the db4o internal object ID, set when the session
 * is saved, so getByID lookups in the update, read and background-sync paths depend on
 * saveTrainingSession having stored it.
 */
public class TrainingSessionPersistenceServiceImpl extends
		Db4oProvider<TrainingSessionDTO> implements
		TrainingSessionPersistenceService {
	
	/**
	 * Used to build the collaborators, to read localized strings for the background debriefing
	 * builder and to send broadcasts through the application context. It is also captured by the
	 * sync thread.
	 */
	private Context context;
	
	/**
	 * Log tag shared by every error log here, including those written from the background sync
	 * thread.
	 */
	private final String logTag = TrainingSessionPersistenceServiceImpl.class.getName();
	
	/**
	 * Repository of debriefings. Sessions point into it by debriefing local technical id, or are
	 * matched to a debriefing by workout referential id.
	 */
	private TrainingSessionDebriefingRepository debriefingRepository;
	
	/**
	 * Account service used to find, create and update practicer and coach accounts outside this
	 * container session.
	 */
	private UserAccountPersistenceService userAccountPersistence;
	
	/**
	 * Both collaborators come from Factory at construction time with the same context, so Factory
	 * must be able to serve them before this service is built.
	 */
	public TrainingSessionPersistenceServiceImpl(Context context) {
		super(TrainingSessionDTO.class, context);
		this.context = context;
		this.debriefingRepository = Factory.getTrainingSessionDebriefingPersistenceService(this.context);
		this.userAccountPersistence = Factory.getUserAccountPersistenceService(this.context);
	}
	
	/**
	 * Returns the technical identifier of the stored session behind an incoming debriefing. The
	 * stored debriefing with the same referential id is found first, and its executed training's
	 * id picks the session. Throws NotFoundException whenever no session is matched, including a
	 * null or empty debriefing id and no stored debriefing. addTrainingSessionFromDebriefing reads
	 * that exception as "session not created yet".
	 */
	@Override
	public Long mergeTrainingSessionFromDebriefing(TrainingSessionDebriefing debriefing) throws NotFoundException {
		// A null or empty debriefing id skips every lookup and reaches the NotFoundException at
		// the end.
		if (debriefing != null && debriefing.getId() != null && !debriefing.getId().equals("")) {
			
			TrainingSessionDTO foundSession = null;
			TrainingSessionDebriefing existingDebriefing = null;
			
			Long result = null;
			
			// This outer try only catches NotFoundException from findByReferentialId. When nothing
			// is stored under that id, foundSession stays null and the method ends with
			// NotFoundException.
			try {
				// 1 - Find the associated debriefing
				TrainingSessionDebriefing existingDebriefingSnapshot = this.debriefingRepository.findByReferentialId(debriefing.getId());
				
				// 2 - Find existing training session
				ObjectContainer db = null;
				try {
					db = this.getHelper().openSession();
					// The lookup key comes from the stored debriefing snapshot, not from the
					// incoming debriefing, so the already-known copy decides which session is
					// merged.
					ObjectSet<TrainingSessionDTO> sessionsFound = db.query(new TrainingSessionWithReferentialIDEqualsPredicate(existingDebriefingSnapshot.getExecutedTraining().getId()));
					
					// Exactly one match is required. Zero or several matches are treated as an
					// unknown session: the stored debriefing is removed in the else branch, and
					// the method then throws NotFoundException.
					if (sessionsFound != null && sessionsFound.size() == 1) {
						// Activating the training session DTO
						foundSession = sessionsFound.next();
						result = foundSession.getTechnicalIdentifier();
						// db4o returns objects activated only to a limited depth. Activating to
						// depth 6 loads the nested graph so that merge and the getters below see
						// filled fields rather than unloaded nulls.
						db.activate(foundSession, 6);
						
						// Merging debriefing element and training session
						TrainingSessionDebriefingDTO debriefingData = (TrainingSessionDebriefingDTO)new MapperFactory().getMapper(debriefing).transform(debriefing);
						
						// A fresh DTO is built from the debriefing's executed training. The stored
						// session's technical id, practicer and coach are then copied onto it, so
						// the merge keeps those links. Tips are also copied, unless the coach
						// advices below replace them.
						TrainingSessionDTO trainingSession = new TrainingSessionDTO(debriefingData.getExecutedTraining());
						// Location fallback. When the executed training has no location, for
						// example null or "", and the area label is non-empty, for example "Gym",
						// the session location becomes "Gym". A non-empty location is never
						// overwritten.
						if ((trainingSession.getLocation() == null || trainingSession.getLocation().equals("")) 
							&& debriefingData.getInAreaExecuted() != null 
							&& debriefingData.getInAreaExecuted().getLabel() != null
							&& !debriefingData.getInAreaExecuted().getLabel().equals("")) {
							trainingSession.setLocation(debriefingData.getInAreaExecuted().getLabel());
						}
						
						trainingSession.setTechnicalIdentifier(foundSession.getTechnicalIdentifier());
						trainingSession.setPracticer(foundSession.getPracticer());
						trainingSession.setCoachedBy(foundSession.getCoachedBy());
						trainingSession.setTips(foundSession.getTips());
						
						// Tips are rebuilt from the labels of the media attached to each coach
						// advice. Null advices, advices without media and empty labels are
						// skipped. Example: advices whose labels are "a", "" and (no media) give
						// tips ["a"]. If there are advices but none qualify, tips become an empty
						// collection. If getCoachAdvices is null, the stored tips stay.
						if (debriefing.getExecutedTraining() != null && debriefing.getExecutedTraining().getCoachAdvices() != null) {
							Iterator<Recommendation> it = debriefing.getExecutedTraining().getCoachAdvices().iterator();
							Collection<String> technicalMediaIds = new Vector<String>();
							while (it.hasNext()) {
								Recommendation item = it.next();
								if (item != null && item.getAdviceLabel() != null && item.getAdviceLabel().getMediaToExecute() != null) {
									String idVal = item.getAdviceLabel().getMediaToExecute().getLabel();
									if (idVal != null && !idVal.equals("")) {
										technicalMediaIds.add(idVal);
									}
								}
							}
							
							trainingSession.setTips(technicalMediaIds);
						}
						
						// Merging both
						foundSession.merge(trainingSession);
						
						// 3- Update objects from container
						db.store(foundSession);
						// Storing an already stored, activated object updates it in place. The
						// commit makes the update durable before the container is closed in
						// finally.
						db.commit();
					}
					else {
						// No single matching session. The stored debriefing is deleted by its
						// local technical id, so a later call with the same debriefing no longer
						// finds a snapshot.
						this.debriefingRepository.delete(Long.valueOf(existingDebriefingSnapshot.getLocalTechnicalId()));
					}
				} catch (Exception e) {
					// Any other failure inside the container session is only logged. If
					// foundSession is still null, the method goes on to throw NotFoundException.
					Log.e(logTag, e.getMessage(), e);
				} finally {
					if (db != null) {
						db.close();
					}
				}
			} catch (NotFoundException e) {
				// Nothing to do
			}
			
			// Runs after the container session is closed. The debriefing to merge into is looked
			// up first by the session's debriefing local id, then, if that gives nothing, by the
			// session's referential id.
			if (foundSession != null) {
				// 4 - Find existing training session debriefing 
				if (foundSession.getTrainingSessionDebriefingLocalTechnicalID() != null && !foundSession.getTrainingSessionDebriefingLocalTechnicalID().equals("")) {
					try {
						existingDebriefing = this.debriefingRepository.findByLocalTechnicalId(foundSession.getTrainingSessionDebriefingLocalTechnicalID());
					} catch (NotFoundException e1) {
						// Nothing to do
					}
				}
				
				if (existingDebriefing == null && foundSession.getReferentialTrainingSessionID() != null && !foundSession.getReferentialTrainingSessionID().equals("")) {
					try {
						existingDebriefing = this.debriefingRepository.findByWorkoutReferentialId(foundSession.getReferentialTrainingSessionID());
					} catch (NotFoundException e1) {
						// Nothing to do
					}
				}
				
				// 5 - Merging debriefing contents
				if (existingDebriefing != null) {
					// The incoming content is merged into the stored debriefing before the update,
					// so fields the incoming debriefing does not carry are left as stored, as far
					// as merge allows.
					existingDebriefing.merge(debriefing);
					this.debriefingRepository.update(existingDebriefing);
				}
				
				// Sending notification
	        	Intent intent = IntentFactory.getWorkoutDebriefingUpgradedIntent(new NotificationUpgradedWorkoutDebriefingEvent(existingDebriefing != null ? existingDebriefing:debriefing));
	        	// The broadcast event carries the merged stored debriefing when one was found,
	        	// otherwise the incoming debriefing as received.
	        	this.context.getApplicationContext().sendBroadcast(intent);
				
				// Returns the technical identifier read before activation, even when no stored
				// debriefing was found to merge.
				return result;
			}
		}
		
		// Reached on every path where no session was matched.
		throw new NotFoundException("Unknown training session");
	}
	
	/**
	 * Merges first. Only when the merge throws NotFoundException does it create the practicer
	 * account if needed, resolve the coach from the logged-in account, add the debriefing and save
	 * a new session. Returns the new or merged session id, or null when the debriefing id is
	 * missing, the practicer has no mail, there is no logged-in account, no coach is found or the
	 * save is rejected.
	 */
	@Override
	public Long addTrainingSessionFromDebriefing(
			TrainingSessionDebriefing debriefing, UserAccountDTO currentlyLogedInUserAccount) {
		if (debriefing != null && debriefing.getId() != null && !debriefing.getId().equals("")) {
			Long result = null;
			try {
				// An existing session is handled entirely by the merge; the creation path below
				// runs only from the catch.
				result = this.mergeTrainingSessionFromDebriefing(debriefing);
			}
			catch (NotFoundException e) {
				// Training session not yet existing
				// 1- Finding existing user account from debriefing practicer contact information
				Person debPracticer = debriefing.getExecutedBy();
				// The practicer account is resolved by mail address. Without one, nothing is
				// created and null is returned.
				if (debPracticer != null && debPracticer.getMailAddress() != null) {
					MapperFactory mh = new MapperFactory();
					// If an account is known for that mail, it is refreshed from the debriefing's
					// person data and updated. Otherwise a new account is filled from the same
					// data, given a PracticerDTO role and stored.
					UserAccountDTO practicerDto = this.userAccountPersistence.findPracticer(debPracticer.getMailAddress());
					if (practicerDto != null){
						UserAccountMerger.merge(debPracticer, practicerDto);
						this.userAccountPersistence.updatePracticer(practicerDto);
					}
					else {
						PersonDTO debPracticerDTO = (PersonDTO)mh.getMapper(debPracticer).transform(debPracticer);
						debPracticerDTO.setLocalId(null);
						practicerDto = new UserAccountDTO();
						UserAccountMerger.merge(debPracticer, practicerDto);
						PracticerDTO role = new PracticerDTO();
						practicerDto.setRole(role);
						// saveTrainingSession below looks this account up again in the container
						// by technical id, referential id or login mail. It rejects the session
						// unless exactly one account matches.
						this.userAccountPersistence.store(practicerDto);
					}
					
					// 2- Finding existing user account from debriefing coach contact information
					if (currentlyLogedInUserAccount != null) {
						UserAccountDTO coachDto = null;
						// Coach lookup cascade. Each step runs only when the previous one found
						// nothing: technical id when it is above 0, then referential account id
						// when non-empty, then login mail when non-empty. Example: id 0,
						// referential "" and a mail set means only findCoachFromEmail runs.
						if (currentlyLogedInUserAccount.getTechnicalIdentifier() != null && currentlyLogedInUserAccount.getTechnicalIdentifier().intValue() > 0) {
							coachDto = this.userAccountPersistence.findCoach(currentlyLogedInUserAccount.getTechnicalIdentifier());
						}
						
						if (coachDto == null && currentlyLogedInUserAccount.getReferentialUserAccountID() != null && !currentlyLogedInUserAccount.getReferentialUserAccountID().equals("")) {
							coachDto = this.userAccountPersistence.findCoach(currentlyLogedInUserAccount.getReferentialUserAccountID());
						}
						
						if (coachDto == null && currentlyLogedInUserAccount.getLoginIdentifierMailAddress() != null && !currentlyLogedInUserAccount.getLoginIdentifierMailAddress().equals("")) {
							coachDto = this.userAccountPersistence.findCoachFromEmail(currentlyLogedInUserAccount.getLoginIdentifierMailAddress());
						}
						
						// Without a resolved coach, neither the debriefing nor the session is
						// created, and result stays null.
						if (coachDto != null) {
							// 3- Create debriefing
							debriefing.setLocalTechnicalId(null);
							
							// The local technical id is cleared just above so that add assigns a
							// new one. The returned id becomes the session's link to this
							// debriefing.
							long localDebriefingId = this.debriefingRepository.add(debriefing);
							
							// 4- Create training session
							TrainingSessionDebriefingDTO debriefingData = (TrainingSessionDebriefingDTO)mh.getMapper(debriefing).transform(debriefing);
							// The session is built from the mapped debriefing's executed training,
							// the same way as in the merge path.
							TrainingSessionDTO trainingSession = new TrainingSessionDTO(debriefingData.getExecutedTraining());
							
							// The id is cleared so that saveTrainingSession assigns the
							// container's internal ID as the technical identifier.
							trainingSession.setTechnicalIdentifier(null);
							// FORCED TO ASSOCIATE THE TRAINING SESSION AND THE NEWLY CREATED WORKOUT EXECUTED
							trainingSession.setTrainingSessionDebriefingLocalTechnicalID(localDebriefingId);
							
							// Same location fallback as in the merge path: the area label is used
							// only when the training has no location.
							if ((trainingSession.getLocation() == null || trainingSession.getLocation().equals("")) 
								&& debriefingData.getInAreaExecuted() != null 
								&& debriefingData.getInAreaExecuted().getLabel() != null
								&& !debriefingData.getInAreaExecuted().getLabel().equals("")) {
								trainingSession.setLocation(debriefingData.getInAreaExecuted().getLabel());
							}
							
							// The session is given the accounts resolved above.
							// saveTrainingSession swaps them for the stored instances.
							trainingSession.setPracticer(practicerDto);
							trainingSession.setCoachedBy(coachDto);
							
							// Tips are rebuilt from the coach advice media labels with the same
							// filtering as in the merge path.
							if (debriefing.getExecutedTraining() != null && debriefing.getExecutedTraining().getCoachAdvices() != null) {
								Iterator<Recommendation> it = debriefing.getExecutedTraining().getCoachAdvices().iterator();
								Collection<String> technicalMediaIds = new Vector<String>();
								while (it.hasNext()) {
									Recommendation item = it.next();
									if (item != null && item.getAdviceLabel() != null && item.getAdviceLabel().getMediaToExecute() != null) {
										String idVal = item.getAdviceLabel().getMediaToExecute().getLabel();
										if (idVal != null && !idVal.equals("")) {
											technicalMediaIds.add(idVal);
										}
									}
								}
								
								trainingSession.setTips(technicalMediaIds);
							}
							
							try {
								// saveTrainingSession also starts the background sync for this
								// coach. Because the session already carries the new debriefing's
								// local id, that thread merges into this debriefing instead of
								// adding another. A rejected save is swallowed, so result stays
								// null, while the debriefing added above remains in the
								// repository.
								result = this.saveTrainingSession(trainingSession);
								
								// The broadcast is sent only when the save returned an id; a save
								// that failed with a logged error returns null.
								if (result != null) {
									// Sending notification
						        	Intent intent = IntentFactory.getWorkoutDebriefingUpgradedIntent(new NotificationUpgradedWorkoutDebriefingEvent(debriefing));
						        	this.context.getApplicationContext().sendBroadcast(intent);
								}
							} catch (IllegalArgumentException e1) {}
						}
					}
				}
			}
			
			// Holds either the merge result, the new session id, or null when any creation step
			// was skipped.
			return result;
		}
		
		return null;
	}

	/**
	 * Returns the executed task reference id of the single session with the given referential id.
	 * NotFoundException is thrown when there are no matches, several matches, a null task
	 * reference, or any logged container error.
	 */
	@Override
	public String findTaskRefIdByTrainingSessionRefId(String refId) throws NotFoundException {
		ObjectContainer db = null;
        try {
            db = this.getHelper().openSession();

            ObjectSet<TrainingSessionDTO> result =
            		db.query(new TrainingSessionWithReferentialIDEqualsPredicate(refId));
            
            if (result != null && result.size() == 1) {
            	TrainingSessionDTO target = result.next();
            	// Activation is needed before reading the field, because the container returns
            	// objects that are not fully loaded.
            	db.activate(target, 6);
            	if (target.getExecutedTaskRefId() != null) {
            		return target.getExecutedTaskRefId();
            	}
            }
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        throw new NotFoundException();
	}

	/**
	 * Returns the sessions that DailyTrainingSessionPredicate accepts for the given day, sorted by
	 * ascending start date. Returns null rather than an empty array when nothing matches or an
	 * error is logged.
	 */
	@Override
	public TrainingSessionDTO[] getAllSessionsByDate(Date day) throws IllegalArgumentException {
		ObjectContainer db = null;
        try {
            db = this.getHelper().openSession();

            ObjectSet<TrainingSessionDTO> result =
                    db.query(new DailyTrainingSessionPredicate(day),
                    		new TrainingSessionASCStartDateComparator());
            
            if (result != null && result.size() > 0) {
            	ArrayList<TrainingSessionDTO> sessions = new ArrayList<TrainingSessionDTO>(result.size());
                while (result.hasNext()) {
                	TrainingSessionDTO session = result.next();
                	db.activate(session, 6);
                	if (session.getTechnicalIdentifier() == null) {
                		// A missing technical identifier is filled from the container's internal
                		// ID on the returned object only. It is not stored, because nothing here
                		// calls store or commit.
                		session.setTechnicalIdentifier(new Long(db.ext().getID(session)));
                	}
                	sessions.add(session);
                }
                
                return sessions.toArray(new TrainingSessionDTO[sessions.size()]);
            }
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        return null;
	}
	
	/**
	 * Sessions of one practicer, newest start date first. Every session that is not finalized is
	 * kept, plus at most finalizedAmountValue finalized ones, taken in date order. The optional
	 * trainingSession is added once more if the finalized limit cut it off. Throws
	 * IllegalArgumentException for a null filter. Returns null when nothing matches or an error is
	 * logged.
	 */
	@Override
	public TrainingSessionDTO[] getPracticerCurrentAndShortFinalizedSessions(
			UserAccountDTO filteringData, int finalizedAmountValue, TrainingSessionDTO trainingSession)
			throws IllegalArgumentException {
		if (filteringData == null) {
			throw new IllegalArgumentException("The practicer filtering parameter must not be null !");
		}
		
        
        ObjectContainer db = null;
        ArrayList<TrainingSessionDTO> sessions;
        
        TrainingSessionDTO[] result = null;
        
        try {
        	db = this.getHelper().openSession();
        	
        	GregorianCalendar gc = new GregorianCalendar();
        	gc.setTimeInMillis(System.currentTimeMillis());
        	gc.add(GregorianCalendar.DAY_OF_YEAR, 1);
        	gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        	gc.set(GregorianCalendar.MINUTE, 0);
        	gc.set(GregorianCalendar.SECOND, 0);
        	
        	// The descending comparator is what makes the finalized quota keep the most recent
        	// finalized sessions.
        	ObjectSet<TrainingSessionDTO> resultFound =
                    db.query(new PracticerTrainingSessionPredicate(filteringData),
                    new TrainingSessionDESCStartDateComparator());
            
            if (resultFound != null && resultFound.size() > 0) {
            	sessions = new ArrayList<TrainingSessionDTO>();
            	boolean included = false;
            	boolean newIncluded = false;
                while (resultFound.hasNext()) {
                	TrainingSessionDTO session = resultFound.next();
                    db.activate(session, 6);
                    if (session.getTechnicalIdentifier() == null) {
                        session.setTechnicalIdentifier(new Long(db.ext().getID(session)));
                    }
                    
                    newIncluded = false;
                    
                    // finalizedAmountValue is the caller's value copied into the parameter and
                    // used up here. Example: a quota of 2 with finalized sessions F1, F2, F3 in
                    // date order keeps F1 and F2 and skips F3.
                    if (session.getCurrentState() != null && session.getCurrentState() instanceof TrainingSessionFinalizedStatus) {
                    	if (finalizedAmountValue > 0) {
                    		newIncluded = true;
                    		sessions.add(session);
                    		finalizedAmountValue--;
                    	}
                    }
                    else {
                    	newIncluded = true;
                    	sessions.add(session);
                    }
                    
                    // Continuing the example: if trainingSession equals F3, F3 is appended at its
                    // place in the iteration, so the list stays newest first. The included flag
                    // stops it being added twice.
                    if (trainingSession != null && !included && (trainingSession.equals(session) && !newIncluded)) {
                    	included = true;
                    	sessions.add(session);
                    }
                }
                
                // The list is copied into an array. It can be empty when every match was finalized
                // and the quota was 0.
                result = new TrainingSessionDTO[sessions.size()];
                int i = 0;
                Iterator<TrainingSessionDTO> it = sessions.iterator();
                while (it.hasNext()) {
                	result[i] = it.next();
                	i++;
                }
            }
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        return result;
	}

	/**
	 * Collects the health problems that the active-notified predicate selects for a practicer and
	 * date window. Throws IllegalArgumentException for a null practicer. Returns null when no
	 * session matches or an error is logged.
	 */
	@Override
	public ArrayList<HealthProblemDTO> getPracticerActiveHealthProblems(
			Date windowTargetDate, UserAccountDTO practicer, boolean excludeHealthProblemsOfTrainingSessionRelatedByCurrentDate)
					throws IllegalArgumentException {
		if (practicer == null) {
			throw new IllegalArgumentException("The practicer parameter must be defined !");
		}
		
		ObjectContainer db = null;
        try {
        	db = this.getHelper().openSession();
        	
        	// The predicate is kept in a variable because the result comes from its getSelected()
        	// list after the query has run. The returned session set is only checked for being
        	// non-empty.
        	TrainingSessionWithActiveNotifiedHealthProblemPredicate predicate = new TrainingSessionWithActiveNotifiedHealthProblemPredicate(windowTargetDate, practicer, excludeHealthProblemsOfTrainingSessionRelatedByCurrentDate);
        	
            ObjectSet<TrainingSessionDTO> result =
                    db.query(predicate);
            
            if (result != null && result.size() > 0) {
            	ArrayList<HealthProblemDTO> problems = predicate.getSelected();
                ArrayList<HealthProblemDTO> notified = new ArrayList<HealthProblemDTO>(problems.size());
                
                for (HealthProblemDTO item : problems) {
                	// Each problem is activated to depth 6 while the container is still open, so
                	// its nested data is loaded before the session closes.
                	db.activate(item, 6);
                	notified.add(item);
                }
                
                return notified;
            }
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        return null;
	}

	/**
	 * Stores a new session and returns its container ID, which is also written back as its
	 * technical identifier. The practicer must resolve to exactly one stored account, otherwise
	 * IllegalArgumentException is rethrown to the caller. Other failures are logged and give null.
	 */
	@Override
	public Long saveTrainingSession(TrainingSessionDTO trainingSession) throws IllegalArgumentException {
		if (trainingSession == null) {
			throw new IllegalArgumentException("The training session to store must be defined !");
		}
		
		Long result = null;
		
		ObjectContainer db = null;
		
        try {
        	db = this.getHelper().openSession();
        	
        	// 1- Associate to a practicer profile
        	UserAccountDTO practicer = trainingSession.getPracticer();
        	if (practicer == null || practicer.getLoginIdentifierMailAddress() == null) {
        		throw new IllegalArgumentException("The practicer must be defined !");
        	}
        	
        	ObjectSet<UserAccountDTO> practicerStored = null;
        	// Account lookup cascade. A later query runs only when no earlier one was issued,
        	// because each guard tests for a null result set. A query that was issued but matched
        	// nothing ends the cascade, and the size check below then rejects the session.
        	if (practicer.getTechnicalIdentifier() != null) {
        		practicerStored =
        				db.query(new PracticerAccountTechnicalIdEqualsPredicate(practicer.getTechnicalIdentifier()));
        	}
        	
        	if (practicerStored == null && practicer.getReferentialUserAccountID() != null) {
        		practicerStored =
        				db.query(new PracticerReferentialAccountIdEqualsPredicate(practicer.getReferentialUserAccountID()));
        	}
        	
        	if (practicerStored == null && practicer.getLoginIdentifierMailAddress() != null) {
        		practicerStored =
            				db.query(new PracticerWithMailPredicate(practicer.getLoginIdentifierMailAddress()));
        	}
            
            // The session is pointed at the stored account instance, activated to depth 2, so
            // storing the session references that object instead of storing a second copy of the
            // account.
            if (practicerStored != null && practicerStored.size() == 1) {
            	UserAccountDTO practicerFound = practicerStored.next();
            	db.ext().activate(practicerFound, 2);
            	trainingSession.setPracticer(practicerFound);
            }
            else {
            	throw new IllegalArgumentException("A training session can't be create about a practicer which is not known in database layer !");
            }
            
         // 2- Associate to a coach profile
         	if (trainingSession.getCoachedBy() != null) {
             	ObjectSet<UserAccountDTO> coachStored =
                 		db.query(new CoachUserAccountPredicate(trainingSession.getCoachedBy()));
                
                if (coachStored != null && coachStored.size() == 1) {
                	UserAccountDTO coachFound = coachStored.next();
                	db.ext().activate(coachFound, 2);
                	trainingSession.setCoachedBy(coachFound);
                }
            }
            
            // 3- Store into database layer
            db.store(trainingSession);
            // The internal ID exists only after the first store. It is copied into the session,
            // and the session is stored again so the persisted copy carries its own id.
            result = new Long(db.ext().getID(trainingSession));
            
            // 4- Set the technical identifier
            trainingSession.setTechnicalIdentifier(result);
            // After the commit that follows, the background sync is started. It needs the
            // technical identifier set here to find the session again from its own container
            // session.
            db.store(trainingSession);
            
            // 5- Commit any change
            db.commit();
            
            // Synchronize debriefing if possible : only when the training session coach has a referential account
            this.syncDebriefingAsync(trainingSession);
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        	// Only validation errors reach the caller. Anything else is logged, and result is
        	// returned, which stays null when the failure came before the container ID was read.
        	if (ex instanceof IllegalArgumentException) {
        		throw (IllegalArgumentException)ex;
        	}
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        return result;
	}

	/**
	 * Loads the stored session by its container internal ID, merges newData into it, stores,
	 * commits and then starts the background debriefing sync. A null id or an unknown id is
	 * rethrown as IllegalArgumentException.
	 */
	@Override
	public void updateTrainingSession(TrainingSessionDTO newData) throws IllegalArgumentException {
		ObjectContainer db = null;
		
        try {
        	db = this.getHelper().openSession();
        	
        	Long technicalID = newData.getTechnicalIdentifier();
        	if (technicalID == null) {
        		throw new IllegalArgumentException("Impossible update about a not technical identifier defined !");
        	}
        	else {
        		// Works because saveTrainingSession stored the container's internal ID as the
        		// technical identifier.
        		Object shutter = db.ext().getByID(technicalID);
        		
        		if (shutter == null) {
        			throw new IllegalArgumentException("The training session to update don't exist in database layer !");
        		}
        		
        		TrainingSessionDTO trainingSession = (TrainingSessionDTO)shutter;
        		db.activate(trainingSession, 6);
        		
        		// The merge is applied to the stored, activated instance so that db4o updates the
        		// existing object rather than inserting newData as a new one.
        		trainingSession.merge(newData);
        		db.store(trainingSession);
        		
        		db.commit();
        		
        		// Synchronize debriefing if possible : only when the training session coach has a referential account
        		this.syncDebriefingAsync(trainingSession);
        	}
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        	if (ex instanceof IllegalArgumentException) {
        		throw (IllegalArgumentException)ex;
        	}
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
	}

	/**
	 * Deletes the single session matched by calendar event id and technical id, then its linked
	 * debriefing. No match or several matches means nothing is deleted, and errors are only
	 * logged.
	 */
	@Override
	public void deleteTrainingSession(TrainingSessionDTO trainingSession)
			throws IllegalArgumentException {
		ObjectContainer db = null;
		
        try {
        	db = this.getHelper().openSession();
        	
        	ObjectSet<TrainingSessionDTO> trainingSessionStored = 
        			db.query(new TrainingSessionCalEventIdEqualsPredicate(trainingSession.getCalendarEventID(), trainingSession.getTechnicalIdentifier()));
        	
        	if (trainingSessionStored != null && trainingSessionStored.size() == 1) {
        		TrainingSessionDTO sessionFound = trainingSessionStored.next();
        		db.activate(sessionFound, 6);
        		db.delete(sessionFound);
        		db.commit();
        		// The deleted object is still usable in memory, so its debriefing link can be read
        		// after the delete has been committed.
        		if (sessionFound.getTrainingSessionDebriefingLocalTechnicalID() != null) {
        			this.debriefingRepository.delete(sessionFound.getTrainingSessionDebriefingLocalTechnicalID());
        		}
        	}
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
	}
	
	/**
	 * Deletes every session of the practicer and their linked debriefings. A null practicer is
	 * ignored.
	 */
	@Override
	public void deleteTrainingSessionsOf(UserAccountDTO practicer) {
		if (practicer == null) {
			return;
		}
		
		ObjectContainer db = null;
		
        try {
        	db = this.getHelper().openSession();
        	
        	ObjectSet<TrainingSessionDTO> sessions = 
        			db.query(new TrainingSessionPracticerEqualsPredicate(practicer));
        	
        	if (sessions != null) {
        		while (sessions.hasNext()) {
        			TrainingSessionDTO item = sessions.next();
            		db.delete(item);
            		// Each deletion is committed on its own, so a failure partway through leaves
            		// the earlier sessions already deleted.
            		db.commit();
            		if (item.getTrainingSessionDebriefingLocalTechnicalID() != null) {
            			this.debriefingRepository.delete(item.getTrainingSessionDebriefingLocalTechnicalID());
            		}
            		else if (item.getReferentialTrainingSessionID() != null) {
            			try {
            				// Without a local link, the debriefing is looked up by the session's
            				// referential id. A missing one is ignored.
            				this.debriefingRepository.delete(Long.valueOf(this.debriefingRepository.findByWorkoutReferentialId(item.getReferentialTrainingSessionID()).getLocalTechnicalId()));
            			} catch (NotFoundException e) {
            				// Nothing to do
            			}
            		}
            	}
        	}
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
	}
	
	/**
	 * Reads one session by container internal ID, activated to the depth the caller asks for.
	 * Fields below that depth stay unloaded, because the container is closed before return. Null
	 * or unknown ids are rethrown as IllegalArgumentException; other errors are logged and give
	 * null.
	 */
	@Override
	public TrainingSessionDTO getTrainingSessionByID(Long technicalID, int depth) throws IllegalArgumentException {
		ObjectContainer db = null;
		
		TrainingSessionDTO trainingSession = null;
		
        try {
        	db = this.getHelper().openSession();
        	
        	if (technicalID == null) {
        		throw new IllegalArgumentException("Impossible update about a not technical identifier defined !");
        	}
        	else {
        		Object shutter = db.ext().getByID(technicalID);
        		
        		if (shutter == null) {
        			throw new IllegalArgumentException("The training session to update don't exist in database layer !");
        		}
        		
        		trainingSession = (TrainingSessionDTO)shutter;
        		db.activate(trainingSession, depth);
        		
        		if (trainingSession.getTechnicalIdentifier() == null) {
        			// A missing technical identifier is filled on the returned object only;
        			// nothing is stored.
        			trainingSession.setTechnicalIdentifier(new Long(db.ext().getID(shutter)));
        		}
        	}
        }
        catch (Exception ex) {
        	Log.e(this.logTag, ex.getMessage(), ex);
        	if (ex instanceof IllegalArgumentException) {
        		throw (IllegalArgumentException)ex;
        	}
        }
        finally {
        	if (db != null) {
        		db.close();
        	}
        }
        
        return trainingSession;
	}
	/**
	 * Finds the session linked to the given debriefing local id and records referential
	 * identifiers on it. Only the first match is used when several exist. A null id throws
	 * IllegalArgumentException before any container session is opened. Other errors are logged.
	 */
	@Override
	public void updateTrainingSessionIdentifiersFromDebriefingId(
			String refDbTechnicalId, String refUserAccountId, Long debriefingLocalTechnicalId)
			throws NotFoundException {
		if (debriefingLocalTechnicalId != null) {
			ObjectContainer db = null;
			
	        try {
	        	db = this.getHelper().openSession();
	            
	            ObjectSet<TrainingSessionDTO> result =
	                    db.query(new TrainingSessionWithDebriefingLocalTechnicalIDEqualsPredicate(debriefingLocalTechnicalId));
	            
	            if (result != null && result.size() > 0) {
                    TrainingSessionDTO trainingSession = result.next();
                    db.activate(trainingSession, 6);
                        
                    if (trainingSession.getTechnicalIdentifier() == null) {
                        // getID returns a primitive long, which is autoboxed to the Long
                        // identifier here.
                        trainingSession.setTechnicalIdentifier(db.ext().getID(trainingSession));
                    }
                        
                    // The referential session id is set only when non-empty, so a null or "" value
                    // keeps the current one.
                    if (refDbTechnicalId != null && !refDbTechnicalId.equals("")) {
                    	trainingSession.setReferentialTrainingSessionID(refDbTechnicalId);
                    }
                    
                    if (refUserAccountId != null) {
                    	// A non-null account id, even "", is set on the session's practicer in
                    	// memory. It is also written to the account record separately through the
                    	// account service using the practicer's technical id.
                    	trainingSession.getPracticer().setIdentityReferentialId(refUserAccountId);
                    	this.userAccountPersistence.updatePracticerIdentityReferentialID(trainingSession.getPracticer().getTechnicalIdentifier(), refUserAccountId);
                    }
                    
                    db.store(trainingSession);
                        
                    db.commit();
	            }
	        }
	        catch (Exception ex) {
	        	Log.e(this.logTag, ex.getMessage(), ex);
	        }
	        finally {
	        	if (db != null) {
	        		db.close();
	        	}
	        }
        }
		else {
			throw new IllegalArgumentException("The local technical id parameter about debriefing to update must be defined !");
		}
	}
	
	/**
	 * Replaces a health problem on every session of the practicer that carries it. The entry equal
	 * to problemToUpdate is removed and the given instance is added back, so the sessions hold the
	 * caller's updated object. Null arguments throw IllegalArgumentException.
	 */
	@Override
	public void updatePracticerHealthProblems(UserAccountDTO practicer,
			HealthProblemDTO problemToUpdate) throws IllegalArgumentException {
		if (practicer != null) {
			if (problemToUpdate == null) {
				throw new IllegalArgumentException("The problem to update parameter must be defined !");
			}
			
			ObjectContainer db = null;
			
	        try {
	        	db = this.getHelper().openSession();
	            
	            ObjectSet<TrainingSessionDTO> result =
	                    db.query(new TrainingSessionWithHealthProblemPredicate(practicer, problemToUpdate));
	            
	            if (result != null && result.size() > 0) {
	            	for (TrainingSessionDTO session : result) {
	            		db.activate(session, 6);
                        
                        // Remove the health problem
                        session.getPracticerNotifiedHealthProblems().remove(problemToUpdate);
                        // Re-insert the health problem
                        session.getPracticerNotifiedHealthProblems().add(problemToUpdate);
                        
                        db.store(session);
                        
                        // Commit and background sync happen per session, so each changed session
                        // starts its own sync thread.
                        db.commit();
                        
                     // Synchronize debriefing if possible : only when the training session coach has a referential account
                        this.syncDebriefingAsync(session);
	            	}
	            }
	        }
	        catch (Exception ex) {
	        	Log.e(this.logTag, ex.getMessage(), ex);
	        }
	        finally {
	        	if (db != null) {
	        		db.close();
	        	}
	        }
		}
		else {
			throw new IllegalArgumentException("The practicer parameter must be defined !");
		}
	}
	
	/**
	 * Removes a health problem from every session of the practicer that carries it. Returns true
	 * only when at least one session matched and the loop finished. It returns false when nothing
	 * matched or an error was logged, although sessions committed before the error stay changed.
	 */
	@Override
	public boolean deletePracticerHealthProblems(UserAccountDTO practicer,
			HealthProblemDTO problemToDelete) throws IllegalArgumentException {
		if (practicer != null) {
			if (problemToDelete == null) {
				throw new IllegalArgumentException("The problem to delete parameter must be defined !");
			}
			
			boolean successFound = false;
			
			ObjectContainer db = null;
			
	        try {
	        	db = this.getHelper().openSession();
	            
	            ObjectSet<TrainingSessionDTO> result =
	                    db.query(new TrainingSessionWithHealthProblemPredicate(practicer, problemToDelete));
	            
	            if (result != null && result.size() > 0) {
	            	for (TrainingSessionDTO session : result) {
	            		db.activate(session, 6);
                        
                        // Remove the health problem
                        session.getPracticerNotifiedHealthProblems().remove(problemToDelete);
                        
                        db.store(session);
                        
                        db.commit();
                        
                    	// Synchronize debriefing if possible : only when the training session coach has a referential account
                        this.syncDebriefingAsync(session);
	            	}
	            	successFound = true;
	            }
	        }
	        catch (Exception ex) {
	        	Log.e(this.logTag, ex.getMessage(), ex);
	        	successFound = false;
	        }
	        finally {
	        	if (db != null) {
	        		db.close();
	        	}
	        }
	        
	        return successFound;
		}
		else {
			throw new IllegalArgumentException("The practicer parameter must be defined !");
		}
	}

	/**
	 * Returns true when PracticerTrainingSessionAfterPredicate matches at least one session.
	 * Returns false when nothing matches or an error is logged. Throws IllegalArgumentException
	 * when either argument is null.
	 */
	@Override
	public boolean isExistTrainingSessionAfter(UserAccountDTO userAccountDto,
			Date targetDay) throws IllegalArgumentException {
		if (userAccountDto != null && targetDay != null) {
			
			boolean existing = false;
			
			ObjectContainer db = null;
			
	        try {
	        	db = this.getHelper().openSession();
	            
	            ObjectSet<TrainingSessionDTO> result =
	                    db.query(new PracticerTrainingSessionAfterPredicate(userAccountDto, targetDay));
	            
	            if (result != null && result.size() > 0) {
	            	existing = true;
	            }
	        }
	        catch (Exception ex) {
	        	Log.e(this.logTag, ex.getMessage(), ex);
	        }
	        finally {
	        	if (db != null) {
	        		db.close();
	        	}
	        }
	        
	        return existing;
		}
		else {
			throw new IllegalArgumentException("The practicer and date parameters must be defined !");
		}
	}
	
	/**
	 * Runs only for a session whose coach has a non-empty referential account id. The
	 * collaborators are copied into final locals for the anonymous Runnable. Each call starts its
	 * own thread, with no ordering between threads, and returns right away, so callers never see
	 * its outcome.
	 */
	private void syncDebriefingAsync(final TrainingSessionDTO sessionToSync) {
    	if (sessionToSync != null && sessionToSync.getCoachedBy() != null && sessionToSync.getCoachedBy().getReferentialUserAccountID() != null && !sessionToSync.getCoachedBy().getReferentialUserAccountID().equals("")) {
	    	final TrainingSessionDebriefingRepository delegate = this.debriefingRepository;
	    	final Context ctx = this.context;
	    	final UserAccountPersistenceService userPersistence = this.userAccountPersistence;
	    	new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
				    	// Find a debriefing which can be synchronized with session to synchronize
	    				TrainingSessionDebriefing existingDebriefing = null;
	    				// A debriefing to merge into is looked up by the session's local
	    				// debriefing link, then by its referential id. Neither being found leads
	    				// to a new debriefing below.
	    				if (sessionToSync.getTrainingSessionDebriefingLocalTechnicalID() != null && !sessionToSync.getTrainingSessionDebriefingLocalTechnicalID().equals("")) {
	    					try {
	    						existingDebriefing = delegate.findByLocalTechnicalId(sessionToSync.getTrainingSessionDebriefingLocalTechnicalID());
	    					}
	    					catch (NotFoundException e) {
	    						// No existing debriefing with the local technical identifier 
	    						existingDebriefing = null;
	    					}
	    				}
	    				
	    				if (existingDebriefing == null && sessionToSync.getReferentialTrainingSessionID() != null && !sessionToSync.getReferentialTrainingSessionID().equals("")) {
	    					try {
	    						existingDebriefing = delegate.findByWorkoutReferentialId(sessionToSync.getReferentialTrainingSessionID());
	    					}
	    					catch (NotFoundException e) {
	    						// No existing debriefing with the reference identifier 
	    						existingDebriefing = null;
	    					}
	    				}
	    				
	    				// Refresh practicer identity referential if possible
	    				if (sessionToSync.getPracticer() != null && (sessionToSync.getPracticer().getIdentityReferentialId() == null || sessionToSync.getPracticer().getIdentityReferentialId().equals(""))) {
	    					// A missing practicer identity referential id is taken from the
	    					// account found by login mail. It is set only on the in-memory session
	    					// passed in, which feeds the builder below, and is not stored here.
	    					try {
	    						UserAccountDTO practicer = userPersistence.findPracticer(sessionToSync.getPracticer().getLoginIdentifierMailAddress());
	    						if (practicer != null && practicer.getIdentityReferentialId() != null && !practicer.getIdentityReferentialId().equals("")) {
	    							sessionToSync.getPracticer().setIdentityReferentialId(practicer.getIdentityReferentialId());
	    						}
	    					}
	    					catch (Exception ex) {
	    						// Nothing to do
	    					}
	    				}
	    				
	    				// Build a debriefing from the training session to sync
	    				DomainObjectBuilder debriefingBuilder = DomainObjectBuilder.getInstance(TrainingSessionDebriefing.class);
	    				// The builder gets the session, the current locale, an assistance type and
	    				// localized labels as one untyped array. The type is REMOTE_COACHING when
	    				// an executed task reference is present and LIVE_COACHING otherwise.
	    				// Nothing checks the entries' order or types at compile time.
	    				debriefingBuilder.setSourceContent(new Object[] {sessionToSync, 
																    	 ctx.getResources().getConfiguration().locale,
				    	 												 (sessionToSync.getExecutedTaskRefId() != null && !sessionToSync.getExecutedTaskRefId().equals("")) ? TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING : TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING,
				    	 												 ctx.getResources().getString(R.string.trainingdebriefing_presentationLabel_assistance_live_label),
				    	 												 ctx.getResources().getString(R.string.trainingdebriefing_session_bodystep_label),
				    	 												 ctx.getResources().getString(R.string.trainingdebriefing_session_repeat_label),
				    	 												 ctx.getResources().getString(R.string.exercise_loadWeight_unitKey),
				    	 												 ctx.getResources().getString(R.string.MeasureTheme_Cadence_label),
				    	 												 ctx.getResources().getString(R.string.MeasureTheme_Robustness_label),
				    	 												 ctx.getResources().getString(R.string.MeasureTheme_Quickness_label),
				    	 												 null,
				    	 												 ctx.getResources().getString(R.string.trainingdebriefing_session_recommendation_description)});
	    				TrainingSessionDebriefing debriefingToSync = (TrainingSessionDebriefing) debriefingBuilder.build();
	    				
	    				TrainingSessionDebriefing toNotifyDebriefing = null;
	    				// An existing debriefing is merged with the rebuilt one and updated.
	    				// Otherwise the rebuilt one is added, and its new local id is linked to
	    				// the session both in memory and in the container.
	    				if (existingDebriefing != null) {
	    					toNotifyDebriefing = existingDebriefing;
	    					toNotifyDebriefing.merge(debriefingToSync);
	    					delegate.update(toNotifyDebriefing);
	    				}
	    				else {
	    					long debriefingId = delegate.add(debriefingToSync);
	    					sessionToSync.setTrainingSessionDebriefingLocalTechnicalID(debriefingId);
	    					toNotifyDebriefing = debriefingToSync;
	    						
	    					// Linking database elements
	    					ObjectContainer db = null;
	    					try {
	    						db = getHelper().openSession();
	    						// A separate container session is opened on this thread, and the
	    						// stored session is reloaded by technical id so the link is
	    						// written to the persisted object.
	    						Object target = db.ext().getByID(sessionToSync.getTechnicalIdentifier());
	    				        if (target != null) {
	    				        	TrainingSessionDTO sessionSynchronizing = (TrainingSessionDTO)target;
	    				        	db.activate(sessionSynchronizing, 6);
	    				        	sessionSynchronizing.setTrainingSessionDebriefingLocalTechnicalID(debriefingId);
	    				        	db.store(sessionSynchronizing);
	    				        	db.commit();
	    				        }
	    					}
	    					catch (Exception ex) {
	    					    Log.e(logTag,ex.getMessage(), ex);
	    					    if (ex instanceof IllegalArgumentException) {
	    					    	// A rethrown IllegalArgumentException falls to the outer
	    					    	// catch, so the broadcast below is skipped.
	    					    	throw (IllegalArgumentException)ex;
	    					    }
	    					} finally {
	    					    if (db != null) {
	    					        db.close();
	    					    }
	    					}
	    				}
	    				
	    				// Sending notification
			        	Intent intent = IntentFactory.getWorkoutDebriefingUpgradedIntent(new NotificationUpgradedWorkoutDebriefingEvent(toNotifyDebriefing));
			        	// The event carries the merged existing debriefing or the newly added one.
			        	ctx.getApplicationContext().sendBroadcast(intent);
					}
					catch (Exception ex) {
						// Every failure in the thread ends here and is logged at debug level,
						// using a fixed message when the exception has none. Nothing propagates,
						// because the caller has already returned.
						Log.d(logTag, ex.getMessage() != null ? ex.getMessage():"Problem during domain object tables synchronizing !");
					}
				}
			}).start();
        }
    }
}
