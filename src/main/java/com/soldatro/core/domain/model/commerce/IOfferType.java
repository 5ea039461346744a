package com.soldatro.core.domain.model.commerce;

/**
 * Generic type for markers
 *
 */
public interface IOfferType {
	
}
