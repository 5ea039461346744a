package com.aldebex.soldatro.fitboard.core.bo.environment;

/**
 * A heart rate device (a belt) of a practicer: its Bluetooth name and address, the number and the
 * colour that the coach gives it to tell the belts apart, its connection and its battery. Two
 * devices are the same when they have the same address.
 */
public class HeartRateDeviceDTO extends ResourceDTO {

	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	/** Number given by the coach, 0 when none. */
	private int number;
	/** Colour given by the coach (a colour id of the colour selector), 0 when none. */
	private int resourceColorId;
	private boolean connected;
	private BatteryLevel batteryLevel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getResourceColorId() {
		return resourceColorId;
	}

	public void setResourceColorId(int resourceColorId) {
		this.resourceColorId = resourceColorId;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public BatteryLevel getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(BatteryLevel batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HeartRateDeviceDTO) || address == null) {
			return false;
		}
		return address.equalsIgnoreCase(((HeartRateDeviceDTO) o).address);
	}

	@Override
	public int hashCode() {
		return address == null ? 0 : address.toUpperCase().hashCode();
	}
}
