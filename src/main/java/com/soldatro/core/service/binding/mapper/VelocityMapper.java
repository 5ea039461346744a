/*
 * Converts velocity measures in both directions between the Velocity domain model and VelocityDTO,
 * copying the unit and the numeric value. The public transform entry point checks the runtime type
 * of its argument and hands it to one of two private build overloads, each of which returns a
 * freshly created object and leaves its input unchanged. Units are matched one by one across the
 * two enums, so a unit outside the five listed pairs leaves the target unit unset.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.Velocity;
import com.soldatro.core.domain.model.training.VelocityDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class VelocityMapper implements EntityMappingCapability
{
    /**
     * Builds the domain model from the DTO; a null unit or a null power value simply leaves that
     * field of the new Velocity at its default.
     */
    private Velocity build(VelocityDTO source)
    {
        Velocity velocity = new Velocity();

        // Each DTO unit maps to the MeasureUnit of the same name, e.g. WATT becomes
        // MeasureUnit.WATT; any other unit falls through every branch and is not copied.
        if(source.getUnit() != null)
        {
            if(VelocityDTO.Unit.PERCENT_SLOPE.equals(source.getUnit()))
                velocity.setUnit(MeasureUnit.PERCENT_SLOPE);
            else if(VelocityDTO.Unit.WATT.equals(source.getUnit()))
                velocity.setUnit(MeasureUnit.WATT);
            else if(VelocityDTO.Unit.KILOWATT.equals(source.getUnit()))
                velocity.setUnit(MeasureUnit.KILOWATT);
            else if(VelocityDTO.Unit.CALORIE.equals(source.getUnit()))
                velocity.setUnit(MeasureUnit.CALORIE);
            else if(VelocityDTO.Unit.HORSEPOWER.equals(source.getUnit()))
                velocity.setUnit(MeasureUnit.HORSEPOWER);
        }

        // The power value is turned into a primitive double through doubleValue, so the domain
        // value holds a plain double whatever numeric type the DTO carries.
        if(source.getPowerValue() != null)
        {
            velocity.setValue(source.getPowerValue().doubleValue());
        }

        return velocity;
    }

    /**
     * Mirror of the DTO-to-domain build, with the same five unit pairs and the same skipping of
     * null fields.
     */
    private VelocityDTO build(Velocity velocity)
    {
        VelocityDTO dto = new VelocityDTO();

        if(velocity.getUnit() != null)
        {
            if(MeasureUnit.PERCENT_SLOPE.equals(velocity.getUnit()))
                dto.setUnit(VelocityDTO.Unit.PERCENT_SLOPE);
            else if(MeasureUnit.WATT.equals(velocity.getUnit()))
                dto.setUnit(VelocityDTO.Unit.WATT);
            else if(MeasureUnit.KILOWATT.equals(velocity.getUnit()))
                dto.setUnit(VelocityDTO.Unit.KILOWATT);
            else if(MeasureUnit.CALORIE.equals(velocity.getUnit()))
                dto.setUnit(VelocityDTO.Unit.CALORIE);
            else if(MeasureUnit.HORSEPOWER.equals(velocity.getUnit()))
                dto.setUnit(VelocityDTO.Unit.HORSEPOWER);
        }

        if(velocity.getValue() != null)
            dto.setPowerValue(velocity.getValue());

        return dto;
    }

    @Override
    public Object transform(Object source) throws IllegalArgumentException
    {
        // A null source is rejected up front, because the error message below calls getClass on
        // it.
        if(source == null)
            throw new IllegalArgumentException("The source parameter must be defined !");

        // The runtime type alone picks the direction: a Velocity yields a VelocityDTO and a
        // VelocityDTO yields a Velocity.
        if(source instanceof Velocity)
            return this.build((Velocity)source);
        else if(source instanceof VelocityDTO)
            return this.build((VelocityDTO)source);

        // Reached only when the source is neither type, and the message names the class that was
        // rejected.
        throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()
            +") is not supported by the mapper !");
    }
}
