package com.soldatro.core.domain.model.environment.factories;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.environment.EquipmentClassificationNomenclature;
import com.soldatro.core.domain.model.environment.EquipmentKindBuilder;
import com.soldatro.core.domain.model.environment.ReferentialEquipmentKingID;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Builds an equipment kind of the referential from the equipment kinds bundle of a language. For
 * an id whose property name is "p", the bundle holds "p.label", "p.description", "p.brand",
 * "p.model" and "p.classification" (a constant name of
 * {@link EquipmentClassificationNomenclature}); only the label is required.
 */
public class I18nEquipmentKindBuilder extends EquipmentKindBuilder {

	/**
	 * Base name of the bundle of the equipment kinds.
	 */
	private static final String RESOURCE_BUNDLE_FILE_NAME = "equipment_kinds_bundle";

	private final ReferentialEquipmentKingID id;
	private final Locale language;
	private final ResourceBundle bundle;

	/**
	 * @param language the language of the texts.
	 * @param id the equipment kind of the referential.
	 * @throws IllegalArgumentException if an argument is null.
	 */
	public I18nEquipmentKindBuilder(Locale language, ReferentialEquipmentKingID id) throws IllegalArgumentException {
		if (language == null) {
			throw new IllegalArgumentException("The language parameter must be defined !");
		}
		if (id == null) {
			throw new IllegalArgumentException("The equipment kind id parameter must be defined !");
		}
		this.language = language;
		this.id = id;
		this.bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_FILE_NAME, language, I18nEquipmentKindBuilder.class.getClassLoader());
	}

	@Override
	public void buildClassificationNomenclature() {
		String value = optional("classification");

		if (value != null) {
			equipmentKind.setClassificationNomenclature(EquipmentClassificationNomenclature.valueOf(value));
		}
	}

	@Override
	public void buildDescribe() {
		Presentation presentation = new Presentation();

		presentation.setLanguage(language);
		presentation.setLabel(bundle.getString(id.getIdPropertyName() + ".label"));
		presentation.setDescribe(optional("description"));
		equipmentKind.setDescribe(presentation);
	}

	@Override
	public void buildManufacturer() {
		equipmentKind.setManufacturerBrand(optional("brand"));
		equipmentKind.setModel(optional("model"));
	}

	private String optional(String suffix) {
		String value = null;

		try {
			value = bundle.getString(id.getIdPropertyName() + "." + suffix);
		} catch (MissingResourceException e) {
			// Optional text: the field stays unset.
		}
		return value;
	}
}
