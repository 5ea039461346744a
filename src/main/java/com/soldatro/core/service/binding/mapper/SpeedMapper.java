/*
 * Converts speed values between the monitoring model Speed and the transfer object SpeedDTO in
 * both directions, and flattens an ExerciseSpeed into a SpeedDTO. Callers go through transform,
 * which picks a private build overload by the runtime type of its argument. Each overload copies
 * the numeric value and translates the unit through a fixed four-way table that is the same in
 * both directions. No state is held, so one instance can serve any number of calls.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.Speed;
import com.soldatro.core.domain.model.training.ExerciseSpeed;
import com.soldatro.core.domain.model.training.SpeedDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

public class SpeedMapper implements EntityMappingCapability
{
    private Speed build(SpeedDTO source)
    {
        Speed speed = new Speed();
        speed.setSpeedValue(source.getSpeedValue());

        // A null unit is skipped and leaves the Speed without a unit. A unit outside the four
        // handled ones is also dropped, while the value is still copied.
        if (source.getUnit() != null)
        {
            if (SpeedDTO.Unit.KM_BY_HOUR == source.getUnit())
            {
                speed.setUnit(MeasureUnit.SPEED_KILOMETER_PER_HOUR);
            }
            else if (SpeedDTO.Unit.RPM == source.getUnit())
            {
                speed.setUnit(MeasureUnit.REVOLUTIONS_PER_MINUTE);
            }
            else if (SpeedDTO.Unit.SPM == source.getUnit())
            {
                speed.setUnit(MeasureUnit.STRIDES_PER_MINUTE);
            }
            else if (SpeedDTO.Unit.MI_BY_HOUR == source.getUnit())
            {
                speed.setUnit(MeasureUnit.SPEED_MILE_PER_HOUR);
            }
        }
        return speed;
    }

    private SpeedDTO build(Speed source)
    {
        SpeedDTO speedDTO = new SpeedDTO();
        speedDTO.setSpeedValue(source.getSpeedValue());

        // Mirror of the table above, so KM_BY_HOUR maps to SPEED_KILOMETER_PER_HOUR and back, and
        // likewise for the other three. Any other measure unit leaves the DTO unit unset.
        if (source.getUnit() != null)
        {
            if (MeasureUnit.SPEED_KILOMETER_PER_HOUR == source.getUnit())
            {
                speedDTO.setUnitKeyName(SpeedDTO.Unit.KM_BY_HOUR);
            }
            else if (MeasureUnit.REVOLUTIONS_PER_MINUTE == source.getUnit())
            {
                speedDTO.setUnitKeyName(SpeedDTO.Unit.RPM);
            }
            else if (MeasureUnit.STRIDES_PER_MINUTE == source.getUnit())
            {
                speedDTO.setUnitKeyName(SpeedDTO.Unit.SPM);
            }
            else if (MeasureUnit.SPEED_MILE_PER_HOUR == source.getUnit())
            {
                speedDTO.setUnitKeyName(SpeedDTO.Unit.MI_BY_HOUR);
            }
        }
        return speedDTO;
    }

    private SpeedDTO build(ExerciseSpeed source)
    {
        SpeedDTO speedDTO = new SpeedDTO();
        // With no nested value the fresh empty SpeedDTO is returned rather than null, so callers
        // always get an object.
        if (source.getSpeedValue() != null)
        {
            speedDTO = build(source.getSpeedValue());
        }
        return speedDTO;
    }

    @Override
    public Object transform(final Object source) throws IllegalArgumentException
    {
        Object returnType = null;
        if (source == null)
        {
            throw new IllegalArgumentException("The source parameter must be defined !");
        }

        // The first matching instanceof branch wins. Any other type, like null above, raises
        // IllegalArgumentException, and the message names the rejected class.
        if (source instanceof Speed)
        {
            returnType = build((Speed) source);
        }
        else if (source instanceof SpeedDTO)
        {
            returnType = build((SpeedDTO) source);
        }
        else if(source instanceof ExerciseSpeed)
        {
            returnType = build((ExerciseSpeed) source);
        } else
        {
            throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");
        }
        return returnType;
    }
}
