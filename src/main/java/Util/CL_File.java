package Util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CL_File {

	/**
	 * Copies the file's bytes over the target. A failure throws an unchecked exception, which the
	 * callers' catch blocks take as a failed copy.
	 */
	public static void copy(File _from, File _to) {
		try {
			// REPLACE_EXISTING overwrites the target; without it an existing target would throw
			// FileAlreadyExistsException.
			Files.copy(_from.toPath(), _to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
