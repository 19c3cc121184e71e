/*
 * Issues a license for the code stored in resources/apply.key. It creates a 1024-bit RSA key pair,
 * saves both keys as Base64 text, signs the apply bytes with SHA1WithRSA and writes the raw
 * signature to resources/license.key. main must run genlKeyPairs before genLicense, because
 * genLicense uses the data and privateKey statics that genlKeyPairs fills. The final checks
 * recompute the code on the machine running keygen, so they pass only if apply.key came from that
 * machine.
 */
package RSA;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.apache.commons.codec.binary.Base64;

/**
 * 生成applay,licence,private和public
 * 校验文件的signature和public是否匹配
 * 
 */
public class keygen {
    static byte[] data = null;
    static PublicKey publicKey = null;
    static PrivateKey privateKey = null;
    static String algorithm = "SHA1WithRSA";
    final String license = new File(URI.create(keygen.class.getResource("/").toString())).getPath() + "/resources/license.key";
    final String apply = new File(URI.create(keygen.class.getResource("/").toString())).getPath() + "/resources/apply.key";
    final String publickey = new File(URI.create(keygen.class.getResource("/").toString())).getPath() + "/resources/public.key";
    final String privatekey = new File(URI.create(keygen.class.getResource("/").toString())).getPath() + "/resources/private.key";

    /**
     * 生成公钥和私钥
     * 
     * @throws Exception
     */
    public void genlKeyPairs() throws Exception {
        // apply.key must already exist, normally written by ApplyGen; its bytes are kept in the
        // static data for genLicense.
        data = Files.readAllBytes(Paths.get(apply));
        KeyPair keyPair = RSAUtil.generateKeyPair(1024);
        this.publicKey = keyPair.getPublic();
        this.privateKey = keyPair.getPrivate();
        byte[] pk = publicKey.getEncoded();
        byte[] privk = privateKey.getEncoded();
        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // which is why they are decoded back with those key specs.
        String strpk = new String(Base64.encodeBase64(pk));
        String strprivk = new String(Base64.encodeBase64(privk));
        /** 不编码 生成二进制 */
        /** 编码 生成字符 */
        System.out.println("公钥:" + pk.length + " 内容 " + Arrays.toString(pk));
        System.out.println("私钥:" + privk.length + " 内容 " + Arrays.toString(privk));
        System.out.println("公钥Base64编码:" + strpk.length() + " 内容 " + strpk);
        System.out.println("私钥Base64编码:" + strprivk.length() + " 内容 " + strprivk);
        Path publicPaths = Files.write(Paths.get(publickey), strpk.getBytes());
        Path privtePaths = Files.write(Paths.get(privatekey), strprivk.getBytes());
        byte[] pub = Files.readAllBytes(publicPaths);
        byte[] pri = Files.readAllBytes(privtePaths);
        // Reading the written files back and rebuilding the keys checks the Base64 round trip; the
        // two printed equals results should be true.
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Base64.decodeBase64(pub));
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decodeBase64(pri));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PublicKey pubkey2 = keyf.generatePublic(pubX509);
        PrivateKey privkey2 = keyf.generatePrivate(priPKCS8);
        System.out.println(publicKey.equals(pubkey2));
        System.out.println(privateKey.equals(privkey2));
        // The statics end up holding the keys as rebuilt from disk, which is how the verifiers
        // will see them.
        this.publicKey = pubkey2;
        this.privateKey = privkey2;
    }

    /**
     * 生成licence
     * 
     * @throws Exception
     */
    public void genLicense() throws Exception {
        // Rewrites apply.key with the bytes loaded earlier and signs what is read back, so the
        // signature covers exactly the file contents.
        Path paths = Files.write(Paths.get(apply), data);
        byte[] code = Files.readAllBytes(paths);
        byte[] signature = RSAUtil.sign(algorithm, code, privateKey);
        Path paths2 = Files.write(Paths.get(license), signature);
        byte[] signature2 = Files.readAllBytes(paths2);
        // This check uses the current machine's code rather than the apply bytes, so it prints
        // false for an apply.key taken from another machine.
        boolean result = RSAUtil.verify(algorithm, signature2, getEvnCode().getBytes(), publicKey);
        System.out.println(result);
    }

    /**
     * 校验文件的签名和公钥是否匹配
     * 
     * @return 签名是否匹配
     * @throws Exception
     */
    // 将Base64编码后的公钥转换成PublicKey对象
    public boolean verify() throws Exception {
        // Reloads the public key and signature from disk instead of using the statics, so it also
        // works without the earlier steps having run.
        byte[] pub = Files.readAllBytes(Paths.get(publickey));
        X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(Base64.decodeBase64(pub));
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PublicKey pubkey2 = keyf.generatePublic(pubX509);
        byte[] signature2 = Files.readAllBytes(Paths.get(license));
        return RSAUtil.verify(algorithm, signature2, getEvnCode().getBytes(), pubkey2);
    }

    /** 组装硬件号方法 */
    private String getEvnCode() {
        HardData hardData = new HardData();
        return hardData.getEvnCode();
    }

    public static void main(String[] args) throws Exception {
        keygen genKey = new keygen();
        genKey.genlKeyPairs();
        genKey.genLicense();
        System.out.println(genKey.verify());
    }
}
