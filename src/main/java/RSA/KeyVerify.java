/*
 * Checks a license on the running machine. The public key is read from resources/public.key as
 * Base64 X.509 bytes and the raw signature from resources/license.key. The signature is then
 * verified with SHA1WithRSA against the freshly computed hardware code. init loads the key into
 * the shared static field, while verify reloads everything itself, so it does not depend on init.
 */
package RSA;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 从文件中读出数据：license public_key
 * 调用sdk生成：硬件硬据
 * 校验文件的签名和公钥是否匹配
 * 
 */
public class KeyVerify {
    static byte[] data = null;
    static PublicKey publicKey = null;
    /**
     * Must match the algorithm keygen used to sign, or verification returns false.
     */
    static String algorithm = "SHA1WithRSA";
    final String license = new File(URI.create(KeyVerify.class.getResource("/").toString())).getPath() + "/resources/license.key";
    final String apply = new File(URI.create(KeyVerify.class.getResource("/").toString())).getPath() + "/resources/apply.key";
    final String publickey = new File(URI.create(KeyVerify.class.getResource("/").toString())).getPath() + "/resources/public.key";
    final String privatekey = new File(URI.create(KeyVerify.class.getResource("/").toString())).getPath() + "/resources/private.key";

    public void init() throws Exception {
        data = getEvnCode().getBytes();
        // Any %20 left in the path is turned back into a space before the file is read.
        byte[] pub = Files.readAllBytes(Paths.get(publickey.replace("%20", " ")));
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Base64.decodeBase64(pub));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PublicKey pubkey2 = keyf.generatePublic(pubX509);
        this.publicKey = pubkey2;
    }

    public boolean verify() throws Exception {
        byte[] pub = Files.readAllBytes(Paths.get(publickey.replace("%20", " ")));
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Base64.decodeBase64(pub));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PublicKey pubkey2 = keyf.generatePublic(pubX509);
        byte[] signature2 = Files.readAllBytes(Paths.get(license.replace("%20", " ")));
        // True only when license.key was signed over the exact bytes of this machine's current
        // code.
        return RSAUtil.verify(algorithm, signature2, getEvnCode().getBytes(), pubkey2);
    }

    private String getEvnCode() {
        HardData hardData = new HardData();
        return hardData.getEvnCode();
    }

    public static void main(String[] args) throws Exception {
        KeyVerify KeyVerify1 = new KeyVerify();
        KeyVerify1.init();
        System.out.println(KeyVerify1.verify());
    }
}
