package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.commerce.Subscription;
import com.soldatro.core.domain.model.environment.Address;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.SizeMeasure;
import com.soldatro.core.domain.model.monitoring.measure.WeightMeasure;
import com.soldatro.core.service.AgeCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Profile of one person stored as a Mongo document. Equality rests on the id, or else on name and
 * birth date (see equals). Subscriptions, resources and measures are deep-copied by clone but
 * shared by reference after enhance and merge.
 */
@JsonTypeName(value = "Person")
public class Person implements DomainObject, Cloneable {

	/** Generated serialVersionUID **/
	private static final long serialVersionUID = 1L;

	@MongoId
	@MongoObjectId
	private String id;

	private String crmIdentifier;
	private String mailAddress;
	private Date age;
	private String firstName;
	private String lastName;
	private String phoneNumber;
	private Sex sex;
	private Locale language;
	private SizeMeasure bodyHeight;
	private WeightMeasure bodyWeight;
	private Integer measuredMaximumHeartRate;
	private Integer heartRateInPulsePerMinuteWithoutActivity;
	private Address personAddress;
	private Collection<Subscription> subscriptions;
	private String customerId;
	private MediaPresentation personalPresentation;
	private Collection<Resource> personalResources;
	private Long personalContactAppId;
	private Date lastModified;

	/**
	 * Default constructor
	 */
	public Person() {

	}

	/**
	 * Permet d'ajouter une {@link Subscription}.
	 * 
	 * @param subscription
	 *            {@link Subscription} à ajouter
	 * @throws ValidationException
	 *             Si la {@link Subscription} est {@code Null}
	 */
	@JsonIgnore
	public void add(Subscription subscription) throws ValidationException {
		if (subscription == null) {
			throw new ValidationException("The subscription must not be null !");
		}

		// Validation runs before the collection is created, so a subscription that fails
		// validation leaves subscriptions untouched when validate throws.
		subscription.validate();

		// The collection is created on first use, so a person with no subscriptions may hold null
		// here.
		if (getSubscriptions() == null) {
			setSubscriptions(new Vector<Subscription>());
		}

		getSubscriptions().add(subscription);
	}

	/**
	 * Permet de calculer l'âge en année de la personne.
	 * 
	 * @return L'âge de la personne en année
	 */
	public Integer ageInYears() {
		// The age field holds a date that is passed to AgeCalculator. The result is null when that
		// date is unset.
		return (getAge() != null ? AgeCalculator.getAge(getAge()) : null);
	}

	/**
	 * Indicateur de morphologie (IMC) de la personne
	 * 
	 * @return IMC
	 */
	@JsonIgnore
	public Double bmi() {

		// Returns 0.0 when height or weight is missing, zero or negative, so callers cannot tell a
		// missing value from a computed one.
		double bmi = 0.0d;
		if (getBodyHeight() != null && getBodyWeight() != null && getBodyHeight().getValue() != null && getBodyWeight().getWeightValue() != null
				&& getBodyHeight().getValue() > 0.0d && getBodyWeight().getWeightValue() > 0.0d) {
			double heightInMeter = 1.0d;

			// Centimetres are converted to metres. Example: 70 and 175 cm give 70 / (1.75 × 1.75)
			// ≈ 22.86.
			if (getBodyHeight().getUnit().equals(MeasureUnit.CENTIMETER)) {
				heightInMeter = getBodyHeight().getValue() / 100d;
			} else if (getBodyHeight().getUnit().equals(MeasureUnit.METER)) {
				heightInMeter = getBodyHeight().getValue();
			}

			bmi = getBodyWeight().getWeightValue() / (heightInMeter * heightInMeter);
		}

		return bmi;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// super.clone copies the fields shallowly. Every mutable component below is then replaced
		// with its own copy so the clone can be edited independently.
		Person clone = (Person) super.clone();

		// Tous les attributs complexes doivent être copiés
		if (this.getPersonAddress() != null) {
			clone.setPersonAddress((Address) this.getPersonAddress().clone());
		}

		if (this.getPersonalResources() != null) {
			// The copied collections are ArrayLists, whatever collection type the source held.
			List<Resource> personalResources = new ArrayList<Resource>();
			for (Resource personalResource : this.getPersonalResources()) {
				personalResources.add((Resource) personalResource.clone());
			}

			clone.setPersonalResources(personalResources);
		}

		// Sex is reassigned without copying; the shallow copy already holds the same value.
		clone.setSex(this.getSex());

		if (this.getLanguage() != null) {
			clone.setLanguage((Locale) this.getLanguage().clone());
		}

		if (this.getBodyHeight() != null) {
			clone.setBodyHeight((SizeMeasure) this.getBodyHeight().clone());
		}

		if (this.getBodyWeight() != null) {
			clone.setBodyWeight((WeightMeasure) this.getBodyWeight().clone());
		}

		if (this.getPersonalPresentation() != null) {
			clone.setPersonalPresentation((MediaPresentation) this.getPersonalPresentation().clone());
		}

		if (this.getSubscriptions() != null) {
			List<Subscription> clonedSubscriptions = new ArrayList<Subscription>();
			for (Subscription aSubscription : this.getSubscriptions()) {
				clonedSubscriptions.add((Subscription) aSubscription.clone());
			}

			clone.setSubscriptions(clonedSubscriptions);
		}

		return clone;
	}

	/**
	 * Permet d'enrichir la personne avec les données de la personne passée en
	 * paramètre
	 * 
	 * @param plusDatas
	 *            Une autre personne pour enrichir la personne courante
	 */
	@JsonIgnore
	public void enhance(Person plusDatas) {

		// Fills only fields that are still unset here; values already present are never
		// overwritten. Strings count as unset when null or empty, collections when null or empty.
		// Values are shared by reference, not copied.
		if (plusDatas != null) {

			// @formatter:off
			// Un intérêt à récupérer toutes les infos que l'on ne connaissait pas
			if ((getCrmIdentifier() == null || getCrmIdentifier().equals("")) && plusDatas.getCrmIdentifier() != null) {
				setCrmIdentifier(plusDatas.getCrmIdentifier());
			}

			if ((getMailAddress() == null || getMailAddress().equals("")) && plusDatas.getMailAddress() != null) {
				setMailAddress(plusDatas.getMailAddress());
			}

			if (getAge() == null && plusDatas.getAge() != null) {
				setAge(plusDatas.getAge());
			}

			if ((getFirstName() == null || getFirstName().equals("")) && plusDatas.getFirstName() != null) {
				setFirstName(plusDatas.getFirstName());
			}

			if ((getLastName() == null || getLastName().equals("")) && plusDatas.getLastName() != null) {
				setLastName(plusDatas.getLastName());
			}

			if (getPersonAddress() == null && plusDatas.getPersonAddress() != null) {
				setPersonAddress(plusDatas.getPersonAddress());
			}

			if ((getPhoneNumber() == null || getPhoneNumber().equals("")) && plusDatas.getPhoneNumber() != null) {
				setPhoneNumber(plusDatas.getPhoneNumber());
			}

			if ((getPersonalResources() == null || getPersonalResources().isEmpty()) && plusDatas.getPersonalResources() != null) {
				setPersonalResources(plusDatas.getPersonalResources());
			}

			if (getSex() == null && plusDatas.getSex() != null) {
				setSex(plusDatas.getSex());
			}

			if (getLanguage() == null && plusDatas.getLanguage() != null) {
				setLanguage(plusDatas.getLanguage());
			}

			if (getPersonalContactAppId() == null && plusDatas.getPersonalContactAppId() != null) {
				setPersonalContactAppId(plusDatas.getPersonalContactAppId());
			}

			if (getBodyHeight() == null && plusDatas.getBodyHeight() != null) {
				setBodyHeight(plusDatas.getBodyHeight());
			}

			if (getBodyWeight() == null && plusDatas.getBodyWeight() != null) {
				setBodyWeight(plusDatas.getBodyWeight());
			}

			if (getMeasuredMaximumHeartRate() == null && plusDatas.getMeasuredMaximumHeartRate() != null) {
				setMeasuredMaximumHeartRate(plusDatas.getMeasuredMaximumHeartRate());
			}

			if (getHeartRateInPulsePerMinuteWithoutActivity() == null && plusDatas.getHeartRateInPulsePerMinuteWithoutActivity() != null) {
				setHeartRateInPulsePerMinuteWithoutActivity(plusDatas.getHeartRateInPulsePerMinuteWithoutActivity());
			}

			if (getPersonalPresentation() == null && plusDatas.getPersonalPresentation() != null) {
				setPersonalPresentation(plusDatas.getPersonalPresentation());
			}

			if (getCustomerId() == null && plusDatas.getCustomerId() != null) {
				setCustomerId(plusDatas.getCustomerId());
			}

			// The collection object itself is taken over, so later changes through either person
			// affect both.
			if ((getSubscriptions() == null || getSubscriptions().isEmpty()) && plusDatas.getSubscriptions() != null) {
				setSubscriptions(plusDatas.getSubscriptions());
			}
			// @formatter:on

			// Mise à jour de la date de dernière modification
			setLastModified(Calendar.getInstance().getTime());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {

		boolean isEqual = true;

		// Object.equals is used in three cases: when neither the id rule nor the name and birth
		// date rule applies, when obj is not a Person, and when obj is null. The cast or the first
		// getter throws in the last two cases.
		if (obj != this) {
			try {
				Person person = (Person) obj;

				// Cas où on a deux IDs présents
				if (person.getId() != null && !person.getId().equals("") && this.getId() != null && !this.getId().equals("")) {

					isEqual = person.getId().equals(this.getId());
				} // Sinon on va s'intéresser au nom, prénom et à la date de
					// naissance
				else if (person.getFirstName() != null && !person.getFirstName().equals("") && person.getLastName() != null && !person.getLastName().equals("")
						&& person.getAge() != null && this.getFirstName() != null && !this.getFirstName().equals("") && this.getLastName() != null
						&& !this.getLastName().equals("") && this.getAge() != null) {

					// @formatter:off
					boolean sameName = person.getFirstName().trim().toLowerCase().equals(this.getFirstName().trim().toLowerCase()) 
							&& person.getLastName().trim().toLowerCase().equals(this.getLastName().trim().toLowerCase());
					// @formatter:on

					// On ne compare que le jour, le mois et l'année de la date
					// de naissance (les heures, minutes ainsi que les
					// millisecondes ne nous importent pas)

					// On commence par récupérer les instances de date de
					// l'objet passé en paramètre
					Calendar incomingDate = Calendar.getInstance();
					incomingDate.setTime(person.getAge());

					// On charge l'instance impactée avec les timings de
					// l'objet actuel (celui pointé par le pointeur this)
					Calendar currentDate = Calendar.getInstance();
					currentDate.setTime(this.getAge());

					// @formatter:off
					boolean sameYears = currentDate.get(Calendar.DAY_OF_MONTH) == incomingDate.get(Calendar.DAY_OF_MONTH) 
									 && currentDate.get(Calendar.MONTH)	 == incomingDate.get(Calendar.MONTH)
									 && currentDate.get(Calendar.YEAR)	 == incomingDate.get(Calendar.YEAR);
					// @formatter:on

					isEqual = sameName && sameYears;
				} else {
					isEqual = super.equals(obj);
				}
			} catch (Exception e) {
				isEqual = super.equals(obj);
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {

		// equals() may match persons by id or by name and birth date, and those share no common
		// field, so a single value keeps hashing consistent with equals().
		return Person.class.getName().hashCode();
	}

	/**
	 * Permet de rechercher, si elle existe, une {@link Subscription} via son
	 * identifiant dans le système de paiement
	 * 
	 * @param paymentSystemSubscriptionId
	 *            Identifiant de souscription dans le système de paiement
	 * @return La {@link Subscription} recherchée si elle a été trouvée,
	 *         {@code NULL} sinon
	 */
	@JsonIgnore
	public Subscription findSubscriptionByPaymentSystemId(String paymentSystemSubscriptionId) {
		Subscription subscriptionInQuestion = null;

		// Returns null for a null or empty id, or when no subscriptions are held. Null entries are
		// skipped, and the first match is returned.
		if (paymentSystemSubscriptionId != null && !paymentSystemSubscriptionId.equals("")) {
			Collection<Subscription> allSubscriptions = getSubscriptions();

			if (allSubscriptions != null) {
				Iterator<Subscription> iterator = allSubscriptions.iterator();
				while (subscriptionInQuestion == null && iterator.hasNext()) {
					Subscription subscription = iterator.next();

					if (subscription != null) {
						if (subscription.getPaymentSystemId() != null && subscription.getPaymentSystemId().equals(paymentSystemSubscriptionId)) {
							subscriptionInQuestion = subscription;
						}
					}
				}
			}

		}
		return subscriptionInQuestion;
	}

	/**
	 * Permet de calculer la génération à laquelle appartient la personne.
	 * 
	 * @return La génération d'appartenance de la personne ou null si non
	 *         calculable
	 */
	@JsonIgnore
	public Generation generation() {
		Integer age = ageInYears();
		// Null whenever ageInYears is null, so no generation is looked up without a date.
		return age != null ? new GenerationScale().findGeneration(age) : null;
	}

	public Date getAge() {
		return age;
	}

	public SizeMeasure getBodyHeight() {
		return bodyHeight;
	}

	public WeightMeasure getBodyWeight() {
		return bodyWeight;
	}

	public String getCrmIdentifier() {
		return crmIdentifier;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getFirstName() {
		return firstName;
	}

	public Integer getHeartRateInPulsePerMinuteWithoutActivity() {
		return heartRateInPulsePerMinuteWithoutActivity;
	}

	@Override
	public String getId() {
		return id;
	}

	public Locale getLanguage() {
		return language;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public Integer getMeasuredMaximumHeartRate() {
		return measuredMaximumHeartRate;
	}

	public Address getPersonAddress() {
		return personAddress;
	}

	public Long getPersonalContactAppId() {
		return personalContactAppId;
	}

	public MediaPresentation getPersonalPresentation() {
		return personalPresentation;
	}

	public Collection<Resource> getPersonalResources() {
		return personalResources;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Sex getSex() {
		return sex;
	}

	/**
	 * Récupération des souscriptions actuelles de cet utilisateur
	 * 
	 * @return {@link Collection} de {@link Subscription}
	 */
	public Collection<Subscription> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Permet de déterminer si un utilisateur dispose d'un abonnement actif à la
	 * date donnée.
	 * 
	 * @param dateInQuestion
	 *            La date pour laquelle il faut vérifier la validité des
	 *            souscriptions
	 * @param accessOperationalService
	 *            Le service pour lequel on recherche des habilitations
	 *            (optionnel !) si on spécifie "null" il s'appuie uniquement sur
	 *            la validité calendaire des souscriptions.
	 * @return true si une souscription active a été trouvée
	 */
	@JsonIgnore
	public boolean isActiveSubscription(Date dateInQuestion, OperationalService accessOperationalService) throws IllegalArgumentException {

		boolean isValid = false;

		// Checked before reading the subscriptions, so a null date throws even when the person has
		// none.
		if (dateInQuestion == null) {
			throw new IllegalArgumentException("The date to search in subscription must be defined !");
		}

		Collection<Subscription> allSubscriptions = getSubscriptions();

		if (allSubscriptions != null) {
			Iterator<Subscription> iterator = allSubscriptions.iterator();
			while (!isValid && iterator.hasNext()) {
				Subscription subscription = iterator.next();

				if (subscription != null) {
					// The current billing period takes precedence over the overall subscription
					// span. Each bound falls back to the overall date separately.
					Date startedAt = (subscription.getCurrentPeriodStartAt() != null) ? subscription.getCurrentPeriodStartAt() : subscription.getStartedAt();
					Date endedAt = (subscription.getCurrentPeriodEndAt() != null) ? subscription.getCurrentPeriodEndAt() : subscription.getEndedAt();

					// Both bounds are inclusive. A missing start means the subscription never
					// counts as started. A missing end means it has no scheduled end.
					boolean alreadyStarted = (startedAt != null) ? (startedAt.compareTo(dateInQuestion) <= 0) : false;
					boolean notScheduledToEnd = (endedAt != null) ? (endedAt.compareTo(dateInQuestion) >= 0) : true;

					if (alreadyStarted && notScheduledToEnd) {
						// Cas où on désire vraiment spécifier un service à
						// surveiller dans la souscription
						if (accessOperationalService != null) {
							Collection<OperationalService> providedServices = subscription.getProvidedServices();

							if (providedServices != null) {
								Iterator<OperationalService> accessServiceIterator = providedServices.iterator();

								// Recherche du service dans les services
								// couverts par la souscription
								while (!isValid && accessServiceIterator.hasNext()) {
									OperationalService operationalService = accessServiceIterator.next();

									// Services are matched by reference identity, so an equal but
									// distinct OperationalService instance never matches.
									isValid = (alreadyStarted && operationalService != null && operationalService == accessOperationalService);
								}
							}
						} // Cas où on s'intéresse uniquement à la validité
							// calendaire de la souscription
						else {
							isValid = (alreadyStarted);
						}

					}
				}
			}
		}

		return isValid;

	}

	/**
	 * Permet de fusionner les informations d'un autre agent dans l'agent
	 * courant.
	 * 
	 * @param other
	 *            Une autre personne à projeter dans l'agent courant
	 */
	@JsonIgnore
	public void merge(Person other) {
		// Opposite of enhance: every non-null value of other overwrites this one. A blank first or
		// last name, or an empty collection, is ignored. Other empty strings do overwrite. Values
		// are shared by reference.
		if (other != null) {
			if (other.getCrmIdentifier() != null) {
				setCrmIdentifier(other.getCrmIdentifier());
			}

			if (other.getMailAddress() != null) {
				setMailAddress(other.getMailAddress());
			}

			if (other.getAge() != null) {
				setAge(other.getAge());
			}

			if (other.getFirstName() != null && !other.getFirstName().equals("")) {
				setFirstName(other.getFirstName());
			}

			if (other.getLastName() != null && !other.getLastName().equals("")) {
				setLastName(other.getLastName());
			}

			if (other.getPersonAddress() != null) {
				setPersonAddress(other.getPersonAddress());
			}

			if (other.getPhoneNumber() != null) {
				setPhoneNumber(other.getPhoneNumber());
			}

			if (other.getPersonalResources() != null && !other.getPersonalResources().isEmpty()) {
				setPersonalResources(other.getPersonalResources());
			}

			if (other.getSex() != null) {
				setSex(other.getSex());
			}

			if (other.getLanguage() != null) {
				setLanguage(other.getLanguage());
			}

			if (other.getPersonalContactAppId() != null) {
				setPersonalContactAppId(other.getPersonalContactAppId());
			}

			if (other.getBodyHeight() != null) {
				setBodyHeight(other.getBodyHeight());
			}

			if (other.getBodyWeight() != null) {
				setBodyWeight(other.getBodyWeight());
			}

			if (other.getMeasuredMaximumHeartRate() != null) {
				setMeasuredMaximumHeartRate(other.getMeasuredMaximumHeartRate());
			}

			if (other.getHeartRateInPulsePerMinuteWithoutActivity() != null) {
				setHeartRateInPulsePerMinuteWithoutActivity(other.getHeartRateInPulsePerMinuteWithoutActivity());
			}

			if (other.getPersonalPresentation() != null) {
				setPersonalPresentation(other.getPersonalPresentation());
			}

			if (other.getCustomerId() != null) {
				setCustomerId(other.getCustomerId());
			}

			if (other.getSubscriptions() != null && !other.getSubscriptions().isEmpty()) {
				setSubscriptions(other.getSubscriptions());
			}

			// Mise à jour de la date de dernière modification
			setLastModified(Calendar.getInstance().getTime());
		}
	}

	public void setAge(Date age) {
		this.age = age;
	}

	public void setBodyHeight(SizeMeasure bodyHeight) {
		this.bodyHeight = bodyHeight;
	}

	public void setBodyWeight(WeightMeasure bodyWeight) {
		this.bodyWeight = bodyWeight;
	}

	public void setCrmIdentifier(String crmIdentifier) {
		this.crmIdentifier = crmIdentifier;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setHeartRateInPulsePerMinuteWithoutActivity(Integer heartRateInPulsePerMinuteWithoutActivity) {
		this.heartRateInPulsePerMinuteWithoutActivity = heartRateInPulsePerMinuteWithoutActivity;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLanguage(Locale language) {
		this.language = language;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setMeasuredMaximumHeartRate(Integer measuredMaximumHeartRate) {
		this.measuredMaximumHeartRate = measuredMaximumHeartRate;
	}

	public void setPersonAddress(Address personAddress) {
		this.personAddress = personAddress;
	}

	public void setPersonalContactAppId(Long personalContactAppId) {
		this.personalContactAppId = personalContactAppId;
	}

	public void setPersonalPresentation(MediaPresentation personalPresentation) {
		this.personalPresentation = personalPresentation;
	}

	public void setPersonalResources(Collection<Resource> personalResources) {
		this.personalResources = personalResources;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	/**
	 * Positionnement des souscriptions
	 * 
	 * @param subscriptions
	 *            Les souscriptions
	 */
	public void setSubscriptions(Collection<Subscription> subscriptions) {
		this.subscriptions = subscriptions;
	}

}
