package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Heart-rate training zones, each one a band of the person's maximum heart rate: from its lower
 * percentage (included) to its upper percentage (excluded).
 */
public enum HeartRateTargetZone {

	/** 50 to 60 % of the maximum heart rate: warm-up and recovery. */
	VERY_LIGHT(50),
	/** 60 to 70 %: basic endurance, fat burning. */
	LIGHT(60),
	/** 70 to 80 %: aerobic work. */
	MODERATE(70),
	/** 80 to 90 %: anaerobic threshold. */
	HARD(80),
	/** 90 to 100 %: maximal effort. */
	MAXIMUM(90);

	/** Lower bound, in percent of the maximum heart rate, included. */
	private final int minPercentOfMaximum;

	HeartRateTargetZone(int minPercentOfMaximum) {
		this.minPercentOfMaximum = minPercentOfMaximum;
	}

	public int getMinPercentOfMaximum() {
		return minPercentOfMaximum;
	}
}
