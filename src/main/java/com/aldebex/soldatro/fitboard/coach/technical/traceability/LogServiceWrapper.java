package com.aldebex.soldatro.fitboard.coach.technical.traceability;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.coach.utils.ContextHelper;
import com.soldatro.core.util.TimeConverter;
import com.soldatro.infrastructure.traceability.ExceptionsAndWarningsLogStrategy;
import com.soldatro.infrastructure.traceability.LogStrategy;
import com.soldatro.infrastructure.traceability.PerformanceAndResourceLogStrategy;
import com.soldatro.infrastructure.traceability.UserActionsLogStrategy;
import com.logentries.logger.AndroidLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implement log service to use for all the application.
 *
 */
public class LogServiceWrapper {

	/**
	 * Static and shared by every wrapper; each construction replaces it with a new logger bound to
	 * the latest context.
	 */
	private static AndroidLogger logger;
		
	private Context context;

	/**
	 * Private constructor
	 * @param context
	 * @throws IllegalArgumentException
	 */
	private LogServiceWrapper(Context context) throws IllegalArgumentException {
		this.context = context;
		if (this.context == null) {
			throw new IllegalArgumentException("The context parameter must be defined !");
		}

		// first, try "if a FragmentActivity", second "if the Application Context"
		Context applicationContext = null;

		// An Activity is swapped for its application context so the wrapper does not keep the
		// Activity alive. An Application is swapped for its base context, and any other context is
		// kept unchanged.
		if (this.context instanceof Activity) {
			applicationContext = this.context.getApplicationContext();
		}
		else if (this.context instanceof Application) {
			applicationContext = ((Application) this.context).getBaseContext();
		}

		if (applicationContext == null) {
			applicationContext = this.context;
		}
		this.context = applicationContext;

		HubConfiguration hubConfiguration = new HubConfiguration(this.context);

		try {
			// Takes its token from HubConfiguration. The IOException is rethrown as
			// IllegalArgumentException so callers only see the declared unchecked exception.
			logger = AndroidLogger.createInstance(this.context,  // context
					true,  // useHttpPost
					true, // useSsl
					false, // local
					null, // httpPutDebugURL
					0, // logLevel
					hubConfiguration.getLogSystemToken(), // token
					false); // perDevice
		} catch (IOException ioex) {
			throw new IllegalArgumentException(ioex);
		}
	}

	/**
	 * Return a new instance of log service for specified context
	 * @param context
	 * @return
	 * @throws IllegalArgumentException
	 */
	public static LogServiceWrapper getInstance(Context context) throws IllegalArgumentException {
		// Always builds a new wrapper and therefore a new shared logger; it is not a cached
		// instance.
		return new LogServiceWrapper(context);
	}

	/**
	 * Send error log to server
	 * @param logStrategy the strategy of log
	 * @param unique_identifiers
	 * @param context_
	 * @param eventsSeverity1
	 * @throws IllegalArgumentException if log strategy is not defined
	 */
	public void error(LogStrategy logStrategy,
					 Map<String, String> unique_identifiers,
					 Map<String, String> context_,
					 Map<String, String> eventsSeverity1) throws IllegalArgumentException {

		if (logStrategy != null) {
			// Sends exactly as finer does; only the strategy shapes the data.
			logger.log(logStrategy.buildLogData(unique_identifiers, context_, eventsSeverity1));
		}
		else {
			throw new IllegalArgumentException("Strategy to apply parameter must be defined !");
		}
	}

	/**
	 * Send finer log to server (for debugging purpose)
	 * @param logStrategy the strategy of log
	 * @param unique_identifiers
	 * @param context_
	 * @param eventsSeverity1
	 * @throws IllegalArgumentException if log strategy is not defined
	 */
	public void finer(LogStrategy logStrategy,
					 Map<String, String> unique_identifiers,
					 Map<String, String> context_,
					 Map<String, String> eventsSeverity1) throws IllegalArgumentException {

		if (logStrategy != null) {
			// Same path as error; no level distinguishes the two calls here.
			logger.log(logStrategy.buildLogData(unique_identifiers, context_, eventsSeverity1));
		}
		else {
			throw new IllegalArgumentException("Strategy to apply parameter must be defined !");
		}
	}

	/**
	 * Build a set of log data common to any logData
	 * @return
	 */
	public Map<String, String> getBaseContextLog() {
		Map<String, String> logData = new HashMap<String, String>();

		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo packageInfo;
			final String packageName = context.getPackageName();
			packageInfo = pm.getPackageInfo(packageName, 0);

			// If the package lookup fails, version and name are left out and only the entries
			// below are added.
			logData.put(LogStrategy.CONTEXT.APPLICATION_VERSION.getLabel(), Integer.toString(packageInfo.versionCode));
			logData.put(LogStrategy.CONTEXT.APPLICATION_NAME.getLabel(), packageInfo.applicationInfo.loadLabel(pm).toString());
		} catch (PackageManager.NameNotFoundException e) {
			// nothing to do, just prevent an application exception
		}

		// Formatted with the LogStrategy formatter, which is separate from the one used for sync
		// dates.
		logData.put(LogStrategy.CONTEXT.DATE.getLabel(), LogStrategy.getDateFormatter().format(TimeConverter.getNow()));

		// CPU can be ARMv7 or x86: store information
		logData.put(PerformanceAndResourceLogStrategy.DATA.CPU_TYPE.getLabel(), (Build.CPU_ABI != null && !Build.CPU_ABI.equals(""))? Build.CPU_ABI : Build.CPU_ABI2);

		// add Available free memory
		logData.put(PerformanceAndResourceLogStrategy.DATA.MEMORY_AVAILABLE.getLabel(), Long.toString(ContextHelper.getMemory(context).availMem));

		return logData;
	}

	/**
	 * Return a list of basic log events given the current strategy to use
	 * @param strategy
	 * @return
	 */
	public Map<String, String> getBaseLogEvents(LogStrategy strategy) {
		// A null strategy yields an empty map rather than an exception, unlike error and finer. OS
		// type is added for every strategy; OS version and device details are added only for
		// exception and warning logs.
		Map<String, String> logEvents = new HashMap<String, String>() ;

		if (strategy != null) {

			logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.OS_TYPE.getLabel(), "Android");

			if (strategy instanceof ExceptionsAndWarningsLogStrategy) {
				// Add information to error message
				// here, standard behavior for Android OS

				logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.OS_VERSION.getLabel(),
						android.os.Build.VERSION.RELEASE + "-API" + Integer.toString(android.os.Build.VERSION.SDK_INT));

				logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.DEVICE_MODEL.getLabel(), android.os.Build.MODEL);

				logEvents.put(ExceptionsAndWarningsLogStrategy.DATA.DEVICE_MANUFACTURER.getLabel(), android.os.Build.MANUFACTURER);
			}

			if (strategy instanceof UserActionsLogStrategy) {
				// Add information to action management
			}

		}


		return logEvents;
	}

	/**
	 * Return the set of unique identifier to use for logging
	 * @return
	 */
	public Map<String, String> getBaseUniqueIdentifiers() {
		Map<String, String> result = new HashMap<String, String>() ;

		// The account id comes from ContextHelper for the held context, not from any owner passed
		// by callers.
		result.put(LogStrategy.UNIQUE_IDENTIFIER.ACCOUNT_ID.getLabel(), ContextHelper.getUserReferentialID(context));

		return result;
	}
}
