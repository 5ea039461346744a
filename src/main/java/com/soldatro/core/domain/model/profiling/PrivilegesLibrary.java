package com.soldatro.core.domain.model.profiling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Default privileges granted to each kind of {@link Role}. A privilege pairs a subject (what the
 * holder acts on) and a kind (how the holder may act on it). Every call returns a new collection
 * of new privileges, so a role may change its own privileges without touching the defaults of
 * the other roles.
 */
public final class PrivilegesLibrary {

	/** Subject: the personal profile of the holder (identity, measures, health). */
	public static final String SUBJECT_OWN_PROFILE = "OwnProfile";
	/** Subject: the profiles of the practicers assisted by the holder. */
	public static final String SUBJECT_PRACTICER_PROFILE = "PracticerProfile";
	/** Subject: training sessions. */
	public static final String SUBJECT_TRAINING_SESSION = "TrainingSession";
	/** Subject: debriefings of performed training sessions. */
	public static final String SUBJECT_TRAINING_SESSION_DEBRIEFING = "TrainingSessionDebriefing";
	/** Subject: assistance contracts. */
	public static final String SUBJECT_ASSISTANCE_CONTRACT = "AssistanceContract";
	/** Subject: the coaches of a coaching team. */
	public static final String SUBJECT_COACHING_TEAM = "CoachingTeam";
	/** Subject: the user accounts of the community. */
	public static final String SUBJECT_USER_ACCOUNT = "UserAccount";

	/** Kind: consult. */
	public static final String KIND_READ = "READ";
	/** Kind: create. */
	public static final String KIND_CREATE = "CREATE";
	/** Kind: modify. */
	public static final String KIND_UPDATE = "UPDATE";
	/** Kind: remove. */
	public static final String KIND_DELETE = "DELETE";

	private PrivilegesLibrary() {
	}

	private static void grant(List<Privilege> privileges, String subject, String... kinds) {
		for (String kind : kinds) {
			privileges.add(new Privilege(subject, kind));
		}
	}

	/**
	 * A practicer manages his own profile, follows the training sessions prepared for him and
	 * debriefs them, and consults and accepts the contracts proposed to him.
	 */
	public static Collection<Privilege> getPracticerDefaultPrivileges() {
		List<Privilege> privileges = new ArrayList<Privilege>();

		grant(privileges, SUBJECT_OWN_PROFILE, KIND_READ, KIND_UPDATE);
		grant(privileges, SUBJECT_TRAINING_SESSION, KIND_READ);
		grant(privileges, SUBJECT_TRAINING_SESSION_DEBRIEFING, KIND_READ, KIND_CREATE, KIND_UPDATE);
		grant(privileges, SUBJECT_ASSISTANCE_CONTRACT, KIND_READ, KIND_UPDATE);
		return privileges;
	}

	/**
	 * A coach manages his own profile, follows the practicers he assists, prepares their training
	 * sessions, reads their debriefings and proposes contracts.
	 */
	public static Collection<Privilege> getCoachDefaultPrivileges() {
		List<Privilege> privileges = new ArrayList<Privilege>();

		grant(privileges, SUBJECT_OWN_PROFILE, KIND_READ, KIND_UPDATE);
		grant(privileges, SUBJECT_PRACTICER_PROFILE, KIND_READ, KIND_UPDATE);
		grant(privileges, SUBJECT_TRAINING_SESSION, KIND_READ, KIND_CREATE, KIND_UPDATE, KIND_DELETE);
		grant(privileges, SUBJECT_TRAINING_SESSION_DEBRIEFING, KIND_READ);
		grant(privileges, SUBJECT_ASSISTANCE_CONTRACT, KIND_READ, KIND_CREATE);
		return privileges;
	}

	/**
	 * A coaching team leader has the privileges of a coach, and manages the coaches of his team.
	 */
	public static Collection<Privilege> getCoachTeamLeaderDefaultPrivileges() {
		List<Privilege> privileges = new ArrayList<Privilege>(getCoachDefaultPrivileges());

		grant(privileges, SUBJECT_COACHING_TEAM, KIND_READ, KIND_CREATE, KIND_UPDATE, KIND_DELETE);
		return privileges;
	}

	/**
	 * An accounts manager administers the user accounts of the community.
	 */
	public static Collection<Privilege> getAccountsManagerDefaultPrivileges() {
		List<Privilege> privileges = new ArrayList<Privilege>();

		grant(privileges, SUBJECT_OWN_PROFILE, KIND_READ, KIND_UPDATE);
		grant(privileges, SUBJECT_USER_ACCOUNT, KIND_READ, KIND_CREATE, KIND_UPDATE, KIND_DELETE);
		return privileges;
	}
}
