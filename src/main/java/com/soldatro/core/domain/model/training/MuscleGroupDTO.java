package com.soldatro.core.domain.model.training;

import java.io.Serializable;

/**
 * Transfer form of the skeletal muscle groups an exercise works. Each group carries the
 * translation code of its label, which the domain muscle group keeps as its label.
 */
public enum MuscleGroupDTO {

	MAJOR_GROUP("musclegroup.major.label"),
	SMALL_GROUP("musclegroup.small.label"),
	ABDOMINAL_GROUP("musclegroup.abdominal.label"),
	ARM_GROUP("musclegroup.arm.label"),
	BACK_GROUP("musclegroup.back.label"),
	BUTTOCKS_GROUP("musclegroup.buttocks.label"),
	LEGS_GROUP("musclegroup.legs.label"),
	NECK_GROUP("musclegroup.neck.label"),
	PECTORAL_GROUP("musclegroup.pectoral.label"),
	SHOULDERS_GROUP("musclegroup.shoulders.label");

	/**
	 * Translation code of a label.
	 */
	public static final class Label implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String resourceNameCode;

		private Label(String resourceNameCode) {
			this.resourceNameCode = resourceNameCode;
		}

		/**
		 * @return the key of the label in the translation bundles
		 */
		public String getResourceNameCode() {
			return resourceNameCode;
		}
	}

	private final Label label;

	MuscleGroupDTO(String resourceNameCode) {
		this.label = new Label(resourceNameCode);
	}

	/**
	 * @return the translation code of the group's label
	 */
	public Label getLabel() {
		return label;
	}
}
