/*
 * Tests the rules that need no window. They cover the numeric comparison of upgrade version
 * strings written to a temp file, the round trip of a date string through CL_Crypto, and the
 * activation client's answers for a licence the server refuses.
 */
import Constants.CL_Constants;

import IP.CL_IP;
import IP.CL_IP2;

import Upgrade.CL_UpgradeSoftwares;

import Util.CL_Crypto;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules that start, upgrade and registration rest on: upgrade versions, the stored BASE date, the activation client. */
class RulesIT {

	/**
	 * Writes the served text to a fresh temp file, because versionIsHigher reads its version from
	 * a file's first line.
	 */
	static boolean higher(String _served, String _version) throws Exception {
		Path file = Files.createTempFile("version", ".txt");
		Files.writeString(file, _served);
		return CL_UpgradeSoftwares.versionIsHigher(file.toString(), _version);
	}

	@Test
	void upgradeVersionComparesNumbers() throws Exception {
		assertTrue(higher("2024.1.0\n", "2024.0.0"));
		assertEquals("2024.1.0", CL_UpgradeSoftwares.VERSIONUPGRADE);
		// Parts compare as numbers: 10 beats 9 even though "10" sorts before "9" as text.
		assertTrue(higher("2024.10.0", "2024.9.0"));
		// A missing part counts as 0, so the extra 1 makes the longer version higher.
		assertTrue(higher("2024.0.0.1", "2024.0.0"));
		assertFalse(higher("2024.0.0", "2024.0.0"));
		assertFalse(higher("2023.12.9", "2024.0.0"));
		// An unreadable file gives false rather than an exception.
		assertFalse(CL_UpgradeSoftwares.versionIsHigher("/nonexistent/accessmyweb.txt", "2024.0.0"));
	}

	@Test
	void baseDateStoredWithCrIsReadBackAsStartReadsIt() throws Exception {
		String stored = CL_Crypto.cr("20240110", 29);
		assertTrue(stored.matches("[0-9A-F]+"));
		assertEquals(CL_Constants.DATEFORMATyyyyMMdd.parse("20240110"), CL_Constants.DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(stored, 29)));
		// start encrypts a plain date, then re-encrypts only what decr2 reads as a date
		assertFalse(CL_Crypto.decr2("20000101", 29).startsWith("20"));
		assertEquals("", CL_Crypto.decr("", 29));
		assertEquals("", CL_Crypto.decr2("", 29));
		assertEquals("", CL_Crypto.decr("not hex!", 29));
	}

	@Test
	void activationRefusalIsRead() {
		// The server answers 9999 for both values, which CL_IP reads as a licence not for this
		// product and a refused activation.
		CL_IP.install("AWEN-TEST-USER", "ABC-DEF");
		assertEquals(9999, CL_IP.getCount());
		assertEquals(9999, CL_IP.getMax());
		assertEquals(9999, CL_IP.uninstall("AWEN-TEST-USER", "ABC-DEF"));

		CL_IP2.verify("AWEN-TEST-USER", "ABC-DEF");
		assertFalse(CL_IP2.isNotConnected());
		assertFalse(CL_IP2.isExpired());
		assertFalse(CL_IP2.isOK());
		assertTrue(CL_IP2.isNotOK());
	}
}
