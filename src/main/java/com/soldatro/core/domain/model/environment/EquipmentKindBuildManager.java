package com.soldatro.core.domain.model.environment;

/**
 * Runs the steps of an {@link EquipmentKindBuilder}; the result is then read from the builder.
 */
public class EquipmentKindBuildManager {

	private final EquipmentKindBuilder builder;

	/**
	 * @param builder the builder to drive.
	 * @throws IllegalArgumentException if the builder is null.
	 */
	public EquipmentKindBuildManager(EquipmentKindBuilder builder) throws IllegalArgumentException {
		if (builder == null) {
			throw new IllegalArgumentException("The builder parameter must be defined !");
		}
		this.builder = builder;
	}

	/**
	 * Builds a new equipment kind.
	 */
	public void build() {
		builder.createNewEquipmentKind();
		builder.buildDescribe();
		builder.buildManufacturer();
		builder.buildClassificationNomenclature();
	}
}
