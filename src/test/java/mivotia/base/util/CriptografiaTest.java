/*
 * Checks that MD5 returns the digest as 32 lowercase hexadecimal digits.
 */
package mivotia.base.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CriptografiaTest {

	@Test
	public void md5EmHexadecimalMinusculo() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Criptografia.MD5("abc"));
	}
}
