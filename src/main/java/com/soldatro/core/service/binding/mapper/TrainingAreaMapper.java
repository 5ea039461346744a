/*
 * Converts a training area between the nested domain graph and the flat TrainingAreaDTO. On the
 * domain side, TrainingArea holds a Presentation and an Address with a City; the DTO holds label,
 * description, street and city name. transform selects the direction by runtime type. Each build
 * overload either walks the nesting or rebuilds it, guarding each level against null.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.environment.Address;
import com.soldatro.core.domain.model.environment.City;
import com.soldatro.core.domain.model.environment.TrainingArea;
import com.soldatro.core.domain.model.environment.TrainingAreaDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class TrainingAreaMapper implements EntityMappingCapability
{


    private TrainingArea build(TrainingAreaDTO source) {
        TrainingArea area = new TrainingArea();

        //Start filling description
        Presentation info = new Presentation();
        info.setDescribe(source.getDescribe());
        info.setLabel(source.getLabel());

        area.setDescribe(info);

        //filling location data
        if (source.getCity() != null || source.getStreet() != null)
        {
          Address location = new Address();
          location.setStreet(source.getStreet());
          // The city text must be non-null and non-empty to create a City. So a DTO with empty
          // city text and no street still gets an Address, with a null street and no City.
          if (source.getCity() != null && !source.getCity().equals(""))
          {
              City city = new City();
              city.setName(source.getCity());

              location.setCity(city);
          }
          area.setLocation(location);
        }

        return area;
    }

    private TrainingAreaDTO build(TrainingArea source) {
        TrainingAreaDTO returnType = new TrainingAreaDTO();

        // Each nested part is optional here. A missing Presentation, Address or City just leaves
        // the matching DTO fields unset.
        if (source.getDescribe() != null)
        {
            returnType.setDescribe(source.getDescribe().getDescribe());
            returnType.setLabel(source.getDescribe().getLabel());
        }

        if (source.getLocation() != null)
        {
            returnType.setStreet(source.getLocation().getStreet());
            if (source.getLocation().getCity() != null)
            {
                returnType.setCity((source.getLocation().getCity().getName()));
            }
        }
        return returnType;
    }

    @Override
    public Object transform(Object source) throws IllegalArgumentException
    {
        Object returnType = null;
        if (source == null) {
            throw  new IllegalArgumentException("The source parameter must be defined !");
        }

        if (source instanceof TrainingArea) {
            returnType = build((TrainingArea) source);
        } else  if (source instanceof TrainingAreaDTO)
        {
            returnType = build((TrainingAreaDTO) source);
        }
        else {
            throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");
        }

        return returnType;
    }
}
