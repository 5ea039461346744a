/*
 * Stores, looks up and edits coach and practicer user accounts kept in an embedded db4o object
 * database. Each query runs in its own session opened through getHelper() and closed in a finally
 * block, so no container outlives a call; the predicate classes choose the matching objects, and
 * this class changes the first or only match, stores it and commits. A recurring step copies the
 * db4o internal object ID into the account's technical identifier while that field is still null,
 * which lets later calls find the account by that number, as deletePracticer does with getByID.
 * Most failures are logged under logTag and turned into a false, null or unchanged result instead
 * of being thrown.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.business.utils.PowerMeasureDESCDateComparator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.CoachUserAccountPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerAccountTechnicalIdEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerBirthdayDatePredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerNamesOrMailContainPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerWithMailPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.UserAccountContactIdEqualsPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.rule.PracticerWeightUpdateRule;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserSettingsDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * DB4O based implementation of the {@link UserAccountPersistenceService}
 */
public class UserAccountPersistenceServiceImpl extends Db4oProvider<UserAccountDTO> implements
    UserAccountPersistenceService {

  // The log tag specific to this class
  private final String logTag = UserAccountPersistenceServiceImpl.class.getName();

  /**
   * Public constructor
   * 
   * @param context the current App GUI context
   */
  public UserAccountPersistenceServiceImpl(Context context) {
    // The entity class and the GUI context are handed to Db4oProvider; getHelper(), which every
    // session below is opened from, comes from that superclass.
    super(UserAccountDTO.class, context);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean deletePracticer(UserAccountDTO practicerAccountToDelete) {
    // A null account is rejected before any session is opened, so this is the only failure the
    // caller sees as an exception.
    if (practicerAccountToDelete == null) {
      throw new IllegalArgumentException("The account to delete must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      // The account is fetched by db4o internal ID, which works because the other methods write
      // that internal ID into the technical identifier. A null technical identifier fails when
      // unboxed to the long that getByID takes; the exception is caught below and the method
      // returns false.
      objectContainer = getHelper().openSession();
      Object obj =
          objectContainer.ext()
            .getByID(practicerAccountToDelete.getTechnicalIdentifier());
      // An ID that resolves to no object yields null, so nothing is deleted and false is returned.
      if (obj != null) {
        objectContainer.delete(obj);
        objectContainer.commit();
        // true is set only after commit returns without throwing, so a failed commit still reports
        // false.
        result = true;
      }
    } catch (Exception e) {
      // Any failure, including a failed commit, is logged and reported as false; the finally block
      // still closes the session.
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UserAccountDTO> find(String nameOrMailPart) {
    ObjectContainer objectContainer = null;
    // The list is created before the try, so the method returns an empty list, never null, when
    // nothing matches or the query throws.
    final List<UserAccountDTO> matchingAccounts = new LinkedList<UserAccountDTO>();
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet results =
          objectContainer.query(new PracticerNamesOrMailContainPredicate(nameOrMailPart));
      if (results != null && results.size() > 0) {
        while (results.hasNext()) {
          final UserAccountDTO userAccountDTO = (UserAccountDTO) results.next();
          // Activation to depth 2 loads the account's fields and those of the objects it
          // references before the session is closed, so callers can read them afterwards.
          objectContainer.activate(userAccountDTO, 2);
          // Persist the UserAccount technical identifier if not already set
          if (userAccountDTO.getTechnicalIdentifier() == null) {
            // The internal ID is written and committed per account, so the first search over older
            // records writes each one once and later searches skip this branch.
            final Long id = objectContainer.ext().getID(userAccountDTO);
            userAccountDTO.setTechnicalIdentifier(id);
            objectContainer.store(userAccountDTO);
            objectContainer.commit();
          }
          // Accounts are collected in the order the query returns them.
          matchingAccounts.add(userAccountDTO);
        }
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return matchingAccounts;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO findCoach(Long coachTechnicalIdentifier) {
    // A null identifier returns null straight away without opening a session.
    if (coachTechnicalIdentifier != null) {
      ObjectContainer objectContainer = null;
      UserAccountDTO coachAccount = null;
      try {
        objectContainer = getHelper().openSession();
        // The query uses a template account that carries a CoachDTO role and the wanted technical
        // identifier; CoachUserAccountPredicate decides which of these fields must match.
        final UserAccountDTO mandatory = new UserAccountDTO();
        mandatory.setRole(new CoachDTO());
        mandatory.setTechnicalIdentifier(coachTechnicalIdentifier);
        final ObjectSet results =
            objectContainer.query(new CoachUserAccountPredicate(mandatory));
        // If several accounts match, only the first one is returned; no technical identifier
        // backfill is needed because the lookup was made by that identifier.
        if (results != null && results.size() > 0) {
          final UserAccountDTO next = (UserAccountDTO) results.next();
          objectContainer.activate(next, 2);
          coachAccount = next;
        }
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      } finally {
        if (objectContainer != null) {
          objectContainer.close();
        }
      }
      return coachAccount;
    }
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO findCoach(String coachIdentityReferentialID) {
    ObjectContainer objectContainer = null;
    UserAccountDTO coachAccount = null;
    // The lookup by referential ID runs only for a non-empty value; null or an empty string skips
    // straight to the fallback query below.
    if (coachIdentityReferentialID != null && !coachIdentityReferentialID.equals("")) {
      try {
        objectContainer = getHelper().openSession();
        final UserAccountDTO mandatory = new UserAccountDTO();
        mandatory.setRole(new CoachDTO());
        // The template combines the coach role with the referential ID, and the predicate compares
        // stored accounts against it.
        mandatory.setReferentialUserAccountID(coachIdentityReferentialID);
        final ObjectSet results =
            objectContainer.query(new CoachUserAccountPredicate(mandatory));
        if (results != null && results.size() > 0) {
          final UserAccountDTO next = (UserAccountDTO) results.next();
          objectContainer.activate(next, 2);
          // Persist the UserAccount technical identifier if not already set
          if (next.getTechnicalIdentifier() == null) {
            final Long id = objectContainer.ext().getID(next);
            next.setTechnicalIdentifier(id);
            objectContainer.store(next);
            objectContainer.commit();
          }
          coachAccount = next;
        }
      } catch (Exception e) {
        Log.e(logTag, e.getMessage(), e);
      } finally {
        if (objectContainer != null) {
          objectContainer.close();
        }
      }
      // A hit returns here, so neither the fallback query nor the creation step runs for it.
      if (coachAccount != null) {
        return coachAccount;
      }
    }
    // Fall back on any stored coach account
    objectContainer = null;
    // The first session was already closed in its finally block, so the fallback opens a fresh
    // one; here the template carries only the coach role, with no referential ID and no technical
    // identifier.
    try {
      final UserAccountDTO mandatory = new UserAccountDTO();
      mandatory.setRole(new CoachDTO());
      objectContainer = getHelper().openSession();
      final ObjectSet results =
          objectContainer.query(new CoachUserAccountPredicate(mandatory));
      // As above, only the first result is kept, and its technical identifier is backfilled and
      // committed if it was still null.
      if (results != null && results.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) results.next();
        objectContainer.activate(next, 2);
        // Persist the UserAccount technical identifier if not already set
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
          objectContainer.store(next);
          objectContainer.commit();
        }
        coachAccount = next;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    // When no coach account was found, a new one with a CoachDTO role is built, given the
    // referential ID if a non-empty one was passed, and persisted through store(), which also sets
    // its technical identifier. The method therefore never returns null; a unique-field violation
    // rethrown by store propagates to the caller.
    if (coachAccount == null) {
      coachAccount = new UserAccountDTO(new CoachDTO());
      if (coachIdentityReferentialID != null && !coachIdentityReferentialID.equals("")) {
        coachAccount.setReferentialUserAccountID(coachIdentityReferentialID);
      }
      store(coachAccount);
    }
    return coachAccount;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO findCoachFromEmail(String email) {
    ObjectContainer objectContainer = null;
    UserAccountDTO coachAccount = null;
    try {
      // A null or empty mail skips the query and leaves objectContainer null, so the finally block
      // has nothing to close.
      if (email == null || email.equals("")) {
        objectContainer = null;
      } else {
        objectContainer = getHelper().openSession();
        final UserAccountDTO mandatory = new UserAccountDTO();
        mandatory.setRole(new CoachDTO());
        // The template pairs the coach role with the login mail address for
        // CoachUserAccountPredicate.
        mandatory.setLoginIdentifierMailAddress(email);
        final ObjectSet results =
            objectContainer.query(new CoachUserAccountPredicate(mandatory));
        if (results != null && results.size() > 0) {
          final UserAccountDTO next = (UserAccountDTO) results.next();
          objectContainer.activate(next, 2);
          // Persist the UserAccount technical identifier if not already set
          if (next.getTechnicalIdentifier() == null) {
            final Long id = objectContainer.ext().getID(next);
            next.setTechnicalIdentifier(id);
            objectContainer.store(next);
            objectContainer.commit();
          }
          coachAccount = next;
        }
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    // With no mail match, including after a logged failure, the lookup falls back on findCoach
    // with a null referential ID, which returns the first stored coach account or creates and
    // stores a new one, so this method does not return null either.
    if (coachAccount == null) {
      // The cast selects the String overload; a bare null would be ambiguous between
      // findCoach(Long) and findCoach(String).
      coachAccount = findCoach((String) null);
    }
    return coachAccount;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO findPracticer(Long userAccountTechnicalId) throws IllegalArgumentException {
    ObjectContainer objectContainer = null;
    UserAccountDTO owner = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new UserAccountContactIdEqualsPredicate(userAccountTechnicalId));
      // Exactly one match is required; zero or several matches leave owner null and null is
      // returned.
      if (query != null && query.size() == 1) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // Activation happens before the backfill so the object is fully loaded when stored again.
        objectContainer.activate(next, 2); // A little prefetch
        // Persist the UserAccount technical identifier if not already set
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
          objectContainer.store(next);
          objectContainer.commit();
        }
        owner = next;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return owner;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO findPracticer(String practicerEmailAddress) throws IllegalArgumentException {
    // Null or empty addresses throw before any session is opened.
    if (practicerEmailAddress == null || practicerEmailAddress.equals("")) {
      throw new IllegalArgumentException("The mail address parameter must be defined !");
    }
    ObjectContainer objectContainer = null;
    UserAccountDTO owner = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerEmailAddress));
      // Any number of matches is accepted and the first is returned, unlike the Long overload,
      // which requires exactly one.
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        objectContainer.activate(next, 2);
        // Persist the UserAccount technical identifier if not already set
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
          objectContainer.store(next);
          objectContainer.commit();
        }
        owner = next;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return owner;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccountDTO[] getUserAccountByMatchingBirthdayDate(Date birthdayDate) throws IllegalArgumentException {
    ObjectContainer objectContainer = null;
    // The array stays null when nothing matches or the query fails, so callers get null rather
    // than an empty array.
    UserAccountDTO[] securityAccounts = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerBirthdayDatePredicate(birthdayDate));
      if (query != null && query.size() > 0) {
        final List<UserAccountDTO> accounts = new ArrayList<UserAccountDTO>();
        while (query.hasNext()) {
          final UserAccountDTO account = (UserAccountDTO) query.next();
          objectContainer.activate(account, 2);
          // contains relies on UserAccountDTO.equals, so a result equal to one already collected
          // is not added again; its technical identifier is still backfilled below.
          if (!accounts.contains(account)) {
            accounts.add(account);
          }
          // Persist the UserAccount technical identifier if not already set
          if (account.getTechnicalIdentifier() == null) {
            final Long id = objectContainer.ext().getID(account);
            account.setTechnicalIdentifier(id);
            objectContainer.store(account);
            objectContainer.commit();
          }
        }
        // The array is sized from the de-duplicated list; for example, three query hits of which
        // two are equal give an array of length two.
        securityAccounts = accounts.toArray(new UserAccountDTO[accounts.size()]);
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return securityAccounts;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isContactMember(Long contactId) {
    ObjectContainer objectContainer = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new UserAccountContactIdEqualsPredicate(contactId));
      // Returning inside the try still runs the finally block, so the session is closed before
      // true reaches the caller.
      if (query != null && query.size() > 0) {
        return true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    // Zero matches and logged failures both answer false, so a failure cannot be told apart from a
    // non-member.
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void store(UserAccountDTO accountToStore) throws IllegalArgumentException, UniqueFieldValueConstraintViolationException {
    // A null account is rejected before any session is opened.
    if (accountToStore == null) {
      throw new IllegalArgumentException("The account to store must be defined !");
    }
    ObjectContainer objectContainer = null;
    try {
      objectContainer = getHelper().openSession();
      // The first store makes the object known to the session, which the following getID call
      // needs in order to return its internal ID.
      objectContainer.store(accountToStore);
      // Persist the UserAccount technical identifier if not already set
      if (accountToStore.getTechnicalIdentifier() == null) {
        // The internal ID is written into the account and a second store saves that field before
        // the single commit, so the object and its identifier are committed together.
        final Long id = objectContainer.ext().getID(accountToStore);
        accountToStore.setTechnicalIdentifier(id);
        objectContainer.store(accountToStore);
      }
      objectContainer.commit();
    } catch (UniqueFieldValueConstraintViolationException e) {
      // A unique-field violation is rolled back and rethrown so the caller can react; any other
      // exception is only logged and the method returns normally.
      objectContainer.rollback();
      throw e;
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updateCoach(UserAccountDTO coachAccount)
      throws IllegalArgumentException {
    // Delegates with generateUpdateDate set, so the stored account always receives a fresh
    // last-local-update timestamp.
    return updateCoach(coachAccount, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updateCoach(UserAccountDTO coachAccount, boolean generateUpdateDate)
      throws IllegalArgumentException {
    // A null coach is rejected before any session is opened.
    if (coachAccount == null) {
      throw new IllegalArgumentException("The coach value must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new CoachUserAccountPredicate(coachAccount));
      // Exactly one match is required; with none or several, nothing is written and false is
      // returned.
      if (query != null && query.size() == 1) {
        final UserAccountDTO storedAccount = (UserAccountDTO) query.next();
        objectContainer.activate(storedAccount, 2); // A little prefetch
        // Merge the stored coach data with the coach account to update
        storedAccount.merge(coachAccount);
        // The check comes after the merge, so the backfill runs only when the stored account still
        // has no technical identifier once merged.
        if (storedAccount.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(storedAccount);
          storedAccount.setTechnicalIdentifier(id);
          // The input reference must hold the account technical data as provided by the stored account
          if (coachAccount.getTechnicalIdentifier() == null) {
            coachAccount.setTechnicalIdentifier(storedAccount.getTechnicalIdentifier());
          }
        }
        // With generateUpdateDate false the timestamp is left as the merge produced it.
        if (generateUpdateDate) {
          storedAccount.setLastLocalAccountUpdate(new Date());
        }
        // The stored object, not the input, is written; the input only receives the technical
        // identifier copied above.
        objectContainer.store(storedAccount);
        objectContainer.commit();
        result = true;
      }
    } catch (UniqueFieldValueConstraintViolationException e) {
      // The violation is rolled back and swallowed without logging, so the caller only sees false;
      // store, by contrast, rethrows it.
      objectContainer.rollback();
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticer(UserAccountDTO userAccount)
      throws IllegalArgumentException {
    // The mail address is the lookup key, so an account without one is rejected before opening a
    // session.
    if (userAccount == null || userAccount.getLoginIdentifierMailAddress() == null
        || userAccount.getLoginIdentifierMailAddress().equals("")) {
      throw new IllegalArgumentException(
          "The practicer or the practicer mail address value must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final String accountEmailAdress = userAccount.getLoginIdentifierMailAddress();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(accountEmailAdress));
      // The first account with that mail address is merged; unlike updateCoach, several matches do
      // not block the update.
      if (query != null && query.size() > 0) {
        final UserAccountDTO storedAccount = (UserAccountDTO) query.next();
        objectContainer.activate(storedAccount, 2);
        // Merge the stored account data with the account to update
        storedAccount.merge(userAccount);
        // The backfill follows the merge, so the input account only gets the stored identifier
        // when it had none of its own.
        if (storedAccount.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(storedAccount);
          storedAccount.setTechnicalIdentifier(id);
          // The input reference must hold the account technical data as provided by the stored account
          if (userAccount.getTechnicalIdentifier() == null) {
            userAccount.setTechnicalIdentifier(storedAccount.getTechnicalIdentifier());
          }
        }
        objectContainer.store(storedAccount);
        objectContainer.commit();
        result = true;
      }
    } catch (UniqueFieldValueConstraintViolationException e) {
      // As in updateCoach, the violation is rolled back and reported only as a false result.
      objectContainer.rollback();
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerBirthday(Date birthdayDate, String practicerMailAddress)
      throws IllegalArgumentException {
    // Both the date and the address are mandatory; either missing throws before a session is
    // opened.
    if (birthdayDate == null || practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException(
          "The birthday date and practicer mail address parameters must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // The object returned by the query is changed in place without an activate call, then
        // stored.
        next.setBirthday(birthdayDate);
        // The technical identifier backfill shares the store and commit with the birthday change
        // rather than getting its own commit as in the lookups.
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerCurrentHeight(int newHeight, String practicerMailAddress)
      throws IllegalArgumentException {
    // Only the address is checked; any int height is accepted, including zero or negative values.
    if (practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException(
          "The practicer mail address parameters must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // The first account with that address gets the new height; other matches, if any, are
        // untouched.
        next.setCurrentHeight(newHeight);
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerCurrentPhysicalFeeling(PhysicalFeelingDTO currentPhysicalFeeling,
      Long practicerTechnicalIdentifier, Date currentDate)
      throws IllegalArgumentException {
    // Only the identifier is mandatory; a null date or feeling is not an error but makes the
    // method return false after opening a session.
    if (practicerTechnicalIdentifier == null) {
      throw new IllegalArgumentException(
          "The user technical identifier must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      if (currentDate != null && currentPhysicalFeeling != null) {
        final PracticerAccountTechnicalIdEqualsPredicate technicalIdPredicate =
            new PracticerAccountTechnicalIdEqualsPredicate(practicerTechnicalIdentifier);
        final ObjectSet query =
            objectContainer.query(technicalIdPredicate);
        // Exactly one account with that technical identifier is required; otherwise nothing is
        // written.
        if (query != null && query.size() == 1) {
          final UserAccountDTO account = (UserAccountDTO) query.next();
          // The feeling is added as a dated history entry through addPhysicalFeelingHistory rather
          // than replacing a single field.
          account.addPhysicalFeelingHistory(currentDate, currentPhysicalFeeling);
          objectContainer.store(account);
          objectContainer.commit();
          result = true;
        }
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerCurrentSportPracticeLevel(SportPracticeLevelDTO newSportPracticeLevel, String practicerMailAddress)
      throws IllegalArgumentException {
    // A null or empty address throws; a null practice level is accepted and passed on to the
    // setter.
    if (practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException("The practicer mail address parameter must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query = objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // The level replaces the stored one on the first matching account.
        next.setGeneralSportPracticeLevel(newSportPracticeLevel);
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerCurrentWeight(double newWeightInKG,
      String practicerMailAddress, Date appliedDate, MeasureUnitDTO measureUnit)
      throws IllegalArgumentException {
    if (practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException(
          "The practicer mail address parameter must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // Unit handling and the weight change itself are left to PracticerWeightUpdateRule,
        // applied to the stored account.
        final PracticerWeightUpdateRule weightUpdateRule = new PracticerWeightUpdateRule();
        // The rule's return value becomes the method result, while the account is stored and
        // committed whatever the rule returns.
        result =
            weightUpdateRule.updateWeight(next, appliedDate, newWeightInKG,
                measureUnit);
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerEmailAddress(String newEmailAdress, UserAccountDTO account)
      throws IllegalArgumentException {
    // Both arguments are checked before any session is opened.
    if (newEmailAdress == null || newEmailAdress.equals("")) {
      throw new IllegalArgumentException("The new email address for updating must be defined !");
    }
    if (account == null) {
      throw new IllegalArgumentException("The user account to update must not be null !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      // The stored account is found by the address the input account currently holds, and the new
      // address replaces it on that stored object.
      final ObjectSet query = objectContainer.query(new PracticerWithMailPredicate(account.getLoginIdentifierMailAddress()));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        next.setLoginIdentifierMailAddress(newEmailAdress);
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
          if (account.getTechnicalIdentifier() == null) { // Copy the stored technical identifier in the input account parameter
            account.setTechnicalIdentifier(next.getTechnicalIdentifier());
          }
        }
        // The input account's address is changed only after the commit succeeds, so on failure it
        // still holds the old address.
        objectContainer.store(next);
        objectContainer.commit();
        account.setLoginIdentifierMailAddress(newEmailAdress); // Copy the updated email in the input account parameter
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ExerciseMaxPowerMeasureDTO> updatePracticerExerciseMaxPowerMeasureHistory(
      ExerciseDTO targetedExercise, Date appliedDate, double newPowerValue,
      String practicerMailAddress)
      throws IllegalArgumentException {
    // The address and the exercise are both checked before a session is opened; the date is not
    // checked and goes into the measure as given.
    if (practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException("The practicer mail address parameters must be defined !");
    }
    if (targetedExercise == null) {
      throw new IllegalArgumentException("The exercise must be defined !");
    }
    ObjectContainer objectContainer = null;
    List<ExerciseMaxPowerMeasureDTO> previousResult = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        // The new measure pairs the exercise, the date and the power; it is used for comparison
        // and, when no equal entry exists, is inserted.
        final ExerciseMaxPowerMeasureDTO measure = new ExerciseMaxPowerMeasureDTO(targetedExercise, appliedDate, Double.valueOf(newPowerValue));

        // Update the performance history acquisition
        previousResult = next.getBestExercisesSupportedPowers();
        // A null history becomes an empty LinkedList so the sort and insert below also work the
        // first time.
        if (previousResult == null) {
          previousResult = new LinkedList<ExerciseMaxPowerMeasureDTO>();
        }
        // The history is sorted in place with PowerMeasureDESCDateComparator before the search, so
        // the first equal entry found is the first in that order.
        Collections.sort(previousResult, new PowerMeasureDESCDateComparator());
        boolean exerciseUpdated = false;
        for (final ExerciseMaxPowerMeasureDTO exerciseMaxPowerMeasure : previousResult) {
          // Matching uses ExerciseMaxPowerMeasureDTO.equals; only the power of the first equal
          // entry is overwritten, then the loop stops.
          if (exerciseMaxPowerMeasure.equals(measure)) {
            exerciseMaxPowerMeasure.setPowerValue(newPowerValue);
            exerciseUpdated = true;
            break;
          }
        }
        // Without an equal entry the new measure is inserted at index 0; for example, a history of
        // two entries, neither equal to the new measure, becomes three with the new one first.
        if (!exerciseUpdated) {
          previousResult.add(0, measure);
        }
        // The list is set back on the account, which matters when it was newly created above.
        next.setBestExercisesSupportedPowers(previousResult);

        // The technical identifier backfill is written in the same store and commit as the
        // history.
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();

        // Make sure the result values are the fresh objects pulled from DB
        objectContainer.activate(next, 2);
        previousResult = next.getBestExercisesSupportedPowers();
      }
    } catch (Exception e) {
      // Keep the current result
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    // Null is returned only when no account matches the address or the query fails before the
    // history is read.
    return previousResult;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerGender(String sex, String practicerMailAddress)
      throws IllegalArgumentException {
    // Only the address is checked; the sex string is stored as given, null included.
    if (practicerMailAddress == null || practicerMailAddress.equals("")) {
      throw new IllegalArgumentException("The practicer mail address parameter must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerWithMailPredicate(practicerMailAddress));
      if (query != null && query.size() > 0) {
        final UserAccountDTO next = (UserAccountDTO) query.next();
        next.setSex(sex);
        if (next.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(next);
          next.setTechnicalIdentifier(id);
        }
        objectContainer.store(next);
        objectContainer.commit();
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updatePracticerIdentityReferentialID(Long practicerUserAccountTechnicalid, String practicerIdentityReferentialId) throws IllegalArgumentException {
    if (practicerUserAccountTechnicalid == null) {
      throw new IllegalArgumentException("The practicer technical id parameters must be defined !");
    }
    // A null technical id throws, but a null or empty referential ID ends the call silently
    // without opening a session.
    if (practicerIdentityReferentialId == null || practicerIdentityReferentialId.equals("")) {
      return;
    }
    ObjectContainer objectContainer = null;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerAccountTechnicalIdEqualsPredicate(practicerUserAccountTechnicalid));
      // Only the first match is updated; no technical identifier backfill is needed because the
      // lookup used that identifier.
      if (query != null && query.size() > 0) {
        final UserAccountDTO practicerUserAccount = (UserAccountDTO) query.next();
        practicerUserAccount.setIdentityReferentialId(practicerIdentityReferentialId);
        objectContainer.store(practicerUserAccount);
        objectContainer.commit();
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerMeasuredMaxHR(Integer maxHR, UserAccountDTO practicerUserAccount)
      throws IllegalArgumentException {
    // The technical identifier is required because it is the only lookup key in this method.
    if (practicerUserAccount == null || practicerUserAccount.getTechnicalIdentifier() == null) {
      throw new IllegalArgumentException(
          "The user parameter and his technical identifier must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerAccountTechnicalIdEqualsPredicate(
              practicerUserAccount.getTechnicalIdentifier()));
      if (query != null && query.size() > 0) {
        final UserAccountDTO storedUser = (UserAccountDTO) query.next();
        // A null rate is accepted and stored as is.
        storedUser.setMeasuredMaximumCoreRate(maxHR);
        objectContainer.store(storedUser);
        objectContainer.commit();
        // The input account is updated after the commit, so it mirrors the database only when the
        // write succeeded.
        practicerUserAccount.setMeasuredMaximumCoreRate(maxHR);
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updatePracticerMeasuredRestingHR(Integer heartRateInBpmWithoutActivity,
      UserAccountDTO practicerUserAccount)
      throws IllegalArgumentException {
    // As for the maximum rate, the technical identifier is the lookup key and must be present.
    if (practicerUserAccount == null || practicerUserAccount.getTechnicalIdentifier() == null) {
      throw new IllegalArgumentException(
          "The user parameter and his technical identifier must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      final ObjectSet query =
          objectContainer.query(new PracticerAccountTechnicalIdEqualsPredicate(
              practicerUserAccount.getTechnicalIdentifier()));
      if (query != null && query.size() > 0) {
        final UserAccountDTO storedUser = (UserAccountDTO) query.next();
        storedUser.setCoreRateInPulsePerMinuteWithoutActivity(heartRateInBpmWithoutActivity);
        objectContainer.store(storedUser);
        objectContainer.commit();
        // The input account's resting rate is copied only after the commit, so a failed write
        // leaves it unchanged.
        practicerUserAccount.setCoreRateInPulsePerMinuteWithoutActivity(heartRateInBpmWithoutActivity);
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean updateSettings(UserSettingsDTO settings,
      UserAccountDTO settingsOwner, boolean useTechnicalIdToQueryOwner)
      throws IllegalArgumentException {
    // Only the owner is mandatory; null settings are accepted and stored as is.
    if (settingsOwner == null) {
      throw new IllegalArgumentException("The settings' owner must be defined !");
    }
    ObjectContainer objectContainer = null;
    boolean result = false;
    try {
      objectContainer = getHelper().openSession();
      UserAccountDTO accountToUpdate = null;
      // With the flag set, the role picks the query: practicers are found by technical identifier
      // and coaches through CoachUserAccountPredicate, each requiring exactly one match.
      if (useTechnicalIdToQueryOwner) {
        if (settingsOwner.getRole() instanceof PracticerDTO) {
          final ObjectSet query =
              objectContainer.query(new PracticerAccountTechnicalIdEqualsPredicate(
                  settingsOwner.getTechnicalIdentifier()));
          if (query != null && query.size() == 1) {
            accountToUpdate = (UserAccountDTO) query.next();
          }
        }
        if (settingsOwner.getRole() instanceof CoachDTO) {
          final ObjectSet query =
              objectContainer.query(new CoachUserAccountPredicate(null));
          if (query != null && query.size() == 1) {
            accountToUpdate = (UserAccountDTO) query.next();
          }
        }
      } else if (settingsOwner.getRole() instanceof PracticerDTO) {
        // Without the flag only practicer owners are looked up, by login mail; a coach owner
        // leaves accountToUpdate null and the method returns false.
        final String practicerMailAddress = settingsOwner.getLoginIdentifierMailAddress();
        final PracticerWithMailPredicate queryPredicate =
            new PracticerWithMailPredicate(practicerMailAddress);
        final ObjectSet query = objectContainer.query(queryPredicate);
        if (query != null && query.size() > 0) {
          accountToUpdate = (UserAccountDTO) query.next();
        }
      }
      // Nothing is written when no account was found.
      if (accountToUpdate != null) {
        accountToUpdate.setUserSettings(settings);
        if (accountToUpdate.getTechnicalIdentifier() == null) {
          final Long id = objectContainer.ext().getID(accountToUpdate);
          accountToUpdate.setTechnicalIdentifier(id);
          // The owner receives the stored identifier only if it had none, mirroring updateCoach
          // and updatePracticer.
          if (settingsOwner.getTechnicalIdentifier() == null) {
            settingsOwner.setTechnicalIdentifier(accountToUpdate.getTechnicalIdentifier());
          }
        }
        // The owner's settings are copied only after the commit, so on failure the input keeps its
        // previous settings.
        objectContainer.store(accountToUpdate);
        objectContainer.commit();
        settingsOwner.setUserSettings(settings); // Do a local copy update
        result = true;
      }
    } catch (Exception e) {
      Log.e(logTag, e.getMessage(), e);
    } finally {
      if (objectContainer != null) {
        objectContainer.close();
      }
    }
    return result;
  }

}
