package com.lorvirel.run;

import java.io.File;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/** Runs a test under the eb program's own manifest (and so its Application class), over the same resources. */
public class EbTestRunner extends RobolectricTestRunner {

	public EbTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		properties.putAll(super.getBuildSystemApiProperties());
		properties.setProperty("android_merged_manifest", new File("src/eb/AndroidManifest.xml").getAbsolutePath());
		String apk = properties.getProperty("android_resource_apk");
		properties.setProperty("android_resource_apk", apk.replace("resources.ap_", "resources-eb.ap_"));
		return properties;
	}
}
