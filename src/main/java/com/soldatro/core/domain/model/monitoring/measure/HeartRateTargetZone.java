package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Heart-rate training zones, each one a band of the person's maximum heart rate: from its lower
 * percentage (included) to its upper percentage (excluded).
 */
public enum HeartRateTargetZone {

	/** 50 to 60 % of the maximum heart rate: warm-up and recovery. */
	VERY_LIGHT(50, 60),
	/** 60 to 70 %: basic endurance, fat burning. */
	LIGHT(60, 70),
	/** 70 to 80 %: aerobic work. */
	MODERATE(70, 80),
	/** 80 to 90 %: anaerobic threshold. */
	HARD(80, 90),
	/** 90 to 100 %: maximal effort. */
	MAXIMUM(90, 100);

	/** Lower bound, in percent of the maximum heart rate, included. */
	private final int minPercentOfMaximum;

	/** Upper bound, in percent of the maximum heart rate, excluded. */
	private final int maxPercentOfMaximum;

	HeartRateTargetZone(int minPercentOfMaximum, int maxPercentOfMaximum) {
		this.minPercentOfMaximum = minPercentOfMaximum;
		this.maxPercentOfMaximum = maxPercentOfMaximum;
	}

	public int getMaxPercentOfMaximum() {
		return maxPercentOfMaximum;
	}

	public int getMinPercentOfMaximum() {
		return minPercentOfMaximum;
	}
}
