package com.soldatro.core.domain.model.environment;

/**
 * Builds an {@link EquipmentKind} step by step; {@link EquipmentKindBuildManager} runs the steps
 * in order.
 */
public abstract class EquipmentKindBuilder {

	/**
	 * The kind being built; null until {@link #createNewEquipmentKind()} ran.
	 */
	protected EquipmentKind equipmentKind;

	/**
	 * Starts a new equipment kind.
	 */
	public void createNewEquipmentKind() {
		this.equipmentKind = new EquipmentKind();
	}

	/**
	 * Gives the kind its presentation (label, description, language).
	 */
	public abstract void buildDescribe();

	/**
	 * Gives the kind its manufacturer brand and model.
	 */
	public abstract void buildManufacturer();

	/**
	 * Gives the kind its family.
	 */
	public abstract void buildClassificationNomenclature();

	/**
	 * @return the built kind.
	 * @throws IllegalStateException if the build did not run.
	 */
	public EquipmentKind getResult() throws IllegalStateException {
		if (this.equipmentKind == null) {
			throw new IllegalStateException("The build must be done before the result delivery !");
		}
		return this.equipmentKind;
	}
}
