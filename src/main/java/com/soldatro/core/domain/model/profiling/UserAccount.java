/*
 * An account record stored in MongoDB through Jongo and Jackson, with a "type" property that
 * selects one of the account subclasses when it is read back. It links an owning Person, payment
 * solutions, a Role, session data and a UserAgent. Most query methods just forward to the role or
 * the owner, returning null or false when that part is absent. Setters other than setId,
 * setLocalTechnicalId and setLastModified stamp lastModified with the current time, so every
 * tracked change, including one made by clone or enhance, refreshes it.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.ICapability;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.agreement.Beneficiary;
import com.soldatro.core.domain.model.agreement.OperationalService;
import com.soldatro.core.domain.model.agreement.Stakeholder;
import com.soldatro.core.domain.model.agreement.slo.ProductiveCapacity;
import com.soldatro.core.domain.model.financial.UserPaymentSolution;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Amministrazione di account.
 * Raccoglie il {@link Person titolare}, le {@link UserPaymentSolution soluzioni di pagamento}, 
 * il {@link Role ruolo}, la sessione e lo {@link UserAgent user agent} associati.
 */
@JsonTypeInfo(defaultImpl = UserAccount.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
// Read back through the fields, as the setters stamp lastModified with the time of reading.
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
		isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeName(value = "UserAccount")
@JsonSubTypes({@JsonSubTypes.Type(value = FacebookAccount.class, name = "FacebookAccount"), 
	@JsonSubTypes.Type(value = SoldaTroAccount.class, name = "SoldaTroAccount"), 
	@JsonSubTypes.Type(value = GoogleAccount.class, name = "GoogleAccount"), 
	@JsonSubTypes.Type(value = TwitterAccount.class, name = "TwitterAccount")})
public class UserAccount implements DomainObject, Beneficiary, Stakeholder, IAuthentication, Cloneable {

	private static final long serialVersionUID = 1L;
	
	// Jongo maps this field to the document's _id and stores it as an ObjectId, while Java code
	// sees it as a String.
	@MongoId
	@MongoObjectId
	private String id;
	
	// Changed by the stamping setters, by enhance, and directly through setLastModified.
	private Date lastModified;
	
	private String localTechnicalId;
	
	/**
	 * Riferimento giuridico.
	 */
	private Person owner;
	
	/**
	 * Coordinate bancarie e altro, ovvero i mezzi con cui si è stabilito si possa disporre di questa risorsa.
	 */
	private Collection<UserPaymentSolution> paymentSolutions;
	
	/**
	 * Ruolo relativo ad un'identit&agrave; nella comunit&agrave; di cui il {@link UserAccount cliente} 
	 * gode.
	 */
	private Role role;
	
	/**
	 * Data della fine di una sessione.
	 */
	private Date sessionExpire;
	
	/**
	 * Codice di sessione in corrispondenza al quale sar&agrave; possibile accedere al contesto.
	 */
	private String sessionIdentifier;
	
	/**
	 * Informazioni sull'agent utilizzato nella prestazione effettuata con questo prodotto.
	 */
	private UserAgent userAgent;
	
	/**
	 * Chiave di autenticazione nel contesto aggregato.
	 */
	private String username;

	/**
	 * Costruisce un account vuoto.
	 */
	public UserAccount() {

	}

	/**
	 * Costruisce associando il nome di autenticazione.
	 * @param username
	 * nome di autenticazione.
	 */
	public UserAccount(String username) {
		// Going through the setter means a new account already has lastModified set to its
		// creation time.
		setUsername(username);
	}

	@JsonIgnore
	public String accountId() {

		return getId();
	}

	@JsonIgnore
	public boolean add(ICapability capability) {

		// With no role, nothing is added and the result is false.
		return (getRole() != null) ? getRole().add(capability) : false;
	}
	
	@JsonIgnore
	public boolean authenticatedBy(AuthenticationEntry entry) {
		
		// Usernames are compared case-sensitively, so an entry with "Ann" does not match an
		// account named "ann". A null entry or a null entry username yields false.
		return (entry != null) && (entry.getUsername() != null) && entry.getUsername().equals(getUsername());
	}
	
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		UserAccount ua;
		Collection<UserPaymentSolution> ups;
		Collection<UserPaymentSolution> paymentSolutionsClone;
		
		// super.clone copies every field by reference, including id, the strings and the Date
		// fields. The owner, payment solutions, role and user agent are then replaced with their
		// own clones.
		ua = (UserAccount) super.clone();
		if (getOwner() != null) {
			ua.setOwner((Person) getOwner().clone());
		}
		if (getPaymentSolutions() != null) {
			ups = getPaymentSolutions();
			// The copied solutions always go into an ArrayList, whatever collection type the
			// original held.
			paymentSolutionsClone = new ArrayList<UserPaymentSolution>();
			for (UserPaymentSolution ps : ups) {
				paymentSolutionsClone.add((UserPaymentSolution) ps.clone());
			}
			// This setter and the ones below also restamp the clone's lastModified. A clone with
			// any of these parts present therefore carries the cloning time, not the source's
			// time.
			ua.setPaymentSolutions(paymentSolutionsClone);
		}
		if (getRole() != null) {
			ua.setRole((Role) getRole().clone());
		}
		if (getUserAgent() != null) {
			ua.setUserAgent((UserAgent) getUserAgent().clone());
		}

		return ua;
	}
	
	@JsonIgnore
	public ProductiveCapacity currentCapacity(OperationalService os) {

		return (getRole() != null) ? getRole().currentCapacity(os) : null;
	}

	@JsonIgnore
	public void enhance(UserAccount ua) {

		if (ua != null) {
			// A field counts as missing when it is null. For session identifier and username, an
			// empty string also counts as missing, and for payment solutions an empty collection
			// does. Only missing fields are filled.
			if ((getSessionIdentifier() == null) || getSessionIdentifier().equals("")) {
				if (ua.getSessionIdentifier() != null) {
					setSessionIdentifier(ua.getSessionIdentifier());
				}
			}
			if ((getSessionExpire() == null) && (ua.getSessionExpire() != null)) {
				setSessionExpire(ua.getSessionExpire());
			}
			if ((getUsername() == null) || getUsername().equals("")) {
				if (ua.getUsername() != null) {
					setUsername(ua.getUsername());
				}
			}
			// Filled parts take ua's objects by reference, not copies, so both accounts then share
			// them.
			if ((getOwner() == null) && (ua.getOwner() != null)) {
				setOwner(ua.getOwner());
			}
			if (((getPaymentSolutions() == null) || getPaymentSolutions().isEmpty()) 
					&& (ua.getPaymentSolutions() != null)) {
				setPaymentSolutions(ua.getPaymentSolutions());
			}
			if ((getRole() == null) && (ua.getRole() != null)) {
				setRole(ua.getRole());
			}
			if ((getUserAgent() == null) && (ua.getUserAgent() != null)) {
				setUserAgent(ua.getUserAgent());
			}
			// Stamped whenever ua is non-null, even if no field was copied.
			setLastModified(Calendar.getInstance().getTime());
		}
	}

	@JsonIgnore
	public String firstName() {
		
		// Needs a non-null owner; otherwise this call throws a NullPointerException. The same
		// holds for lastName, mailAddress, ownerId and phoneNumber.
		return getOwner().getFirstName();
	}

	public String getId() {
		return id;
	}
	
	public Date getLastModified() {
		return lastModified;
	}
	
	public String getLocalTechnicalId() {
		return localTechnicalId;
	}
	
	public Person getOwner() {
		return owner;
	}
	
	public Collection<UserPaymentSolution> getPaymentSolutions() {
		return paymentSolutions;
	}
	
	@JsonIgnore
	@Override
	public List<Presentation> getQualifications() {

		return (getRole() != null) ? getRole().getQualifications() : null;
	}

	public Role getRole() {
		return role;
	}

	public Date getSessionExpire() {
		return sessionExpire;
	}

	public String getSessionIdentifier() {
		return sessionIdentifier;
	}

	@JsonIgnore
	public Presentation getSlogan() {

		return (getRole() != null) ? getRole().getSlogan() : null;
	}
	
	@JsonIgnore
	public List<Presentation> getSpecialties() {
		
		return (getRole() != null) ? getRole().getSpecialties() : null;
	}
	
	public UserAgent getUserAgent() {
		return userAgent;
	}
	
	/**
	 * Chiave di autenticazione.
	 * @return
	 * Caratteri di riconoscimento.
	 */
	public String getUsername() {
		return username;
	}

	@JsonIgnore
	public Person identity() {
		
		return getOwner();
	}
	
	@JsonIgnore
	public boolean isActiveSubscription(Date day, OperationalService os) throws IllegalArgumentException {

		return (getOwner() != null) ? getOwner().isActiveSubscription(day, os) : false;
	}
	
	/**
	 * Identifica gli accessi da parte di clienti per autenticarsi nel sistema. 
	 * @return
	 * Valore di default che indica non &egrave; avvenuta l'autenticazione.
	 */
	@JsonIgnore
	public boolean isAuthenticated() {

		// Returns false for any state of this object.
		return false;
	}

	@JsonIgnore
	public boolean isIncluded(Generation generation) {

		// The ternary binds last, so both null checks guard the call. A null generation gives
		// false, but with a non-null generation a null owner throws a NullPointerException.
		return (generation != null) && (getOwner().generation() != null)
				? getOwner().generation().isIncludedIn(generation) : false;
	}

	@JsonIgnore
	public Date lastModified() {

		return getLastModified();
	}
	
	@JsonIgnore
	public String lastName() {
		
		return getOwner().getLastName();
	}

	@JsonIgnore
	public String localTechnicalId() {

		return getLocalTechnicalId();
	}

	@JsonIgnore
	public String mailAddress() {

		return getOwner().getMailAddress();
	}

	@JsonIgnore
	public SportivePracticeContextFactory.ContextType mainSportContext() {

		// True only when the role is a Practicer; any other role, or none, gives null.
		return ((role != null) && (role instanceof Practicer)) ? ((Practicer) role).getMainSportContext() : null;
	}

	@JsonIgnore
	public String ownerId() {
		
		return getOwner().getId();
	}

	@JsonIgnore
	public MediaPresentation personalPresentation() {

		return (getOwner() != null) ? getOwner().getPersonalPresentation() : null;
	}

	@JsonIgnore
	public String phoneNumber() {
		return getOwner().getPhoneNumber();
	}
	@JsonIgnore
	public Role role() {

		return getRole();
	}
	
	public void setId(String id) {
		this.id = id;

	}
	
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
	
	public void setLocalTechnicalId(String localTechnicalId) {
		this.localTechnicalId = localTechnicalId;
	}
	
	// Each of the following setters follows the same assign-then-stamp pattern.
	public void setOwner(Person owner) {
		this.owner = owner;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setPaymentSolutions(
			Collection<UserPaymentSolution> paymentSolutions) {
		this.paymentSolutions = paymentSolutions;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setRole(Role role) {
		this.role = role;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setSessionExpire(Date sessionExpire) {
		this.sessionExpire = sessionExpire;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setSessionIdentifier(String sessionIdentifier) {
		this.sessionIdentifier = sessionIdentifier;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	public void setUsername(String username) {
		this.username = username;
		setLastModified(Calendar.getInstance().getTime());
	}
	
	@JsonIgnore
	public Sex sex() {

		return (getOwner() != null) ? getOwner().getSex() : null;
	}

	/**
	 * Lingua parlata dal titolare, come codice ISO 639 a tre lettere.
	 * @return
	 * Collezione con il codice della lingua, o null se non disponibile.
	 */
	@JsonIgnore
	public Collection<String> spokenIso639Language() {

		String iso3;
		Collection<String> list;
		
		// Needs a non-null owner; a null owner throws a NullPointerException here.
		if (getOwner().getLanguage() != null) {
			iso3 = getOwner().getLanguage().getISO3Language();
			// An empty code gives null rather than an empty collection, so callers test for null
			// only. An owner language "it" yields a one-element collection holding its
			// three-letter code.
			if ((iso3 != null) && !iso3.equals("")) {
				list = new Vector<String>();
				list.add(iso3);
				
				return list;
			} else {
				
				return null;
			}
		} else {
			
			return null;
		}
	}
}
