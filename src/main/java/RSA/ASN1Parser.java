/*
 * Reads DER bytes with Bouncy Castle's ASN1InputStream and returns the first decoded object cast
 * to an ASN.1 sequence.
 */
package RSA;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * 将DER编码的字节解析为ASN1对象
 */
public class ASN1Parser {
    public static ASN1Sequence toSequence(byte[] der) throws IOException {
        // Input whose top-level object is not a sequence fails here with ClassCastException.
        return (ASN1Sequence) toObject(der);
    }

    @SuppressWarnings("deprecation")
    private static ASN1Primitive toObject(byte[] der) throws IOException {
        ASN1Primitive obj = null;
        ASN1InputStream asnIn = new ASN1InputStream(der);
        obj = asnIn.readObject();
        asnIn.close();
        return obj;
    }
}
