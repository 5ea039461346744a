package com.soldatro.core.context.impl;

import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;

/**
* Data access  functional context to retrieve underlying trainingProgramTemplates stored in media repositories
*
*/

public class TrainingProgramTemplateDataContextImpl extends GenericDataContextImpl implements IMediaDataContext{

	/**
	 * Define a new data access functional context to retrieve underlying trainingProgramTemplates stored in media repositories
	 */
	public TrainingProgramTemplateDataContextImpl(){
		
	}
	
	@Override
	public boolean isManaged(Class<?> clazz){
		boolean rc = false;
		
		if (clazz!=null){
			// Subclasses of TrainingProgramTemplate also count as managed. A null class gives
			// false.
			rc = TrainingProgramTemplate.class.isAssignableFrom(clazz);
		}
		
		return rc;
	}

	@Override
	public String spaceName(String continent){
		StringBuffer sc=new StringBuffer();

		// For example, " Europe " gives "europe.trainingprogramtemplates.soldatro.io". A null or
		// empty continent gives the bare suffix.
		if (continent!=null && !continent.equals("")){
			sc.append(continent.toLowerCase().trim());
			sc.append(".");
		}
		
		sc.append("trainingprogramtemplates.soldatro.io");
	
		return sc.toString();
	}
	
}
