/*
 * Converts goal themes between a name-only domain object and catalog DTOs. Going to the domain,
 * the name is the DTO's resource name code, or the DTO's class name when that code is missing or
 * empty. Coming back, the name is looked up in the training catalog and then the human catalog, so
 * a name produced either way finds its DTO again.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.GoalThemeDTO;
import com.soldatro.core.domain.model.goals.HumanGoalThemeCatalog;
import com.soldatro.core.domain.model.goals.TrainingGoalThemeCatalog;
import com.soldatro.core.domain.model.goals.TrainingGoalThemeDTO;
import com.soldatro.core.domain.model.goals.impl.HumanGoalThemeCatalogImpl;
import com.soldatro.core.domain.model.goals.impl.TrainingGoalThemeCatalogImpl;
import com.soldatro.core.service.binding.EntityMappingCapability;

import java.util.Iterator;

public class GoalThemeMapper implements EntityMappingCapability
{		
	/**
	 * Both catalogs are created once per mapper, and their build methods are called again on every
	 * reverse lookup.
	 */
	private HumanGoalThemeCatalog humanGoalThemeCatalog;
	private TrainingGoalThemeCatalog trainingGoalThemeCatalog;

	public GoalThemeMapper()
	{
		super();
		this.humanGoalThemeCatalog = new HumanGoalThemeCatalogImpl();
		this.trainingGoalThemeCatalog = new TrainingGoalThemeCatalogImpl();
	}
	
	private GoalTheme build(GoalThemeDTO goalTheme)
	{
		GoalTheme instance = new GoalTheme();
		if(goalTheme.getLabelTranslationCode()!=null
		&&!goalTheme.getLabelTranslationCode().getResourceNameCode()
					.equals(""))
			instance.setName(goalTheme.getLabelTranslationCode().getResourceNameCode());
		else
			instance.setName(goalTheme.getClass().getName());
		return instance;
	}
	
	/**
	 * Matching ignores case and accepts either the resource name code or the fully qualified class
	 * name. For example, a theme named after a DTO class matches that class's catalog entry.
	 * Training entries win over human entries with the same name, and a null or empty name returns
	 * null.
	 */
	private GoalThemeDTO build(GoalTheme themeSelection)
	{
		GoalThemeDTO instance = null;
		if(themeSelection.getName()!=null
		&&!themeSelection.getName().equals(""))
		{
			String search = themeSelection.getName();
			Iterator<TrainingGoalThemeDTO> items = trainingGoalThemeCatalog.build().iterator();
			
			while(items.hasNext())
			{
				TrainingGoalThemeDTO source = items.next();
				if(source.getLabelTranslationCode().getResourceNameCode().equalsIgnoreCase(search)
				|| source.getClass().getName().equalsIgnoreCase(themeSelection.getName()))
				{
					instance = source;
					break;
				}
			}
			if(instance==null)
			{				
					for(GoalThemeDTO source : humanGoalThemeCatalog.build(null))
					{
						if(source.getLabelTranslationCode().getResourceNameCode().equalsIgnoreCase(search)
						|| source.getClass().getName().equalsIgnoreCase(themeSelection.getName()))
						{
							instance = source;
							break;
						}
					}			
				
			}
		}
		return instance;
	}
	
	
	@Override
	public Object transform(Object source) throws IllegalArgumentException
	{		
		Object entity = null;
		if( source == null)		
			throw new IllegalArgumentException("The source parameter must be defined !");
		else if(source instanceof GoalTheme)
			entity = build((GoalTheme)source);
		else if(source instanceof GoalThemeDTO)
			entity = build((GoalThemeDTO)source);
		else
			throw new IllegalArgumentException("The type of object to transform (" 
												+ source.getClass().toString() 
												+ ") is not supported by the mapper !");
		return entity;
	}

}
