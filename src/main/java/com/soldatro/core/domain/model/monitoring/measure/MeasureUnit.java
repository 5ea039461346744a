package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Units in which the domain measures are expressed. Each unit carries its usual short name, which
 * callers compare case-insensitively with the names typed or stored on their side (for example
 * "kg" for {@link #WEIGHT_KILOGRAM}).
 */
public enum MeasureUnit {

	// Energy and power
	CALORIE("cal"),
	HORSEPOWER("hp"),
	KILOWATT("kW"),
	WATT("W"),
	PERCENT_SLOPE("%"),

	// Length
	CENTIMETER("cm"),
	KILOMETER("km"),
	METER("m"),
	MILE("mi"),
	MINIMETER("mm"),
	LENGTH_CENTIMETER("cm"),
	LENGTH_INCH("in"),
	LENGTH_METER("m"),

	// Time
	SECOND("s"),
	MINUTE("min"),
	HOUR("h"),
	DAY("d"),
	WEEK("wk"),
	MONTH("mo"),
	QUARTER("qtr"),
	YEAR("yr"),

	// Rates
	BEATS_PER_MINUTE("bpm"),
	REVOLUTIONS_PER_MINUTE("rpm"),
	STRIDES_PER_MINUTE("spm"),
	SPEED_FEET_PER_SECOND("ft/s"),
	SPEED_KILOMETER_PER_HOUR("km/h"),
	SPEED_MILE_PER_HOUR("mph"),

	// Weight
	WEIGHT_KILOGRAM("kg"),
	WEIGHT_MILLIGRAM("mg"),
	WEIGHT_OUNCE("oz"),
	WEIGHT_POUND("lb"),

	// Count
	QUANTITY(""),

	// Currencies (ISO 4217 codes)
	CURRENCY_EURO("EUR"),
	CURRENCY_USDOLLAR("USD"),
	CURRENCY_JAPANESEYEN("JPY"),
	CURRENCY_POUNDSTERLING("GBP"),
	CURRENCY_AUSTRALIANDOLLAR("AUD"),
	CURRENCY_SWISSFRANC("CHF"),
	CURRENCY_CANADIANDOLLAR("CAD"),
	CURRENCY_MEXICANPESO("MXN"),
	CURRENCY_CHINESEYUAN("CNY"),
	CURRENCY_NEWZEALANDDOLLAR("NZD"),
	CURRENCY_SWEDISHKRONA("SEK"),
	CURRENCY_RUSSIANRUBIE("RUB"),
	CURRENCY_HONGKONGDOLLAR("HKD"),
	CURRENCY_NORWEGIANKRONE("NOK"),
	CURRENCY_SINGAPOREDOLLAR("SGD"),
	CURRENCY_TURKISHLIRA("TRY"),
	CURRENCY_SOUTHKOREANWON("KRW"),
	CURRENCY_SOUTHAFRICANRAND("ZAR"),
	CURRENCY_BRAZILIANREAL("BRL"),
	CURRENCY_INDIANRUPEE("INR");

	/** Short name of the unit. */
	private final String unitName;

	MeasureUnit(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * @return the short name of the unit, for example "kg"
	 */
	public String getUnitName() {
		return unitName;
	}
}
