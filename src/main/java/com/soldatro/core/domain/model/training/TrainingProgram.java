package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.financial.CreditValue;
import com.soldatro.core.domain.model.financial.Price;
import com.soldatro.core.domain.model.financial.TrainingProgramValueOffer;
import com.soldatro.core.domain.model.financial.TrainingSessionValueOffer;
import com.soldatro.core.domain.model.goals.PersonalGoal;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.profiling.Generation;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.util.TimeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * A specific training program defined for an entity. A training program is
 * composed of cycles/sessions and defines the entry objective for the
 * beneficiary but also some specificities of execution.
 * <br>
 * <br>
 * The {@link TrainingProgram} does not require a beneficiary but it can be
 * assigned if wanted to.
 */
@JsonTypeName("TrainingProgram")
public class TrainingProgram implements DomainObject, Cloneable {
	/**
	 * Version identifier for serialization compatibility
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @referrer {@link TrainingSession#getRegardingTrainingProgramRefId()}
	 * @see {@link TrainingProgram#updateSessionsOwning()}
	 * @see {@link TrainingProgram#getCycles()}
	 * @see {@link TrainingProgram#setCycles(List)}
	 */
	private List<TrainingCycle> cycles;
	/**
	 * Presentational element for {@link TrainingProgram}.
	 */
	private TrainingProgramPresentation presentation;

	/**
	 * {@link Recommendation}s from the coach on practice.
	 */
	private List<Recommendation> coachAdvices;

	/**
	 * The {@link TrainingGoal}s aimed by the program.
	 */
	private List<TrainingGoal> goals;

	/**
	 * Sale offer of the program to the practicer, valid during an interval.
	 */
	private TrainingProgramValueOffer programSalePriceToPracticer;

	/**
	 * Targeted {@link Sex} of the target population.
	 */
	private Sex targetedPopulationSex;
	/**
	 * Targeted {@link Generation}s of the target population.
	 */
	private Generation[] targetedPopulationGeneration;

	private String basedOnProgramTemplateRefId;

	private String preparedByPersonRefId;

	/**
	 * Written by assignToBeneficiary. merge only overwrites it with a non-null value.
	 */
	private String executedByPersonRefId;

	/**
	 * @internal is a document attribut and doesn't represent any real concept.
	 */
	private Integer forecastedSessionsCount;

	/**
	 * @technical_metadata last modification date.
	 */
	private Date lastModified;

	/**
	 * @technical_metadata id.
	 */
	@MongoId
	@MongoObjectId
	private String id;

	/**
	 * Points each session of the cycles back to this program.
	 */
	@JsonIgnore
	private void updateSessionsOwning() {
		// Reads this.cycles directly, not through getCycles(), which calls this method and would
		// recurse. Null cycles, session lists and sessions are skipped. While the id is unset,
		// every session gets a null program reference.
		if (this.cycles != null)
			for (TrainingCycle c : this.cycles)
				if (c != null && c.getSportSessionsToExecute() != null) {
					for (TrainingSession s : c.getSportSessionsToExecute())
						if (s != null)
							s.setRegardingTrainingProgramRefId(this.getId());
				}

	}

	/**
	 * Adds a cycle and updates the sessions owning
	 * ({@link TrainingProgram#updateSessionsOwning()}).
	 *
	 * @param cycle
	 */
	@JsonIgnore
	public void add(TrainingCycle cycle) {
		// A null cycle is ignored and leaves the list untouched.
		if (cycle != null) {
			if (this.getCycles() == null)
				this.setCycles(new LinkedList<>());
			this.getCycles().add(cycle);
			// Re-stamps all sessions, including those of the new cycle, with this program's id.
			updateSessionsOwning();
		}
	}

	/**
	 * Assign each {@link TrainingGoal}s and {@link TrainingCycle}s to the
	 * provided entity. <b>However if the provided id is null or empty a exception
	 * is thrown ! </b>
	 *
	 * @param toPersonRefId
	 * @throws IllegalArgumentException If the provided id is null or empty.
	 */
	@JsonIgnore
	public void assignToBeneficiary(String toPersonRefId) throws IllegalArgumentException {
		// Null and "" are rejected. A blank string such as " " passes.
		if (toPersonRefId == null || toPersonRefId.equals(""))
			throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
		else {
			if (this.getGoals() != null) {
				for (TrainingGoal g : this.getGoals()) {
					if (g != null)
						g.setPersonId(toPersonRefId);
				}
			}
			if (this.getCycles() != null) {
				for (TrainingCycle r : this.getCycles()) {
					if (r != null) {
						r.assignToBeneficiary(toPersonRefId);
					}
				}
			}
			// Set only after goals and cycles are updated. If a cycle's assignToBeneficiary
			// throws, the executor keeps its previous value.
			this.setExecutedByPersonRefId(toPersonRefId);
		}
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies every field by reference, so id, ref ids, forecastedSessionsCount and
		// the lastModified Date instance are shared with the original.
		TrainingProgram copy = (TrainingProgram) super.clone();

		if (this.getPresentation() != null)
			copy.setPresentation((TrainingProgramPresentation) this.getPresentation().clone());

		if (this.getCoachAdvices() != null) {
			List<Recommendation> coachAdvices = new ArrayList<>();
			for (Recommendation c : this.getCoachAdvices()) {
				// Entries must be non-null, since clone() is called without a check. The same
				// applies to goals and cycles below.
				coachAdvices.add((Recommendation) c.clone());
			}
			copy.setCoachAdvices(coachAdvices);
		}

		if (this.getGoals() != null) {
			List<TrainingGoal> goals = new ArrayList<>();
			for (TrainingGoal g : this.getGoals()) {
				goals.add((TrainingGoal) g.clone());
			}
			copy.setGoals(goals);
		}

		if (this.getProgramSalePriceToPracticer() != null)
			copy.setProgramSalePriceToPracticer((TrainingProgramValueOffer) this.getProgramSalePriceToPracticer().clone());

		if (this.getCycles() != null) {
			List<TrainingCycle> cycles = new ArrayList<>();
			for (TrainingCycle c : this.getCycles()) {
				cycles.add((TrainingCycle) c.clone());
			}
			// setCycles re-stamps the cloned sessions with copy.getId(), which is the original's
			// id after super.clone.
			copy.setCycles(cycles);
		}

		copy.setTargetedPopulationSex(this.getTargetedPopulationSex());

		// This reference was already copied by super.clone. The Generation array stays shared with
		// the original.
		copy.setTargetedPopulationGeneration(this.getTargetedPopulationGeneration());

		return copy;
	}

	/**
	 * This method is not the price of the program. It represent the sum of the
	 * {@link CreditValue}s required by each cycle.
	 *
	 * @return The summed {@link CreditValue}, null if there are no forecasted
	 *         sessions or no credits required.
	 */
	@JsonIgnore
	public CreditValue creditsRequiredForServiceConsumptionCount() {
		CreditValue result = null;
		Integer forecasted = this.totalForecastedSessions();
		// No credits are summed unless the forecast is positive, even though the forecast itself
		// is not part of the sum.
		if (forecasted != null && forecasted > 0 && this.cycles != null) {
			long value = 0;
			for (TrainingCycle c : this.cycles) {
				if (c != null) {
					CreditValue cycleCredits = c.creditsRequiredForServiceConsumptionCount();
					// Cycles with null or non-positive credits are skipped. For example, cycles
					// requiring 3, 0 and 5 give 8. A total of 0 yields null, not a zero
					// CreditValue.
					if (cycleCredits != null && cycleCredits.getValue() > 0)
						value += cycleCredits.getValue();
				}
			}
			if (value > 0) {
				result = new CreditValue();
				result.setValue(value);
			}
		}
		return result;
	}

	public String getBasedOnProgramTemplateRefId() {
		return this.basedOnProgramTemplateRefId;
	}

	/**
	 * @return {@link PersonalGoal}s from {@link #getCycles()} sets by
	 *         {@link #setCycles(List)} by aggregating each sub set of
	 *         {@link TrainingCycle#getCycleBenefits()}.
	 */
	@JsonIgnore
	public List<PersonalGoal> getBenefits() {
		List<PersonalGoal> result = new LinkedList<>();
		if (this.cycles != null) {
			for (TrainingCycle c : this.cycles) {
				if (c != null && c.getCycleBenefits() != null)
					result.addAll(c.getCycleBenefits());
			}
		}
		// An empty aggregate becomes null, so callers must check for null rather than isEmpty().
		if (result.isEmpty())
			return null;
		else
			return result;
	}

	public List<Recommendation> getCoachAdvices() {
		return this.coachAdvices;
	}

	/**
	 * Reloads the {@link TrainingSession#getRegardingTrainingProgramRefId()}
	 * attribute thank's to the method {@link #updateSessionsOwning()}.
	 *
	 * @return The {@link TrainingCycle}s defined for this program.
	 */
	public List<TrainingCycle> getCycles() {
		// This getter writes to every session on each call, so each read re-points them at the
		// current id. It also runs on the argument inside merge.
		updateSessionsOwning();
		return this.cycles;
	}

	public String getExecutedByPersonRefId() {
		return this.executedByPersonRefId;
	}

	public Integer getForecastedSessionsCount() {
		return this.forecastedSessionsCount;
	}

	public List<TrainingGoal> getGoals() {
		return this.goals;
	}

	@Override
	public String getId() {
		return this.id;
	}

	public Date getLastModified() {
		return this.lastModified;
	}

	public String getPreparedByPersonRefId() {
		return this.preparedByPersonRefId;
	}

	public TrainingProgramPresentation getPresentation() {
		return this.presentation;
	}

	public TrainingProgramValueOffer getProgramSalePriceToPracticer() {
		return this.programSalePriceToPracticer;
	}

	public Generation[] getTargetedPopulationGeneration() {
		return this.targetedPopulationGeneration;
	}

	public Sex getTargetedPopulationSex() {
		return this.targetedPopulationSex;
	}

	/**
	 * Merge a program to another instance. The goals are only taken when every
	 * non null goal already has an id.
	 *
	 * @param program
	 */
	@JsonIgnore
	public void merge(TrainingProgram program) {
		// A null argument is a no-op. Null fields in the argument never clear fields here, and id
		// is never merged. Lists and arrays are taken by reference, not copied.
		if (program != null) {
			if (program.getPresentation() != null)
				this.setPresentation(program.getPresentation());
			if (program.getCoachAdvices() != null)
				this.setCoachAdvices(program.getCoachAdvices());
			// program.getCycles() first stamps the shared sessions with the argument's id.
			// setCycles then re-stamps them with this id.
			if (program.getCycles() != null)
				this.setCycles(program.getCycles());
			if (program.getGoals() != null) {
				boolean setIt = true;
				for (TrainingGoal g : program.getGoals()) {
					// All or nothing: one non-null goal without an id rejects the whole list. Null
					// goals are ignored, and an empty list is accepted.
					if (g != null && (g.getId() == null || g.getId().equals(""))) {
						setIt = false;
						break;
					}
				}
				if (setIt)
					this.setGoals(program.getGoals());
			}
			if (program.getProgramSalePriceToPracticer() != null)
				this.setProgramSalePriceToPracticer(program.getProgramSalePriceToPracticer());
			if (program.getTargetedPopulationGeneration() != null)
				this.setTargetedPopulationGeneration(program.getTargetedPopulationGeneration());
			if (program.getTargetedPopulationSex() != null)
				this.setTargetedPopulationSex(program.getTargetedPopulationSex());

			if (program.getBasedOnProgramTemplateRefId() != null)
				this.setBasedOnProgramTemplateRefId(program.getBasedOnProgramTemplateRefId());
			if (program.getPreparedByPersonRefId() != null)
				this.setPreparedByPersonRefId(program.getPreparedByPersonRefId());
			if (program.getExecutedByPersonRefId() != null)
				this.setExecutedByPersonRefId(program.getExecutedByPersonRefId());
			if (program.getForecastedSessionsCount() != null)
				this.setForecastedSessionsCount(program.getForecastedSessionsCount());

			if (program.getLastModified() != null)
				this.setLastModified(program.getLastModified());

		}
	}

	/**
	 * Computing from each session attached to this program the
	 * {@link TrainingProgramValueOffer}. <br/>
	 * <b>If {@link #getProgramSalePriceToPracticer()} was already set previously
	 * it is returned.</b>
	 *
	 * @return The already defined offer, or the offer computed from the sessions
	 *         of the cycles, or null if nothing is priced.
	 */
	@JsonIgnore
	public TrainingProgramValueOffer priced() {
		// A stored offer always wins, even when the sessions would price differently.
		TrainingProgramValueOffer result = this.getProgramSalePriceToPracticer();
		if (result == null && this.cycles != null) {
			Iterator<TrainingCycle> i = this.cycles.iterator();
			TrainingProgramValueOffer offer = new TrainingProgramValueOffer();
			// The computed offer starts now and is open-ended, with no account manager share.
			offer.setFrom(TimeConverter.getNow());
			offer.setTo(null);
			offer.setAccountManagerDedicatedPercentage(null);
			Price p = new Price();
			p.setWithoutTaxPriceValue((double) 0);
			CreditValue c = new CreditValue();
			c.setValue((long) 0);
			while (i.hasNext()) {
				TrainingCycle cycle = i.next();
				if (cycle != null && cycle.getSportSessionsToExecute() != null) {
					for (TrainingSession s : cycle.getSportSessionsToExecute()) {
						if (s != null && s.getSessionSalePriceToPracticer() != null) {
							TrainingSessionValueOffer o = s.getSessionSalePriceToPracticer();
							// A session adds to the price only when its taxed value is set. The
							// amount added is its without-tax value.
							if (o.getSalePrice() != null && o.getSalePrice().getTaxedPriceValue() != null) {
								Double pricedOffer = o.getSalePrice().getWithoutTaxPriceValue();
								if (pricedOffer != null)
									p.setWithoutTaxPriceValue(p.getWithoutTaxPriceValue() + pricedOffer);
							}
							if (o.getPracticerOfferValue() != null)
								c.setValue(c.getValue() + o.getPracticerOfferValue().getValue());
						}
					}
				}
			}
			if (p.getTaxedPriceValue() != null && p.getTaxedPriceValue() > 0) {
				offer.setSalePrice(p);
				result = offer;
			}
			// Price and credits are independent: the offer is returned if either is positive. For
			// example, sessions worth 2 and 3 credits give 5.
			if (c.getValue() > 0) {
				offer.setPracticerOfferValue(c);
				result = offer;
			}
		}
		return result;
	}

	/**
	 * Computed from {@link TrainingCycle#requiredResources()} of each cycle of
	 * this program.
	 *
	 * @return Distinct {@link Resource}s (by {@link Resource#equals(Object)})
	 *         required to perform this program.
	 */
	@JsonIgnore
	public List<Resource> requiredResources() {
		List<Resource> result = new LinkedList<>();
		if (this.cycles != null && !this.cycles.isEmpty()) {
			for (TrainingCycle c : this.cycles) {
				if (c != null) {
					List<Resource> cycleResources = c.requiredResources();
					// c.requiredResources() must not return null, since it is iterated without a
					// check.
					for (Resource s : cycleResources) {
						if (s != null) {
							boolean add = true;
							// Linear scan by equals keeps the first occurrence and preserves cycle
							// order. Cost is quadratic in the number of resources.
							for (Resource added : result) {
								if (added.equals(s)) {
									add = false;
									break;
								}
							}
							if (add)
								result.add(s);
						}
					}
				}
			}
		}
		// Always returns a list, empty when there are no cycles.
		return result;
	}

	public void setBasedOnProgramTemplateRefId(String basedOnProgramTemplateRefId) {
		this.basedOnProgramTemplateRefId = basedOnProgramTemplateRefId;
	}

	public void setCoachAdvices(List<Recommendation> coachAdvice) {
		this.coachAdvices = coachAdvice;
	}

	/**
	 * Also updates the sessions owning.
	 *
	 * @param cycles
	 */
	public void setCycles(List<TrainingCycle> cycles) {
		// Stores the caller's list itself, so later changes to it affect this program. Sessions
		// are re-stamped immediately.
		this.cycles = cycles;
		updateSessionsOwning();
	}

	public void setExecutedByPersonRefId(String executedByPersonRefId) {
		this.executedByPersonRefId = executedByPersonRefId;
	}

	public void setForecastedSessionsCount(Integer forecastedSessionsCount) {
		this.forecastedSessionsCount = forecastedSessionsCount;
	}

	public void setGoals(List<TrainingGoal> targetedGoal) {
		this.goals = targetedGoal;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void setPreparedByPersonRefId(String preparedByPersonRefId) {
		this.preparedByPersonRefId = preparedByPersonRefId;
	}

	public void setPresentation(TrainingProgramPresentation presentation) {
		this.presentation = presentation;
	}

	public void setProgramSalePriceToPracticer(TrainingProgramValueOffer programSalePriceToPracticer) {
		this.programSalePriceToPracticer = programSalePriceToPracticer;
	}

	public void setTargetedPopulationGeneration(Generation[] targetedPopulationGeneration) {
		this.targetedPopulationGeneration = targetedPopulationGeneration;
	}

	public void setTargetedPopulationSex(Sex targetedPopulationSex) {
		this.targetedPopulationSex = targetedPopulationSex;
	}

	/**
	 * Consolidation
	 *
	 * @return Forecasted sessions, null if there are none.
	 */
	@JsonIgnore
	public Integer totalForecastedSessions() {
		Integer result = null;
		if (this.cycles != null) {
			int temp = 0;
			for (TrainingCycle c : this.cycles) {
				if (c != null) {
					temp += c.totalForecastedSessions();
				}
			}
			// A total of 0 or below yields null rather than 0.
			if (temp > 0)
				result = temp;
		}
		return result;
	}

	@JsonIgnore
	public Integer totalOfDurationInWeeks() {
		Integer result = null;
		if (this.cycles != null) {
			int temp = 0;
			for (TrainingCycle c : this.cycles) {
				// Cycles without a duration are skipped. For example, 4 and 6 weeks give 10. A
				// total of 0 yields null.
				if (c != null && c.getTimeInWeeks() != null)
					temp += c.getTimeInWeeks();
			}
			if (temp > 0)
				result = temp;
		}
		return result;
	}

	@JsonIgnore
	public int totalOfSessions() {
		// Counts list entries, null sessions included, and returns 0 rather than null when empty.
		int result = 0;
		if (this.cycles != null) {
			for (TrainingCycle c : this.cycles) {
				if (c != null && c.getSportSessionsToExecute() != null)
					result += c.getSportSessionsToExecute().size();
			}
		}
		return result;
	}
}
