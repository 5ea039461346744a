package com.aldebex.soldatro.fitboard.core.bo.profiling;

import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.soldatro.core.domain.model.profiling.PersonDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * The account of a person in the application, a coach or a practicer (its role): the person's
 * identity and measures, the account's identifiers here and on the hub, its settings, and the
 * histories of the person's weight and physical feeling. The application keeps these accounts in
 * its object store and passes them between screens.
 */
public class UserAccountDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String MALE_SEX = PersonDTO.MALE_SEX;

	public static final String FEMALE_SEX = PersonDTO.FEMALE_SEX;

	/** Identifier in the local object store. */
	private Long technicalIdentifier;
	/** Identifier of the account on the hub. */
	private String referentialUserAccountID;
	/** Identifier of the person on the hub. */
	private String identityReferentialId;
	/** Identifier of the person in the phone's contacts. */
	private Long deviceContactId;

	private String username;
	private String accountPassword;
	private String loginIdentifierMailAddress;

	private String firstName;
	private String lastName;
	private Date birthday;
	/** {@link #MALE_SEX} or {@link #FEMALE_SEX}. */
	private String sex;
	private String currentPhoneNumber;
	/** In centimeters. */
	private Integer currentHeight;
	/** In kilograms. */
	private Double currentWeight;
	private Integer coreRateInPulsePerMinuteWithoutActivity;
	private Integer measuredMaximumCoreRate;
	private SportPracticeLevelDTO generalSportPracticeLevel;

	private Date lastLocalAccountUpdate;
	private Date lastRemoteAccountUpdate;

	private RoleDTO role;
	private UserSettingsDTO userSettings;
	private LinkedList<ResourceDTO> personalResources;
	private List<ExerciseMaxPowerMeasureDTO> bestExercisesSupportedPowers;
	private TreeMap<Date, Double> weightHistory = new TreeMap<Date, Double>();
	private TreeMap<Date, PhysicalFeelingDTO> physicalFeelingHistory = new TreeMap<Date, PhysicalFeelingDTO>();

	public UserAccountDTO() {
	}

	/**
	 * An account of the given role.
	 */
	public UserAccountDTO(RoleDTO role) {
		this.role = role;
	}

	/**
	 * The application's copy of an account of the shared model, as the hub sends it: identifiers,
	 * credentials, the person's identity and measures, and its role.
	 * 
	 * @param source the account to copy; null gives an empty account
	 */
	public UserAccountDTO(com.soldatro.core.domain.model.profiling.UserAccountDTO source) {
		if (source != null) {
			enhance(source);
			this.technicalIdentifier = source.getLocalId();
		}
	}

	/**
	 * Takes what an account of the shared model holds: each value present replaces the current
	 * one, a missing (null or empty) value keeps it. The local identifier is not taken.
	 */
	public void enhance(com.soldatro.core.domain.model.profiling.UserAccountDTO source) {
		if (source == null) {
			return;
		}
		if (present(source.getReferentialId())) {
			referentialUserAccountID = source.getReferentialId();
		}
		if (present(source.getUsername())) {
			username = source.getUsername();
		}
		if (present(source.getAccountPassword())) {
			accountPassword = source.getAccountPassword();
		}
		if (source.getDeviceContactId() != null) {
			deviceContactId = source.getDeviceContactId();
		}
		if (source.getLastRemoteAccountUpdate() != null) {
			lastRemoteAccountUpdate = source.getLastRemoteAccountUpdate();
		}
		PersonDTO identity = source.getIdentity();
		if (identity != null) {
			if (present(identity.getReferentialId())) {
				identityReferentialId = identity.getReferentialId();
			}
			if (present(identity.getMailAddress())) {
				loginIdentifierMailAddress = identity.getMailAddress();
			}
			if (present(identity.getFirstName())) {
				firstName = identity.getFirstName();
			}
			if (present(identity.getLastName())) {
				lastName = identity.getLastName();
			}
			if (identity.getBirthday() != null) {
				birthday = identity.getBirthday();
			}
			if (present(identity.getSex())) {
				sex = identity.getSex();
			}
			if (present(identity.getCurrentPhoneNumber())) {
				currentPhoneNumber = identity.getCurrentPhoneNumber();
			}
			if (identity.getCurrentHeight() != null) {
				currentHeight = identity.getCurrentHeight();
			}
			if (identity.getCurrentWeight() != null) {
				currentWeight = identity.getCurrentWeight();
			}
			if (identity.getCoreRateInPulsePerMinuteWithoutActivity() != null) {
				coreRateInPulsePerMinuteWithoutActivity = identity.getCoreRateInPulsePerMinuteWithoutActivity();
			}
			if (identity.getMeasuredMaximumCoreRate() != null) {
				measuredMaximumCoreRate = identity.getMeasuredMaximumCoreRate();
			}
		}
		if (source.getRole() != null) {
			RoleDTO sourceRole = RoleDTO.from(source.getRole());
			if (role != null && role.getClass() == sourceRole.getClass()) {
				role.merge(source.getRole());
			} else {
				role = sourceRole;
			}
		}
	}

	/**
	 * Takes the data of another version of the same account: each value it holds replaces the
	 * current one, a null value keeps it. A role of the same kind is merged into the current one.
	 */
	public void merge(UserAccountDTO other) {
		if (other == null || other == this) {
			return;
		}
		if (other.technicalIdentifier != null) {
			technicalIdentifier = other.technicalIdentifier;
		}
		if (other.referentialUserAccountID != null) {
			referentialUserAccountID = other.referentialUserAccountID;
		}
		if (other.identityReferentialId != null) {
			identityReferentialId = other.identityReferentialId;
		}
		if (other.deviceContactId != null) {
			deviceContactId = other.deviceContactId;
		}
		if (other.username != null) {
			username = other.username;
		}
		if (other.accountPassword != null) {
			accountPassword = other.accountPassword;
		}
		if (other.loginIdentifierMailAddress != null) {
			loginIdentifierMailAddress = other.loginIdentifierMailAddress;
		}
		if (other.firstName != null) {
			firstName = other.firstName;
		}
		if (other.lastName != null) {
			lastName = other.lastName;
		}
		if (other.birthday != null) {
			birthday = other.birthday;
		}
		if (other.sex != null) {
			sex = other.sex;
		}
		if (other.currentPhoneNumber != null) {
			currentPhoneNumber = other.currentPhoneNumber;
		}
		if (other.currentHeight != null) {
			currentHeight = other.currentHeight;
		}
		if (other.currentWeight != null) {
			currentWeight = other.currentWeight;
		}
		if (other.coreRateInPulsePerMinuteWithoutActivity != null) {
			coreRateInPulsePerMinuteWithoutActivity = other.coreRateInPulsePerMinuteWithoutActivity;
		}
		if (other.measuredMaximumCoreRate != null) {
			measuredMaximumCoreRate = other.measuredMaximumCoreRate;
		}
		if (other.generalSportPracticeLevel != null) {
			generalSportPracticeLevel = other.generalSportPracticeLevel;
		}
		if (other.lastLocalAccountUpdate != null) {
			lastLocalAccountUpdate = other.lastLocalAccountUpdate;
		}
		if (other.lastRemoteAccountUpdate != null) {
			lastRemoteAccountUpdate = other.lastRemoteAccountUpdate;
		}
		if (other.role != null) {
			if (role != null && role.getClass() == other.role.getClass()) {
				role.merge(other.role);
			} else {
				role = other.role;
			}
		}
		if (other.userSettings != null) {
			userSettings = other.userSettings;
		}
		if (other.personalResources != null) {
			personalResources = other.personalResources;
		}
		if (other.bestExercisesSupportedPowers != null) {
			bestExercisesSupportedPowers = other.bestExercisesSupportedPowers;
		}
		if (other.weightHistory != null) {
			weightHistory = other.weightHistory;
		}
		if (other.physicalFeelingHistory != null) {
			physicalFeelingHistory = other.physicalFeelingHistory;
		}
	}

	private static boolean present(String value) {
		return value != null && !value.equals("");
	}

	/**
	 * Records a weight measure; a measure at the same date replaces the one recorded.
	 */
	public void addWeightHistory(Date date, Double weight) {
		if (date == null || weight == null) {
			return;
		}
		if (weightHistory == null) {
			weightHistory = new TreeMap<Date, Double>();
		}
		weightHistory.put(date, weight);
	}

	/**
	 * Records the physical feeling told at a date; a feeling at the same date replaces the one
	 * recorded.
	 */
	public void addPhysicalFeelingHistory(Date date, PhysicalFeelingDTO feeling) {
		if (date == null || feeling == null) {
			return;
		}
		if (physicalFeelingHistory == null) {
			physicalFeelingHistory = new TreeMap<Date, PhysicalFeelingDTO>();
		}
		physicalFeelingHistory.put(date, feeling);
	}

	/**
	 * @return the value of a setting, or its default value when it was never set
	 */
	public Object getUserSetting(String name) {
		return userSettings != null ? userSettings.getSetting(name) : SettingsFactory.getDefaultValue(name);
	}

	/**
	 * Sets a setting of the account.
	 */
	public void setUserSetting(String name, Object value) {
		if (userSettings == null) {
			userSettings = new UserSettingsDTO();
		}
		userSettings.setSetting(name, value);
	}

	public Long getTechnicalIdentifier() {
		return technicalIdentifier;
	}

	public void setTechnicalIdentifier(Long technicalIdentifier) {
		this.technicalIdentifier = technicalIdentifier;
	}

	public String getReferentialUserAccountID() {
		return referentialUserAccountID;
	}

	public void setReferentialUserAccountID(String referentialUserAccountID) {
		this.referentialUserAccountID = referentialUserAccountID;
	}

	public String getIdentityReferentialId() {
		return identityReferentialId;
	}

	public void setIdentityReferentialId(String identityReferentialId) {
		this.identityReferentialId = identityReferentialId;
	}

	public Long getDeviceContactId() {
		return deviceContactId;
	}

	public void setDeviceContactId(Long deviceContactId) {
		this.deviceContactId = deviceContactId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccountPassword() {
		return accountPassword;
	}

	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}

	public String getLoginIdentifierMailAddress() {
		return loginIdentifierMailAddress;
	}

	public void setLoginIdentifierMailAddress(String loginIdentifierMailAddress) {
		this.loginIdentifierMailAddress = loginIdentifierMailAddress;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCurrentPhoneNumber() {
		return currentPhoneNumber;
	}

	public void setCurrentPhoneNumber(String currentPhoneNumber) {
		this.currentPhoneNumber = currentPhoneNumber;
	}

	public Integer getCurrentHeight() {
		return currentHeight;
	}

	public void setCurrentHeight(Integer currentHeight) {
		this.currentHeight = currentHeight;
	}

	public Double getCurrentWeight() {
		return currentWeight;
	}

	public void setCurrentWeight(Double currentWeight) {
		this.currentWeight = currentWeight;
	}

	public Integer getCoreRateInPulsePerMinuteWithoutActivity() {
		return coreRateInPulsePerMinuteWithoutActivity;
	}

	public void setCoreRateInPulsePerMinuteWithoutActivity(Integer coreRateInPulsePerMinuteWithoutActivity) {
		this.coreRateInPulsePerMinuteWithoutActivity = coreRateInPulsePerMinuteWithoutActivity;
	}

	public Integer getMeasuredMaximumCoreRate() {
		return measuredMaximumCoreRate;
	}

	public void setMeasuredMaximumCoreRate(Integer measuredMaximumCoreRate) {
		this.measuredMaximumCoreRate = measuredMaximumCoreRate;
	}

	public SportPracticeLevelDTO getGeneralSportPracticeLevel() {
		return generalSportPracticeLevel;
	}

	public void setGeneralSportPracticeLevel(SportPracticeLevelDTO generalSportPracticeLevel) {
		this.generalSportPracticeLevel = generalSportPracticeLevel;
	}

	public Date getLastLocalAccountUpdate() {
		return lastLocalAccountUpdate;
	}

	public void setLastLocalAccountUpdate(Date lastLocalAccountUpdate) {
		this.lastLocalAccountUpdate = lastLocalAccountUpdate;
	}

	public Date getLastRemoteAccountUpdate() {
		return lastRemoteAccountUpdate;
	}

	public void setLastRemoteAccountUpdate(Date lastRemoteAccountUpdate) {
		this.lastRemoteAccountUpdate = lastRemoteAccountUpdate;
	}

	public RoleDTO getRole() {
		return role;
	}

	public void setRole(RoleDTO role) {
		this.role = role;
	}

	public UserSettingsDTO getUserSettings() {
		return userSettings;
	}

	public void setUserSettings(UserSettingsDTO userSettings) {
		this.userSettings = userSettings;
	}

	public LinkedList<ResourceDTO> getPersonalResources() {
		return personalResources;
	}

	public void setPersonalResources(LinkedList<ResourceDTO> personalResources) {
		this.personalResources = personalResources;
	}

	public List<ExerciseMaxPowerMeasureDTO> getBestExercisesSupportedPowers() {
		return bestExercisesSupportedPowers;
	}

	public void setBestExercisesSupportedPowers(List<ExerciseMaxPowerMeasureDTO> bestExercisesSupportedPowers) {
		this.bestExercisesSupportedPowers = bestExercisesSupportedPowers;
	}

	/**
	 * @return the weights measured, by date (kilograms)
	 */
	public TreeMap<Date, Double> getWeightHistory() {
		return weightHistory;
	}

	/**
	 * Two accounts are the same account when their technical identifiers are equal; while either has
	 * none, when they have the same role kind and the same login mail address.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof UserAccountDTO)) {
			return false;
		}
		UserAccountDTO other = (UserAccountDTO) o;
		if (technicalIdentifier != null && other.technicalIdentifier != null) {
			return technicalIdentifier.equals(other.technicalIdentifier);
		}
		boolean sameRoleKind = role == null ? other.role == null : (other.role != null && role.getClass() == other.role.getClass());
		return sameRoleKind && loginIdentifierMailAddress != null && loginIdentifierMailAddress.equalsIgnoreCase(other.loginIdentifierMailAddress);
	}

	/**
	 * The same for every account, since equal accounts may differ in every value.
	 */
	@Override
	public int hashCode() {
		return 31;
	}
}
