package RSA;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

/**
 * <p>
 * title:RSA实现，生成密钥对、签名和校验签名
 * </p>
 */

public class RSAUtil {

    /**
     * 
     * 生成密钥对,创建密钥需要一个安全随机数字来源
     * 
     * @param keysize 密钥长度
     * @return 密钥对
     * @throws Exception
     */
    public static KeyPair generateKeyPair(int keysize) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keysize, new SecureRandom());
        KeyPair keyPair = generator.generateKeyPair();
        return keyPair;
    }

    /**
     * 
     * 使用私钥对数据签名
     * 
     * @param algorithm 签名算法
     * @param data 待签名数据
     * @param privateKey 私钥
     * @return 签名
     * @throws Exception
     */
    public static byte[] sign(String algorithm, byte[] data, PrivateKey privateKey) throws Exception {
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    /**
     * 
     * 使用公钥校验数字签名
     * 
     * @param algorithm 签名算法
     * @param signature 签名
     * @param data 原始数据
     * @param publicKey 公钥
     * @return 签名是否匹配
     * @throws Exception
     */
    public static boolean verify(String algorithm, byte[] signature, byte[] data, PublicKey publicKey)
            throws Exception {
        Signature s = Signature.getInstance(algorithm);
        s.initVerify(publicKey);
        s.update(data);
        return s.verify(signature);
    }
}
