package Util;

import Application.CL_Application;

import java.io.File;

public class CL_Path {

	/**
	 * The installation folder (the working folder, or main's single argument), ending with the
	 * file separator so that relative paths can be appended.
	 */
	public static String getDefault() {
		// Adds the separator only when it is missing, so "/opt/app/" and "/opt/app" both give
		// "/opt/app/".
		if (CL_Application.DEFAULT_JAR.endsWith(File.separator)) {
			return CL_Application.DEFAULT_JAR;
		}
		return CL_Application.DEFAULT_JAR + File.separator;
	}
}
