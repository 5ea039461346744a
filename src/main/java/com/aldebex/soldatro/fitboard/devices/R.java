package com.aldebex.soldatro.fitboard.devices;

public final class R {
	public static final class drawable {
		public static final int icon = 2130837737;
	}

	public static final class layout {
		public static final int main = 2130903108;
	}

	public static final class id {
		public static final int batteryStatus = 2131230981;
		public static final int connected = 2131230980;
		public static final int deviceName = 2131230979;
		public static final int discoveryButton = 2131230974;
		public static final int heartRateValue = 2131230784;
		public static final int infosButton = 2131230976;
		public static final int startButton = 2131230977;
		public static final int stopButton = 2131230978;
		public static final int textAddress = 2131230975;
	}

	public static final class string {
		public static final int app_name = 2131296422;
		public static final int discover = 2131296533;
		public static final int en_dash = 2131296534;
		public static final int infos = 2131296692;
		public static final int start = 2131296874;
		public static final int stop = 2131296875;
	}

}
