package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.KPIDescriptionsLibrary;
import com.soldatro.core.domain.model.agreement.kpi.KPIName;
import com.soldatro.core.domain.model.agreement.kpi.OperationalServiceKPI;
import com.soldatro.core.domain.model.agreement.performance.Understandable;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * KPI is a Key Process Indicator that lead to supervise a functional component of the architecture.
 *
 */
@JsonTypeInfo(
	use=JsonTypeInfo.Id.NAME, 
	include=JsonTypeInfo.As.PROPERTY, 
	defaultImpl=KPI.class, 
	property="type")
@JsonSubTypes({ 
	// The JSON "type" property selects the subclass. Input without it is read as a plain KPI.
	@JsonSubTypes.Type(
		value=OperationalServiceKPI.class, 
		name="OperationalServiceKPI")
	})
@JsonTypeName(value="KPI")
public class KPI implements DomainObject, Understandable{

	private static final long serialVersionUID = 1L;
	
	public KPI(){
		super();
		// This goes through setDescription, so every new KPI starts with lastUpgrade set to its
		// creation time.
		setDescription((new KPIDescriptionsLibrary()).getTranslatedPresentations(KPIName.Undefined));
	}
	
	/**
	 * Add a new available value for this indicator
	 * @param measure The new measure to push on Indicator history
	 * @throws IllegalArgumentException If indicator is not supporting this measure type
	 */
	@JsonIgnore
	public void addValue(KPIMetric measure) throws IllegalArgumentException{
		// A null measure is ignored silently. No exception is thrown and lastUpgrade is not
		// touched.
		if (measure!=null){
			// isSupported is the hook a subclass can override to refuse measure types before they
			// reach the history.
			if (!isSupported(measure))
				throw new IllegalArgumentException("This measure type is not supported by the KPI !");
			else{
				
				// The list is created lazily. setMeasures stamps lastUpgrade too, and the stamp
				// below then replaces it.
				if (getMeasures()==null)
					setMeasures( new LinkedList<KPIMetric>() );
					
				getMeasures().add(measure);
				setLastUpgrade(java.util.Calendar.getInstance().getTime());
				
			}
		}
	}
	
	/**
	 * Provide indicator metadata description in order to understand what's the indicator,
	 * when, how and why measure and get values
	 */	
	private Collection<Presentation> description;
	
	public Collection<Presentation> getDescription(){
		return this.description;
	}
	
	@MongoId
	@MongoObjectId
	private String id;

	@Override
	public String getId(){
		return this.id;
	}
	
	/**
	 * Represent the last update made on KPI entity, to follow involvement state.
	 */
	private Date lastUpgrade;

	public Date getLastUpgrade(){
		return this.lastUpgrade;
	}
	
	/**
	 * Represent metric values pushed as new results to compare (thanks to dataviz) with agreement to track quality of service between two parties
	 */
	@JsonProperty
	private List<KPIMetric> measures;
	
	public List<KPIMetric> getMeasures(){
		return this.measures;
	}

	/**
	 * Represents the time frame for monitoring values
	 */
	@JsonProperty
	private Timely period;
	
	public Timely getPeriod(){
		return this.period;
	}
	
	/**
	 * Specifies the type of Indicator and is used to set the business context KPI belongs to. 
	 * For example daily business activity, operational service, opportunities activity...
	 */
	@JsonProperty
	private Type  type;
	
	public Type getType(){
		return this.type;
	}

	/**
	 * Define if the kind of measure is supported by indicator, or not
	 * @param m The kind of measure the caller want to know if the indicator is authorized to manage
	 * @return True if the indicator is supporting this kind of measure, false instead
	 */
	@JsonIgnore
	protected boolean isSupported(KPIMetric m){
		// The base indicator accepts every measure. Only an override narrows this.
		boolean rc = true; //By default nothing supposed excepted on this label value type !
		
		return rc;
	}
	
	/**
	 * Specifies the name of the indicator
	 */
	@JsonIgnore
	@Override
	public KPIName name(){
		// The base KPI reports Undefined whatever its description says.
		return KPIName.Undefined;
	}
	
	
	public void setDescription(Collection<Presentation> description){
		this.description = description;
		setLastUpgrade(java.util.Calendar.getInstance().getTime());
	}
	
	@Override
	public void setId(String id){
		this.id=id;
	}
	
	/**
	 * Change the date of last KPI metadata upgraded (ie when dates, timely period, kpi triggers, ...)
	 * @param date
	 */
	public void setLastUpgrade(Date date){
		// This is the only setter that does not stamp the current time. Every other setter
		// overwrites lastUpgrade, so a value set here survives only if no other setter runs after
		// it. Jackson reads stored measures, period and type straight into their fields.
		this.lastUpgrade = date;
	}
	
	@JsonIgnore
	public void setMeasures(List<KPIMetric> measures){
		this.measures = measures;
		setLastUpgrade(java.util.Calendar.getInstance().getTime());
	}

	@JsonIgnore
	public void setPeriod(Timely period){
		this.period = period;
		setLastUpgrade(java.util.Calendar.getInstance().getTime());
	}

	@JsonIgnore
	public void setType(Type type){
		this.type = type;
		setLastUpgrade(java.util.Calendar.getInstance().getTime());
	}
	
	/**
	 * Nature of time range possible on measuring
	 *
	 */
	public static enum Timely{
		//Represents the time frame for monitoring values
		DAILY,WEEKLY,MONTHLY,QUARTERLY,YEARLY;
	}
	
	/**
	 * Nature of business context able of KPI measurement
	 *
	 */
	public static enum Type{
		/**
		 * KPI is more for strict operational context monitoring that lead to follow atomic transactions
		 */
		SERVICE_QUALITY,
		/**
		 * KPI is more for definite sales / marketing opportunity measuring
		 */
		OPPORTUNITY_ACTIVITY,
		/**
		 * KPI is more general than each step workflow and follow a business activity
		 */
		BUSINESS_ACTIVITY,
		/**
		 * KPI is more general to follow an abstract organization performance and not relative to any precise activity
		 */
		COMPANY_PRODUCTIVITY,
		/**
		 * KPI is more general target to follow product performance, instead of employees, company, or just one activity level
		 */
		PRODUCT_PERFORMANCE,
		/**
		 * KPI is more to represent product brand knowing in liste economic activities (name fault, shared siren id number, capital costs, ..) 
		 */
		BRAND_NOTORIETY;
		
		/**
		 * The constant name is returned, so it can be parsed back with valueOf.
		 */
		@Override
		public String toString(){
			return this.name();
		}
		
	}
		
}
