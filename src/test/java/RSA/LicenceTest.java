/*
 * Tests the licence tools: verification when no licence files exist, writing the hardware code to
 * the apply file, and RSA signing together with ASN.1 parsing of a public key.
 */
package RSA;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.security.KeyPair;

import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.Test;

public class LicenceTest {

	@Test(expected = NoSuchFileException.class)
	public void verifyRefusesWithoutLicenceFiles() throws Exception {
		// With no licence files present, verify is expected to fail with NoSuchFileException.
		new KeyVerify().verify();
	}

	@Test
	public void applyGenWritesHardwareCode() throws Exception {
		// Resolves resources/apply.key under the test classpath root and deletes it first, so the
		// file read below holds only what init wrote.
		File apply = new File(new File(URI.create(ApplyGen.class.getResource("/").toString())), "resources/apply.key");
		apply.delete();
		new ApplyGen().init();
		String code = new HardData().getEvnCode();
		// The hardware code has 64 characters, and the apply file contains exactly that text.
		assertEquals(64, code.length());
		assertEquals(code, new String(Files.readAllBytes(apply.toPath())));
	}

	@Test
	public void signatureVerifiesOnlyItsData() throws Exception {
		KeyPair pair = RSAUtil.generateKeyPair(1024);
		byte[] sig = RSAUtil.sign("SHA1WithRSA", "abc".getBytes(), pair.getPrivate());
		assertTrue(RSAUtil.verify("SHA1WithRSA", sig, "abc".getBytes(), pair.getPublic()));
		assertFalse(RSAUtil.verify("SHA1WithRSA", sig, "abd".getBytes(), pair.getPublic()));
		// An encoded public key is a two-element sequence: an algorithm identifier, whose first
		// element is checked against the expected object identifier, and the key bits.
		ASN1Sequence seq = ASN1Parser.toSequence(pair.getPublic().getEncoded());
		assertEquals(2, seq.size());
		assertEquals("1.2.840.113549.1.1.1", ((ASN1Sequence) seq.getObjectAt(0)).getObjectAt(0).toString());
	}
}
